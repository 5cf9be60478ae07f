/*
 * Maps remote keys on ClsZbd_BaseMatchActivity onto its dateList and matchPager. Up and down step
 * through the date list and page the pager once the list cannot move. Right offers selection to
 * the current page's first start item, and OK selects a pager item.
 */
package tg.zhibodi.browser.ui.newactivity;

import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;

class RemoteKeyListener implements KeyNavigationListener {
	
	final ClsZbd_BaseMatchActivity matchActivity;
	
	
	RemoteKeyListener(ClsZbd_BaseMatchActivity paramactivity) {
		super();
		matchActivity = paramactivity;
	}


	@Override
	public boolean onKeyLeft(Object item) {
		return true;
	}
	
	@Override
	public boolean onKeyRight(Object item) {
		try
		{
			// Any failure, such as an empty startItems array, is swallowed, and the key still
			// counts as handled.
			ItemSelectListener listener = matchActivity.matchPager.getCurrentPageFrame().startItems[0];

			if (listener != null) {
				if (listener
						.onItemSelected(null)) {
					matchActivity.dateList.onExit(2);
				}
			}
		}catch(Exception e)
		{
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(Object item) {
		if (matchActivity.dateList.moveDown()) {
			return true;
		}
		  matchActivity.matchPager.pageDown();
		return false;
	}
	
	@Override
	public boolean onKeyUp(Object item) {
		if (matchActivity.dateList.moveUp()) {
			return true;
		}
		
		matchActivity.matchPager.pageUp();
		return false;

	}
	
	
	@Override
	public boolean onKeyOk(Object item) {
		// item must print as a decimal integer: for example, "3" selects item 3, and anything else
		// throws NumberFormatException to the caller.
		matchActivity.matchPager.setCurrentPageItem(Integer.parseInt(item.toString()));
		return false;
	}
}
