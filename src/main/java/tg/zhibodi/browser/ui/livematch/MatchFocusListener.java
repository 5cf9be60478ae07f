/*
 * Reacts to the horizontal scroller moving focus between the match list and the pager.
 */
package tg.zhibodi.browser.ui.livematch;

import android.view.View;

import com.open.tv_widget3.baseinterface.ScrollListener;

class MatchFocusListener implements ScrollListener {
	final MatchPage page;

	MatchFocusListener(MatchPage page) {
		this.page = page;
	}

	@Override
	public void onScrollForward() { 
		// Scrolling forward hides every header view except the last and moves focus off the list.
		// Scrolling backward makes them all visible again and gives selection back to the list.
		if (page.views!= null) {
			for (int i = 0; i < page.views.size() - 1; i++)
				((View) page.views.get(i)).setVisibility(View.INVISIBLE);
			((View) page.views.get(page.views.size() - 1)).setVisibility(View.VISIBLE); 
		}
		
		page.matchList.onExit(Integer.valueOf(3));
		page.pagerScroller.bringToFront();
	}

	@Override
	public void onScrollBackward() { 
		if (page.views != null)
			for (int i = 0; i < page.views.size(); i++)
				((View) page.views.get(i)).setVisibility(View.VISIBLE); 
		page.matchList.onItemSelected(Integer.valueOf(3));
		page.matchList.bringToFront();
	}
}
