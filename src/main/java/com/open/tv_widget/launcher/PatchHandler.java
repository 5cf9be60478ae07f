/*
 * Handles patch results on the looper of the thread that created it. Code 3 shows a low-storage
 * toast. Code 2 records the patch as installed and tells the splash screen to carry on with
 * message 8.
 */
package com.open.tv_widget.launcher;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;

import tg.zhibodi.browser.ui.newactivity.SplashActivity;
import tg.zhibodi.browser.utils.AppInfo;
import tg.zhibodi.browser.utils.MessageToast;

class PatchHandler extends Handler { 
	final PatchUpdater updater ;
	PatchHandler(PatchUpdater updater){
		this.updater = updater;  
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@SuppressLint("HandlerLeak")
	public void handleMessage(Message msg){ 		 
		switch (msg.what){
		case 3 : {
			try{
				MessageToast.makeText(updater.context, "存储空间不足，清理空间！", 5000).show();
			}catch(Exception e){
				e.printStackTrace();  
			}                                                         
			break;
		} 
		case 2 : {
			try {
				String appversion = AppInfo.getVersionName();//获取当前版本
				// PatchUpdater.applyPatch later checks these values: the stored version must equal
				// the running one, and the stored md5 must contain the patch file's hash.
				tg.zhibodi.browser.utils.SettingStore.saveString(updater.context, "patchversion", appversion);//保存版本号
				tg.zhibodi.browser.utils.SettingStore.saveString(updater.context, "patchmd5", updater.patchMd5);
				tg.zhibodi.browser.utils.SettingStore.saveString(updater.context, "patchinfo", updater.patchInfo);
				// Casting null succeeds. A context that isn't a SplashActivity throws
				// ClassCastException after the settings are saved, and the catch below only logs
				// it.
				if(((SplashActivity)updater.context) != null)
				{
					((SplashActivity)updater.context).splashHandler.sendEmptyMessage(8);
				}
			}
			catch (Exception e){
				e.printStackTrace();
			}
			break;
		}
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
