/*
 * Serializable quality option: level holds "1" to "3" as text, name its label, and url, plat and
 * id come from a video entry.
 */
package tg.zhibodi.browser.model;

import java.io.Serializable;

public class VideoQuality implements Serializable {
    private static final long serialVersionUID = 4897163005703547863L;

    public int id;
    public String name;
    public String level;			// 1:高清  2:超清   3:标清
    public String url;
    public String plat;
}
