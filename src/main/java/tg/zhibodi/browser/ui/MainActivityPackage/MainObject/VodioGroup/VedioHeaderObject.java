package tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.utils.http.BaseJavaBean;

/**
 * Reply for a video tab's tab list (type=5): the index of the entry selected by default and the entries, each an id and the name
 * shown in the list. Field names are the JSON keys.
 */
public class VedioHeaderObject extends BaseJavaBean {

    private String selected;
    private List<ItemsBean> items = new ArrayList<ItemsBean>();

    public VedioHeaderObject() {
    }

    public String getSelected() {
        return selected;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String id;
        private String name;

        public ItemsBean() {
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
