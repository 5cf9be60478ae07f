/*
 * Serializable entry for one video (title, URL, image, selection flag and an optional
 * VideoListInfo) that saves to and loads from one file shared by every instance.
 */
package tg.zhibodi.browser.model;

import java.io.Serializable;

import tg.zhibodi.browser.utils.BrowserUtils;

public class MediaItem implements Serializable {
    private static final long serialVersionUID = 2872872605249209107L;
    public static String fileName = "MediaItem";
    public static String filePath = "";
    private String title;
    private String url;
    private String image;
    private boolean selected = false;
    private int index = 1;
    private int total = 1;
    private int episode;
    private VideoListInfo videoList = null;

    /**
     * Each construction recomputes the static filePath from the current storage directory and
     * fileName, so every instance points at the same file and the latest construction decides it.
     */
    public MediaItem() {
        filePath = BrowserUtils.getStorageDir() + "/zhibodi/videoinfodata/" + fileName;
    }

    /**
     * Each save targets the same path as every other item, and static fields such as filePath are
     * not part of the written data.
     */
    public void save() {
        BrowserUtils.saveObject(filePath, this);
    }

    /**
     * Returns the object read from the file as a separate instance and leaves this one unchanged;
     * a file holding another type fails the cast.
     */
    public MediaItem load() {
        return (MediaItem) BrowserUtils.loadObject(filePath);
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public VideoListInfo getVideoList() {
        return videoList;
    }

    public void setVideoList(VideoListInfo videoList) {
        this.videoList = videoList;
    }
}
