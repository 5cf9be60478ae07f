/*
 * Adapts a list of match entries to a vertical TV list. Plain rows are inflated once per recycled
 * view and filled by bindItem. The focused row is drawn instead on a separate view inside the
 * list's focus indicator, held in selectedHolder. FocusCallback, installed by
 * setItemSelectListener, moves that indicator, blanks the row beneath it and records it in
 * selectedIndex and currentHolder, which getView and refreshSelected use to skip or restore that
 * row. setItemSelectListener must run before setItems or any focus callback, since both read
 * listView.
 */
package tg.zhibodi.browser.ui.livematch;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget3.baseinterface.BaseTVPagerAdapter;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.compoment.TVVeriticalListView2;
import com.open.tv_widget3.util.Pair;

import java.util.List;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup.HuiKanObject;
import tg.zhibodi.browser.utils.ImageLoader;

/**
 * 比赛列表适配器
 */
public class MatchListAdapter2 extends BaseTVPagerAdapter {

    /**
     * Row size in pixels, used for every row, for the overlay and as the decode size of team
     * logos.
     */
    public int itemWidth = 0;
    public int itemHeight = 0;
    protected TVVeriticalListView2 listView = null;
    /**
     * Holder for the overlay view inside the focus indicator; always bound with the focused
     * backgrounds.
     */
    ViewHolder selectedHolder = null;
    private Context context = null;
    private Resources resources = null;
    private List<HuiKanObject.ItemsBean> items = null;
    private LayoutInflater inflater = null;
    private int textSize = 16;

    /**
     * Holder over the list row now hidden under the overlay, or null; set by FocusCallback.
     */
    ViewHolder currentHolder = null;
    /**
     * Position of the row under the overlay, -1 when none; getView leaves that row unbound so it
     * stays blank.
     */
    int selectedIndex = -1;

    /**
     * Indexed by the status code 0 to 3 taken from an item's state, in step with statusColors.
     */
    private static String[] statusLabels = new String[] {
        "未开始", "直播中", "已结束", "回看"
    };

    private static int[] statusColors = new int[4];

    // 0-3: normal backgrounds per status, 4-7: focused backgrounds per status
    private static int[] statusBackgrounds = new int[8];

    /**
     * Fills the shared static tables from resources; it runs on each construction and writes the
     * same values each time. Statuses 2 and 3 share one pair of drawables.
     */
    private static void initResources(Context ctx) {
        statusColors[1] = ctx.getResources().getColor(R.color.match_status_running);
        statusColors[3] = ctx.getResources().getColor(R.color.zblist_text_color_huifang);
        statusColors[2] = ctx.getResources().getColor(R.color.match_status_end);
        statusColors[0] = ctx.getResources().getColor(R.color.match_status_notStart);

        statusBackgrounds[1] = R.drawable.match_bg_list_on;
        statusBackgrounds[5] = R.drawable.match_bg_list_select_on;
        statusBackgrounds[3] = R.drawable.match_bg_list_off;
        statusBackgrounds[7] = R.drawable.match_bg_list_select_off;
        statusBackgrounds[2] = R.drawable.match_bg_list_off;
        statusBackgrounds[6] = R.drawable.match_bg_list_select_off;
        statusBackgrounds[0] = R.drawable.match_bg_list_ready;
        statusBackgrounds[4] = R.drawable.match_bg_list_select_ready;
    }

    public MatchListAdapter2(Context ctx, String baseUrl, List<HuiKanObject.ItemsBean> input, int width, int height) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        itemWidth = width;
        itemHeight = height;
        resources = context.getResources();
        textSize = resources.getDimensionPixelSize(R.dimen.match_list_item_base_text_size);
        items = input;
        this.baseUrl = baseUrl;
        initResources(context);
        liveMode = SourceInfoPrefs.isShowSourceInfo();
    }

    private String baseUrl;

    private boolean liveMode = false;
    private boolean enabled = true;

    /**
     * Acts only when the preference has changed. The overlay is rebound first because getView
     * never produces it; a stale index is swallowed by the catch.
     */
    public void refreshLiveState() {
        boolean realLive = SourceInfoPrefs.isShowSourceInfo();
        if (liveMode != realLive) {
            liveMode = realLive;
            try {
                if (selectedIndex != -1 && selectedHolder != null) {
                    bindItem(selectedHolder, items.get(selectedIndex), true);
                }
            } catch (Exception ex) {}

            notifyDataSetChanged();
        }
    }

    /**
     * Shares the given list rather than copying it. Hides the indicator and resets selectedIndex
     * so that getView binds every row again, including the one that was blanked.
     */
    public void setItems(List<HuiKanObject.ItemsBean> input) {
        items = input;
        listView.focusIndicator.setVisibility(View.INVISIBLE);
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    /**
     * Builds a new holder on each call by looking up child ids in the given row; the holder is not
     * attached to the view, so callers keep it or tag it.
     */
    ViewHolder bindViews(View parent) {
        ViewHolder holder = new ViewHolder(this);
        holder.container = (LinearLayout) parent.findViewById(R.id.layout_container);
        holder.startTimeView = (TextView) parent.findViewById(R.id.startTime);
        holder.nameView = (TextView) parent.findViewById(R.id.leagueName);
        holder.statusView = (TextView) parent.findViewById(R.id.status);
        holder.matchInfoLayout = (LinearLayout) parent.findViewById(R.id.layout_matchInfo);
        holder.singleTeamLayout = (LinearLayout) parent.findViewById(R.id.layout_singleTeam);
        holder.homeLogo = (SimpleDraweeView) parent.findViewById(R.id.homeLogo);
        holder.homeNameView = (TextView) parent.findViewById(R.id.homeName);
        holder.scoreView = (TextView) parent.findViewById(R.id.score);
        holder.awayNameView = (TextView) parent.findViewById(R.id.awayName);
        holder.awayLogo = (SimpleDraweeView) parent.findViewById(R.id.awayLogo);
        holder.singleTeamNameView = (TextView) parent.findViewById(R.id.singleTeamName);
        return holder;
    }

    private void layoutHolder(ViewHolder holder, int width, int height) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width, height);
        holder.container.setLayoutParams(rlp);
        // Logos are square at 70% of the row height, e.g. height 100 gives 70 by 70; both logos
        // share one params object.
        int logoLen = (int) (height * 0.7);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(logoLen, logoLen);
        holder.homeLogo.setLayoutParams(llp);
        holder.awayLogo.setLayoutParams(llp);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void bindItem(ViewHolder holder, HuiKanObject.ItemsBean info, boolean include) {
        // A non-numeric state throws NumberFormatException here; codes outside 0 to 3 fall back to
        // 0.
        int status = Integer.parseInt(info.getState());
        if (status < 0 || status > 3) {
            status = 0;
        }

        holder.startTimeView.setText(info.getStarttime());
        holder.nameView.setText(info.getName());
        // Focused backgrounds sit 4 slots after the plain ones: state "2" gives index 2 normally
        // and 6 when include is true.
        if (include) {
            holder.container.setBackgroundResource(statusBackgrounds[status + 4]);
        } else {
            holder.container.setBackgroundResource(statusBackgrounds[status]);
        }
        holder.statusView.setTextColor(statusColors[status]);
        holder.statusView.setText(statusLabels[status]);

        // An away team given as the text "null", in any case, shows the home name alone; the next
        // branch does the reverse.
        if (info.getTeam_g().equalsIgnoreCase("null")) { //单个队名
            holder.matchInfoLayout.setVisibility(View.INVISIBLE);
            holder.singleTeamLayout.setVisibility(View.VISIBLE);
            holder.singleTeamNameView.setText(info.getTeam_h());
        } else if (info.getTeam_h().equalsIgnoreCase("null")) { //单个队名
            holder.matchInfoLayout.setVisibility(View.INVISIBLE);
            holder.singleTeamLayout.setVisibility(View.VISIBLE);
            holder.singleTeamNameView.setText(info.getTeam_g());
        } else {
            holder.matchInfoLayout.setVisibility(View.VISIBLE);
            holder.singleTeamLayout.setVisibility(View.INVISIBLE);
            holder.awayLogo.setVisibility(View.VISIBLE);
            holder.homeLogo.setVisibility(View.VISIBLE);
            // Logos are fetched from baseUrl plus the item's path, decoded at itemHeight square,
            // with a placeholder for each side.
            ImageLoader.loadImage(context, baseUrl+info.getLogo_h(), R.drawable.match_home_default_icon, itemHeight, itemHeight, holder.homeLogo);
            ImageLoader.loadImage(context, baseUrl+info.getLogo_g(), R.drawable.match_away_default_icon, itemHeight, itemHeight, holder.awayLogo);

            holder.homeNameView.setText(info.getTeam_h());
            holder.awayNameView.setText(info.getTeam_g());

            // Scores appear only in live mode and only when non-empty; otherwise a placeholder of
            // dashes is shown.
            if (!liveMode || info.getScore().equalsIgnoreCase("")) {
                holder.scoreView.setText("--:--");
            } else {
                holder.scoreView.setText(info.getScore());
            }
        }
    }

    /**
     * Blanks a row so the overlay above it shows alone: background resource 0 removes the drawable
     * and both logos are hidden. Layout visibility is left as it was.
     */
    void clearHolder(ViewHolder tmp) {
        tmp.startTimeView.setText("");
        tmp.nameView.setText("");
        tmp.container.setBackgroundResource(0);
        tmp.statusView.setText("");

        tmp.singleTeamNameView.setText("");

        tmp.awayLogo.setVisibility(View.INVISIBLE);
        tmp.homeLogo.setVisibility(View.INVISIBLE);
        tmp.homeNameView.setText("");
        tmp.awayNameView.setText("");

        tmp.scoreView.setText("");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so layoutHolder sets explicit size params; the holder is
            // stored in the tag for reuse.
            convertView = inflater.inflate(R.layout.panel_match_list_item, null);
            holder = bindViews(convertView);
            layoutHolder(holder, itemWidth, itemHeight);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row under the overlay is skipped so that a redraw does not refill what FocusCallback
        // blanked.
        if (selectedIndex != position) {
            bindItem(holder, items.get(position), false);
        }

        return convertView;
    }

    /**
     * Places the indicator at the row's position plus the list's right-extra offset and fills the
     * overlay for the item. Example: offset (20, 40) and a row at left 0, top 120 put it at (20,
     * 160). With no offset or no row nothing moves; errors while binding are swallowed.
     */
    final View onItemFocused(View newSelected, int position) {
        Pair offset = (Pair) listView.getRightExtra();
        if (offset != null && newSelected != null) {
            int x = (Integer) offset.first + newSelected.getLeft();
            int y = (Integer) offset.second + newSelected.getTop();
            listView.focusIndicator.setBounds(x, y, itemWidth, itemHeight);
            try {
                HuiKanObject.ItemsBean item = items.get(position);
                bindItem(selectedHolder, item, true);
                animateScale(listView.focusIndicator, 1.0f, 1.05f);
            } catch (Exception ex) {}
        }

        return newSelected;
    }

    @Override
    public void addItem(Object item) {
    }

    @Override
    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        // A null listener is ignored; any other must be a TVVeriticalListView2, or the cast
        // throws.
        if (itemSelectListener != null) {
            listView = (TVVeriticalListView2) itemSelectListener;
            View sel = listView.focusIndicator.inflateView(R.layout.panel_match_list_item);
            selectedHolder = bindViews(sel);
            layoutHolder(selectedHolder, itemWidth, itemHeight);
            listView.focusIndicator.setStateListener(new FocusCallback(this));
        }
    }

    @Override
    public void removeItem(Object item) {
    }

    /**
     * Clears the caller's list itself, since items is not a copy, and detaches FocusCallback; the
     * adapter holds no data afterwards.
     */
    @Override
    public void clearItems() {
        if (items != null) {
            items.clear();
            items = null;
        }

        if (listView != null && listView.focusIndicator != null) {
            listView.focusIndicator.setStateListener(null);
        }

        listView = null;
        currentHolder = null;
    }

    /**
     * Rebinds the covered row with its normal background, undoing clearHolder; out-of-range
     * indexes and a missing list are swallowed.
     */
    final void refreshSelected() {
        try {
            if (selectedIndex >= 0 && currentHolder != null) {
                HuiKanObject.ItemsBean item = items.get(selectedIndex);
                bindItem(currentHolder, item, false);
            }
        } catch (Exception ex) {}
    }

    /**
     * Runs a 300 ms float animation from begin to end and applies each value as a uniform scale of
     * v through ScaleUpdateListener2.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void animateScale(View v, float begin, float end) {
        ValueAnimator slideAnimator = ValueAnimator.ofFloat(begin, end);
        slideAnimator.setDuration(300);
        slideAnimator.start();
        slideAnimator.addUpdateListener(new ScaleUpdateListener2(this, v));
    }
}
