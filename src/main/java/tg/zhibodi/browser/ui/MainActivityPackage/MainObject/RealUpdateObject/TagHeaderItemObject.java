package tg.zhibodi.browser.ui.MainActivityPackage.MainObject.RealUpdateObject;

/**
 * One date of the schedule's date list (an entry of TagHeaderObject's date list): time is the
 * day as yyyyMMdd, week its label ("今天" for today), and selected is 1 for the date the list
 * opens on. Field names are the JSON keys.
 */
public class TagHeaderItemObject {
    private String time;
    private String week;
    private int selected;

    public TagHeaderItemObject() {
    }

    public String getTime() {
        return time;
    }

    public String getWeek() {
        return week;
    }

    public int getSelected() {
        return selected;
    }
}
