/*
 * Contract for the content shown inside one tab: init lays it out, load requests data, onData
 * delivers the result, and pause, release and destroy handle its lifecycle.
 */
package tg.zhibodi.browser.ui.livematch;

import android.content.Context;

import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;

public interface MatchTab { 
	public void release();
	public void init(Context context, BaseTVPagerViewFrame parent,
			String collentionId, int openType, boolean firstShow);
	public void onData(int status, Object obj, Object param);
	public void load(String url,String pageid,String param);
	public void pause();
	public void destroy();
}
