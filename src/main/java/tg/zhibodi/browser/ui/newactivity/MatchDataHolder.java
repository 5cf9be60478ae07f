/*
 * Keeps two parallel lists, titles and infos, where index i of each belongs to the same entry;
 * addEntry appends to both so their sizes stay equal.
 */
package tg.zhibodi.browser.ui.newactivity;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;

import org.json.JSONObject;

class MatchDataHolder {

	final Cls_Zbb_MatchInfoActivity activity;

	public ArrayList<String> titles;
	public ArrayList<JSONObject> infos;

	public MatchDataHolder(Cls_Zbb_MatchInfoActivity activity) {
		this.activity = activity;
		titles = null;
		infos = null;
		titles = new ArrayList<>();
		infos = new ArrayList<>();
		// Never runs; keeps a reference to the hotfix Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Duplicates and nulls are appended as given; nothing is checked.
	 */
	public void addEntry(String s, JSONObject jsonobject) {
		titles.add(s);
		infos.add(jsonobject);
	}
}
