/*
 * Polls the layout every 30 ms, up to 20 tries, for the child at focusCount in the current page's
 * grid. Each try sets focusedView and the page position. Once a child exists it sends message 0 to
 * focusHandler. An interrupt ends the loop.
 */
package com.open.tv_widget3.compoment;

import com.dodola.rocoo.Hack;

class FocusWaiter implements Runnable{

	final TvPagedGridLayout layout;
	
	FocusWaiter(TvPagedGridLayout gridLayout){
		layout=gridLayout;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void run() {
		int tryCount=0;
	
		while(tryCount<20){
		
				try {
					Thread.sleep(30);
					layout.focusedView = layout.pageGrids.get(layout.currentPage).gridView.getChildAt(layout.layoutConfig.focusCount);
					layout.pageGrids.get(layout.currentPage).position = layout.layoutConfig.focusRow;
					if(layout.focusedView!=null){
						layout.focusHandler.sendEmptyMessage(0);
						break;
					}	
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
				tryCount++;

		}
	}
	
}
