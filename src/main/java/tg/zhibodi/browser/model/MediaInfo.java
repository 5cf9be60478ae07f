/*
 * Serializable record of one video's metadata, with a toString that prints every field on one
 * line.
 */
package tg.zhibodi.browser.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视频信息
 */
public class MediaInfo implements Serializable {
    /**
     * Fixed so saved instances keep deserializing; changing it makes Java reject streams written
     * with the old value.
     */
    private static final long serialVersionUID = 8628787550419181465L;
    private int curEpisode;
    private ArrayList<MediaItem> mediaItems;
    private String mediaType;
    private int position;
    private String id;
    private String title;
    private String imgUrl;
    private String intro;
    private String duration;
    private String pubtime;
    private ArrayList<String> directors;
    private ArrayList<String> actors;
    private ArrayList<String> areas;
    private int seasonNum;
    private ArrayList<String> types;
    private String rating;
    private String playFilter;
    private String foreignIp;
    private String maxEpisode;
    private String isFinish;

    @Override
    public String toString() {
        // Labels use snake_case and array-style names instead of the field names, e.g. curEpisode
        // prints as cur_episode and directors as directorArr; lists print through
        // ArrayList.toString, and MediaItem has no toString of its own, so each entry shows as
        // class name and hash.
        return "Media [cur_episode=" + curEpisode + ", mMediaItemArrayList=" + mediaItems
                + ", mediaType=" + mediaType + ", position=" + position + ", id="
                + id + ", title=" + title + ", img_url=" + imgUrl + ", intro=" + intro
                + ", duration=" + duration + ", pubtime=" + pubtime + ", directorArr="
                + directors + ", actorArr=" + actors + ", areaArr=" + areas
                + ", season_num=" + seasonNum + ", typeArr=" + types + ", rating="
                + rating + ", play_filter=" + playFilter + ", foreign_ip=" + foreignIp
                + ", max_episode=" + maxEpisode + ", is_finish=" + isFinish + "]";
    }
}
