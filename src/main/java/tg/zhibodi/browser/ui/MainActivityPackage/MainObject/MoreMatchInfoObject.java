/*
 * Pairs a URL with a list of MoreItemObject entries, on top of BaseJavaBean's fields.
 */
package tg.zhibodi.browser.ui.MainActivityPackage.MainObject;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.utils.http.BaseJavaBean;

public class MoreMatchInfoObject extends BaseJavaBean {
	private String URL;
	/**
	 * Starts as an empty list, so getItems is non-null after the no-argument constructor; the
	 * other constructors and setItems store the caller's list reference, which may be null.
	 */
	private List<MoreItemObject> items = new ArrayList<MoreItemObject>();

	public MoreMatchInfoObject() {
		super();
	}

	/**
	 * The first six arguments go to the matching BaseJavaBean constructor.
	 */
	public MoreMatchInfoObject(int curtime, String datas, int count, String errcode, String python, String data_type,
			String URL, List<MoreItemObject> items) {
		super(curtime, datas, count, errcode, python, data_type);
		this.URL = URL;
		this.items = items;
	}

	public MoreMatchInfoObject(String uRL, List<MoreItemObject> items) {
		super();
		URL = uRL;
		this.items = items;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	public List<MoreItemObject> getItems() {
		return items;
	}

	public void setItems(List<MoreItemObject> items) {
		this.items = items;
	}

}
