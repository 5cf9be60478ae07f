package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class DialogCancelListener implements
		android.content.DialogInterface.OnCancelListener {

	final HomeMessageHandler handler;

	DialogCancelListener(HomeMessageHandler homemessagehandler) {
		this.handler = homemessagehandler;
		// Never runs; keeps a reference to the hotfix Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Cancelling only closes the dialog; no playback starts.
	 */
	@Override
	public void onCancel(DialogInterface dialoginterface) {
	}
}
