/*
 * Checks for a newer app version and downloads and installs its APK, with dialogs for the user.
 * The first constructor starts a VersionCheckTask thread, which posts 0x1 to updateHandler when an
 * update is due; that shows a prompt whose confirm button opens the progress dialog and starts the
 * AppDownloadTask thread. The second constructor skips the check and goes straight to the progress
 * dialog with the given URL. The worker threads and the handlers share the package-private fields
 * downloadUrl, progress, cancelled and the static apkName. progressHandler then updates the bar
 * and calls installApk on 0x2.
 */
package com.open.tv_widget.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.dodola.rocoo.Hack;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.utils.BrowserUtils;

public class AppUpdater {
	/** apk download url */
	String downloadUrl = "";
	/** remote version code, 0 before compare */
	public static int remoteVersionCode = 0;
	/**
	 * Set by VersionCheckTask from the "verCode_cs" field of the server reply; it is only stored,
	 * not compared here.
	 */
	public static int remoteVersionCodeCs = 0;
	/** check version, and compare different to confirm update */
	Runnable checkVersionTask = new VersionCheckTask(AppUpdater.this);
	/** download and install apk */
	private Runnable downloadTask = new AppDownloadTask(AppUpdater.this);
	/** is update cancelled */
	boolean cancelled = false;
	/** progress of download process */
	int progress;
	/** update confirm, cancel dialog */
	private Dialog updateDialog;
	/** progress dialog */
	private Dialog progressDialog;
	/** progress bar in download dialog */
	ProgressBar progressBar;
	/** download process thread */
	private Thread downloadThread;

	/** version doc, show in update dialog */
	String updateDoc = "有最新的软件包，请下载！";

	/** application name */
	private String appName;
	/** application id */
	private String appId;
	/** version of the application */
	private String appVersion;
	/** local version code */
	public static int localVersionCode = 0;
	/** context */
	Context context;
	/** apk file name */
	static String apkName = "UpdateDemoRelease.apk";

	/** used to show download progress, install the apk if download complete */
	Handler progressHandler = new DownloadProgressHandler(AppUpdater.this);

	/**
	 * Like progressHandler, this is created by a field initializer before either constructor body
	 * runs, on the constructing thread, whose Looper then handles its messages.
	 */
	Handler updateHandler = new UpdateMessageHandler(AppUpdater.this);

	public AppUpdater(Context theContext) {
		this.context = theContext;
		try {
			// The field initializers have already built both tasks and handlers, so the check
			// thread can post to updateHandler at once. An OutOfMemoryError from thread creation
			// is only logged, and no check happens.
			new Thread(checkVersionTask).start();
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
		}
		// never runs; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}

	}

	/**
	 * 直接下载一个应用，无检测无提示 (第三方模块)
	 * 
	 * @param theContext
	 */
	public AppUpdater(Context theContext, String _appName, String _appId, String _appVersion, String _url) {
		// appName, appId and appVersion are only stored; the download uses downloadUrl and the
		// static apkName.
		this.context = theContext;
		this.appName = _appName;
		this.appId = _appId;
		this.appVersion = _appVersion;
		this.downloadUrl = _url;
		startUpdate();

	}

	/**
	 * 开始下载更新
	 * */
	final void startUpdate() {
		// Showing the download dialog is what starts the download thread.
		showDownloadDialog();
	}

	/**
	 * save version check result to shared preferences
	 * 
	 * @param result
	 */
	final void saveVersionInfo(JSONObject result) {
		try {
			SharedPreferences pre = BrowserApp.getInstance().getApplicationContext().getSharedPreferences("webwiewinfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pre.edit();
			if (!result.has("ver")) {
				editor.putString("ver", "0");
			} else {
				editor.putString("ver", result.getString("ver"));
			}// ver_cs
			if (!result.has("ver_cs")) {
				editor.putString("ver_cs", "0.0.0.0");
			} else {
				editor.putString("ver_cs", result.getString("ver_cs"));
			}// verCode

			if (!result.has("verCode")) {
				editor.putString("verCode", "0");
			} else {
				editor.putString("verCode", result.getString("verCode"));
			}// verCode_cs
			if (!result.has("verCode_cs")) {
				editor.putString("verCode_cs", "0.0.0.0");
			} else {
				editor.putString("verCode_cs", result.getString("verCode_cs"));
			}

			if (!result.has("url")) {
				editor.putString("url", "");
			} else {
				editor.putString("url", result.getString("url"));
			}
			if (!result.has("url_cs")) {
				editor.putString("url_cs", "");
			} else {
				editor.putString("url_cs", result.getString("url_cs"));
			}

			// Any exception before this line skips the commit, so none of the edits are saved.
			editor.commit();
		} catch (Exception e) {
		}
	}

	public void showUpdatePrompt() {
		showUpdateDialog();
	}

	/**
	 * show update dialog
	 * */
	private void showUpdateDialog() {
		AlertDialog.Builder updateBuilder = new AlertDialog.Builder(context);
		updateBuilder.setTitle("检测到新版本");
		updateBuilder.setMessage(updateDoc);
		updateBuilder.setPositiveButton("马上更新", new UpdateConfirmListener(AppUpdater.this));
		updateBuilder.setNegativeButton("以后再说", new UpdateDismissListener(AppUpdater.this));
		updateDialog = updateBuilder.create();
		// The dialog can be closed only through its two buttons, not by touching outside it.
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.show();
	}

	/** show download progress dialog */
	protected void showDownloadDialog() {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("正在更新");
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.progress, null);
		// progressBar must be set before the download thread starts, because handler code 0x1
		// writes to it.
		progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
		builder.setView(v);// 设置下载对话框的组成View
		// 取消更新
		builder.setNegativeButton("取消", new UpdateCancelListener(AppUpdater.this));
		progressDialog = builder.create();// 构造对话框
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// 启动下载线程
		startDownloadThread();
	}

	/** 下载线程 */
	private void startDownloadThread() {
		try {
			// A new Thread is made for each call, but the same downloadTask Runnable is reused.
			downloadThread = new Thread(downloadTask);
			downloadThread.start();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * 安装apk
	 * */
	protected void installApk() {
		// If the file does not exist, nothing happens and the progress dialog stays open.
		File apkfile = new File(BrowserUtils.getStorageDir() + "/zhibodi/updateApks/" + apkName);
		if (apkfile.exists()) {
			try {
				// Mode 644 makes the file readable by other users, while only the owner can write
				// it.
				String command = "chmod 644 " + BrowserUtils.getStorageDir() + "/zhibodi/updateApks/" + apkName;
				Log.i("jdoe", "command = " + command);
				Runtime runtime = Runtime.getRuntime();
				runtime.exec(command);
			} catch (IOException e) {

				Log.i("jdoe", "chmod fail!!!!");
				e.printStackTrace();
			}
			Intent i = new Intent(Intent.ACTION_VIEW);
			// FLAG_ACTIVITY_NEW_TASK lets the installer start even when context is not an
			// Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
			progressDialog.dismiss();
			progressDialog = null;
			context.startActivity(i);
		}
	}
}
