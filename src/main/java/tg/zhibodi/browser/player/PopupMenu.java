/*
 * Builds and runs the player's popup menu: a PopupWindow with a fixed side bar of categories and a
 * scrolling itemList holding the choices for one category. scheduleShow posts to ShowMenuHandler,
 * which inflates the layout and shows the window, then a background thread triggers FocusHandler
 * to wire up the side bar. The fill methods rebuild itemList from stored settings and the host's
 * video data, and onItemSelected applies a chosen entry's code. Helpers share this object's views
 * and listeners through package fields, and scheduleHide restarts a ten-second timer after which
 * DismissTask closes the window.
 */
package tg.zhibodi.browser.player;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.hDview.SmoothVorizontalScrollView;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.model.VideoItem;
import tg.zhibodi.browser.model.VideoListInfo;
import tg.zhibodi.browser.model.VideoQuality;
import tg.zhibodi.browser.utils.SettingStore;

import java.util.ArrayList;
import java.util.List;

public class PopupMenu {
    /**
     * Number of entries the last fill method meant to keep; the trimming loops at the end of each
     * fill reduce itemList to this many children.
     */
    public int itemCount;
    public LinearLayout itemList;
    public PopupWindow popup;
    public View anchorView;
    public TextView lastFocused;
    /**
     * Value codes of the two scale entries; onItemSelected maps 274 to playEpisode(0) and 273 to
     * playEpisode(1).
     */
    public int[] resolutionCodes;
    public int[] screenModeCodes;
    /**
     * Codes stored on the player entries; onItemSelected passes the chosen one to PlayerLauncher
     * and stores it in host.startMode.
     */
    public int[] playerTypeCodes;
    public String[] screenModeLabels;
    public String[] smoothLabels;
    public String[] playerNames;
    public LinearLayout sideBar;
    public RelativeLayout anchor;
    public LinearLayout scrollContainer;
    public SmoothVorizontalScrollView scrollView;
    /**
     * Replaced by ShowMenuHandler on each show and null until the first one; FocusHandler reads
     * it.
     */
    RelativeLayout popupRoot;
    Handler hideHandler;
    Handler spareHandler;
    PlayerActivity host;
    Handler layoutHandler;
    public View.OnKeyListener keyListener;
    public View.OnKeyListener itemKeyListener;
    View.OnTouchListener touchListener;
    View.OnTouchListener itemTouchListener;
    private Handler showHandler;
    Runnable loadTask;
    Runnable hideTask;
    private float itemWidth;
    private float textSize;
    float smallTextSize;
    private final int autoHideMillis;

    public PopupMenu(PlayerActivity host, RelativeLayout anchor) {
        this.popupRoot = null;
        this.hideHandler = new Handler();
        this.itemCount = 0;
        this.spareHandler = new Handler();
        this.itemWidth = 0.0f;
        this.textSize = 0.0f;
        this.smallTextSize = 0.0f;
        this.autoHideMillis = 10000;
        this.resolutionCodes = new int[]{274, 273};
        this.screenModeCodes = new int[]{275, 276, 277};
        this.playerTypeCodes = new int[]{1, 2};
        this.screenModeLabels = new String[]{"全屏", "原始比例"};
        this.smoothLabels = new String[]{"流畅"};
        this.playerNames = new String[]{"系统播放器", "自研播放器"};
        this.hideTask = new DismissTask(this);
        this.showHandler = new ShowMenuHandler(this);
        this.loadTask = new FocusDelayTask(this);
        this.anchorView = null;
        this.layoutHandler = new FocusHandler(this);
        this.keyListener = new ControlKeyListener(this);
        this.itemKeyListener = new ItemKeyListener(this);
        this.touchListener = new MenuTouchListener(this);
        this.itemTouchListener = new ItemTouchListener(this);
        this.host = host;
        this.anchor = anchor;
        // Both text sizes scale with this dimension in pixels: with 420 px, textSize is 420 / 14 =
        // 30 px and smallTextSize is 420 / 15 = 28 px.
        this.itemWidth = this.host.getResources().getDimensionPixelSize(R.dimen.define_list_item_height);
        this.textSize = this.itemWidth / 14.0f;
        this.smallTextSize = this.itemWidth / 15.0f;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void dismiss() {
        try {
            // Closes the window only while it is showing and the host is not finishing. popup is
            // then cleared, so later calls do nothing until ShowMenuHandler builds a new window.
            // An IllegalArgumentException thrown during dismissal is logged and ignored.
            if (this.popup != null && this.popup.isShowing() && !this.host.isFinishing()) {
                this.popup.dismiss();
                this.popup = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void scheduleShow() {
        // Each call queues a separate show 500 ms later, and every show first dismisses the window
        // already open.
        this.showHandler.sendEmptyMessageDelayed(0, 500L);
    }

    final void scheduleHide() {
        // Removing the pending task first makes each call restart the ten-second countdown instead
        // of stacking several dismissals.
        this.hideHandler.removeCallbacks(this.hideTask);
        this.hideHandler.postDelayed(this.hideTask, 10000L);
    }

    /**
     * Appends two scale entries after whatever itemList already holds, then trims from the front
     * so only the new ones remain. The entry whose index equals the stored setvideoScale value
     * (default 0) gets the highlight colour. Its value code is resolutionCodes[i], so index 0
     * carries 274 and index 1 carries 273, which onItemSelected turns back into playEpisode(0) and
     * playEpisode(1), matching the stored index.
     */
    public void fillScaleOptions(View anchorView) {
        this.itemCount = 2;
        for (int i = 0; i < this.itemCount; i++) {
            OptionItemView item = new OptionItemView(this.host);
            if (SettingStore.getInt2(this.host, "setvideoScale", 0) == i) {
                item.setTextColor(-16022050);
            }
            item.setText(this.screenModeLabels[i]);
            item.value = this.resolutionCodes[i];
            item.setTextSize(0, this.textSize);
            item.setFocusable(true);
            item.setFocusableInTouchMode(true);
            item.setBackgroundResource(R.drawable.player_item_focus_bg);
            item.setOnKeyListener(this.itemKeyListener);
            item.setOnTouchListener(this.itemTouchListener);
            item.setClickable(true);
            item.anchorView = anchorView;
            item.setGravity(17);
            // Only the first entry gets leftNav and only the last gets rightNav; every other entry
            // keeps 0.
            if (i == 0) {
                item.leftNav = 19;
            }
            if (this.itemCount == i + 1) {
                item.rightNav = 20;
            }
            this.itemList.addView(item);
            // The focus background is set and then cleared, so each new entry starts with no
            // background.
            item.setBackgroundResource(0);
        }
        // For example, three old entries plus two new ones make five children, so three removals
        // at index 0 leave the two new entries; listeners are detached from each view before it is
        // removed.
        while (this.itemList.getChildCount() > 2) {
            this.itemList.getChildAt(0).setTouchDelegate(null);
            this.itemList.getChildAt(0).setOnKeyListener(null);
            this.itemList.removeViewAt(0);
        }
    }

    /**
     * Lists one entry per VideoItem of the host's video list, or a single placeholder when
     * playMode is 1 or no list is available.
     */
    public void fillSourceOptions(View anchorView) {
        String name;
        String urlStr;
        String key;
        // Placeholder path: one highlighted, non-clickable entry with value -2 and index 1, after
        // which every earlier child is removed.
        if (this.host.playMode == 1 || this.host.videoInfo == null || this.host.videoInfo.getVideoList() == null) {
            this.itemCount = 1;
            OptionItemView item = new OptionItemView(this.host);
            com.open.tv_widget.launcher.AnalyticsUtil.logMatchPlatform("无");
            item.setText("无");
            item.setTextColor(-16022050);
            item.url = "";
            item.value = -2;
            item.index = 1;
            item.setTextSize(0, this.textSize);
            item.setFocusable(true);
            item.setFocusableInTouchMode(true);
            item.setBackgroundResource(R.drawable.player_item_focus_bg);
            item.setOnKeyListener(this.itemKeyListener);
            item.setOnTouchListener(this.itemTouchListener);
            item.setClickable(false);
            item.anchorView = anchorView;
            item.setGravity(17);
            this.itemList.addView(item);
            item.setBackgroundResource(0);
            while (this.itemList.getChildCount() > 1) {
                this.itemList.getChildAt(0).setTouchDelegate(null);
                this.itemList.getChildAt(0).setOnKeyListener(null);
                this.itemList.removeViewAt(0);
            }
            return;
        } else {
            List<VideoItem> items = this.host.videoInfo.getVideoList().getItems();
            // A null item list returns before anything is added, leaving the previous entries in
            // place.
            if (items == null) {
                return;
            }
            // An empty list gives itemCount 0, so no entries are added and the trimming loop
            // empties itemList.
            this.itemCount = items.size();
            for (int i = 0; i < this.itemCount; i++) {
                OptionItemView item2 = new OptionItemView(this.host);
                try {
                    urlStr = items.get(i).url;
                    name = items.get(i).name;
                    key = items.get(i).plat;
                    com.open.tv_widget.launcher.AnalyticsUtil.logMatchPlatform(name);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure reading an entry stops here; only the entries already added are
                    // kept and the old options are removed below.
                    this.itemCount = i;
                    break;
                }
                if (items.get(i) == null) {
                    return;
                }
                item2.setText(name);
                // The list position is 1-based: position 2 highlights the entry at i = 1.
                if (this.host.videoInfo.getVideoList().getPosition() == i + 1) {
                    item2.setTextColor(-16022050);
                }
                item2.url = urlStr;
                item2.label = key;
                // Value -1 marks a source entry; label holds the item's plat field and index its
                // 1-based position.
                item2.value = -1;
                item2.index = i + 1;
                item2.setTextSize(0, this.textSize);
                item2.setFocusable(true);
                item2.setFocusableInTouchMode(true);
                item2.setBackgroundResource(R.drawable.player_item_focus_bg);
                item2.setOnKeyListener(this.itemKeyListener);
                item2.setOnTouchListener(this.itemTouchListener);
                item2.setClickable(true);
                item2.anchorView = anchorView;
                item2.setGravity(17);
                if (i == 0) {
                    item2.leftNav = 19;
                }
                if (this.itemCount == i + 1) {
                    item2.rightNav = 20;
                }
                this.itemList.addView(item2);
                item2.setBackgroundResource(0);
            }
            while (this.itemList.getChildCount() > this.itemCount) {
                this.itemList.getChildAt(0).setTouchDelegate(null);
                this.itemList.getChildAt(0).setOnKeyListener(null);
                this.itemList.removeViewAt(0);
            }
        }
    }

    /**
     * Adds one entry per name in playerNames, each carrying the matching playerTypeCodes value,
     * then trims the old entries. The entry whose 1-based position equals host.startMode is
     * highlighted, so startMode 2 highlights the second name. onItemSelected writes the chosen
     * code back into startMode.
     */
    public void fillPlayerOptions(View anchorView) {
        this.itemCount = this.playerNames.length;
        for (int i = 0; i < this.itemCount; i++) {
            OptionItemView item = new OptionItemView(this.host);
            item.setText(this.playerNames[i]);
            item.value = this.playerTypeCodes[i];
            item.setTextSize(0, this.textSize);
            if (this.host.startMode == i + 1) {
                item.setTextColor(-16022050);
            }
            item.setFocusable(true);
            item.setFocusableInTouchMode(true);
            item.setBackgroundResource(R.drawable.player_item_focus_bg);
            item.setOnKeyListener(this.itemKeyListener);
            item.setOnTouchListener(this.itemTouchListener);
            item.setClickable(true);
            item.anchorView = anchorView;
            item.setGravity(17);
            if (i == 0) {
                item.leftNav = 19;
            }
            if (this.itemCount == i + 1) {
                item.rightNav = 20;
            }
            this.itemList.addView(item);
            item.setBackgroundResource(0);
        }
        while (this.itemList.getChildCount() > this.itemCount) {
            this.itemList.getChildAt(0).setTouchDelegate(null);
            this.itemList.getChildAt(0).setOnKeyListener(null);
            this.itemList.removeViewAt(0);
        }
    }

    /**
     * Lists the video's qualities when there are any; otherwise shows one non-clickable entry
     * whose text is the current item's note or a fallback name chosen by playMode.
     */
    public void fillDefinitionOptions(View anchorView) {
        String label;
        VideoListInfo listInfo = this.host.videoInfo == null ? null : this.host.videoInfo.getVideoList();
        String name;
        if (this.host.playMode == 1) {
            name = "标清";
        } else {
            name = "高清";
        }
        // Each quality entry gets value -2 and a 1-based index, and is highlighted when
        // getHighlightIndex() equals that index.
        if (listInfo != null && listInfo.getQualities() != null && listInfo.getQualities().size() != 0) {
            ArrayList<VideoQuality> qualities = listInfo.getQualities();
            this.itemCount = qualities.size();
            VideoQuality quality = null;
            String urlStr = "";
            name = "";
            for (int i = 0; i < this.itemCount; i++) {
                OptionItemView item = new OptionItemView(this.host);
                try {
                    quality = qualities.get(i);
                    urlStr = quality.url;
                    name = quality.name;
                    com.open.tv_widget.launcher.AnalyticsUtil.logMatchPlatform(name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If reading the first quality throws, quality is still null and the method
                // returns without adding or removing any entries.
                if (quality == null) {
                    return;
                }
                item.setText(name);
                if (listInfo.getHighlightIndex() == i + 1) {
                    item.setTextColor(-16022050);
                }
                item.url = urlStr;
                item.value = -2;
                item.index = i + 1;
                item.setTextSize(0, this.textSize);
                item.setFocusable(true);
                item.setFocusableInTouchMode(true);
                item.setBackgroundResource(R.drawable.player_item_focus_bg);
                item.setOnKeyListener(this.itemKeyListener);
                item.setOnTouchListener(this.itemTouchListener);
                item.setClickable(true);
                item.anchorView = anchorView;
                item.setGravity(17);
                if (i == 0) {
                    item.leftNav = 19;
                }
                if (this.itemCount == i + 1) {
                    item.rightNav = 20;
                }
                this.itemList.addView(item);
                item.setBackgroundResource(0);
            }
            while (this.itemList.getChildCount() > this.itemCount) {
                this.itemList.getChildAt(0).setTouchDelegate(null);
                this.itemList.getChildAt(0).setOnKeyListener(null);
                this.itemList.removeViewAt(0);
            }
            return;
        }
        // Text of the single entry: a fixed literal when there is no list; otherwise, when
        // playMode is not 1, the current item's note if it is non-empty; in every other case the
        // fallback name.
        if (listInfo == null) {
            label = "高清";
        } else if (this.host.playMode != 1) {
            List<VideoItem> items = this.host.videoInfo.getVideoList().getItems();
            if (items != null) {
                // getPosition() is 1-based, so position 3 reads items.get(2); position 0 gives
                // index -1, and the exception that follows is caught and falls back to name.
                int index = this.host.videoInfo.getVideoList().getPosition() - 1;
                try {
                    VideoItem videoItem = items.get(index);
                    if (videoItem.note.length() > 0) {
                        label = videoItem.note;
                    } else {
                        label = name;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    label = name;
                }
            } else {
                label = name;
            }
        } else {
            label = name;
        }
        this.itemCount = 1;
        OptionItemView item2 = new OptionItemView(this.host);
        com.open.tv_widget.launcher.AnalyticsUtil.logMatchPlatform(label);
        item2.setText(label);
        // Highlighted when there is no list or when the highlight index is 1.
        if (listInfo == null || listInfo.getHighlightIndex() == 1) {
            item2.setTextColor(-16022050);
        }
        item2.url = "";
        item2.value = -2;
        item2.index = 1;
        item2.setTextSize(0, this.textSize);
        item2.setFocusable(true);
        item2.setFocusableInTouchMode(true);
        item2.setBackgroundResource(R.drawable.player_item_focus_bg);
        item2.setOnKeyListener(this.itemKeyListener);
        item2.setOnTouchListener(this.itemTouchListener);
        item2.setClickable(false);
        item2.anchorView = anchorView;
        item2.setGravity(17);
        this.itemList.addView(item2);
        item2.setBackgroundResource(0);
        while (this.itemList.getChildCount() > 1) {
            this.itemList.getChildAt(0).setTouchDelegate(null);
            this.itemList.getChildAt(0).setOnKeyListener(null);
            this.itemList.removeViewAt(0);
        }
    }

    /**
     * Applies the value code of a chosen entry. Codes 1 and 2 start the player through
     * PlayerLauncher in that mode and record it in startMode; 273 and 274 call playEpisode(1) and
     * playEpisode(0). Any other code, such as -1 or -2, does nothing here.
     */
    public void onItemSelected(int viewId) {
        switch (viewId) {
            case 1:
                PlayerLauncher.getInstance().launch(this.host, 1);
                this.host.startMode = 1;
                break;
            case 2:
                PlayerLauncher.getInstance().launch(this.host, 2);
                this.host.startMode = 2;
                break;
            case 273:
                this.host.playEpisode(1);
                break;
            case 274:
                this.host.playEpisode(0);
                break;
        }
    }
}
