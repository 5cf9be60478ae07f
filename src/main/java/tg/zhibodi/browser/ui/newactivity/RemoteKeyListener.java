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
			ItemSelectListener listener = matchActivity.pageView.getCurrentPageFrame().startItems[0];

			if (listener != null) {
				if (listener
						.onItemSelected(null)) {
					matchActivity.tabList.onExit(2);
				}
			}
		}catch(Exception e)
		{
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(Object item) {
		if (matchActivity.tabList.moveDown()) {
			return true;
		}
		  matchActivity.pageView.pageDown();
		return false;
	}
	
	@Override
	public boolean onKeyUp(Object item) {
		if (matchActivity.tabList.moveUp()) {
			return true;
		}
		
		matchActivity.pageView.pageUp();
		return false;

	}
	
	
	@Override
	public boolean onKeyOk(Object item) {
		matchActivity.pageView.setCurrentPageItem(Integer.parseInt(item.toString()));
		return false;
	}
}
