/*
 * Debounces key presses with one static timestamp: isKeyPressValid accepts a press only if more
 * than 90 ms have passed since the last accepted one, and logs each gap.
 */
package com.open.tv_widget3.util;

import android.util.Log;

/**
 * 按键过滤器
 * 
 */
public class KeyPressFilter {
	
		/**
		 * Starts at 0, so the first call is accepted.
		 */
		private static long lastPressTime = 0;

		public static boolean isKeyPressValid() {
			long currentTime = System.currentTimeMillis();
			Log.e("error", Long.toString(currentTime - lastPressTime));
			
			// Only accepted presses move the timestamp, e.g. after an accepted press at t, a press
			// at t+50 is rejected and one at t+100 is accepted.
			if (currentTime - lastPressTime > 90) { // 2次按键响应的时间
				lastPressTime = currentTime;
				Log.e("error", "按键有效！！！");
				return true;
			}
			return false;
		}
	
	}
