/*
 * Runs on the thread that created it, turning the codes sent by AppDownloadTask into UI actions.
 * 0x1 moves the progress bar, 0x2 installs the APK, and 0x3 and 0x4 show a no-space toast or a
 * failure toast.
 */
package com.open.tv_widget.update;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;

import tg.zhibodi.browser.utils.MessageToast;

class DownloadProgressHandler extends Handler {
	final AppUpdater owner;

	DownloadProgressHandler(AppUpdater owner) {
		this.owner = owner;
		// never runs; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@SuppressLint("HandlerLeak") @Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x1:
			// owner.progress was written by the download thread just before it sent this message.
			owner.progressBar.setProgress(owner.progress);
			break;
		case 0x2:
			owner.installApk();
			break;
		case 0x3:
			try {

				// A failure to show this toast is caught and logged, so the handler keeps running.
				MessageToast.makeText(owner.context, "内存空间不足，清理空间后下载！", 5000).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 0x4:
			MessageToast.makeText(owner.context, "下载失败，请稍后重试！", 5000).show();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

}
