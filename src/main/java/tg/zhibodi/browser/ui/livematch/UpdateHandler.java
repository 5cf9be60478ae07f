/*
 * Runs RealUpdateView's list work on the handler's thread: MSG_BUILD creates the list, and
 * MSG_UPDATE passes the latest items to the adapter.
 */
package tg.zhibodi.browser.ui.livematch;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class UpdateHandler extends Handler{

	final RealUpdateView owner;
	UpdateHandler(RealUpdateView owner){
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what  == owner.MSG_BUILD){
			owner.buildList();
		} else if(msg.what == owner.MSG_UPDATE){
			Log.e("******** Update","Update UpdateUpdateUpdateUpdateUpdate");
			// This relies on buildList having set adapter; onData sends this message only once
			// listView exists.
			owner.adapter.setMatches(owner.data.getItems());
		} else if(msg.what == owner.MSG_SEND){
			// poll ticks are not handled
		}
	}

}
