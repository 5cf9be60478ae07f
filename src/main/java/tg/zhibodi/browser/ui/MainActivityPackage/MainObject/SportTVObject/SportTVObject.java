/*
 * Bean for the sport-TV panel, holding a URL and the zhibotai list of ItemObject entries on top of
 * the BaseJavaBean fields.
 */
package tg.zhibodi.browser.ui.MainActivityPackage.MainObject.SportTVObject;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.utils.http.BaseJavaBean;

public class SportTVObject extends BaseJavaBean {

    private String URL;
    /**
     * No constructor sets this list, so it stays empty until setZhibotai replaces it.
     */
    private List<ItemObject> zhibotai = new ArrayList<>();

    public SportTVObject() {
    }

    public SportTVObject(int status, String msg, int priority, String id, String name, String remark, String URL) {
        super(status, msg, priority, id, name, remark);
        this.URL = URL;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public List<ItemObject> getZhibotai() {
        return zhibotai;
    }

    public void setZhibotai(List<ItemObject> zhibotai) {
        this.zhibotai = zhibotai;
    }
}
