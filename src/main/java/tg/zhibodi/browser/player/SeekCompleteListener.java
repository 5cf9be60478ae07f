/*
 * Seek-complete callback that hides the player's error layout once a seek finishes, and does
 * nothing while that layout is null.
 */
package tg.zhibodi.browser.player;

import android.media.MediaPlayer;
import android.view.View;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener
{
  final SystemPlayer player;

  SeekCompleteListener(SystemPlayer player)
  {
    this.player = player;
  }

  @Override
  public void onSeekComplete(MediaPlayer mp)
  {
    if (player.errorLayout != null)
      player.errorLayout.setVisibility(View.GONE);
  }
}
