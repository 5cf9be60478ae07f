package tg.zhibodi.browser.ui.newactivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The show parsed from the show-list reply: name, cover image, introduction, platform, host, tag
 * and the number of the latest period, plus the group names in first-seen order and, per group,
 * its episodes. Texts start empty so a reply that fails to parse still gives an empty screen.
 */
class MatchInfo {

	final Cls_Zbb_MatchInfoActivity activity;

	public String tag = "";
	public String image = "";
	public String intro = "";
	public String name = "";
	public String platform = "";
	public String host = "";
	public String period = "";

	public ArrayList<String> groups = new ArrayList<String>();
	public Map<String, MatchDataHolder> groupData = new HashMap<String, MatchDataHolder>();

	public MatchInfo(Cls_Zbb_MatchInfoActivity activity) {
		this.activity = activity;
	}
}
