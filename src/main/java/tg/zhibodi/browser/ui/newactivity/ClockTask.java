package tg.zhibodi.browser.ui.newactivity;

import android.os.Message;

import com.dodola.rocoo.Hack;

import java.util.TimerTask;

class ClockTask extends TimerTask {

	final HomeActivity activity;

	ClockTask(HomeActivity activity) {
		this.activity = activity;
		// Never runs; keeps a reference to the hotfix Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void run() {
		// Runs on the Timer thread, so it only posts what 1 for mainHandler to handle.
		Message message = new Message();
		message.what = 1;
		activity.mainHandler.sendMessage(message);
	}
}
