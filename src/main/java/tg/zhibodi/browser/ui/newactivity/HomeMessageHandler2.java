/*
 * Receives messages for HomeActivityLow on its looper's thread. The switch on msg.what adds
 * nothing beyond the base Handler.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.os.Handler;
import android.os.Message;

class HomeMessageHandler2 extends Handler {

	final HomeActivityLow activity;

	HomeMessageHandler2(HomeActivityLow activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		}
	}

}
