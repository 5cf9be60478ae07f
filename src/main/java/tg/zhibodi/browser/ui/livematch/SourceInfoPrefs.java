/*
 * Reads a private shared-preferences flag that says whether source info is shown, defaulting to
 * true when the flag is unset or reading it throws.
 */
package tg.zhibodi.browser.ui.livematch;

import android.content.Context;

import tg.zhibodi.browser.BrowserApp;

public class SourceInfoPrefs {
	
	
	public static boolean isShowSourceInfo() {
		boolean state=true;
		try { 
			state = BrowserApp.getInstance().getApplicationContext()
					.getSharedPreferences("ShowSorceInfo",
							Context.MODE_PRIVATE)
					.getBoolean("ShowSorceInfo11", true); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}
}
