/*
 * Button listener for prompts from VideoPromptHandler. Any button index closes the dialog without
 * starting playback.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

/**
 * Dismisses the player dialog
 */
class CancelDialogClickListener implements DialogInterface.OnClickListener {

	final VideoPromptHandler owner;

	CancelDialogClickListener(VideoPromptHandler handler) {
		this.owner = handler;
	}

	public void onClick(DialogInterface dialog, int whichButton) {

		dialog.dismiss();
	}
}
