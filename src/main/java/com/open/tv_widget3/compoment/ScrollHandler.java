/*
 * Handles every message to the grid view the same way, whatever its what code. When
 * gridView.hasFocus is true the message only clears it. Otherwise the child at selectedPosition
 * becomes currentView and the indicator goes to state 0.
 */
package com.open.tv_widget3.compoment;

import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;

class ScrollHandler extends Handler{

	final TVGridView gridView;
	
	ScrollHandler(TVGridView gridView){
		this.gridView=gridView;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what){
			
		default:
			
			if(gridView.hasFocus){
				gridView.hasFocus=false;
			}else{
				if(gridView.layoutConfig.focusColumn==0){
					
					gridView.currentView=gridView.getChildAt(gridView.selectedPosition);
				
					gridView.indicator.setState(0);
				}else{
					
					gridView.currentView=gridView.getChildAt(gridView.selectedPosition);
					
					gridView.indicator.setState(0);
					
				}
			}

			break;
		
		}
		
	}
	
}
