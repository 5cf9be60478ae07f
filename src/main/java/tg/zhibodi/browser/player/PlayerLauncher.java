/*
 * Process-wide launcher that chooses a player screen and starts it with the current media. A
 * shared instance comes from a holder class, and readResolve makes deserialization return that
 * same instance. The default player type is kept in settings, a URL can force type 2, and launch
 * copies the caller's URI and media item into this instance before passing them on.
 */
package tg.zhibodi.browser.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import tg.zhibodi.browser.model.MediaItem;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.SettingStore;

import java.io.Serializable;
import tg.zhibodi.browser.R;

public class PlayerLauncher implements Serializable
{
	public Uri uri = null;
	public MediaItem videoInfo = null;
	
	public PlayerLauncher(){}
	public static PlayerLauncher getInstance()                                       
	{
		return PlayerLauncherHolder.INSTANCE;
	}
	private Object readResolve()
	{
		return getInstance();
	}
	
	public void setDefaultPlayer(Context context, int value)
	{
		SettingStore.saveInt(context, "DefaultPlayer", value);
	}
	
	public int getDefaultPlayer(Context context)
	{
		// Returns type 1 when no default has been saved.
		return SettingStore.getInt2(context, "DefaultPlayer", 1);
	}
	
	/**
	 * Returns 2 for URLs on one host, or on a second host when the encoded device model matches
	 * either of two names; otherwise the given type is kept.
	 */
	public int adjustPlayerType(String url, int playerType)
	{
		if(url != null)
		{
			String model = BrowserUtils.getEncodedModel();
			if(url.contains("iqiyi.com") || (url.contains("video.sina.com.cn") 
					&& (model.contains("MiBOX2") || model.contains("MiBOX3"))))
			{
				playerType = 2;
			}
		}
		
		return playerType;
	}
	
	
	public void launch(PlayerActivity playerActivity, int playerType)
	{
		Class<?> targetClass = null;
		
		// If the caller already is the requested player, the method returns without launching
		// anything.
		switch(playerType)
		{
			case 1:
				if(playerActivity instanceof SystemPlayer == false)
				{
					targetClass = SystemPlayer.class;
				}
				else return;
				break;
				
			case 2:
				if (playerActivity instanceof CustomVideoPlayer == false)
				{
					targetClass = CustomVideoPlayer.class;
				}
				else return;
				break;
				
			default: break;
		}
		
		Intent intent = new Intent(playerActivity, targetClass);

		if(playerActivity.videoUri != null)
		{	
			if(playerActivity.videoInfo != null)
			{
				playerActivity.videoInfo.setTitle(playerActivity.videoUri.toString());
			}
			else
			{
				playerActivity.videoInfo = new MediaItem();
				playerActivity.videoInfo.setTitle(playerActivity.videoUri.toString());
			}
			// A URI containing "m3u8" marks the item selected; any other URI clears the mark.
			if(playerActivity.videoUri.toString().contains("m3u8"))
			{
				playerActivity.videoInfo.setSelected(true);
			}
			else
			{
				playerActivity.videoInfo.setSelected(false);
			}
		}
		
		// For modes other than 1 the media URL becomes the video list's name, so videoInfo must be
		// non-null here.
		if(playerActivity.playMode != 1)
		{
			playerActivity.videoInfo.setUrl(playerActivity.videoInfo.getVideoList().getVideoName());
		}
		
		videoInfo = new MediaItem();
		videoInfo = playerActivity.videoInfo;
		uri = playerActivity.videoUri;
		
		intent.setData(uri);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("VideoInfo", videoInfo);
		intent.putExtras(bundle);
		
		playerActivity.startActivity(intent);	
		playerActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
		// The caller is flagged as launched and its menu is dismissed after the new screen starts.
		playerActivity.setLaunched(true);
		playerActivity.dismissMenu();
	}

	
}
