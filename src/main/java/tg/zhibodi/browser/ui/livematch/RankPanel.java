/*
 * Shows a ranking table tab. load requests rank data, and onData parses the JSON into column
 * names, row cells and column weights. A RefreshHandler message then builds or rebuilds a header
 * row plus a vertical list inside the frame. RankTableAdapter renders the table and KeyHandler
 * handles keys. destroy drops the views, the adapter and the parsed lists.
 */
package tg.zhibodi.browser.ui.livematch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.compoment.TVVeriticalListView2;
import com.open.tv_widget3.layout.ListLayoutConfig;
import com.open.tv_widget3.layout.ScreenScaler;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.utils.http.DataRequests;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankPanel implements MatchTab {

    public Context context = null;
    public LandscapeActivity activity = null;
    public ListLayoutConfig frame = null;

    private String date = "";
    private String query = "";
    private String type = "0";

    private JSONObject data = null;

    private List<String> names = null;
    private List<List<String>> rankRows = null;
    private List<Integer> counts = null;

    /**
     * Created with the looper of the thread that constructs this panel, so buildList runs on that
     * thread.
     */
    private Handler handler = new RefreshHandler(this);

    @Override
    public void init(Context ctx, BaseTVPagerViewFrame fr, String tabType, int maxTabCount, boolean enabled) {
        context = ctx;
        // The context must be a LandscapeActivity; the cast throws otherwise.
        activity = (LandscapeActivity) context;
        type = tabType;

        // The frame is created only on this branch; buildList and KeyHandler both read it.
        if (!enabled) {
            frame = new ListLayoutConfig(context, fr, false, false);
            frame.setLayout(7, 104, 150, 1323, 92);
        }
    }

    @Override
    public void load(String date_, String query_, String option) {
        // A null date re-requests with the last date and query and ignores query_.
        if (date_ != null) {
            date = date_;
            query = query_;
            DataRequests.getRank(activity, date, query, type);
        } else {
            DataRequests.getRank(activity, date, query, type);
        }
    }

    @Override
    public void onData(int source, Object data, Object other) {
        if (data == null) {
            return;
        }

        // Before the list exists, any source triggers a first build; afterwards only source 1
        // triggers a rebuild, and other sources are dropped without parsing.
        if (listView == null) {
            this.data = (JSONObject) data;
            if (parseData()) {
                handler.sendEmptyMessage(1);
            }
        } else if (source == 1) {
            this.data = (JSONObject) data;
            if (parseData()) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void release() {

    }

    @Override
    public void destroy() {
        context = null;
        activity = null;
        frame = null;

        if (listView != null) {
            listView.setTVOnKeyListener(null);
            listView.release();
            listView = null;
        }

        // The adapter's clearItems also empties names, rankRows and counts, because it holds these
        // same lists.
        if (adapter != null) {
            adapter.clearItems();
            adapter = null;
        }

        this.data = null;
        if (names != null) {
            names.clear();
        }
        names = null;
        if (rankRows != null) {
            rankRows.clear();
        }
        rankRows = null;
        if (counts != null) {
            counts.clear();
        }
        counts = null;
    }

    /**
     * Returns true only when "items" has at least one key and every lookup succeeds; any JSON or
     * format error is swallowed and yields false.
     */
    private boolean parseData() {
        boolean haveData = false;
        try {
            rankRows = new ArrayList<List<String>>();
            names = new ArrayList<String>();
            counts = new ArrayList<Integer>();

            List<String> keys = new ArrayList<String>();
            JSONObject tagItems = this.data.getJSONObject("items");
            Iterator it = tagItems.keys();
            int tagCount = 0;
            // Only the key count is taken here; the keys are then read as "1" up to that count, so
            // they must run consecutively from 1.
            while (it.hasNext()) {
                tagCount++;
                it.next();
            }
            for (int i = 1; i <= tagCount; i++) { //这里从1累计,key为数字
                // Each value is "name,key": e.g. "1" holding "Pts,pt" adds the column name Pts and
                // reads field pt from every rank entry. A value without a comma throws.
                String[] nk = tagItems.getString(String.valueOf(i)).split(",");
                names.add(nk[0]);
                keys.add(nk[1]);
            }

            JSONArray rankArray = data.getJSONArray("rank");
            for (int i = 0; i < rankArray.length(); i++) {
                List<String> rankRow = new ArrayList<String>();

                JSONObject jb = rankArray.getJSONObject(i);
                for (int j = 0; j < keys.size(); j++) {
                    rankRow.add(jb.getString(keys.get(j)));
                }

                rankRows.add(rankRow);
            }

            // Every column gets weight 1, so columns share the width equally.
            for (int i = 0; i < keys.size(); i++) {
                counts.add(1);
            }

            haveData = tagCount > 0;
        } catch (Exception ex) {

        }

        return haveData;
    }

    TVVeriticalListView2 listView;
    private RankTableAdapter adapter;
    View header;

    /**
     * Called from RefreshHandler; adds the list, and a header above it, to the pager frame.
     */
    final void buildList() {
        ScreenScaler scaler = ScreenScaler.getInstance((Activity) context);

        listView = new TVVeriticalListView2(context);

        frame.pagerFrame.addView(listView);
        frame.pagerFrame.startItems[0] = listView;
        listView.arrowsEnabled = false;
        frame.setFocusState(3, 0, 0);

        adapter = new RankTableAdapter(context, names, rankRows, counts, frame.width, frame.height);

        int headerHeight = scaler.scaleHeight(76);
        FrameLayout.LayoutParams hlp =
        new FrameLayout.LayoutParams(frame.width, headerHeight);
        hlp.setMargins(frame.x, frame.y, 0, 0);
        header = adapter.buildHeader(frame.width, headerHeight);
        frame.pagerFrame.addView(header, hlp);

        // Pushes the list below the header, and extraCount keeps the shift so a rebuild can undo
        // it. E.g. y 150, spacing 10 and header 76 give y 236 and extraCount 86.
        frame.y += frame.spacing + headerHeight;
        frame.extraCount = headerHeight + frame.spacing;

        listView.setup(frame, adapter);
        listView.setTVOnKeyListener(new KeyHandler(this));
    }
}
