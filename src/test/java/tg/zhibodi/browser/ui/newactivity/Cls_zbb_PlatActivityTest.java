/*
 * Tests the source picker that a match row opens. remote() imitates one remote press: a down
 * event, a framework-like focus move when no handler used the arrow, an up event, then an idle
 * main looper. open() launches the picker through OpenPlatInfo.launchPlat and waits for its status
 * view. buttons(), background() and text() read the source buttons it renders. The first test
 * covers a live match: logos, outline backgrounds, playing the stream in SystemPlayer, and opening
 * an installed outside app at its source page. The second covers replay buttons and the states
 * that show no buttons.
 */
package tg.zhibodi.browser.ui.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.model.MediaItem;
import tg.zhibodi.browser.player.SystemPlayer;
import tg.zhibodi.browser.ui.newactivity.model.OpenPlatInfo;

/** The source picker, opened as a match row opens it, against the stand-in's type=7 answers. */
@RunWith(RobolectricTestRunner.class)
public class Cls_zbb_PlatActivityTest {
    @BeforeClass
    public static void server() {
        AppRunner.startServer();
    }

    /** A remote key: the focused view gets it, and an arrow nobody used moves the focus, as the framework does. */
    static void remote(Activity activity, int keyCode) {
        View root = activity.getWindow().getDecorView();
        // dispatchKeyEvent returns true when some handler consumed the down event. Only then is
        // the fallback focus move below skipped.
        boolean used = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Only the four arrows map to a direction. Any other key, such as OK, gives 0 and never
        // moves the focus here.
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
                : keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
        // The move needs an unused arrow and a focused view. When focusSearch finds nothing at an
        // edge, the focus stays where it was.
        if (!used && direction != 0 && root.findFocus() != null) {
            View next = root.findFocus().focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        // The up event is sent whether or not the down event was used, so every call is a full
        // press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Runs the main looper's posted work, such as focus changes and activity starts, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the picker for a match as MatchKeyHandler does: launchPlat(name, live, id). */
    static Cls_zbb_PlatActivity open(int videoId) {
        LandscapeActivity row = Robolectric.buildActivity(LandscapeActivity.class).setup().get();
        // Arguments follow launchPlat(name, live, id) as the helper's doc gives them: the name
        // "match", live flag 1, and the video id.
        new OpenPlatInfo().launchPlat(row, "match", 1, videoId, null);
        Cls_zbb_PlatActivity picker = (Cls_zbb_PlatActivity) AppRunner.follow(row);
        // the content is shown once the answer is in
        assertTrue(AppRunner.runUntil(() -> picker.findViewById(R.id.zbb_status) != null, 10000));
        return picker;
    }

    static List<View> buttons(Activity picker) {
        ViewGroup row = picker.findViewById(R.id.zbb_layout);
        List<View> buttons = new ArrayList<View>();
        for (int i = 0; i < row.getChildCount(); i++) {
            // Each child of the row wraps one source. Its zbb_item view is the one that takes the
            // focus and carries the background.
            buttons.add(row.getChildAt(i).findViewById(R.id.zbb_item));
        }
        return buttons;
    }

    static int background(View button) {
        // The resource id the background drawable was created from, so it can be compared with
        // R.drawable constants.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void liveMatchPlaysTheStreamAndOpensTheOutsideAppForItsSource() {
        Cls_zbb_PlatActivity picker = open(1001);
        assertEquals("北京国安 VS 上海申花", text(picker.getWindow().getDecorView(), R.id.zbb_title));
        assertEquals("正在直播", text(picker.getWindow().getDecorView(), R.id.zbb_status).trim());
        List<View> buttons = buttons(picker);
        // Three sources for this live match, checked in order against their expected logo
        // drawables.
        assertEquals(3, buttons.size());
        String[] logos = {"zbb_cntv", "zbb_letv", "zbb_pptv_cj"};
        for (int i = 0; i < 3; i++) {
            int logo = picker.getResources().getIdentifier(logos[i], "drawable", picker.getPackageName());
            assertEquals("res://tg.zhibodi.browser/" + logo,
                    AppRunner.imageOf((SimpleDraweeView) buttons.get(i).findViewById(R.id.zbb_item_image)));
        }
        // members-only and paid sources wear the orange outline
        assertEquals(R.drawable.zbb_sl_button_background, background(buttons.get(0)));
        assertEquals(R.drawable.zbb_sl_button_orangeline_background, background(buttons.get(1)));
        assertEquals(R.drawable.zbb_sl_button_orangeline_background, background(buttons.get(2)));
        // The first source holds the focus when the picker opens.
        assertTrue(buttons.get(0).isFocused());

        remote(picker, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent player = shadowOf(picker).getNextStartedActivity();
        assertEquals(SystemPlayer.class.getName(), player.getComponent().getClassName());
        // For this item the stream address is what getTitle() returns, as the assertion expects.
        assertEquals("http://api.example/video/match1001.m3u8", ((MediaItem) player.getSerializableExtra("VideoInfo")).getTitle());

        PackageInfo pptv = new PackageInfo();
        pptv.packageName = "com.pplive.androidxl";
        // Registering the package makes the picker treat the app as installed, so OK opens it
        // rather than downloading it.
        shadowOf(picker.getPackageManager()).installPackage(pptv);
        // Two RIGHTs move the focus from the first source to the third, as the next assertion
        // checks.
        remote(picker, KeyEvent.KEYCODE_DPAD_RIGHT);
        remote(picker, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(buttons.get(2).isFocused());
        remote(picker, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent app = shadowOf(picker).getNextStartedActivity();
        assertEquals("com.pplive.androidxl", app.getComponent().getPackageName());
        // The outside app is opened with the source's page address as the intent data.
        assertEquals("http://v.pptv.com/show/match1001.html", app.getDataString());
    }

    @Test
    public void replayGivesHighlightAndFullMatchButtonsAndOtherStatesNone() {
        // one platform with two parts: highlights and full match of the first, full match of the second
        Cls_zbb_PlatActivity replay = open(1002);
        List<View> buttons = buttons(replay);
        assertEquals(3, buttons.size());
        assertEquals("[集锦]", text(buttons.get(0), R.id.zbb_item_stitle));
        assertEquals("[全场]", text(buttons.get(1), R.id.zbb_item_stitle));
        // The third button is the second part, titled by the part's name.
        assertEquals("下半场", text(buttons.get(2), R.id.zbb_item_title));
        // a replay marks no button, though the note says 会员
        assertEquals(R.drawable.zbb_sl_button_background, background(buttons.get(0)));
        // RIGHT then OK plays the second button, the first part's full match. The item's title
        // holds the video file, and its url holds the part name joined with "全场".
        remote(replay, KeyEvent.KEYCODE_DPAD_RIGHT);
        remote(replay, KeyEvent.KEYCODE_DPAD_CENTER);
        MediaItem item = (MediaItem) shadowOf(replay).getNextStartedActivity().getSerializableExtra("VideoInfo");
        assertEquals("http://api.example/video/match1002_1.mp4", item.getTitle());
        assertEquals("上半场-全场", item.getUrl());

        Cls_zbb_PlatActivity noReplay = open(1003);
        // The status text is trimmed here, as for the live match, before comparing.
        assertEquals("暂无回看", text(noReplay.getWindow().getDecorView(), R.id.zbb_status).trim());
        // A match with no replay shows a status and no source buttons. The same holds for a match
        // with no source.
        assertEquals(0, buttons(noReplay).size());
        Cls_zbb_PlatActivity noSource = open(1004);
        assertEquals("暂无比赛源", text(noSource.getWindow().getDecorView(), R.id.zbb_status));
        assertEquals(0, buttons(noSource).size());
    }
}
