/*
 * Dialog click listener that only dismisses the dialog it was clicked in; the HomeMessageHandler
 * it is built with is stored but never read here.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class DismissClickListener implements
		android.content.DialogInterface.OnClickListener {

	final HomeMessageHandler handler;

	DismissClickListener(HomeMessageHandler homemessagehandler) {
		this.handler = homemessagehandler;
		// Never runs; keeps a reference to the hotfix Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int j) {
		// The dialog closes whatever the button index j is.
		dialoginterface.dismiss();
	}
}
