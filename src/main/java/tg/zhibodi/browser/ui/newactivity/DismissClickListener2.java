/*
 * Dialog button listener that only dismisses the dialog it was clicked in; WifiFeedbackHandler
 * sets it as the button of its feedback-code dialog.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class DismissClickListener2 implements DialogInterface.OnClickListener {
	final WifiFeedbackHandler handler;

	DismissClickListener2(WifiFeedbackHandler handler) {
		this.handler = handler;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
