/*
 * Turns each incoming message into a network request. It builds a query URL from the stored client
 * id and starts a new thread running BindFetchRunnable, which reports back to the same activity.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.apache.http.client.methods.HttpGet;

import tg.zhibodi.browser.GeTuiPush.ClientIdStore;

class BindQueryHandler extends Handler {

	final PushBindActivity activity;

	BindQueryHandler(PushBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		String val = data.getString("bind");
		// ClientIdStore.clientId is read when the message is handled, so it must already be set by
		// then; a null id is concatenated as the text null.
		String url = "http://wx.tvbrowser.example/Handlers/GetBindedDB.ashx?channel_id="
				+ ClientIdStore.clientId;
		HttpGet request = new HttpGet(url);
		Thread thread = new Thread(new BindFetchRunnable(this,request));
		thread.start();
	}

}
