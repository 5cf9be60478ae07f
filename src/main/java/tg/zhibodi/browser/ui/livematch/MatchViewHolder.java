/*
 * Holds the child views of one match_item row, either a list row or the copy inside the focus
 * indicator, so that binding and clearing need no repeated view lookups.
 */
package tg.zhibodi.browser.ui.livematch;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/** ViewHolder */
class MatchViewHolder {
    protected TextView startTime;
    protected TextView matchName;
    protected TextView statusText;
    protected TextView score;
    protected TextView homeName;
    protected TextView awayName;
    protected TextView infoText;
    protected SimpleDraweeView awayLogo;
    protected SimpleDraweeView homeLogo;
    protected RelativeLayout root;

    final MatchListAdapter adapter;

    MatchViewHolder(MatchListAdapter adapter) {
        this.adapter = adapter;
    }
}
