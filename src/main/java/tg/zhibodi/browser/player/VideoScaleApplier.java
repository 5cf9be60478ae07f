package tg.zhibodi.browser.player;

import com.dodola.rocoo.Hack;

import tg.zhibodi.browser.utils.SettingStore;

/**
 * Reapplies the stored "setvideoScale" setting (0 when unset) through playEpisode, the same call
 * MediaPreparedListener makes after prepare.
 */
class VideoScaleApplier implements PlayerAction {
    final SystemPlayer player;

    VideoScaleApplier(SystemPlayer pl) {
        this.player = pl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void perform() {
        player.playEpisode(SettingStore.getInt2(player.getApplicationContext(), "setvideoScale", 0));
    }
}
