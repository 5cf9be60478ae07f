package tg.zhibodi.browser.ui.MainActivityPackage.MainObject;

/**
 * The "patch" object of the start-up data: the hot patch's md5 and address, and the text shown
 * when it asks for a restart. Filled by ChangeMainData; a field stays null when its key is absent.
 */
public class PatchObject {
	public String patchMd5;
	public String patchUrl;
	public String doc;

	public String getPatchMd5() {
		return patchMd5;
	}

	public String getPatchUrl() {
		return patchUrl;
	}

	public String getDoc() {
		return doc;
	}
}
