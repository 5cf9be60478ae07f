/*
 * Data holder that pairs a URL with a list of TagHeaderItemObject entries, kept in a field named
 * date, on top of the BaseJavaBean fields set through its six-argument super constructor.
 */
package tg.zhibodi.browser.ui.MainActivityPackage.MainObject.RealUpdateObject;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.utils.http.BaseJavaBean;

public class TagHeaderObject extends BaseJavaBean {

    private String URL;
    /**
     * Empty by default. The constructors and setDate replace it with the caller's list as given,
     * which may be null.
     */
    private List<TagHeaderItemObject> date = new ArrayList<>();

    TagHeaderObject() {
    }

    public TagHeaderObject(int status, String msg, int priority, String id, String name, String remark, String URL, List<TagHeaderItemObject> date) {
        super(status, msg, priority, id, name, remark);
        this.URL = URL;
        this.date = date;
    }

    public TagHeaderObject(String URL, List<TagHeaderItemObject> date) {
        this.URL = URL;
        this.date = date;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public List<TagHeaderItemObject> getDate() {
        return date;
    }

    public void setDate(List<TagHeaderItemObject> date) {
        this.date = date;
    }
}
