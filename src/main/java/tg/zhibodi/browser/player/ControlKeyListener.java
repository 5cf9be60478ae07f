/*
 * Key handler for the side-bar tab labels of the popup menu. Every key restarts the menu's
 * auto-hide timer, and focus is kept inside the bar at its top and bottom tabs. Right moves focus
 * to the last focused tab and Left recolors it, while Back or Menu on key release dismisses the
 * open popup.
 */
package tg.zhibodi.browser.player;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class ControlKeyListener implements View.OnKeyListener
{
	final PopupMenu owner;
	ControlKeyListener (PopupMenu rmenu)
	{
		owner = rmenu;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		TextView item = (TextView)v;
		if(item == null)
		{
			return false;
		}
		
		owner.scheduleHide();
		
		// first and last tab do not move focus out of the side bar
		if ((item.getText().equals("  播放器  ") && keyCode == KeyEvent.KEYCODE_DPAD_UP) 
			|| (item.getText().equals("  比    例  ") && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) )
		{
			return true;
		}
		
		if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) // right
		{
			if(owner.lastFocused != null && owner.lastFocused != null)
			{
				owner.lastFocused.requestFocus();   
				owner.lastFocused.requestFocusFromTouch(); 
			}
		}
		else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT) // left
		{
			if(owner.lastFocused != null)
			{
				// Left gives the last focused tab a fixed ARGB color in place of the white that
				// the focus code sets.
				owner.lastFocused.setTextColor(-16022050);
			}
		}	
		 
		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)// back or menu
		{
			if(event.getAction() == KeyEvent.ACTION_UP)
			{	
				if(owner.popup != null && owner.popup.isShowing())
				{
					owner.dismiss();
				}	
				// Returns false even after dismissing, so the key still passes on to other
				// handlers.
				return false;
			}
		}	
		
		return false;
	}	
}
