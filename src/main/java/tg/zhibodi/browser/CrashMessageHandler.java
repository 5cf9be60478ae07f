/*
 * Handler given to the crash report post in CrashHandler. Its only recognised code, 100, matches
 * that post call and takes no action, so every message is dropped.
 */
package tg.zhibodi.browser;

import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;

class CrashMessageHandler extends Handler {
	final CrashHandler crashHandler;

	CrashMessageHandler(CrashHandler crashHandler) {
		super();
		this.crashHandler = crashHandler;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
			case 100: {
				break;
			}
		}
	}
}
