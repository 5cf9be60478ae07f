package tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.utils.http.BaseJavaBean;

/**
 * Reply for one slice of a news tab (type=6 with b= and n=): the image base URL, the total number
 * of items on the server, and this slice's items, each with an image, a name shown on the grid,
 * the title handed to the page it opens, and url, what OK opens. Field names are the JSON keys.
 */
public class ZiXunLoadPageObject extends BaseJavaBean {

    private String URL;
    private String total;
    private List<ItemsBean> items = new ArrayList<ItemsBean>();

    public ZiXunLoadPageObject() {
    }

    public String getURL() {
        return URL;
    }

    public String getTotal() {
        return total;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String img;
        private String name;
        private String title;
        private String url;

        public ItemsBean() {
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
