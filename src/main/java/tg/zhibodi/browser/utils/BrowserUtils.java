/*
 * Static helpers shared across the browser: file and object caching, network and URL checks,
 * preference access, launching the web or player activities, and showing a loading overlay. Cached
 * bytes live under the app cache directory in "datacache", and every cache method flattens its key
 * the same way, replacing '/' and '?' with '_', so hasCache, getCacheFile, loadBytesFromCache and
 * saveBytesToCache agree on file names. isLowEndDevice reads the same preference file and key that
 * setWebViewMode and getWebViewMode use, and openHomeActivity and openVideoItem rely on it to pick
 * between the two home activities. showLoading attaches the overlay only while its shown flag is
 * false, and hideLoading and resetLoading clear that flag.
 */
package tg.zhibodi.browser.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.launcher.LoadingView;
import com.open.tv_widget.launcher.VideoLauncher;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.model.MediaItem;
import tg.zhibodi.browser.model.VideoItem;
import tg.zhibodi.browser.model.VideoListInfo;
import tg.zhibodi.browser.player.CustomVideoPlayer;
import tg.zhibodi.browser.player.SystemPlayer;
import tg.zhibodi.browser.player.PlayerLauncher;
import tg.zhibodi.browser.ui.components.WebViewExtraInfo;
import tg.zhibodi.browser.ui.newactivity.HomeActivity;
import tg.zhibodi.browser.ui.newactivity.HomeActivityLow;
import tg.zhibodi.browser.R;

public class BrowserUtils {

	public static long timestamp = 0;
	public static int requestCount = 0;
	public static boolean isFullScreen = false;
	public static boolean isLoading = false;
	public static boolean isPaused = false;
	/**
	 * isPlayerReady, isPaused and isLoading are public mutable state shared by every caller;
	 * releasePlayer sets all three back to false together.
	 */
	public static boolean isPlayerReady = false;
	public static boolean isNetworkReady = false;
	public static boolean isAdShown = false;
	public static boolean isAutoPlay = true;

	private static Dialog loadingDialog = null;
	public static boolean isWaiting = false;
	private static Map<String, String> headerMap = new HashMap<String, String>();

    // keeps a reference to the Hack class; never runs
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /* 存储数据 */
    public static final void saveObject(String path, Object object) {

        // The path is split at its last '/', e.g. "/data/x/obj.dat" gives folder "/data/x" and
        // filename "obj.dat"; a path with no '/' makes lastIndexOf return -1, and substring(0, -1)
        // then throws StringIndexOutOfBoundsException outside the try block.
        int last = path.lastIndexOf('/');
        String folder = path.substring(0, last);
        String filename = path.substring(last + 1, path.length());

        FileOutputStream fileoutputstream = null;
        ObjectOutputStream objectoutputstream = null;
        try {
            File f = new File(folder);
            // Missing parent directories are created first, because FileOutputStream cannot open a
            // file whose folder does not exist.
            if (!f.exists()) {
                f.mkdirs();
            }

            File cachefile = new File(folder, filename);
            if (!cachefile.exists()) {
                cachefile.createNewFile();
            }

            fileoutputstream = new FileOutputStream(cachefile);
            objectoutputstream = new ObjectOutputStream(fileoutputstream);
            // The object graph must be Serializable, otherwise writeObject throws
            // NotSerializableException, an IOException that is only printed, so the caller gets no
            // signal of failure.
            objectoutputstream.writeObject(object);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The object stream is closed before the file stream so its buffered header and
                // data are flushed into the file while the file is still open.
                if (objectoutputstream != null) {
                    objectoutputstream.close();
                }

                if (fileoutputstream != null) {
                    fileoutputstream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /* 读取文件 */
    public static final Object loadObject(String path) {

		// Stays null when the file is missing or when opening, reading or resolving the stored
		// class fails, so a null result covers both "no cache" and "unreadable cache".
		Object object = null;
		File cacheFile = new File(path);
		if (cacheFile.exists()) {
			FileInputStream fileinputstream = null;
			ObjectInputStream objectInputStream = null;
			try {
				fileinputstream = new FileInputStream(cacheFile);
				objectInputStream = new ObjectInputStream(fileinputstream);

				object = objectInputStream.readObject();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (objectInputStream != null) {
						objectInputStream.close();
					}

					if (fileinputstream != null) {
						fileinputstream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}
		return object;
	}

	public static boolean hasCache(String key) {
		// Same key flattening as the other cache methods, e.g. "a/b?c" becomes "a_b_c"; this also
		// means "a/b" and "a_b" map to the same file.
		key = key.replace("/", "_").replace("?", "_");

		File file = new File(BrowserApp.getInstance().getApplicationContext().getCacheDir() + "/" + "datacache" + "/"
				+ key);

		if (file.exists()) {
			// An existing but empty file counts as absent, so a zero-length write never registers
			// as a cache hit.
			if (file.length() <= 0) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	public static File getCacheFile(String key) {
		key = key.replace("/", "_").replace("?", "_");

		File file = new File(BrowserApp.getInstance().getApplicationContext().getCacheDir() + "/" + "datacache" + "/"
				+ key);

		if (file.exists()) {
			// Mirrors hasCache: null both when the file is missing and when it has zero length.
			if (file.length() <= 0) {
				return null;
			} else {
				return file;
			}

		}
		return null;
	}

	public static byte[] loadBytesFromCache(String key) {
		key = key.replace("/", "_").replace("?", "_");

		File file = new File(BrowserApp.getInstance().getApplicationContext().getCacheDir() + "/" + "datacache" + "/"
				+ key);

		if (file.exists()) {
			RandomAccessFile accessFile = null;
			try {
				if (file.exists()) {
					accessFile = new RandomAccessFile(file, "r");
					// Reads the whole file into one array sized from its length, cast to int, with
					// a single read call; a file too large for memory raises OutOfMemoryError,
					// which is caught so the method returns null.
					byte[] bytes = new byte[(int) accessFile.length()];
					accessFile.read(bytes);
					return bytes;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} finally {
				if (accessFile != null) {
					try {
						accessFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	public static void saveBytesToCache(byte[] data, String key) {
		FileOutputStream fileOutputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		try {
			File file = new File(BrowserApp.getInstance().getApplicationContext().getCacheDir(), "datacache");
			if (!file.exists()) {

				// A failure to create the cache directory throws here, but the surrounding catch
				// of Exception prints it, so the method simply returns without writing.
				if (!file.exists() && !file.mkdirs()) {
					throw new RuntimeException("can't make dirs in "
							+ file.getAbsolutePath());
				}
			}

			key = key.replace("/", "_").replace("?", "_");

			file = new File(BrowserApp.getInstance().getApplicationContext().getCacheDir() + "/" + "datacache" + "/"
					+ key);

			if (!file.exists()) {
				file.createNewFile();
			} else {
				// An existing file is deleted and recreated, so the new data fully replaces the
				// old contents.
				file.delete();
				file.createNewFile();
			}
			fileOutputStream = new FileOutputStream(file);
			bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
			bufferedOutputStream.write(data);
			// The flush pushes buffered bytes to the file stream before the finally block closes
			// fileOutputStream ahead of the buffered wrapper; without it the tail of the data
			// would be lost.
			bufferedOutputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * 从URL中提取文件名
	 */
	public static String getFileName(String url) {
		String fileName = "";
		try {
			if (url != null) {
				String str[] = url.split("/");
				if (str != null && str.length > 1) {
					fileName = str[str.length - 1];
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;

	}
	
	/**
	 * 检测是否为流媒体地址
	 * 
	 * @param context
	 * @param uri
	 */
	public static boolean isStreamUrl(Context context, Uri uri) {

		boolean isStreamUrl = false;
		if (uri == null) {
			return isStreamUrl;
		}

		try {
			// The "m3u8" match ignores case, while "rtsp" is matched case-sensitively anywhere in
			// the string, not only as the scheme; the context argument plays no part in the
			// result.
			if (uri.toString() != null
					&& uri.toString().toLowerCase().contains("m3u8")) {
				isStreamUrl = true;
			} else if (uri.toString().contains("rtsp")) {
				isStreamUrl = true;
			}
		} catch (Exception e) {
			return isStreamUrl;
		}

		return isStreamUrl;
	}

	
	/**
	 * 检测网络地址
	 * 
	 * @param context
	 * @param uri
	 */
	public static boolean isNetworkUri(Context context, Uri uri) {
		boolean isNetworkUri = false;
		if (uri == null) {
			return isNetworkUri;
		}

		try {
			// contains("http") accepts both http and https; a URI with no scheme makes getScheme()
			// return null, the NullPointerException is caught, and the result stays false.
			if (uri.getScheme().contains("http") || uri.getScheme().equals("rtsp") || uri.getScheme().equals("mms")) {
				isNetworkUri = true;
			}
			Logger.logInfo("Utils", "---checkUri()--getScheme()==" + uri.getScheme());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isNetworkUri;
	}
	
    /* 网络是否打开 */
    public static boolean isNetworkAvailable(Context context) {

    	boolean available = false;

        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, which the check below
        // treats as unavailable; the context itself must be non-null.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isAvailable()) {
        	available = true;
        }

        return available;
    }
    
	public static void exitApp() {
		// The analytics agent is told the process is ending before System.exit stops the JVM,
		// since no code after the exit call runs.
		MobclickAgent.onKillProcess(BrowserApp.getInstance().getApplicationContext());
		System.exit(0);
	}

	public static int getSdkVersion(Context context) {
		return android.os.Build.VERSION.SDK_INT;
	}


	/* 优先用存储卡 */
	public static String getStorageDir() {

		File file_sdcard=null;
		// Prefers external storage when it is mounted, otherwise falls back to the app's private
		// files directory.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			file_sdcard=Environment.getExternalStorageDirectory();
		}
	
		String dir_sdcard = null;
		if (file_sdcard != null) {
			try {
				dir_sdcard = file_sdcard.toString();
			} catch (Exception e) {
				e.printStackTrace();
				if (dir_sdcard == null) {
					File file = BrowserApp.getInstance().getApplicationContext()
							.getFilesDir();
					dir_sdcard = file.getAbsolutePath();
				}
			}
		}else{
			File file = BrowserApp.getInstance().getApplicationContext()
					.getFilesDir();
				dir_sdcard = file.getAbsolutePath();
		}
		
		
		return dir_sdcard;
	}

	
    public static void deleteFileOrDir(File directory, boolean recursive) {
        // A plain file is deleted directly; a directory is removed only when recursive is true,
        // and with recursive false nothing is deleted for it.
        if (directory.isFile()) {
            directory.delete();
        }else{
        	if (recursive && directory.isDirectory()) {
                File files[] = directory.listFiles();
                // 声明目录下所有的文件 files[];
                if(files==null||files.length==0){
                	directory.delete();
                    return;
                }
                 for (File file : files) {         //遍历目录下所有的文件
                      deleteFileOrDir(file, recursive);             //把每个文件用这个方法进行迭代
                }
                 // Runs after every child has been deleted, because File.delete only removes a
                 // directory that is empty.
                 directory.delete();                //删除目录
            }
        }

    }
    
    
	/**
	 * 检查手机中是否存在指定的文件
	 * 
	 * @param fileName
	 *            文件名
	 */
	public static boolean fileExists(String fileName) {
		boolean result = false;
		try {
			File f = new File(fileName);
			if (f.exists())
				result = true;
		} catch (Exception ignored) {
		}

		return result;
	}

    /* 获取UA */
    public static String getUserAgent(String url,String def){

    	String userAgent = "";
    	if(url.contains("baidu.com") && !url.startsWith("http://m.")){//百度
    		userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/30.0.696.34 Safari/534.24";
    	}else{
    		if(def.equalsIgnoreCase("android")){
    			userAgent = "Mozilla/5.0 AppleCoreMedia/1.0.0.8J2 (iPad; U; CPU OS 4_3like Mac OS X; en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Version/4.0.4 Mobile/7B367 Safari/6533.18.5";
    		}else{
    			userAgent = "Mozilla/5.0 AppleCoreMedia/1.0.0.8J2 (iPad; U; CPU OS 4_3like Mac OS X; en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Version/4.0.4 Mobile/7B367 Safari/6533.18.5";
    		}
    		 
    	}
    	return userAgent;
    }
    
	public static int getNetworkType(Context context) {
		// Result codes: 1 for Wi-Fi, 2 for mobile, -1 when there is no available active network, 3
		// when an exception was caught, and 0 for a null context or any other connection type.
		int networktype = 0;
		try {
			if (context != null) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mfNetworkInfo = connectivityManager
						.getActiveNetworkInfo();
				if (mfNetworkInfo != null && mfNetworkInfo.isAvailable()) {
					if (mfNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						networktype = 1;
					} else if (mfNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						networktype = 2;
					}
				}else{
					networktype = -1;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			networktype = 3;
		}
		return networktype;
	}
    
    

	/** s as a form or query value, UTF-8 encoded; null gives "null". */
	public static String encodeFormValue(String s){
		try {
			// String.valueOf turns null into "null" before encoding, e.g. "a b&c" becomes
			// "a+b%26c".
			return URLEncoder.encode(String.valueOf(s), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(s);
		}
	}

	public static String getEncodedModel(){
		String bstr=android.os.Build.MODEL;
		String cstr=null;
	    try {
	    	// Encodes the device model for use in a URL, e.g. "Model X" becomes "Model+X"; stays
	    	// null if UTF-8 encoding is reported as unsupported.
	    	cstr = URLEncoder.encode(bstr,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	    return cstr;
	}
   

    public static void setWebViewMode(int wvmode){
    	    	
    	// Preference file "webviewmnode" and key "webviewmnode11" are shared with getWebViewMode
    	// and isLowEndDevice, so the three must keep the same names; commit writes synchronously.
    	SharedPreferences sharedPreferences = BrowserApp.getInstance().getApplicationContext().getSharedPreferences("webviewmnode", 0);
    	SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("webviewmnode11", wvmode);
        editor.commit();

    }
        
    public static int getWebViewMode(){
    	SharedPreferences sharedPreferences = BrowserApp.getInstance().getApplicationContext().getSharedPreferences("webviewmnode", 0);
		// Returns 2 when no mode has been stored yet.
		return sharedPreferences.getInt("webviewmnode11", 2);
    }
    

    public static boolean isLowEndDevice(){
    	// Any of these forces true regardless of the stored mode: API level below 14, neither ABI
    	// string containing "arm" (e.g. an x86-only device), or the app's lowSpace flag.
    	if(Build.VERSION.SDK_INT < 14||  (!Build.CPU_ABI.contains("arm") && !Build.CPU_ABI2.contains("arm")) || BrowserApp.getInstance().lowSpace){
    		return true;
    	}
    	
    	SharedPreferences sharedPreferences = BrowserApp.getInstance().getApplicationContext().getSharedPreferences("webviewmnode", 0);
		// Otherwise the stored mode decides: only the value 1 makes the device low-end, and the
		// default 2 does not.
		return  (sharedPreferences.getInt("webviewmnode11", 2)==1);
    }
    

    
    public static boolean saveOpenMode(String mode) {
    	
    	// MODE_MULTI_PROCESS lets other processes of the app read this file; the method returns
    	// true whatever commit reports.
    	SharedPreferences sharedPreferences = BrowserApp.getInstance().getApplicationContext().getSharedPreferences("openmode_lzw", Context.MODE_MULTI_PROCESS);
    	SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("type", mode);
        editor.commit();
        
        return true;
    }

    
	public static boolean isActivityValid(Activity activity){
        // Returns true for any argument, including null.
        return true;
	}
	
	

	
	public static boolean isSupported(){
		return true;
	}
	
    public static PackageInfo getPackageInfo2() {
        PackageInfo pi = null;

        try {
            PackageManager pm = BrowserApp.getInstance().getApplicationContext().getPackageManager();
            // Queries the app's own package with no extra flags; null is returned only if the
            // package manager cannot find that name.
            pi = pm.getPackageInfo(BrowserApp.getInstance().getApplicationContext().getPackageName(), 0);

            return pi;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pi;
    }
    	
    public static String getChannelId(){
    	return AppInfo.getChannel();
    }
    
    public static int getChannelVersion(){
    	return AppInfo.getVersionCode();
    }

	public static String getResUrl(int resId){
		String url = "res://"+BrowserApp.getInstance().getApplicationContext().getPackageName() + "/"+resId;
		return url;
	}
	
	  /* WiFi是否连接 */
    public static boolean isWifiConnected(Context context){

        final ConnectivityManager connMgr = (ConnectivityManager) context 
                    .getSystemService(Context.CONNECTIVITY_SERVICE);  
        
        if (connMgr != null) {  
            // Scans every network the ConnectivityManager reports and returns true on the first
            // one that is both CONNECTED and of type Wi-Fi.
            NetworkInfo[] info = connMgr.getAllNetworkInfo();  
            if (info != null) {  
                for (int i = 0; i < info.length; i++) {  
                    if (info[i].getState() == NetworkInfo.State.CONNECTED){
                        if(info[i].getType()==ConnectivityManager.TYPE_WIFI){
                           return true;
                        }
                    }
                }  
            }  
        }  
                
        return false;
    }
    
	public static String getMetaData(final ApplicationInfo applicationInfo, final String metaDataKey, final String def) {
		Object value = null;
		if (applicationInfo != null) {
			try {
				if (applicationInfo.metaData != null) {
					value = applicationInfo.metaData.get(metaDataKey);
				}
			} catch (final Exception e) {
				throw new RuntimeException("Could not read the name in the manifest file.", e);
			}
		}
		// An absent applicationInfo, absent metaData or missing key all leave value null and
		// throw, so callers receive either a non-null string or an exception.
		if (value == null) {
			throw new RuntimeException("The name '" + metaDataKey + "' is not defined in the manifest file's meta data.");
		}
		
		if(value != null){
			return value.toString();
		}else{
			return def;
		}

	}
   
	/**
	 * 返回true表示是网址，false表示是搜索关键词
	 */
	public static boolean isUrl(String s) {

		boolean v = false;

		
		// Plain substring checks, so anything containing one of these suffixes counts as a URL,
		// e.g. "news.cn" and "my.tv.guide" return true while "hello world" returns false; a null s
		// throws NullPointerException.
		if (s.contains(".com") || s.contains(".cn") || s.contains(".net")
				|| s.contains(".info") || s.contains(".org")|| s.contains(".wang")|| s.contains(".cc")
				|| s.contains(".xin")|| s.contains(".xyz")|| s.contains(".win")|| s.contains(".ink")|| s.contains(".pub")|| s.contains(".red") || s.contains(".tv")) {
			v = true;
		}
		
		if(!v){
			
			// Input without a known suffix can still count as a URL if it starts with one of these
			// streaming schemes.
			if( (s.startsWith("rtp:") || 
				s.startsWith("rtcp:") ||
				s.startsWith("rtsp:") ||
				s.startsWith("rtmp:") || 
				s.startsWith("mms:")  || 
				s.startsWith("hls:")) ){
				v = true;
			}
		}
		
		return v;
	}
	
    public static final boolean isNetworkReachable() {
        String result = null;
        Process p = null;
        try {
            // Runs one ping with a 5-second deadline and waits for it, so the calling thread
            // blocks for up to about 5 seconds; it should not be called on the main thread.
            p = Runtime.getRuntime().exec("ping -c 1 -w 5 " + "www.baidu.com");
            int status = p.waitFor();
 
            if (status == 0) {
                result = "successful~";
                // Returning here still runs the finally block, so the process is destroyed and the
                // result logged on every path.
                return true;
            } else {
                result = "failed~ cannot reach the IP address";
            }
   
        } catch (IOException e) {
            result = "failed~ IOException";
        } catch (InterruptedException e) {
            result = "failed~ InterruptedException";
        } finally {
            if (p != null) {
                p.destroy();
            }
            Log.i("TTT", "result = " + result);
        }
   
        return false;
    }
	
	/**
	 * 
	 * 判断uri是否是本地路径，还是http网络路径
	 * 
	 * @param url
	 * 
	 */
	public static boolean isLocalPath(String url) {
		Boolean isLocalPath = true;
		if(	url.startsWith("http://") 
		|| 	url.startsWith("https://") 
		|| 	url.startsWith("rtp:")
		||	url.startsWith("rtcp:")
		||	url.startsWith("rtsp:")
		||	url.startsWith("rtmp:") 
		||	url.startsWith("mms:")
		||	url.startsWith("hls:")
		){
			isLocalPath = false;
			
		}
		
		return isLocalPath;
	}
	
	public static boolean isLeSports(String url){
		boolean isLeSports = false;
		// True when the URL contains any of the first three fragments, or when "desc.m3u8" appears
		// together with "lb_" or with "yanboshi"; a null url throws NullPointerException.
		if(url.contains("letv") || url.contains("lesports.com") || url.contains("le.com") || 
				
				(url.contains("lb_") && url.contains("desc.m3u8")) 
				|| (url.contains("yanboshi") && url.contains("desc.m3u8"))
			){
			isLeSports = true;
		}
		
		return isLeSports;
	}
	
	  /* 打开其他网页 */
	public static boolean openHomeActivity(Context context, String url, String title, String wvua, String key) {

		if(wvua == null){
			// A null wvua falls back to "iphone" before it is passed as the "webtype" extra.
			wvua = "iphone";
		}
		
		Intent intent;
        if(BrowserUtils.isLowEndDevice()){
            intent = new Intent(context,HomeActivityLow.class);
        }else{
            intent = new Intent(context,HomeActivity.class);
        }
        
        intent.putExtra("webtype", wvua);
        intent.putExtra("url", isLocalPath(url) ? ("http://" + url):url);
        
        if(title!=null){
            intent.putExtra("title",title);	
        }
        
        if(key!=null){
            intent.putExtra("key",key);	
        }

        context.startActivity(intent);
		return true;		
	}
	
	  /* 打开播放页 */
	public static boolean openVideoItem(Context context, String wvua, String key,VideoListInfo info, int position) {
		// The guard returns false for empty input, but get(position) on an index outside the list
		// throws IndexOutOfBoundsException instead, so position must be a valid index.
		if(context==null||info==null||info.getItems()==null||info.getItems().size()==0||info.getItems().get(position)==null){
			return false;
		}
		int startPosition = 0;

		int size = info.getItems().size();

		String url = ((VideoItem) info.getItems().get(0)).plat;

		for(int i = 0;i<size;i++){
			
			String comp = ((VideoItem) info.getItems().get(i)).plat;
			if(!url.equalsIgnoreCase(comp)){
				startPosition = i;
				break;
			}
		}
		
		// The list info stores position + 1, e.g. tapping index 0 records 1; this happens before
		// either branch below.
		info.setPosition(position+1);
		final VideoItem item = (VideoItem) info.getItems().get(position);
		
		if(WebViewExtraInfo.CheckIsVideoUrl(item.url)){
			
			final MediaItem mediaItem = new MediaItem();
			mediaItem.setTitle(item.url);
			mediaItem.setUrl(item.name);
			
			// Items whose URL contains "m3u8" are marked as selected, all others are not.
			if (item.url.contains("m3u8")) {
				mediaItem.setSelected(true);
			} else {
				mediaItem.setSelected(false);
			}
			
			mediaItem.setImage(key);
			if("android".equalsIgnoreCase(wvua)){
				mediaItem.setEpisode(1);
			}
			
			mediaItem.setVideoList(info);

			Bundle bundle=new Bundle();
			bundle.putSerializable("VideoInfo", mediaItem);

			final PlayerLauncher pl = PlayerLauncher.getInstance();
			
            int defaultId = pl.getDefaultPlayer(
            		BrowserApp.getInstance().getApplicationContext());
            
			// The player type starts from the stored default and is then adjusted for this URL;
			// type 1 opens SystemPlayer, type 2 opens CustomVideoPlayer, and any other value
			// returns false without starting an activity.
			int id = pl.adjustPlayerType(item.url, defaultId);
            
			Log.i("Utils", "--------GetDefault--------" + id);            

			Intent intent;
			switch (id) 
			{
				case 1:
					intent = new Intent(context, SystemPlayer.class);
				break;
		
				case 2:
					intent = new Intent(context, CustomVideoPlayer.class);
				break;
				
				default:
					return false;
			}		
			intent.putExtras(bundle);
			// The media item is saved before the activity starts, and it also travels in the
			// intent under "VideoInfo".
			mediaItem.save();

			context.startActivity(intent);
			
		}else{
			
			// Items whose plat contains "_cj" are handed to VideoLauncher, which needs the context
			// to be an Activity, otherwise the cast throws ClassCastException.
			if(item.plat.indexOf("_cj")>=0){
				VideoLauncher.openVideoUrl((Activity)context, item.url);
			}else{
				
			    Intent intent;
		        if(BrowserUtils.isLowEndDevice()){
		            intent = new Intent(context,HomeActivityLow.class);
		        }else{
		            intent = new Intent(context,HomeActivity.class);
		        }
		        
		        intent.putExtra("title", item.name);
		        intent.putExtra("url", item.url);
		        intent.putExtra("webtype", wvua == null?"iphone":wvua);
		        if(key!=null){
		            intent.putExtra("key",key);	
		        }
		        // Other non-video items open the web activity with the whole list saved and
		        // attached under "VideoListInfo" as well as the item's title and URL.
		        info.save();
		        Bundle bundle=new Bundle();
				bundle.putSerializable("VideoListInfo", info);
				intent.putExtras(bundle);
		        context.startActivity(intent);
				
			}
			
		}

		return true;		
	}
	
	public static boolean isEncryptedUri(Context context){
		boolean isEncrypted = false;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
        int memClass;
        // getLargeMemoryClass exists only from Honeycomb on; before that memClass is 0, so the
        // method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            memClass = manager.getLargeMemoryClass();
        } else {
            memClass = 0; 
        }
        
        // True when the large memory class, in megabytes, is below 200, e.g. 128 gives true and
        // 256 gives false.
        isEncrypted = memClass<200;
        
        return isEncrypted;
	}
	
    public static void showLoading(Context context, View parent, LoadingView loadView){
    	
    	if(context==null||parent==null){
    		return;
    	}
    	
    	// Nothing happens in release builds or without a LoadingView, so the overlay is only ever
    	// shown in non-release builds.
    	if(loadView==null||BrowserApp.getInstance().isReleaseBuild){
    		return;
    	}
    	
        if (android.os.Build.VERSION.SDK_INT >= 14 ) {
        	
			// The shown flag guards against adding the overlay twice; it is set before the view is
			// laid out, so for a parent that is neither RelativeLayout nor FrameLayout the flag is
			// true but nothing is attached.
			if(!loadView.isShow()){
				loadView.setIsShow(true);
				loadView.showLoading(context);
				try{
					// dimension resource for the loading view size
                    int loadViewSize = context.getResources().getDimensionPixelSize(R.dimen.loadingBackGroundWidth);
                    if(parent instanceof RelativeLayout) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(loadViewSize, loadViewSize);
                        // Removing before adding matters because ViewGroup.addView throws
                        // IllegalStateException if the view still has a parent.
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        ((ViewGroup)parent).removeView(loadView.asView());
                        ((ViewGroup)parent).addView(loadView.asView(),params);
                    } else if(parent instanceof FrameLayout){
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(loadViewSize, loadViewSize);
                        params.gravity = Gravity.CENTER;
                        // In a FrameLayout the background image also takes the same square centred
                        // size as the overlay.
                        loadView.getImgBack().setLayoutParams(params);
                        ((ViewGroup)parent).removeView(loadView.asView());
                        ((ViewGroup)parent).addView(loadView.asView(),params);
                    }
				}catch(Exception e){
					e.printStackTrace();
				}

			}
        }
    }
    
    public static void hideLoading(Context context, View parent, LoadingView loadView){
    	if(context==null||parent==null){
    		return;
    	}
    	
    	if(loadView==null||BrowserApp.getInstance().isReleaseBuild){
    		return;
    	}
    	
        if (android.os.Build.VERSION.SDK_INT >= 14 ) {
        	try{
        		if (loadView != null) {
        			// The flag is cleared and the animation stopped before the view is detached,
        			// so a later showLoading can attach it again.
        			loadView.setIsShow(false);
        			loadView.getCircular().clearAnimation();
        			((ViewGroup)parent).removeView(loadView.asView());
        		}
        	}catch(Exception ex){
        		ex.printStackTrace();
        	}
        }
    }
    
    public static void resetLoading(Context context, View parent, LoadingView loadView){
        if(context==null||parent==null){
            return;
        }

        if(loadView==null||BrowserApp.getInstance().isReleaseBuild){
            return;
        }

        if (android.os.Build.VERSION.SDK_INT >= 14 ) {
            try{
                if (loadView != null) {
                    // The overlay is detached and hidden first, then reattached below at the error
                    // size from loadingErrorBackGroundWidth; the shown flag stays false
                    // afterwards, so showLoading will lay it out again.
                    loadView.setIsShow(false);
                    ((ViewGroup)parent).removeView(loadView.asView());
                    loadView.hideLoading();
                    try{
                        // dimension resource for the loading view size
                        int loadViewSize = context.getResources().getDimensionPixelSize(R.dimen.loadingErrorBackGroundWidth);
                        if(parent instanceof RelativeLayout) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(loadViewSize, loadViewSize);
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            ((ViewGroup)parent).removeView(loadView.asView());
                            ((ViewGroup)parent).addView(loadView.asView(),params);
                        } else if(parent instanceof FrameLayout){
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(loadViewSize,loadViewSize);
                            params.gravity = Gravity.CENTER;
                            loadView.getImgBack().setLayoutParams(params);
                            ((ViewGroup)parent).removeView(loadView.asView());
                            ((ViewGroup)parent).addView(loadView.asView(),params);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

	public static boolean isDebuggable(ApplicationInfo applicationInfo, Context context) {
        boolean debuggable = false;
        try {
            // Tests the FLAG_DEBUGGABLE bit; a null applicationInfo throws NullPointerException,
            // which is caught, so the result is false.
            if ((applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debuggable = true;
            }
        } catch (final Exception e) {
            
        }
        return debuggable;
    }
	
	public static String getAppVersionName() {  
	    String versionName="";  
	    try {  
	        // ---get the package info---  
	        PackageManager pm = BrowserApp.getInstance().getApplicationContext().getPackageManager();  
	        PackageInfo pi = pm.getPackageInfo(BrowserApp.getInstance().getApplicationContext().getPackageName(), 0);  
	        // Returns "" when the package lookup fails, and pi.versionName itself may be null if
	        // the manifest sets none.
	        versionName = pi.versionName;  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	        return "";
	    }  
	    return versionName;  
	} 

	// Called once a player has let its media player go; clears the shared player state.
	public static void releasePlayer() {
		isPlayerReady = false;
		isPaused = false;
		isLoading = false;
	}
}
