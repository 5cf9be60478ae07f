/*
 * Stores and reads one boolean flag in a private preferences file named by TIP_3G_KEY, under the
 * key TIP_3G_CONTENT; the flag reads false until it is first saved.
 */
package tg.zhibodi.browser.player;

import android.content.Context;
import android.content.SharedPreferences;

public class Tip3gPrefs
{
	private static final String TIP_3G_KEY = "tip_3g_key";
    private static final String TIP_3G_CONTENT = TIP_3G_KEY + "_content";	
   
    public static void setTip3gEnabled(Context context, boolean checked) {
    	
        SharedPreferences settings = context.getSharedPreferences(TIP_3G_KEY, 
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean(TIP_3G_CONTENT, checked);
        // commit writes the change to disk before it returns.
        edit.commit();
    }

    public static boolean isTip3gEnabled(Context context) {
   
        SharedPreferences settings = context.getSharedPreferences(TIP_3G_KEY, 
                Context.MODE_PRIVATE);
       return settings.getBoolean(TIP_3G_CONTENT, false);
    }
}
