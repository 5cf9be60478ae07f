/*
 * Timer task that posts MSG_SEND to the owner's handler on each tick unless the view is paused.
 */
package tg.zhibodi.browser.ui.livematch;

import java.util.TimerTask;

class PollTask extends TimerTask{
	final RealUpdateView owner;
	PollTask(RealUpdateView owner){
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		if(!owner.paused)
			owner.handler.sendEmptyMessage(owner.MSG_SEND);
		
	}

	
}
