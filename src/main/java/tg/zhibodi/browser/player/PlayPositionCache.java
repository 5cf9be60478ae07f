/*
 * Per-key playback position store backed by the "HistoryPosition" shared preferences. When the
 * caller passes skipcache, nothing is read or written and position 0 is reported.
 */
package tg.zhibodi.browser.player;

import android.content.Context;
import android.content.SharedPreferences;

public class PlayPositionCache
{

	public static PlayPositionCache getInstance()
	{
		return SharedHolder.shared;
	}

	/**
	 * With skipcache false, stores currentPosition under key and returns it; for example (false,
	 * k, 5000) stores 5000 and returns 5000. With skipcache true, it returns 0 and stores nothing.
	 */
	public int resolvePosition(Context context, boolean skipcache, String key, int currentPosition)
	{
		if (skipcache) {
			return 0;
		} 
		else {
			storePosition(context, key, currentPosition);
		}
		return currentPosition;
	}
	
	public int loadPosition(Context context, boolean skipcache, String key)
	{
		if (skipcache) {
			return 0;
		} 
		return readPosition(context, key, 0);
	}
	
	 private void storePosition(Context context, String key, int currentPosition)
	  {
	    SharedPreferences.Editor editor = context.getSharedPreferences("HistoryPosition", 4).edit();
	    editor.putInt(key, currentPosition);
	    // commit writes synchronously, so the value is stored before the caller goes on.
	    editor.commit();
	  }
	 
	 private int readPosition(Context context, String key, int defValue)
	  {
		SharedPreferences prefs = context.getSharedPreferences("HistoryPosition", 4);
		return prefs.getInt(key, defValue);
	  }
}
