/*
 * Renders ranking rows as horizontal rows of weighted text cells, one per column name, for a
 * vertical TV list. buildHeader makes the column-title row separately. getView fills the data rows
 * with alternating backgrounds and a position colour on the first cell. focusRow fills an overlay
 * view kept in the list's focus indicator, on which a TabFocusCallback is installed. selectedIndex
 * and currentHolder name the row refreshCurrent restores. setItemSelectListener must run before
 * focusRow, which reads listView.
 */
package tg.zhibodi.browser.ui.livematch;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.open.tv_widget3.baseinterface.BaseTVPagerAdapter;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.compoment.InflatableLayout;
import com.open.tv_widget3.compoment.TVVeriticalListView2;
import com.open.tv_widget3.util.Pair;

import java.util.List;

import tg.zhibodi.browser.R;

public class RankTableAdapter extends BaseTVPagerAdapter {

    /**
     * Row width and height in pixels, applied to every data row and to the focus overlay.
     */
    public int cellWidth = 0;
    public int cellHeight = 0;
    protected TVVeriticalListView2 listView = null;
    /**
     * Holder for the overlay row inside the focus indicator.
     */
    TabViewHolder focusHolder = null;
    private Context context = null;
    private Resources resources = null;
    private LayoutInflater inflater = null;
    private int textSize = 16;

    /**
     * Holder and position of the row that refreshCurrent restores; -1 means none.
     */
    TabViewHolder currentHolder = null;
    int selectedIndex = -1;

    private List<String> headers = null;
    private List<List<String>> rows = null;
    private List<Integer> weights = null;
    /**
     * Fixed from the header count at construction; every row and the weights list need at least
     * this many entries.
     */
    int columnCount = 0;

    public RankTableAdapter(Context ctx, List<String> headers_, List<List<String>> rows_, List<Integer> weights_, int width, int height) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();

        textSize = resources.getDimensionPixelSize(R.dimen.match_rank_table_text_size);

        headers = headers_;
        rows = rows_;
        weights = weights_;
        cellWidth = width;
        cellHeight = height;
        columnCount = headers.size();
    }

    /**
     * With addTextViews true, one TextView per column is added with width 0 and its weight, so
     * widths split in proportion: weights 1, 2, 1 on 800 px give 200, 400, 200 before padding.
     * With false, the layout's first columnCount children are taken as the cells. Either way every
     * cell gets the body colour and size and cannot take focus.
     */
    TabViewHolder createHolder(View parent, boolean addTextViews) {
        TabViewHolder holder = new TabViewHolder(this, columnCount);
        holder.layout = (LinearLayout) parent.findViewById(R.id.layout_container);

        if (addTextViews) {
            for (int i = 0; i < columnCount; i++) {
                TextView tv = new TextView(context);
                holder.labels[i] = tv;
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                0, android.view.ViewGroup.LayoutParams.MATCH_PARENT, weights.get(i));
                holder.layout.addView(tv, llp);
            }
        } else {
            for (int i = 0; i < columnCount; i++) {
                holder.labels[i] = (TextView) holder.layout.getChildAt(i);
            }
        }

        for (int i = 0; i < columnCount; i++) {
            holder.labels[i].setTextColor(resources.getColor(R.color.match_rank_table_text));
            holder.labels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            holder.labels[i].setGravity(Gravity.CENTER);
            holder.labels[i].setFocusable(false);
            holder.labels[i].setClickable(false);
        }

        return holder;
    }

    private void layoutHolder(TabViewHolder holder, int width, int height) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width, height);
        holder.layout.setLayoutParams(rlp);
    }

    /**
     * Returns the InflatableLayout wrapper, not the inflated row. With no columns it stays an
     * empty row; otherwise the cells get the header colour, size and column names over the even
     * background.
     */
    public View buildHeader(int width, int height) {
        InflatableLayout face = new InflatableLayout(context);
        View current = face.inflate2(R.layout.panel_match_rank_list_item);

        if (columnCount > 0) {
            TabViewHolder holder = createHolder(current, true);
            layoutHolder(holder, width, height);
            holder.layout.setBackgroundResource(R.drawable.match_bg_ranklist_item_even);
            int headerTextSize = context.getResources().getDimensionPixelSize(R.dimen.match_rank_table_header_text_size);
            for (int i = 0; i < columnCount; i++) {
                holder.labels[i].setTextColor(resources.getColor(R.color.match_rank_table_header));
                holder.labels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
                holder.labels[i].setText(headers.get(i));
            }
        }

        return face;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabViewHolder holder = null;
        // Inflated without a parent, so layoutHolder sets explicit size params; the holder goes in
        // the tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.panel_match_rank_list_item, null);
            holder = createHolder(convertView, true);

            layoutHolder(holder, cellWidth, cellHeight);

            convertView.setTag(holder);
        } else {
            holder = (TabViewHolder) convertView.getTag();
        }

        // Position 0 is the first row, so even indices take the "odd" drawable, also on a reused
        // row. refreshCurrent uses the same mapping.
        if (position % 2 == 0) {
            holder.layout.setBackgroundResource(R.drawable.match_bg_ranklist_item_odd);
        } else {
            holder.layout.setBackgroundResource(R.drawable.match_bg_ranklist_item_even);
        }

        // Rows must hold at least columnCount cells; a shorter row throws from getView, where
        // nothing catches it.
        List<String> row = rows.get(position);
        if (columnCount > 0) {
            holder.labels[0].setTextColor(colorFor(position));
            holder.labels[0].setText(row.get(0));
            for (int i = 1; i < columnCount; i++) {
                holder.labels[i].setText(row.get(i));
            }
        }

        return convertView;
    }

    /**
     * Positions 0, 1 and 2 each get their own first-cell colour; every later position shares the
     * default.
     */
    private int colorFor(int position) {
        int color = 0xFFFFFFFF;
        if (position == 0) {
            color = 0xFFFF0000;
        } else if (position == 1) {
            color = 0xFFFFFF00;
        } else if (position == 2) {
            color = 0xFF00FF00;
        }
        return color;
    }

    /**
     * Moves the indicator to the row's position plus the list's right-extra offset, e.g. offset
     * (10, 0) and a row at left 0, top 92 give (10, 92), then fills the overlay and scales it
     * slightly. Here even positions use the focus_even drawable, while plain rows use the
     * opposite-named one. Binding errors are swallowed; with no offset or no row nothing changes.
     */
    View focusRow(View newSelected, int position) {
        Pair offset = (Pair) listView.getRightExtra();
        if (offset != null && newSelected != null) {
            int x = (Integer) offset.first + newSelected.getLeft();
            int y = (Integer) offset.second + newSelected.getTop();
            listView.focusIndicator.setBounds(x, y, cellWidth, cellHeight);

            try {
                if (position % 2 == 0) {
                    this.focusHolder.layout.setBackgroundResource(R.drawable.match_bg_ranklist_item_focus_even);
                } else {
                    this.focusHolder.layout.setBackgroundResource(R.drawable.match_bg_ranklist_item_focus_odd);
                }

                List<String> row = rows.get(position);
                this.focusHolder.labels[0].setTextColor(colorFor(position));
                for (int i = 0; i < columnCount; i++) {
                    this.focusHolder.labels[i].setText(row.get(i));
                }
                animateScale(listView.focusIndicator, 1.0f, 1.005f);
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
        // throws. The overlay row is inflated into the focus indicator once.
        if (itemSelectListener != null) {
            listView = (TVVeriticalListView2) itemSelectListener;

            TabViewHolder focusHolder = createHolder(listView.focusIndicator.inflateView(R.layout.panel_match_rank_list_item), true);
            this.focusHolder = focusHolder;
            layoutHolder(this.focusHolder, cellWidth, cellHeight);
            listView.focusIndicator.setStateListener(new TabFocusCallback(this));
        }
    }

    @Override
    public void removeItem(Object item) {
    }

    /**
     * Clears the header, row and weight lists themselves, which RankPanel passed without copying,
     * then stops the indicator's animation and detaches its listener.
     */
    @Override
    public void clearItems() {
        if (headers != null) {
            headers.clear();
            headers = null;
        }

        if (rows != null) {
            rows.clear();
            rows = null;
        }

        if (weights != null) {
            weights.clear();
            weights = null;
        }

        if (listView != null && listView.focusIndicator != null) {
            listView.focusIndicator.clearAnimation();
            listView.focusIndicator.setStateListener(null);
        }

        listView = null;
    }

    /**
     * Rebinds the restored row with the plain parity mapping that getView uses; missing data or
     * short rows are swallowed by the catch.
     */
    final void refreshCurrent() {
        try {
            if (selectedIndex >= 0 && currentHolder != null) {
                if (selectedIndex % 2 == 0) {
                    currentHolder.layout.setBackgroundResource(R.drawable.match_bg_ranklist_item_odd);
                } else {
                    currentHolder.layout.setBackgroundResource(R.drawable.match_bg_ranklist_item_even);
                }

                List<String> row = rows.get(selectedIndex);
                currentHolder.labels[0].setTextColor(colorFor(selectedIndex));
                for (int i = 0; i < columnCount; i++) {
                    currentHolder.labels[i].setText(row.get(i));
                }

            }
        } catch (Exception ex) {}
    }

    /**
     * Runs a 300 ms float animation from begin to end and hands each frame to a
     * ScaleAnimatorListener for v.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void animateScale(View v, float begin, float end) {
        ValueAnimator slideAnimator = ValueAnimator.ofFloat(begin, end);
        slideAnimator.setDuration(300);
        slideAnimator.start();
        slideAnimator.addUpdateListener(new ScaleAnimatorListener(this, v));
    }
}
