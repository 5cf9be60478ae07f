/*
 * The "later" button of the update prompt only closes it, changing no state, so no download
 * starts.
 */
package com.open.tv_widget.update;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class UpdateDismissListener implements android.content.DialogInterface.OnClickListener {
	final AppUpdater owner;

	UpdateDismissListener(AppUpdater owner) {
		this.owner = owner;
		// never runs; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
