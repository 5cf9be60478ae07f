/*
 * Forwards cursor commands to the activity's bound mouse service: code 100 shows the cursor, 101
 * hides it, and every other code is passed on as a direction key.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.os.Handler;
import android.os.Message;

class CursorMessageHandler extends Handler{
	
	final HomeActivityLow activity;
	
	CursorMessageHandler(HomeActivityLow paramactivity) {
		activity=paramactivity;
	}
	
	 @Override
     public void handleMessage(Message msg) {
              // Messages that arrive before the service connects are dropped.
              if(activity.mouseService != null)
              {
            	  if(msg.what == 100)
            	  {
            		  activity.mouseService.showCursor();
            	  }else if(msg.what == 101)
            	  {
            		  activity.mouseService.hideCursor();
            	  }else{
            		  activity.mouseService.onDirectionKey(msg.what);
            	  }
              }
     }
	
}
