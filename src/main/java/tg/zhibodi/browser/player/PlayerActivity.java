/*
 * Abstract base for the player screens. It holds the current URI, media item, play and start
 * modes, the launched flag and a position value that option handlers set to 1 or 2. Subclasses
 * provide playback, episode switching and menu dismissal.
 */
package tg.zhibodi.browser.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import tg.zhibodi.browser.model.MediaItem;
import tg.zhibodi.browser.utils.BrowserUtils;

public abstract class PlayerActivity extends Activity
{

	public Uri videoUri;
	protected int playMode = 1;
    protected boolean launched = false;
    
    private int position = 0; 
	protected int  startMode = 1;

	public MediaItem videoInfo = null;
	
	public void setLaunched(boolean launched)
	{
		this.launched = launched;
	}

	
	public int getPosition()
	{
		return position;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public abstract void playUrl(String url, int mode);
	public abstract void playEpisode(int type);
	public abstract void dismissMenu();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Any returning child activity, whatever its request or result code, leads to the app
		// exiting.
		BrowserUtils.isActivityValid(this);
		BrowserUtils.exitApp();
			
	}

}
