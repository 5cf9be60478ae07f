/*
 * Runnable that calls the player's replay2 and then clears its secondaryHandler reference.
 */
package tg.zhibodi.browser.player;

class PlayerRunnable implements Runnable
{
  final SystemPlayer player;

  PlayerRunnable(SystemPlayer player)
  {
    this.player = player;
  }

  @Override
  public void run()
  {
    player.replay2();
    player.secondaryHandler = null;
  }
}
