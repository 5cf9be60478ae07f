/*
 * Runs on the thread that created it and turns messages from the version check into UI actions.
 * 0x1 shows the update prompt, and 0x2 skips the prompt and starts the download at once.
 */
package com.open.tv_widget.update;

import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;

class UpdateMessageHandler extends Handler {
	final AppUpdater owner;

	UpdateMessageHandler(AppUpdater owner) {
		this.owner = owner;
		// never runs; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0x1) {
			owner.showUpdatePrompt();
			
		} else if (msg.what == 0x2) {
			owner.startUpdate();
		}
	}

}
