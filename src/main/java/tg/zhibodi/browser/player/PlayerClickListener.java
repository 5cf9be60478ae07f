/*
 * Click handler where the button with id custom_back_btn flips the player's mute flag and
 * reapplies the current volume, so that setVolume acts on the new flag; clicks on other ids are
 * ignored.
 */
package tg.zhibodi.browser.player;

import android.view.View;

import tg.zhibodi.browser.R;

class PlayerClickListener implements android.view.View.OnClickListener
{
	final SystemPlayer owner;
	PlayerClickListener (SystemPlayer rplayer)
	{
		owner = rplayer;
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		
		case R.id.custom_back_btn:
			if (owner.audioManager != null)
			{
				if(owner.muted)
				{
					owner.muted = false;
				}
				else
				{
					owner.muted = true;
				}
				owner.setVolume(owner.currentVolume);
			}
			break;
		
		default:
			break;
		}		
	}	
}
