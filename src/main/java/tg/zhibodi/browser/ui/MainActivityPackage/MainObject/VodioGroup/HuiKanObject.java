package tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup;

import java.util.ArrayList;
import java.util.List;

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
     * One match row, the same keys as a live-score row: start time, league name, home (_h) and
     * away (_g) team with logos, score, state ("0" to "3"), num (sources, "0" for none) and live
     * (the index handed to the source picker). A team given as the text "null" marks a one-sided
     * event.
     */
    public static class ItemsBean {
        private int id;
        private String name;
        private String starttime;
        private String state;
        private String team_h;
        private String team_g;
        private String logo_h;
        private String logo_g;
        private String score;
        private String num;
        private String live;

        public ItemsBean() {
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getState() {
            return state;
        }

        public String getTeam_h() {
            return team_h;
        }

        public String getTeam_g() {
            return team_g;
        }

        public String getLogo_h() {
            return logo_h;
        }

        public String getLogo_g() {
            return logo_g;
        }

        public String getScore() {
            return score;
        }

        public String getNum() {
            return num;
        }

        public String getLive() {
            return live;
        }
    }
}
