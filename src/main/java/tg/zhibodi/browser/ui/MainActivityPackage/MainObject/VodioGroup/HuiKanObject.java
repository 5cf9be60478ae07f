package tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.RealUpdateObject.MatchInfoObject;
import tg.zhibodi.browser.utils.http.BaseJavaBean;

/**
 * Reply for one replay category (type=10): the logo base URL, the index of the row selected by
 * default, and the match rows. Field names are the JSON keys.
 */
public class HuiKanObject extends BaseJavaBean {

    private String URL;
    private String selected;
    private List<ItemsBean> items = new ArrayList<ItemsBean>();

    public HuiKanObject() {
    }

    public String getURL() {
        return URL;
    }

    public String getSelected() {
        return selected;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One match row: the same keys as a live-score row (RealUpdateObject.MatchInfoObject).
     */
    public static class ItemsBean extends MatchInfoObject {
    }
}
