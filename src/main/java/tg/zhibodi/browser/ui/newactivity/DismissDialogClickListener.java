/*
 * Closes the dialog passed to onClick, whatever button index is given. Nothing else is changed, so
 * playback state stays as it was.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

/**
 * Dismisses the given dialog
 */
class DismissDialogClickListener implements DialogInterface.OnClickListener {

	final VideoPromptHandler owner;

	DismissDialogClickListener(VideoPromptHandler handler) {
		this.owner = handler;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
