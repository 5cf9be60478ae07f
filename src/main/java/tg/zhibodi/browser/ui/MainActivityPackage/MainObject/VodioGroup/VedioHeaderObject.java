package tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup;

/**
 * Reply for a video tab's tab list (type=5): the same keys as a replay tab's header
 * (HuiKanHeaderObject): the index of the entry selected by default and the entries, each an id
 * and the name shown in the list.
 */
public class VedioHeaderObject extends HuiKanHeaderObject {
}
