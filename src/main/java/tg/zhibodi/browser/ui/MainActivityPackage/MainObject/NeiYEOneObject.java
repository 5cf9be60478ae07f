package tg.zhibodi.browser.ui.MainActivityPackage.MainObject;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.utils.http.BaseJavaBean;

/**
 * Reply for a category page (type=3): the image base URL, the category logo, the index of the
 * item selected by default, and the items shown in the left list, each opening a tab of the kind
 * its opentype names (0 dates, 1 replays, 2 news, 3 channels, 4 ranks). Field names are the JSON
 * keys.
 */
public class NeiYEOneObject extends BaseJavaBean {

    private String URL;
    private String logo;
    private String selected;
    private List<ItemsBean> items = new ArrayList<ItemsBean>();

    public NeiYEOneObject() {
    }

    public String getURL() {
        return URL;
    }

    public String getLogo() {
        return logo;
    }

    public String getSelected() {
        return selected;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One item of the category list: img is the focused image, img_up the normal one, both
     * relative to URL.
     */
    public static class ItemsBean {
        private String id;
        private String name;
        private String img;
        private String img_up;
        private String opentype;

        public ItemsBean() {
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getImg_up() {
            return img_up;
        }

        public String getOpentype() {
            return opentype;
        }
    }
}
