package tg.zhibodi.browser.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import tg.zhibodi.browser.utils.BrowserUtils;

/**
 * Connectivity receiver of the system player, registered for CONNECTIVITY_CHANGE while the player
 * runs. When the network goes away it tells the user; when it comes back, a network stream is
 * played again, resuming from the position the player keeps.
 */
class NetworkReceiver extends BroadcastReceiver
{
	final SystemPlayer owner;
	private boolean disconnected = false;

	NetworkReceiver(SystemPlayer player)
	{
		owner = player;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent == null || !"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))
			return;
		// getNetworkType gives -1 when no network is available.
		if (BrowserUtils.getNetworkType(context) == -1)
		{
			if (!disconnected)
			{
				disconnected = true;
				Toast.makeText(owner, "网络连接已断开", Toast.LENGTH_SHORT).show();
			}
		}
		else if (disconnected)
		{
			disconnected = false;
			if (owner.videoUri != null && BrowserUtils.isNetworkUri(owner, owner.videoUri))
				owner.replay2();
		}
	}
}
