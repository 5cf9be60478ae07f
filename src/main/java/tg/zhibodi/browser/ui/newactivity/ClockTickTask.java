/*
 * Posts a message with what 1 to the activity's uiHandler on each timer run, so the clock update
 * runs on the handler's thread instead of the timer thread.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.os.Message;

import java.util.TimerTask;

class ClockTickTask extends TimerTask {
	
	final LiveActivity activity;
	
	ClockTickTask(LiveActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		Message m = new Message();
    	m.what = 1;
    	activity.uiHandler.sendMessage(m);

	}

}
