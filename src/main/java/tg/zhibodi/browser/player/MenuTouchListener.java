/*
 * Touch handler for the four side-bar tabs of the popup menu. Each touch restarts the auto-hide
 * timer, clears the background of every tab, turns the previously focused tab white and makes the
 * touched tab the focused one. It then highlights that tab and fills the option panel that matches
 * its label.
 */
package tg.zhibodi.browser.player;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import tg.zhibodi.browser.R;

class MenuTouchListener implements View.OnTouchListener
{
	final PopupMenu owner;
	MenuTouchListener (PopupMenu rmenu)
	{
		owner = rmenu;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		TextView item = (TextView)v;
		if(item == null)
		{
			return false;
		}
			
		owner.scheduleHide();
		
		// Tabs are found by fixed child position: 0 player, 1 definition, 2 scale, 3 source; the
		// side bar needs at least four TextView children.
		TextView tabPlayer = (TextView) owner.sideBar.getChildAt(0);
		TextView tabScale = (TextView)  owner.sideBar.getChildAt(2);		
		TextView tabSource = (TextView)  owner.sideBar.getChildAt(3);
		TextView tabDefinition = (TextView)  owner.sideBar.getChildAt(1);
		tabPlayer.setBackgroundResource(0);
		tabScale.setBackgroundResource(0);
		tabSource.setBackgroundResource(0);
		tabDefinition.setBackgroundResource(0);
		
		// lastFocused must already be set, since it is dereferenced before being replaced.
		owner.lastFocused.setTextColor(Color.WHITE);
		owner.lastFocused = item;
		if(owner.lastFocused != null)
		{
			owner.lastFocused.requestFocus();   
			owner.lastFocused.requestFocusFromTouch(); 
		}
		
		if(item.getText().equals("  播放器  ")) // player
		{
			item.setBackgroundResource(R.drawable.menu_item_focus_bg);
			owner.fillPlayerOptions(item);
			return true;
		}
		else if(item.getText().equals("  清晰度  ")) // definition
		{
			item.setBackgroundResource(R.drawable.menu_item_focus_bg);
			owner.fillDefinitionOptions(item);
			return true;
		}
		else if(item.getText().equals("  比    例  "))// scale
		{
			item.setBackgroundResource(R.drawable.menu_item_focus_bg);
			owner.fillScaleOptions(item);
			return true;
		}	
		else if(item.getText().equals("  视频源  ")) // source
		{
			item.setBackgroundResource(R.drawable.menu_item_focus_bg);
			// The source tab runs the scale fill first and the source fill after it.
			owner.fillScaleOptions(item); // scale
			owner.fillSourceOptions(item); // source
			return true;
		}
		
		return false;
	}	
}
