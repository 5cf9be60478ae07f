/*
 * Describes one element of the "up" array: a layout type and its list of UpItemObject items, which
 * ChangeMainData appends to through getUpItemObjectList.
 */
package tg.zhibodi.browser.ui.MainActivityPackage.MainObject;

import java.util.ArrayList;
import java.util.List;

public class UpDataInfo {
	public Long layouttype;
	/**
	 * Starts as an empty list because the parser adds to it without creating one.
	 */
	public List<UpItemObject> items = new ArrayList<UpItemObject>();

	public UpDataInfo() {
		super();
	}

	public UpDataInfo(Long layouttype,List<UpItemObject> items) {
		super();
		this.layouttype = layouttype;
		this.items = items;
	}

	public Long getLayouttype() {
		return layouttype;
	}

	public void setLayouttype(Long layouttype) {
		this.layouttype = layouttype;
	}

	public List<UpItemObject> getUpItemObjectList() {
		return items;
	}

	public void setUpItemObjectList(List<UpItemObject> items) {
		this.items = items;
	}

}
