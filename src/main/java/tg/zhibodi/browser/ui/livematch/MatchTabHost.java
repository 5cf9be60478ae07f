/*
 * Contract for a tab controller that MatchPageSelectListener creates per pager page. The listener
 * may call setFirstShow, then calls attachViews, init, setSelectedId and load in that order, and
 * later calls load(null, null, null) to reload. MatchPage calls pause and release on every
 * non-null tab.
 */
package tg.zhibodi.browser.ui.livematch;

import android.content.Context;
import android.view.View;

import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame_HorzScroller;

import java.util.ArrayList;

import tg.zhibodi.browser.utils.http.BaseJavaBean;

public interface MatchTabHost { 
	public MatchTab getTab(int index);
	public void release(); 
	public void attachViews(BaseTVPagerViewFrame_HorzScroller bar,ArrayList<View> views);
	public void init(Context context, BaseTVPagerViewFrame parent, String collentionId, int openType);
	public void setSelectedId(String selectedId);
	
	public void load(String url,String pageid,String param);
	public void setFirstShow(boolean firstShow);
	public void onDataLoaded(int status, BaseJavaBean bean, Object param);
	public void pause();
}
