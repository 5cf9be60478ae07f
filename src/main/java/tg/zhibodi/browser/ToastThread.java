/*
 * Shows the crash apology toast from a background thread started by CrashHandler.handleException.
 */
package tg.zhibodi.browser;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.dodola.rocoo.Hack;

class ToastThread extends Thread {
	final CrashHandler crashHandler;

	ToastThread(CrashHandler crashHandler) {
		super();
		this.crashHandler = crashHandler;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Looper.prepare lets Toast work off the main thread, and loop blocks so the thread lives
	 * until the process is killed. No toast appears if the context was collected.
	 */
	@Override
	public void run() {
		Looper.prepare();
		Context context = CrashHandler.contextRef.get();
		if (context != null) {
			Toast.makeText(context, "非常抱歉，因应用出现异常，直播帝将自动重启", Toast.LENGTH_SHORT).show();
		}
		Looper.loop();
	}
}
