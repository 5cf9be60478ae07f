/*
 * Downloads and installs a plugin APK whose URL is kept in the "disanfang_cj" preferences under
 * the key passed in. The constructor reads that URL and takes the file name from its last path
 * segment. If the URL is non-empty, it starts a PluginDownloadTask thread at once. The task posts
 * to messageHandler, whose PluginDownloadHandler shows progress through the caller's MessageToast
 * and calls installApk when done. apkName is static, so it is shared by all instances and by the
 * task.
 */
package com.open.tv_widget.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.launcher.VideoLauncher;

import java.io.File;
import java.io.IOException;

import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.MessageToast;
import tg.zhibodi.browser.utils.SettingStore;

public class PluginDownloader {
	private Runnable downloadTask;
	int progress;
	boolean cancelled = false;
	String downloadUrl = "";
	private Thread downloadThread;
	public String prefKey = "";
	MessageToast listener;
	public String title;
	Context context;
	static String apkName = "UpdateDemoRelease.apk";

	public PluginDownloader(Context theContext, MessageToast listener, String theTitle, String pref_name_uid) {
		this.title = theTitle;
		this.prefKey = pref_name_uid;
		this.listener = listener;
		this.context = theContext;
		downloadTask = new PluginDownloadTask(this);
		downloadUrl = context.getSharedPreferences("disanfang_cj", 0).getString(pref_name_uid, "");
		String[] array = downloadUrl.split("\\/");
		// A URL made only of slashes splits into zero elements, because trailing empty strings are
		// dropped, and then apkName keeps its old value.
		if (array.length != 0) {
			apkName = array[array.length - 1];
		}
		if (downloadUrl.isEmpty()) {
			MessageToast.makeText(context, "插件下载连接错误", 3000).show();
			// never runs; only references Hack
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			return;
		}
		startDownload();
	}

	/** 下载线程 */
	private void startDownload() {
		try {
			downloadThread = new Thread(downloadTask);
			downloadThread.start();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Though written after the constructor, this field initializer runs before the constructor
	 * body, so the handler exists before the download thread can post to it.
	 */
	Handler messageHandler = new PluginDownloadHandler(PluginDownloader.this);

	/**
	 * 安装apk
	 * */
	protected void installApk() {
		// The flag is cleared even when the file is missing and nothing is installed.
		VideoLauncher.downloadingFlag = 0;

		File apkfile = new File(BrowserUtils.getStorageDir() + "/zhibodi/updateApks/" + apkName);
		if (apkfile.exists()) {
			try {
				String command = "chmod 644 " + BrowserUtils.getStorageDir() + "/zhibodi/updateApks/" + apkName;
				Log.i("jdoe", "command = " + command);
				Runtime runtime = Runtime.getRuntime();
				runtime.exec(command);
			} catch (IOException e) {

				Log.i("jdoe", "chmod fail!!!!");
				e.printStackTrace();
			}
			try {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
				context.startActivity(i);
				// The key passed in is set to 1 once the installer has started; an existing
				// non-zero value is left alone.
				if (SettingStore.getInt2(context, prefKey, 0) == 0) {
					SettingStore.saveInt(context, prefKey, 1);
				}
			} catch (ActivityNotFoundException e0) {
				e0.printStackTrace();
				MessageToast.makeText(context, "插件安装失败，请重试或观看其他视频源！", 5000).show();
				return;
			} catch (NullPointerException e1) {
				e1.printStackTrace();
				MessageToast.makeText(context, "插件安装失败，可能由于系统限制无法安装！", 5000).show();
				return;
			}
			// Reached only when startActivity threw neither of the two caught exceptions.
			MessageToast.makeText(context, "安装成功后点击【完成】按钮或返回", 5000).show();

		}
	}

}
