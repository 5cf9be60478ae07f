/*
 * Touch handler for popup option items that follows the OK-key path of the item key handler,
 * acting only when the finger lifts. A streamable URL with an empty label does nothing, and one
 * whose label contains "_cj" goes to the external launcher. Otherwise non-negative values go to
 * the menu, -1 and -2 update the host's video list, and a non-null URL is played before the popup
 * closes.
 */
package tg.zhibodi.browser.player;

import android.view.MotionEvent;
import android.view.View;

import com.open.tv_widget.launcher.VideoLauncher;
import tg.zhibodi.browser.model.VideoListInfo;

class ItemTouchListener implements View.OnTouchListener
{
	final PopupMenu owner;
	ItemTouchListener (PopupMenu rmenu)
	{
		owner = rmenu;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		OptionItemView item = (OptionItemView)v;
		
		// Down and move events are ignored, so one tap triggers one selection.
		if(!(event.getAction() == MotionEvent.ACTION_UP))
		{
			return false;
		}
		
		if(item == null)
		{
			return false;
		}
		
		boolean isVod = (item.url != null && item.url.indexOf("http") != -1)
			|| (item.url != null && item.url.indexOf("qq://") != -1)
			|| (item.url != null && item.url.indexOf("hdp://") != -1)
			|| (item.url != null && item.url.indexOf("xwzb://") != -1);
		
		if(isVod)
		{				
		   	if(item.label == null || item.label.length() == 0)
		   	{
		   		return false;
		   	}
			else if(item.label != null && item.label.indexOf("_cj") != -1 )
			{
				VideoLauncher.openVideoUrl(owner.host, item.url);
				return false;
			}
		}
		
		// An empty URL does nothing; a null one allows only value-based selection.
		if(item.url == null || (item.url != null && item.url.length() > 0))
		{
			if(item.value >= 0)
			{	
				owner.onItemSelected(item.value);
			}
			else
			{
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
						VideoListInfo list = owner.host.videoInfo.getVideoList();
						// Indices shift down by one, so item index 1 maps to list index 0.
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
			
		// Always returns false, leaving the touch unconsumed.
		return false;
	}	
}
