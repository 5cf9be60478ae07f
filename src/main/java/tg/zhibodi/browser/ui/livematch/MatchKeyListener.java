/*
 * Handles remote-control keys on the match category list of a MatchPage, keeping it in step with
 * the view pager and the horizontal scroller.
 */
package tg.zhibodi.browser.ui.livematch;

import android.view.View;

import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;

class MatchKeyListener implements KeyNavigationListener {
	final MatchPage page;

	MatchKeyListener(MatchPage page) {
		this.page = page;
	}

	@Override
	public boolean onKeyLeft(Object obj) { 
		return  true;
	}

	@Override
	public boolean onKeyRight(Object obj) { 
		// Right only acts when the current page has a start item, the scroller can move forward,
		// and that item accepts selection. Only then are the header views, except the last,
		// hidden, and the list exits with code 2.
		ItemSelectListener l = page.viewPager.getCurrentPageFrame()
				.startItems[0];
		if (l != null)
			if(page.pagerScroller.scrollToNext())
				if (l.onItemSelected(null)) {
					if (page.views != null) {
						for (int i = 0; i < page.views.size() - 1; i++)
							((View) page.views.get(i)).setVisibility(View.INVISIBLE); 
						((View) page.views.get(page.views.size() - 1)).setVisibility(View.VISIBLE);
					}
					
					
					page.matchList.onExit(Integer.valueOf(2));
					page.pagerScroller.bringToFront();
					
				}
		return  true;
	}

	@Override
	public boolean onKeyUp(Object obj) {
		// When the list cannot move up any further, the pager pages up instead; the list's own
		// result is returned.
		boolean flag = page.matchList.moveUp();
		if (!flag)
			page.viewPager.pageUp();
		return flag;
	} 

	@Override
	public boolean onKeyDown(Object obj) {
		// Same as up: at the last row, the pager pages down.
		boolean flag = page.matchList.moveDown();
		if (!flag)
			page.viewPager.pageDown();
		return flag;
	} 

	@Override
	public boolean onKeyOk(Object obj) {  
		// obj carries the chosen row index as text, and the pager switches to that page. If the
		// scroller can then move back, the header views except the last become visible and the
		// list regains selection.
		page.viewPager.setCurrentPageItem(Integer.parseInt(obj
				.toString()));
		if(page.pagerScroller.scrollToPrevious()){
			if (page.views != null) {
				for (int i = 0; i < page.views.size() - 1; i++)
					((View) page.views.get(i)).setVisibility(View.VISIBLE);
				((View) page.views.get(page.views.size() - 1)).setVisibility(View.INVISIBLE);
			}
			page.matchList.onItemSelected(Integer.valueOf(3));
		}
		
		page.matchList.bringToFront(); 
		return false;
	}  
}
