/*
 * Receives the match detail JSON string posted to it and caches non-empty text for four hours
 * under a key built from the activity's matchInfoId. It then passes the string to the activity for
 * rendering.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.cache.DataCache;

class MatchInfoHandler extends Handler {
	final Cls_Zbb_MatchInfoActivity activity;

	MatchInfoHandler(Cls_Zbb_MatchInfoActivity searchListActivity) {
		this.activity = searchListActivity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void handleMessage(Message msg) {
		String data = (String) msg.obj;
		 
		// Null or empty data skips the cache but is still passed to populateWithJson, and a cache
		// exception is swallowed so rendering still happens.
		if (data != null && !"".equals(data)) {
			  try {
				 // cache the detail info for four hours
				 DataCache.getInstance(activity.context).put("Match2Info_Detailinfo" + activity.matchInfoId,data, 4 * 60 * 60);
			} catch (Exception e) {
				 
			 }
		}
		activity.populateWithJson(data);
	}
}
