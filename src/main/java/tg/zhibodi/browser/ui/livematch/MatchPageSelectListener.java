/*
 * Creates or reloads the tab behind each pager page as it is selected. openTab chooses a
 * controller from the category's opentype: DateTabController for 0, HuiKanPageController for 1,
 * and VideoTabController for anything else. It wires the controller to the page frame and the
 * header views, shows the loading indicator and starts its load. Later selections of the same page
 * only reload the tab.
 */
package tg.zhibodi.browser.ui.livematch;

import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.viewpagercomponent.OnPageSelectedListener;

import tg.zhibodi.browser.ui.newactivity.ClsZbd_NewMatchActivity;
import tg.zhibodi.browser.utils.BrowserUtils;

class MatchPageSelectListener implements OnPageSelectedListener { 
	final MatchPage page;
	MatchPageSelectListener(MatchPage page){
		this.page=page;
	}
	

	@Override
	public void onPageSelected(Object obj) {
		int index = -1;
		index = Integer.parseInt(obj.toString()); 
		// Any exception is swallowed. If it happens before the slot is filled, such as a bad
		// opentype, the slot stays null and the next selection tries to open the tab again.
		try {
			// An empty slot is opened; a tab already opened is reloaded.
			if (page.tabs[index] == null) {
				openTab(index);
			} else {
				page.tabs[index].load(null,null,null);
			}
		} catch (Exception e) {
		}
	} 
	private synchronized void openTab(int index){
		String sourceId = page.data.getItems().get(index).getId(); 
		int openType = Integer.parseInt(page.data.getItems().get(index).getOpentype());
		BaseTVPagerViewFrame v = page.viewPager.getPageFrame(index);
		// Points the page's end item back to the match list so that pressing left can return focus
		// to the list.
		v.endItems[0] = page.matchList; 
		
		if(openType==0){
			page.tabs[index] = new DateTabController();
			// When the page opened on the pager side, only the preselected tab is told that it is
			// showing first.
			if(!page.firstShow)
				if (index == page.selectedIndex)
					page.tabs[index].setFirstShow(true); 
				
			page.tabs[index].attachViews(page.pagerScroller,page.views);
			// Each tab is given the id "0-" plus its index; for example, the third page gets
			// "0-2".
			page.tabs[index].init(page.context,v,("0-"+index),openType );
			// page.context must be a ClsZbd_NewMatchActivity, because the loading view and content
			// frame are read from it.
			BrowserUtils.showLoading(page.context,((ClsZbd_NewMatchActivity) page.context).contentFrame, ((ClsZbd_NewMatchActivity) page.context).loadingView);
			// Only the preselected tab receives the default value; every other tab gets "-1".
			if (index == page.selectedIndex)
				page.tabs[index].setSelectedId(page.defaultValue);
			else
				page.tabs[index].setSelectedId("-1");
			
			// Date tabs load without a source id, while the other two types pass the category's
			// id.
			page.tabs[index].load(page.pageUrl,null,null);
		}else if(openType==1){
			page.tabs[index] = new HuiKanPageController();
			if(!page.firstShow)
				if (index == page.selectedIndex)
					page.tabs[index].setFirstShow(true); 
				
			page.tabs[index].attachViews(page.pagerScroller,page.views);
			page.tabs[index].init(page.context,v,("0-"+index),openType);
			BrowserUtils.showLoading(page.context,((ClsZbd_NewMatchActivity) page.context).contentFrame, ((ClsZbd_NewMatchActivity) page.context).loadingView);
			if (index == page.selectedIndex)
				page.tabs[index].setSelectedId(page.defaultValue);
			else
				page.tabs[index].setSelectedId("-1");
			
			page.tabs[index].load(page.pageUrl,sourceId,null);
		}else{
			page.tabs[index] = new VideoTabController();
			if(!page.firstShow)
				if (index == page.selectedIndex)
					page.tabs[index].setFirstShow(true); 
				
			page.tabs[index].attachViews(page.pagerScroller,page.views);
			page.tabs[index].init(page.context,v,("0-"+index) ,openType);
			BrowserUtils.showLoading(page.context,((ClsZbd_NewMatchActivity) page.context).contentFrame, ((ClsZbd_NewMatchActivity) page.context).loadingView);
			if (index == page.selectedIndex)
				page.tabs[index].setSelectedId(page.defaultValue);
			else
				page.tabs[index].setSelectedId("-1");
			
			page.tabs[index].load(page.pageUrl,sourceId,null); 
			
		}
		// Tells the pager that this page's content now exists.
		page.viewPager.notifyPageCreated();
	}
}
