/*
 * Tree-wide focus observer for the popup menu. Every newly focused view gets the focus background.
 * If that view is one of the four side-bar tabs, it becomes the menu's last focused tab, turns
 * white and fills its option panel. The old highlight is then cleared from the previous focus, or
 * from the stored anchor view when there was none, and the new view becomes the anchor.
 */
package tg.zhibodi.browser.player;

import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import tg.zhibodi.browser.R;

class PlayerFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener
{
	final FocusHandler owner;
	PlayerFocusListener (FocusHandler rfocusHandler)
	{
		owner = rfocusHandler;
	}
	@Override
	public void onGlobalFocusChanged(View oldFocus, View newFocus)
	{          
		// Focus can clear to nothing, in which case there is no view to highlight.
		if(newFocus == null)
		{
			return;
		}
		newFocus.setBackgroundResource(R.drawable.menu_item_focus_bg);
		
		if(newFocus instanceof TextView)
		{
			String text = ((TextView)newFocus).getText().toString();
			
			if(text.equals("  播放器  "))
			{
				owner.menu.lastFocused = (TextView)newFocus;
				((TextView)newFocus).setTextColor(Color.WHITE);
				owner.menu.fillPlayerOptions(newFocus);
			}
			else if(text.equals("  清晰度  "))
			{
				owner.menu.lastFocused = (TextView)newFocus;
				((TextView)newFocus).setTextColor(Color.WHITE);
				owner.menu.fillDefinitionOptions(newFocus);
			}
			else if(text.equals("  视频源  "))
			{
				owner.menu.lastFocused = (TextView)newFocus;
				((TextView)newFocus).setTextColor(Color.WHITE);
				owner.menu.fillSourceOptions(newFocus);
			}
			else if(text.equals("  比    例  "))
			{
				owner.menu.lastFocused = (TextView)newFocus;
				((TextView)newFocus).setTextColor(Color.WHITE);
				owner.menu.fillScaleOptions(newFocus);
			}		
		}
			
			// Falling back to anchorView removes the highlight left on the last anchor when focus
			// arrives from no view.
			if(oldFocus != null)
			{
				oldFocus.setBackgroundResource(0);
			}
			else if(owner.menu.anchorView != null)
			{
				owner.menu.anchorView.setBackgroundResource(0);
			}
			
			owner.menu.anchorView = newFocus;
	}  
}
