/*
 * Adapter for a vertical TV list of matches, binding each MatchInfoObject into a match_item row
 * with state-dependent text, colors and backgrounds. A second row view lives inside the list's
 * focus indicator (selectedHolder) and is bound with the focused style. The real row under it is
 * blanked and skipped by getView. ItemFocusListener drives the swap through the package-private
 * focusedIndex, focusedHolder, onItemFocused, clearHolder and refreshFocusedItem.
 * setItemSelectListener must run before setMatches or any focus handling, because it sets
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
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget3.baseinterface.BaseTVPagerAdapter;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.baseinterface.StateListener;
import com.open.tv_widget3.compoment.TVVeriticalListView2;
import com.open.tv_widget3.util.Pair;

import java.util.List;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.RealUpdateObject.MatchInfoObject;
import tg.zhibodi.browser.utils.ImageLoader;

public class MatchListAdapter extends BaseTVPagerAdapter {

    /**
     * Labels indexed by match state 0 to 3, the same index used for statusColors.
     */
    private static String[] statusTexts = { "未开始", "直播中", "已结束", "回看" };
    private static int[] statusColors = new int[4];
    /**
     * Slots 0-3 hold the normal background for each state and slots 4-7 the focused one, so state
     * s uses s or s + 4; state 1 uses slot 1 normally and slot 5 when focused.
     */
    private static int[] statusBackgrounds = new int[8];
    public int itemWidth = 0, itemHeight = 0;
    /**
     * Set only in setItemSelectListener; setMatches, onItemFocused and onHide dereference it.
     */
    protected TVVeriticalListView2 listView = null;
    /**
     * Holder over the row view inflated inside the focus indicator, bound with the focused style
     * to the focused match.
     */
    MatchViewHolder selectedHolder = null;
    private Context context = null;
    private Resources resources = null;
    private List<MatchInfoObject> matches = null;
    private LayoutInflater inflater = null;
    private int margin = 16;
    /**
     * Holder of the real list row currently under the indicator, and its position, where -1 means
     * none; both are written by ItemFocusListener.
     */
    MatchViewHolder focusedHolder = null;
    int focusedIndex = -1;
    /**
     * showScore caches SourceInfoPrefs.isShowSourceInfo() so refreshScoreState can tell when the
     * setting changed.
     */
    private boolean showScore = false, ready = true;
    /**
     * One animator shared by every animateScale call, created on first use.
     */
    ValueAnimator scaleAnimator = null;

    /**
     * The static tables are filled again on every construction, with colors read from the given
     * context's resources.
     */
    private static void initResources(Context c) {
        statusColors[1] = c.getResources().getColor(R.color.status_living_text);
        statusColors[3] = c.getResources().getColor(R.color.status_replay_text);
        statusColors[2] = c.getResources().getColor(R.color.status_end_text);
        statusColors[0] = c.getResources().getColor(R.color.status_prepare_text);

        statusBackgrounds[1] = R.drawable.match_item_status_living_bg;
        statusBackgrounds[5] = R.drawable.match_item_status_living_focus_bg;

        statusBackgrounds[3] = R.drawable.match_item_status_other_bg;
        statusBackgrounds[7] = R.drawable.match_item_status_other_focus_bg;

        statusBackgrounds[2] = R.drawable.match_item_status_other_bg;
        statusBackgrounds[6] = R.drawable.match_item_status_other_focus_bg;

        statusBackgrounds[0] = R.drawable.match_item_status_none_bg;
        statusBackgrounds[4] = R.drawable.match_item_status_none_focus_bg;
    }

    private String logoBaseUrl;

    public MatchListAdapter(Context context, String logoBaseUrl, List<MatchInfoObject> matches, int w, int h) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.itemWidth = w;
        this.itemHeight = h;
        this.resources = this.context.getResources();
        this.margin = this.resources.getDimensionPixelSize(R.dimen.global_margin);
        this.matches = matches;
        this.logoBaseUrl = logoBaseUrl;
        initResources(this.context);
        showScore = SourceInfoPrefs.isShowSourceInfo();
    }

    /**
     * 比分显示设置变化时刷新列表
     */
    public void refreshScoreState() {
        // Only a real change rebinds: first the indicator copy, because getView skips the focused
        // position, then every other row through notifyDataSetChanged.
        boolean show = SourceInfoPrefs.isShowSourceInfo();
        if (showScore != show) {
            showScore = show;
            try {
                if (focusedIndex != -1 && selectedHolder != null) {
                    bindMatch(selectedHolder, matches.get(focusedIndex), true);
                }
            } catch (Exception e) {}
            notifyDataSetChanged();
        }
    }

    /**
     * 更新数据
     * 
     * @param data 数据
     */
    public void setMatches(List<MatchInfoObject> data) {
        // The list is kept by reference, not copied; listView must already be set through
        // setItemSelectListener.
        this.matches = data;
        listView.focusIndicator.setVisibility(View.INVISIBLE);
        notifyDataSetChanged();
    }

    /**
     * Builds a new holder from the row's child views on each call without reading the row's tag,
     * which lets ItemFocusListener get a holder for any row view it is handed.
     */
    MatchViewHolder createViewHolder(View row) {
        MatchViewHolder holder = new MatchViewHolder(this);
        holder.root = (RelativeLayout) row;
        holder.startTime = (TextView) row.findViewById(R.id.match_state);
        holder.matchName = (TextView) row.findViewById(R.id.item_match_name);
        holder.statusText = (TextView) row.findViewById(R.id.status_text);
        holder.homeLogo = (SimpleDraweeView) row.findViewById(R.id.home_logo);
        holder.homeName = (TextView) row.findViewById(R.id.home_team);
        holder.score = (TextView) row.findViewById(R.id.score);
        holder.awayName = (TextView) row.findViewById(R.id.away_team);
        holder.awayLogo = (SimpleDraweeView) row.findViewById(R.id.away_logo);
        holder.infoText = (TextView) row.findViewById(R.id.item_match_info);
        return holder;
    }

    private void layoutItem(MatchViewHolder holder, int w, int h) {
        // Column widths are given for a row 1323 wide and scaled to w; with w 2646 the scale is 2,
        // so the time column becomes 282 px. Logos are 70% of the row height with a 15% margin on
        // each side, so h 100 gives 70 px logos with 15 px margins.
        double scale = w / 1323.0f;
        int logoSize = (int) (h * 0.7);
        int logoMargin = (int) (h * 0.15);
        // 时间
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (141 * scale), h);
        lp.addRule(RelativeLayout.ALIGN_LEFT);
        holder.startTime.setLayoutParams(lp);
        // 赛事名
        lp = new RelativeLayout.LayoutParams((int) (247 * scale), h);
        lp.addRule(RelativeLayout.RIGHT_OF, holder.startTime.getId());
        lp.setMargins(0, 0, (int) (20 * scale), 0);
        holder.matchName.setLayoutParams(lp);
        // logo
        lp = new RelativeLayout.LayoutParams((int) (103 * scale), logoSize);
        lp.addRule(RelativeLayout.RIGHT_OF, holder.matchName.getId());
        lp.setMargins(logoMargin, logoMargin, logoMargin, logoMargin);
        holder.homeLogo.setLayoutParams(lp);

        lp = new RelativeLayout.LayoutParams((int) (184 * scale), h);
        lp.addRule(RelativeLayout.RIGHT_OF, holder.homeLogo.getId());
        holder.homeName.setLayoutParams(lp);

        lp = new RelativeLayout.LayoutParams((int) (127 * scale), h);
        lp.addRule(RelativeLayout.RIGHT_OF, holder.homeName.getId());
        holder.score.setLayoutParams(lp);

        lp = new RelativeLayout.LayoutParams((int) (184 * scale), h);
        lp.addRule(RelativeLayout.RIGHT_OF, holder.score.getId());
        holder.awayName.setLayoutParams(lp);

        lp = new RelativeLayout.LayoutParams((int) (103 * scale), logoSize);
        lp.addRule(RelativeLayout.RIGHT_OF, holder.awayName.getId());
        lp.setMargins(logoMargin, logoMargin, logoMargin, logoMargin);
        holder.awayLogo.setLayoutParams(lp);

        // The info text starts after the match name and covers the team area; it is shown instead
        // of the logos, names and score when one team is missing.
        lp = new RelativeLayout.LayoutParams((int) (790 * scale), h);
        lp.addRule(RelativeLayout.RIGHT_OF, holder.matchName.getId());
        holder.infoText.setLayoutParams(lp);

        lp = new RelativeLayout.LayoutParams((int) (191 * scale), h);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        holder.statusText.setLayoutParams(lp);
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public Object getItem(int position) {
        return matches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Adding items does nothing; data changes go through the constructor or setMatches.
     */
    @Override
    public void addItem(Object newlist) {}

    private void bindMatch(MatchViewHolder holder, final MatchInfoObject match, boolean focus) {
        // A non-numeric state makes parseInt throw; numbers outside 0-3 fall back to 0, so the
        // status tables are never indexed out of range.
        int status = Integer.parseInt(match.getState());
        if (status < 0 || status > 3) {
            status = 0;
        }
        holder.startTime.setText(match.getStarttime());
        holder.matchName.setText(match.getName());
        if (focus) {
            holder.root.setBackgroundResource(statusBackgrounds[status + 4]);
        } else
            holder.root.setBackgroundResource(statusBackgrounds[status]);

        holder.statusText.setTextColor(statusColors[status]);
        holder.statusText.setText(statusTexts[status]);

        // A team value of "null" marks a one-sided entry: the team area is hidden and the other
        // team's text is shown in infoText.
        if (match.getTeam_g().equalsIgnoreCase("null")) {
            holder.homeLogo.setVisibility(View.INVISIBLE);
            holder.homeName.setVisibility(View.INVISIBLE);
            holder.score.setVisibility(View.INVISIBLE);
            holder.awayName.setVisibility(View.INVISIBLE);
            holder.awayLogo.setVisibility(View.INVISIBLE);
            holder.infoText.setVisibility(View.VISIBLE);
            holder.infoText.setText(match.getTeam_h());
        } else if (match.getTeam_h().equalsIgnoreCase("null")) {
            holder.homeLogo.setVisibility(View.INVISIBLE);
            holder.homeName.setVisibility(View.INVISIBLE);
            holder.score.setVisibility(View.INVISIBLE);
            holder.awayName.setVisibility(View.INVISIBLE);
            holder.awayLogo.setVisibility(View.INVISIBLE);
            holder.infoText.setVisibility(View.VISIBLE);
            holder.infoText.setText(match.getTeam_g());
        } else {
            holder.homeLogo.setVisibility(View.VISIBLE);
            holder.homeName.setVisibility(View.VISIBLE);
            holder.score.setVisibility(View.VISIBLE);
            holder.awayName.setVisibility(View.VISIBLE);
            holder.awayLogo.setVisibility(View.VISIBLE);
            holder.infoText.setVisibility(View.INVISIBLE);

            // Each logo URL is the base URL plus that team's logo path, loaded as an itemHeight
            // square with a placeholder for each side.
            ImageLoader.loadImage(context, logoBaseUrl + match.getLogo_h(), R.drawable.match_list_logo_icon,
                            itemHeight,
                            itemHeight, holder.homeLogo);
            ImageLoader.loadImage(context, logoBaseUrl + match.getLogo_g(), R.drawable.match_away_logo_icon,
                            itemHeight,
                            itemHeight, holder.awayLogo);
            holder.homeName.setText(match.getTeam_h());
            holder.awayName.setText(match.getTeam_g());
            // The score shows only when the setting is on and the score is non-empty; otherwise
            // "--:--" is shown.
            if (showScore && !match.getScore().equalsIgnoreCase(""))
                holder.score.setText(match.getScore());
            else
                holder.score.setText("--:--");

        }

    }

    /**
     * Blanks a row: names and score are emptied but stay visible, the logos are hidden, and
     * background resource 0 removes the background.
     */
    void clearHolder(MatchViewHolder holder) {
        holder.startTime.setText("");
        holder.matchName.setText("");
        holder.root.setBackgroundResource(0);
        holder.statusText.setText("");
        holder.infoText.setText("");
        holder.awayLogo.setVisibility(View.INVISIBLE);
        holder.homeLogo.setVisibility(View.INVISIBLE);
        holder.homeName.setText("");
        holder.awayName.setText("");
        holder.score.setText("");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MatchViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated without a parent, so list layout params sized to the item are
            // set explicitly.
            convertView = inflater.inflate(R.layout.match_item, null);
            holder = createViewHolder(convertView);
            layoutItem(holder, itemWidth, itemHeight);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(itemWidth, itemHeight);
            if (lp != null) {
                lp.height = itemHeight;
                lp.width = itemWidth;
                holder.root.setLayoutParams(lp);
            }
            // Recycled views take their holder from this tag instead of calling createViewHolder
            // again.
            convertView.setTag(holder);
        } else {
            holder = (MatchViewHolder) convertView.getTag();
        }
        // The focused position is not rebound, so it stays blank under the indicator, whose own
        // copy is bound in onItemFocused.
        if (focusedIndex != position)
            bindMatch(holder, matches.get(position), false);
        return convertView;
    }

    final View onItemFocused(View v, int index) {
        // The right extra pair holds the list's x and y offsets; adding the row's left and top
        // puts the indicator over the row. Offsets (10, 20) and a row at left 0, top 90 give an
        // origin of (10, 110).
        Pair action = (Pair) listView.getRightExtra();
        if (action != null && v != null) {
            int l = ((Integer) action.first).intValue() + v.getLeft();
            int t = ((Integer) action.second).intValue() + v.getTop();
            listView.focusIndicator.setBounds(l, t, itemWidth, itemHeight);
            try {
                // Failures here, such as an index past the data, are caught and ignored, and the
                // indicator is then not scaled up.
                bindMatch(selectedHolder, matches.get(index), true);
                animateScale(listView.focusIndicator, 1.0f, 1.05f);
            } catch (Exception e) {}
        }
        return v;
    }

    @Override
    public void setItemSelectListener(ItemSelectListener listener) {
        if (listener != null) {
            // The listener must be the TVVeriticalListView2 itself, or the cast throws.
            listView = (TVVeriticalListView2) listener;
            // The indicator gets its own row view and holder, laid out like the list rows, and the
            // ItemFocusListener installed below keeps it in step with focus.
            View v = listView.focusIndicator.inflateView(R.layout.match_item);
            selectedHolder = createViewHolder(v);
            layoutItem(selectedHolder, itemWidth, itemHeight);
            StateListener stateListener = new ItemFocusListener(this);
            listView.focusIndicator.setStateListener(stateListener);
        }
    }

    @Override
    public void removeItem(Object dataInfo) {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void clearItems() {
        if (matches != null) {
            // This also empties the caller's list object, because the adapter holds it by
            // reference.
            matches.clear();
            matches = null;
        }
        // Removing the state listener stops ItemFocusListener from calling back into this adapter
        // after listView is nulled.
        if (listView != null && listView.focusIndicator != null) {
            listView.focusIndicator.clearAnimation();
            listView.focusIndicator.setStateListener(null);
        }
        listView = null;

        // Cancelling stops any running scale update on the indicator.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
    }

    final void refreshFocusedItem() {
        try {
            // Rebinds the previously focused real row with the normal style; a stale index after a
            // data change throws and is ignored.
            if (focusedIndex >= 0 && focusedHolder != null) {
                bindMatch(focusedHolder, matches.get(focusedIndex), false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 缩放焦点指示器
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void animateScale(final View view, float start, float end) {
        try {
            // The update listener is attached only when the animator is created, so the target is
            // the view from the first call; every caller shown passes listView.focusIndicator.
            // Later calls only reset the 300 ms range and start again.
            if (scaleAnimator == null) {
                scaleAnimator = ValueAnimator.ofFloat(start, end);
                scaleAnimator.setDuration(300);
                scaleAnimator.addUpdateListener(new ScaleUpdateListener(this, view));
            }
            scaleAnimator.setFloatValues(start, end);
            scaleAnimator.start();

        } catch (Exception e) {}
    }
}
