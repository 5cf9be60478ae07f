package tg.zhibodi.browser.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.model.VideoListInfo;
import tg.zhibodi.browser.utils.BrowserUtils;

/** Helpers of the player tests: play lists, the network, the media player shadow, popup keys. */
final class PlayerTests {
    static final String CLIP = "http://api.example/media/clip.mp4";
    static final String CLIP2 = "http://api.example/media/clip.mp4?src=2";

    private PlayerTests() {
    }

    /** A source of a program's play list, as the source picker receives it. */
    static String source(int id, String name, String url, String plat) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"url\":\"" + url + "\",\"url_r\":\"" + url
                + "\",\"url_h\":\"" + url + "\",\"isfull\":1,\"plat\":\"" + plat
                + "\",\"res\":\"\",\"comment\":\"\",\"note\":\"高清\"}";
    }

    /**
     * The Intent BrowserUtils.openVideoItem builds for the source at index of the list, as the
     * source picker calls it (web type, page key).
     */
    static Intent openVideoItem(String webType, String key, int index, String... sources) {
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        VideoListInfo info = new VideoListInfo();
        try {
            info.loadVideoJson(new JSONArray("[" + String.join(",", sources) + "]"));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        if (!BrowserUtils.openVideoItem(picker, webType, key, info, index)) {
            throw new AssertionError("nothing opened");
        }
        return shadowOf(picker).getNextStartedActivity();
    }

    /** The media player can open url; the shadow plays it for durationMs. */
    static void playable(String url, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity");
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the system player with intent; its surface comes up as on a device. */
    static SystemPlayer startSystemPlayer(Intent intent) {
        SystemPlayer player = Robolectric.buildActivity(SystemPlayer.class, intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(player.videoView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        AppRunner.run(100);
        return player;
    }

    /**
     * A remote key in a window other than the activity's (the player menu): the focused view gets
     * it, and an arrow nobody takes moves the focus, as the window's root does on a device.
     */
    static void pressIn(View root, int keyCode) {
        View focused = root.findFocus();
        boolean used = root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        if (!used && direction != 0 && focused != null) {
            View next = focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
