package tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.utils.http.BaseJavaBean;

/**
 * Reply for a channel/video list tab (type=6): the image base URL and the programs, each with
 * its id (opened in the program list), image, name, episode number num, and showNum, 1 when the
 * episode number is shown. Field names are the JSON keys.
 */
public class ShipinlanObject extends BaseJavaBean {

    private String URL;
    private List<ItemsBean> items = new ArrayList<ItemsBean>();

    public ShipinlanObject() {
    }

    public String getURL() {
        return URL;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String id;
        private String img;
        private String name;
        private String num;
        private int showNum;

        public ItemsBean() {
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public int getShowNum() {
            return showNum;
        }
    }
}
