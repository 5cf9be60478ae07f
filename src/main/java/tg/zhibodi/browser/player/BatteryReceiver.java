/*
 * Copies the "level" integer extra of each received broadcast into the owning player's retryCount,
 * using 0 when the extra is absent.
 */
package tg.zhibodi.browser.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryReceiver extends BroadcastReceiver
{
	final SystemPlayer owner;
	BatteryReceiver (SystemPlayer rplayer)
	{
		owner = rplayer;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		owner.retryCount = intent.getIntExtra("level", 0);
	}
}
