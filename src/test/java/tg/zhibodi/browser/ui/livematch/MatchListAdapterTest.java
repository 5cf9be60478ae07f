/*
 * Builds a MatchListAdapter over six matches parsed by Gson and checks each row's status text and
 * colour, its score, and the layout of a one-sided event. It then turns scores off in the
 * preferences and checks the placeholder. Each row comes from getView with a null convertView, so
 * every check sees a freshly bound row.
 */
package tg.zhibodi.browser.ui.livematch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.RealUpdateObject.MatchInfoObject;

/** The status and score rules of a match row. */
@RunWith(RobolectricTestRunner.class)
public class MatchListAdapterTest {
    /**
     * By index the rows have states 0, 1, 2, 3 and 9, then a state-1 row whose guest team is the
     * string "NULL". Gson's fromJson parses leniently, which lets the single quotes through.
     */
    private static final String MATCHES = "["
            + "{'state':'0','team_h':'A','team_g':'B','score':''},"
            + "{'state':'1','team_h':'A','team_g':'B','score':'1:0'},"
            + "{'state':'2','team_h':'A','team_g':'B','score':'2:2'},"
            + "{'state':'3','team_h':'A','team_g':'B','score':'0:3'},"
            + "{'state':'9','team_h':'A','team_g':'B','score':'4:4'},"
            + "{'state':'1','team_h':'Rally','team_g':'NULL','score':'5:5'}]";

    @Test
    public void statusFollowsTheStateAndTheScoreTheSetting() {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        List<MatchInfoObject> matches = new Gson().fromJson(MATCHES, new TypeToken<List<MatchInfoObject>>() {}.getType());
        MatchListAdapter adapter = new MatchListAdapter(context, "http://api.example/img/", matches, 1323, 103);

        // Expected values by row index. State 9 shows the same text and colour as state 0.
        String[] status = {"未开始", "直播中", "已结束", "回看", "未开始", "直播中"};
        int[] colors = {R.color.status_prepare_text, R.color.status_living_text, R.color.status_end_text,
                R.color.status_replay_text, R.color.status_prepare_text, R.color.status_living_text};
        // Only the first five rows are score-checked. An empty score shows as --:--, and in those
        // rows the match-info label stays invisible.
        String[] scores = {"--:--", "1:0", "2:2", "0:3", "4:4"};
        for (int i = 0; i < matches.size(); i++) {
            View row = adapter.getView(i, null, null);
            TextView statusText = row.findViewById(R.id.status_text);
            assertEquals(status[i], statusText.getText().toString());
            assertEquals(context.getResources().getColor(colors[i]), statusText.getCurrentTextColor());
            // Skips the one-sided row, whose score view is hidden; it is checked on its own below.
            if (i < scores.length) {
                assertEquals(scores[i], text(row, R.id.score));
                assertEquals(View.INVISIBLE, row.findViewById(R.id.item_match_info).getVisibility());
            }
        }
        // A one-sided event shows its one name in place of the teams and the score.
        View rally = adapter.getView(5, null, null);
        assertEquals(View.VISIBLE, rally.findViewById(R.id.item_match_info).getVisibility());
        assertEquals("Rally", text(rally, R.id.item_match_info));
        assertEquals(View.INVISIBLE, rally.findViewById(R.id.score).getVisibility());
        assertEquals(View.INVISIBLE, rally.findViewById(R.id.home_team).getVisibility());

        // Scores turned off in the settings: every row shows the placeholder once the page refreshes.
        context.getSharedPreferences("ShowSorceInfo", 0).edit().putBoolean("ShowSorceInfo11", false).commit();
        adapter.refreshScoreState();
        assertEquals("--:--", text(adapter.getView(1, null, null), R.id.score));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
