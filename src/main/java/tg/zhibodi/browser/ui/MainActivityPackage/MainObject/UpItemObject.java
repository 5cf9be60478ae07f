package tg.zhibodi.browser.ui.MainActivityPackage.MainObject;

/**
 * One tile of an "up" entry of the start-up data: its image and what OK on it opens
 * (activitytype, data1, data2). Filled by ChangeMainData.
 */
public class UpItemObject {
	public String img;
	public int activitytype;
	public String data1;
	public String data2;

	public String getImg() {
		return img;
	}

	public int getActivitytype() {
		return activitytype;
	}

	public String getData1() {
		return data1;
	}
}
