package tg.zhibodi.browser.player;

import android.media.MediaPlayer;
import android.view.View;

import com.dodola.rocoo.Hack;

import tg.zhibodi.browser.utils.BrowserUtils;

/**
 * Uses the player's error layout as a buffering indicator: it shows it when the platform reports
 * that buffering started and hides it when buffering ends.
 */
class MediaInfoListener implements MediaPlayer.OnInfoListener {
    final SystemPlayer player;

    MediaInfoListener(SystemPlayer pl) {
        this.player = pl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // 701 and 702 are MediaPlayer.MEDIA_INFO_BUFFERING_START and MEDIA_INFO_BUFFERING_END,
            // which the platform reports from API 9. Hence the version check; the message 0 tick
            // infers stalls on older versions.
            case 701:
                if (BrowserUtils.getSdkVersion(player) >= 9 && player.errorLayout != null) {
                    player.errorLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 702:
                if (BrowserUtils.getSdkVersion(player) >= 9 && player.errorLayout != null) {
                    player.errorLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Every info event is reported as handled, including ones this switch ignores.
        return true;
    }
}
