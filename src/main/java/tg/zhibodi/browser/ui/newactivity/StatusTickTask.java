/*
 * Timer task that posts a what-1 message to HomeActivityLow's statusHandler on each run, moving
 * the periodic tick onto the handler's thread.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.os.Message;

import java.util.TimerTask;

class StatusTickTask extends TimerTask{
	
	final HomeActivityLow activity;
	
	StatusTickTask(HomeActivityLow paramactivity){
		activity = paramactivity;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		activity.statusHandler.sendMessage(msg);
	}
}
