/*
 * Downloads, checks and activates a jar patch kept in the storage dir's zhibodi/updatePatch
 * folder. A non-empty URL makes the constructor start a DownloadTask thread and schedule a
 * splash-screen message. needsUpdate compares the current patch.jar with a hash list. applyPatch
 * promotes a newly downloaded patchCache.jar to patch.jar and keeps the patch only while the
 * settings saved by PatchHandler still match.
 */
package com.open.tv_widget.launcher;

import android.content.Context;
import android.os.Handler;

import com.dodola.rocoo.Hack;

import java.io.File;

import tg.zhibodi.browser.ui.newactivity.SplashActivity;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.HashUtils;

public class PatchUpdater {
  String patchUrl = "";
  String patchMd5 = "";
  String patchInfo = "";
  /**
   * Built during field initialisation, before the constructor body runs, so it binds to the looper
   * of the constructing thread.
   */
  Handler handler = new PatchHandler(this);
  Context context = null;
  int status;

  public static String patchName = "patch.jar";
  public static String patchCacheName = "patchCache.jar";

  public PatchUpdater(Context context,String url,String md5,String info){
    // An empty URL leaves context null and starts no worker, and a null URL throws
    // NullPointerException here.
    if (url.isEmpty()) {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
      return;
    }
    this.context = context;
    patchUrl = url;
    patchMd5 = md5;
    patchInfo = info;
    startWorker();
    // Asks the splash screen to handle code 9 after ten seconds, whether or not the download has
    // finished by then.
    if ((SplashActivity)context != null)
    {
      ((SplashActivity)context).splashHandler.sendEmptyMessageDelayed(9, 10000L);
    }
  }

  public static boolean needsUpdate(String info){
    boolean result = true;
    // Returns false only when patch.jar exists and its md5 appears as a substring of info. For
    // example, info holding two hashes accepts a file that matches either one.
    if(BrowserUtils.fileExists(BrowserUtils.getStorageDir()+"/zhibodi/updatePatch/"+patchName)) {
      String md5 = HashUtils.md5OfFile(BrowserUtils.getStorageDir()+"/zhibodi/updatePatch/"+patchName);
      if(md5 != null && info.contains(md5)){
        result = false;
      }
    }
    return result;
  }


  public static boolean applyPatch(Context context) {
    String md5 = "";
    boolean ret = false;
    try{
      //若存在新下载的更新包，用它替换掉上次的补丁
      if(BrowserUtils.fileExists(BrowserUtils.getStorageDir()+"/zhibodi/updatePatch/"+patchCacheName))
      {
        // The hash is taken from the cache file before the old patch.jar is deleted and the cache
        // is renamed, so md5 describes the file meant to become patch.jar.
        md5 = HashUtils.md5OfFile(BrowserUtils.getStorageDir()+"/zhibodi/updatePatch/"+patchCacheName);
        BrowserUtils.deleteFileOrDir(new File(BrowserUtils.getStorageDir()+"/zhibodi/updatePatch/",patchName), true);
        File cacheFile = new File(BrowserUtils.getStorageDir()+"/zhibodi/updatePatch/"+patchCacheName);
        cacheFile.renameTo(new File(BrowserUtils.getStorageDir()+"/zhibodi/updatePatch/"+patchName));
      }
      else
      {
        md5 = HashUtils.md5OfFile(BrowserUtils.getStorageDir() + "/zhibodi/updatePatch/" + patchName);
      }

      if(BrowserUtils.fileExists(BrowserUtils.getStorageDir()+"/zhibodi/updatePatch/"+patchName))
      {
        //版本号和md5都一致时补丁可用，否则删除补丁
        String currentversion = tg.zhibodi.browser.utils.AppInfo.getVersionName();
        String patchversion = tg.zhibodi.browser.utils.SettingStore.getString(context, "patchversion", "");
        String patchmd5 = tg.zhibodi.browser.utils.SettingStore.getString(context, "patchmd5", "");
        if(md5 == null) {
          BrowserUtils.deleteFileOrDir(new File(BrowserUtils.getStorageDir()+"/zhibodi/updatePatch/",patchName), true);
        }
        else if((currentversion.compareToIgnoreCase(patchversion) == 0) && patchmd5.contains(md5))
        {
          ret = true;
        }
        else{
          BrowserUtils.deleteFileOrDir(new File(BrowserUtils.getStorageDir()+"/zhibodi/updatePatch/",patchName), true);
        }
      }
    }catch (Exception e){
      e.printStackTrace();
      BrowserUtils.deleteFileOrDir(new File(BrowserUtils.getStorageDir()+"/zhibodi/updatePatch/",patchName), true);
      ret = false;
    }
    return ret;
  }

  private void startWorker() {
    try {
      this.worker = new Thread(this.workerTask);
      this.worker.start();
    } catch (OutOfMemoryError error) {
      error.printStackTrace();
    }
  }


  private Thread worker;
  /**
   * Field initialisers run in textual order before the constructor body, so workerTask already
   * exists when the constructor calls startWorker.
   */
  private Runnable workerTask = new DownloadTask(this); 
}
