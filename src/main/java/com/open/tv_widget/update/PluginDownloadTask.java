/*
 * Downloads the plugin APK at the owner's downloadUrl on a worker thread and saves it as
 * PluginDownloader.apkName under updateApks. It posts codes to the owner's messageHandler with the
 * same meanings as the app update download (0x1 progress, 0x2 done, 0x3 no space, 0x4 failure).
 * Unlike that loop, it computes progress and sends 0x1 before testing for end of stream. So the
 * last 0x1 also arrives just before 0x2. owner.cancelled stops the loop after a chunk is written,
 * without sending 0x2.
 */
package com.open.tv_widget.update;

import com.dodola.rocoo.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.open.tv_widget.launcher.FileUtil;
import tg.zhibodi.browser.utils.BrowserUtils;

class PluginDownloadTask implements Runnable {
	final PluginDownloader owner;

	PluginDownloadTask(PluginDownloader owner) {
		this.owner = owner;
		// never runs; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void run() {
		InputStream is = null;
		FileOutputStream fos = null;
		try {

			// This sets a system property, so keep-alive is turned off for every later
			// HttpURLConnection in the process, not just this one.
			System.setProperty("http.keepAlive", "false");
			URL url = new URL(owner.downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();

			// get file length
			int length = conn.getContentLength();

			// create inputstream to read file
			is = conn.getInputStream();

			File file = new File(BrowserUtils.getStorageDir() + "/zhibodi/updateApks/");
			// if dir not exsit, mkdir
			if (!file.exists()) {
				file.mkdirs();
			}
			// apkName is the last path segment of the download URL, set by the PluginDownloader
			// constructor.
			File ApkFile = new File(BrowserUtils.getStorageDir() + "/zhibodi/updateApks/", PluginDownloader.apkName);
			if (!ApkFile.exists()) {
				ApkFile.createNewFile();
			}
			fos = new FileOutputStream(ApkFile);

			int count = 0;
			byte[] buffer = new byte[1024];

			while (true) {
				int numread = is.read(buffer);
				// At end of stream numread is -1, so count is left as it is and the extra progress
				// report repeats the last value.
				if (numread > 0)
					count += numread;
				// calculate progress
				if (length > 0)
					owner.progress = (int) (((float) count / length) * 100);
				// notify current progress
				owner.messageHandler.sendEmptyMessage(0x1);
				// notify download over
				if (numread <= 0) {

					owner.messageHandler.sendEmptyMessage(0x2);
					break;

				}
				// write buffer to file
				fos.write(buffer, 0, numread);

				// user cancel download process
				if (owner.cancelled)
					break;
			}

			fos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (e.getMessage() != null && e.getMessage().indexOf("No space") != -1) {
				owner.messageHandler.sendEmptyMessage(0x3);
			} else {
				owner.messageHandler.sendEmptyMessage(0x4);
			}
		} finally {
			FileUtil.closeQuietly(fos);
			FileUtil.closeQuietly(is);
		}
	}
}
