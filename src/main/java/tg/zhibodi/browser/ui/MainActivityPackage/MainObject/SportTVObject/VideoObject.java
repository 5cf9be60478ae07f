package tg.zhibodi.browser.ui.MainActivityPackage.MainObject.SportTVObject;

/**
 * One playable source of a live channel (an entry of ItemObject's video list): its id, name,
 * address and platform. VideoListInfo.loadVideoObjects turns these into the player's items.
 * Field names are the JSON keys.
 */
public class VideoObject {
    private int id;
    private String name;
    private String url;
    private String plat;

    public VideoObject() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPlat() {
        return plat;
    }
}
