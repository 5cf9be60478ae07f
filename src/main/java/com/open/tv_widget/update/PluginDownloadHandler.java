/*
 * Runs on the thread that created it and turns the codes sent by PluginDownloadTask into actions
 * on the owner's MessageToast. 0x1 updates its text, and 0x2 closes it and installs. 0x3 and 0x4
 * close it, clear VideoLauncher.downloadingFlag and show a toast.
 */
package com.open.tv_widget.update;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;

import com.open.tv_widget.launcher.VideoLauncher;
import tg.zhibodi.browser.utils.MessageToast;

class PluginDownloadHandler extends Handler {
	final PluginDownloader owner;

	PluginDownloadHandler(PluginDownloader owner) {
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
			// Example: title "Loading [0]" with progress 40 becomes "Loading 40%".
			owner.listener.setText(owner.title.replace("[0]", owner.progress + "%"));
			break;
		case 0x2:
			owner.listener.cancel();
			owner.installApk();
			break;
		case 0x3:
			try {
				// Failure paths clear the flag here; on success installApk clears it.
				VideoLauncher.downloadingFlag = 0;
				owner.listener.cancel();
				MessageToast.makeText(owner.context, "存储空间不足，清理空间后下载！", 5000).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 0x4:
			VideoLauncher.downloadingFlag = 0;
			owner.listener.cancel();
			MessageToast.makeText(owner.context, "插件下载失败，请稍后重试！", 5000).show();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

}
