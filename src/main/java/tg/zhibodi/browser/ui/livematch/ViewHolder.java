/*
 * Holds the child views of one match row, filled by MatchListAdapter2.bindViews, so that binding
 * skips repeated id lookups.
 */
package tg.zhibodi.browser.ui.livematch;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class ViewHolder {
        final MatchListAdapter2 owner;
        protected LinearLayout container;
        protected TextView startTimeView;
        protected TextView nameView;
        protected TextView statusView;

        /**
         * bindItem shows one of these two at a time: the two-team layout or the single-name
         * layout.
         */
        protected LinearLayout matchInfoLayout;
        protected LinearLayout singleTeamLayout;

        protected SimpleDraweeView homeLogo;
        protected SimpleDraweeView awayLogo;
        protected TextView homeNameView;
        protected TextView awayNameView;
        protected TextView scoreView;
        protected TextView singleTeamNameView;

        ViewHolder(MatchListAdapter2 adapter) {
            owner = adapter;
        }
    }
