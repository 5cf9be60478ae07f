/*
 * Holds the single launcher instance, which is created when this holder class is first
 * initialized.
 */
package tg.zhibodi.browser.player;

class PlayerLauncherHolder
{
	static final PlayerLauncher INSTANCE = new PlayerLauncher();
}
