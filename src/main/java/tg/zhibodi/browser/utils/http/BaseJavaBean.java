package tg.zhibodi.browser.utils.http;

/**
 * Common head of every reply of the data server: update is 1 when the body is new (and is then
 * cached), md5 identifies that body, ret and msg give the result, currVer and plat the version
 * and platform the server answered for. Field names are the JSON keys.
 */
public class BaseJavaBean {
	public int update;
	public String md5;
	public int ret;
	public String msg;
	public String currVer;
	public String plat;

	public BaseJavaBean() {
		super();
	}

	public BaseJavaBean(int update, String md5, int ret, String msg, String currVer, String plat) {
		super();
		this.update = update;
		this.md5 = md5;
		this.ret = ret;
		this.msg = msg;
		this.currVer = currVer;
		this.plat = plat;
	}

	public int getUpdate() {
		return update;
	}

	public String getMd5() {
		return md5;
	}

	public String getCurrVer() {
		return currVer;
	}
}
