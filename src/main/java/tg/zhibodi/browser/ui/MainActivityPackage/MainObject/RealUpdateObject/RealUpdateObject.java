/*
 * Data holder that adds a URL, a selected string and a list of MatchInfoObject items to the
 * status, message, priority, id, name and remark fields set through BaseJavaBean's six-argument
 * constructor.
 */
package tg.zhibodi.browser.ui.MainActivityPackage.MainObject.RealUpdateObject;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.utils.http.BaseJavaBean;

public class RealUpdateObject extends BaseJavaBean {

    private String URL;
    private String selected;
    /**
     * The field starts as an empty list, so the package-private no-arg constructor leaves it
     * non-null. Both other constructors and setItems store the caller's list as it is, which may
     * be null.
     */
    private List<MatchInfoObject> items = new ArrayList<>();

    RealUpdateObject() {
    }

    public RealUpdateObject(int status, String msg, int priority, String id, String name, String remark, String URL, String selected, List<MatchInfoObject> items) {
        super(status, msg, priority, id, name, remark);
        this.URL = URL;
        this.selected = selected;
        this.items = items;
    }

    public RealUpdateObject(String URL, String selected, List<MatchInfoObject> items) {
        this.URL = URL;
        this.selected = selected;
        this.items = items;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<MatchInfoObject> getItems() {
        return items;
    }

    public void setItems(List<MatchInfoObject> items) {
        this.items = items;
    }
}
