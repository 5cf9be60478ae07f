/*
 * Dialog click listener that only dismisses the dialog; the handler it stores is never used.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class LoginCancelListener implements DialogInterface.OnClickListener {

	final HomeMessageHandler handler;

	LoginCancelListener(HomeMessageHandler homemessagehandler) {
		this.handler = homemessagehandler;
		// Never runs; keeps a reference to the hotfix Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int j) {
		// No login screen is opened; the click just closes the dialog.
		dialoginterface.dismiss();
	}
}
