package tg.zhibodi.browser.model;

import java.io.Serializable;

/**
 * One playable source in a VideoListInfo play list. VideoListInfo fills it from the schedule's
 * video objects or from a source list in JSON (keys id, name, url, isfull, plat, res, url_r, url_h,
 * comment, note). It is saved with the list, so it stays Serializable.
 */
public class VideoItem implements Serializable {
    private static final long serialVersionUID = 3120985713309614205L;

    public int id;
    /** Name of the source, shown in the player menu and used as the page title. */
    public String name = "";
    /** Address to play or to open. */
    public String url = "";
    public int isFull;
    /** Platform of the source; one containing "_cj" is opened in an outside player app. */
    public String plat = "";
    /** Definition label of the source, e.g. 高清 or 标清. */
    public String note = "";
    public String res = "";
    public String urlR = "";
    public String urlH = "";
    public String comment = "";
}
