package tg.zhibodi.browser.player;

import android.media.MediaPlayer;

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
      player.errorLayout.setVisibility(8);
  }
}
