/*
 * Collects crash context and reports fatal exceptions. Any code can feed two bounded in-memory
 * histories through addLog and addClickEvent. Once init has made the singleton the default
 * uncaught-exception handler, a crash shows a toast and refreshes device details. It then writes
 * device data, stack traces and both histories to a file, posts the same text to a logging URL,
 * and kills the process after three seconds. getCrashInfo and getRealLogInfo build similar text on
 * demand.
 */
package tg.zhibodi.browser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.launcher.FileUtil;
import com.open.tv_widget.launcher.HttpPoster;
import com.open.tv_widget.launcher.ServerTime;
import com.open.tv_widget.launcher.UpdateConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import tg.zhibodi.browser.ui.newactivity.HomeActivity;
import tg.zhibodi.browser.ui.newactivity.HomeActivityLow;
import tg.zhibodi.browser.utils.BrowserUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler{

	//系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler ;
	//CrashHandler实例
	private static CrashHandler instance = new CrashHandler();
	//程序的Context对象
	
	static WeakReference<Context> contextRef;
	//用来存储设备信息
	private static Map<String, String> deviceInfo = new HashMap<String, String>();
	/**
	 * The counters keep growing past the caps; they only decide when the oldest entry is dropped.
	 */
	private static LinkedList<String> logEntries = new LinkedList<String>();
	private static int logCount = 0;
	private static int maxLogCount = 20;
	private static LinkedList<String> clickEvents = new LinkedList<String>();
	private static int clickCount = 0;
	private static int maxClickCount = 30;
	//日志文件名
	private String logFileName = "ExceptionInfo.log";
	/**
	 * Built while the static instance is created, so the no-arg Handler binds to the Looper of
	 * whichever thread first loads CrashHandler.
	 */
	private Handler handler = new CrashMessageHandler(CrashHandler.this);
	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance(){
		return instance;
	}
	
	/** 
	 * 初始化
	 * @param context 
	 */
	public void init(Context context){
		// A weak reference keeps the handler from holding the context alive. The previous default
		// handler is saved so crashes can fall back to it.
		contextRef = new WeakReference<>(context);
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable, and then the previous handler
		// gets it if one exists. Otherwise, including when there is no previous handler, the
		// process waits 3 s so the toast can show, then kills itself.
		if(!handleException(ex) && defaultHandler!=null){
			//如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			//Sleep一会后结束程序
			//来让线程停止一会是为了显示Toast信息给用户，然后Kill程序
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
	    }
	}
	
	public static void addLog(String log){
		String logInfo = ServerTime.currentTimeString() + "---" + log + "\n";
		// Capped at 20: on the 21st call logCount is 20, so the oldest entry is removed before
		// appending and the size stays 20.
		if(logCount>=maxLogCount){
			logEntries.removeFirst();
			logEntries.addLast(logInfo);
		} else{
			logEntries.addLast(logInfo);
		}
		logCount++;
	}
	
	public static void addClickEvent(String log){
		String logInfo = ServerTime.currentTimeString() + "---" + log + "\n";
		// Same scheme as addLog, with a cap of 30 entries.
		if(clickCount>=maxClickCount){
			clickEvents.removeFirst();
			clickEvents.addLast(logInfo);
		} else{
			clickEvents.addLast(logInfo);
		}
		clickCount++;
	}
	
	public boolean handleException(Throwable ex) {
		if(ex == null){
			return false;
		}
		
		//使用Toast提示用户
		new ToastThread(this).start();
		Context context = contextRef.get();
		if (context != null) {
			// The mouse service is stopped only if the stored context is one of the two home
			// activities. When init received the application context, as BrowserApp passes it,
			// neither branch matches.
			if(context instanceof HomeActivity){
				HomeActivity newActivity = (HomeActivity)context;
				newActivity.stopMouseService();
			} else if(context instanceof HomeActivityLow){
				HomeActivityLow newActivity = (HomeActivityLow)context;
				newActivity.stopMouseService();
			}

			//收集设备参数信息 
			collectDeviceInfo(context);
		}
		String info = saveCrashInfo(ex);
		// 使用HTTP Post 发送错误报告到服务器
		if(info != null && info != ""){
			HttpPoster httpPoster = new HttpPoster();
			String url = UpdateConfig.getInstance().logUrl;
			// The body is "type=1&data=<encoded report>"; the what code 100 is the one
			// CrashMessageHandler switches on.
			String postData = "type=" + 1 + "&data=" + BrowserUtils.encodeFormValue(info);
			httpPoster.post(url, postData, handler, 100, 4);
		}
		return true;
	}
	
	public static String getRealLogInfo(){
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("real log info" + "***************************************************" + "\n");
		for(int i=0;i<logEntries.size();i++){
			buffer.append(logEntries.get(i));
		}
		
		buffer.append("real click event info" + "==================================================" + "\n");
		for(int i=0;i<clickEvents.size();i++){
			buffer.append(clickEvents.get(i));
		}
		
		return buffer.toString();
	}
	
	/**
	 * 收集设备参数信息
	 * @param ctx
	 */
	public static void collectDeviceInfo(Context ctx) {
		if(deviceInfo != null){
			deviceInfo.clear();
		}
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reads every field declared on Build; field.get ignores its argument for static fields.
		// The per-field catch means a failing field, such as a null value hitting toString, skips
		// only that field.
		Field[] fields = Build.class.getDeclaredFields();
		for(Field field : fields){
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get("").toString());
				Log.d("CrashHandler", field.getName() + ":" +field.get(""));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 保存错误信息到文件中
	 * @param ex
	 * @return   返回错误信息内容
	 */
	private String saveCrashInfo(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		// Layout: key=value device lines ending in CRLF, then the stack traces of ex and each
		// cause, then the log and click histories under header lines.
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\r\n");
		}
		
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);

		sb.append("exception log info" + "==================================================" + "\n");
		for(int i=0;i<logEntries.size();i++){
			sb.append(logEntries.get(i));
		}
		
		sb.append("exception click event info" + "==================================================" + "\n");
		for(int i=0;i<clickEvents.size();i++){
			sb.append(clickEvents.get(i));
		}
		
		// 保存文件
		System.currentTimeMillis();
		try {
			// The file name is fixed, and FileOutputStream without append truncates it, so each
			// crash overwrites the last report. A failed write is only printed, and the text is
			// still returned.
			File dir = new File(FileUtil.getAppDir() + "crash");
			Log.i("CrashHandler", dir.toString());
			if (!dir.exists()) {
				dir.mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(new File(dir, logFileName));
			try {
				fos.write(sb.toString().getBytes());
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	/**
	 * Same layout as the crash report without stack traces; it refreshes the shared deviceInfo map
	 * first.
	 */
	public static String getCrashInfo(Context ctx) {
		collectDeviceInfo(ctx);
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\r\n");
		}
		
		sb.append("exception log info" + "==================================================" + "\n");
		for(int i=0;i<logEntries.size();i++){
			sb.append(logEntries.get(i));
		}
		
		sb.append("exception click event info" + "==================================================" + "\n");
		for(int i=0;i<clickEvents.size();i++){
			sb.append(clickEvents.get(i));
		}
		return sb.toString();
	}
	
	
}
