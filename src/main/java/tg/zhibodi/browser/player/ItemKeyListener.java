/*
 * Key handler for option items in the popup menu. OK on key-down does one of three things: it
 * hands the item's URL to an external launcher, reports a non-negative item value to the menu, or,
 * for the values -1 and -2, updates the host's video list and plays the URL; then the popup is
 * dismissed. Other keys restart the auto-hide timer, Back or Menu dismisses, and Right sends focus
 * back to the last focused side-bar tab.
 */
package tg.zhibodi.browser.player;

import android.view.KeyEvent;
import android.view.View;

import com.open.tv_widget.launcher.VideoLauncher;
import tg.zhibodi.browser.model.VideoListInfo;

class ItemKeyListener implements View.OnKeyListener
{
	final PopupMenu owner;
	ItemKeyListener (PopupMenu rmenu)
	{
		owner = rmenu;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		OptionItemView item = (OptionItemView)v;
		if(item == null)
		{
			return false;
		}
		
		// Keys matching the item's own left or right navigation codes are consumed, so focus stays
		// on the item.
		if(item.rightNav == keyCode || item.leftNav == keyCode)
		{
			return true;
		}
		
		if((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
			&& event.getAction() == KeyEvent.ACTION_DOWN) // ok
		{	
			// A URL counts as streamable if it contains any of four scheme markers; "http" also
			// matches "https".
			boolean isVod = (item.url != null && item.url.indexOf("http") != -1)
				|| (item.url != null && item.url.indexOf("qq://") != -1)
				|| (item.url != null && item.url.indexOf("hdp://") != -1)
				|| (item.url != null && item.url.indexOf("xwzb://") != -1);
			
			if(isVod && item.label != null && item.label.indexOf("_cj") != -1 )
			{
				VideoLauncher.openVideoUrl(owner.host, item.url);
				return false;
			}
			
			// An empty URL skips everything below; a null URL still lets value-based selection
			// run, but nothing is played.
			if(item.url == null || (item.url != null && item.url.length() > 0))
			{
				if(item.value >= 0)
				{
					owner.onItemSelected(item.value);
				}
				else
				{
					// -1 resets the list position to this item, empties the loaded items and sets
					// host position 2; -2 only moves the highlight and sets host position 1.
					if(item.value == -1)
					{
						owner.host.videoInfo.getVideoList().setPosition(item.index);
						owner.host.videoInfo.getVideoList().getItems().clear();
						owner.host.setPosition(2);
					}			
					else if(item.value == -2)
					{
						owner.host.videoInfo.getVideoList().setHighlightIndex(item.index);
						owner.host.setPosition(1);
					}			
					
					if(item.url != null)
					{	
						if(item.value != -2)
						{
							owner.host.videoInfo.getVideoList().setPosition(item.index);
							owner.host.videoInfo.getVideoList().getItems().clear();
						}	
							
						if(owner.host.videoInfo != null 
							&& owner.host.videoInfo.getVideoList() != null
							&& owner.host.videoInfo.getVideoList().getCurrentUrl().isEmpty() == false 
							&& owner.host.videoInfo.getVideoList().getCurrentIndex() >= 0)
						{
							// List indices are one less than item.index: an item with index 3
							// becomes selected and current index 2.
							VideoListInfo list = owner.host.videoInfo.getVideoList();
							list.setSelectedIndex(item.index -1);
							list.setCurrentIndex(item.index -1);
							list.setCurrentUrl(item.url);
						}

						owner.host.playUrl(item.url, 1); 
					}							
				}
														
				if(owner.popup != null && owner.popup.isShowing())
				{		
					owner.dismiss();
				}
			}
		}
		else
		{
			owner.scheduleHide();
		}
		
		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)// back or menu
		{
			if(owner.popup != null && owner.popup.isShowing())
			{
				owner.dismiss();
			}
		}
		
		if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) // right
		{		
			if(owner.lastFocused != null)
			{
				owner.lastFocused.requestFocus();   
				owner.lastFocused.requestFocusFromTouch(); 
			}
			// Right is always consumed, whether or not a tab was there to take focus.
			return true;
		}
		
		return false;
	}	
}
