/*
 * Keeps the playable source list for one video: items is the working list shown to the user,
 * originalItems a snapshot it can be restored from, and qualities the quality options. The lists
 * are filled from VideoObjects, a JSON array, or a map of quality levels to URLs through
 * updateVideoList and applyQualityMap, which also derive the 1-based position of the playing entry
 * and the 1-based highlightIndex of the target URL. save serializes the whole object to one fixed
 * file.
 */
package tg.zhibodi.browser.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.SportTVObject.VideoObject;
import tg.zhibodi.browser.utils.BrowserUtils;

public class VideoListInfo implements Serializable {
    private static final long serialVersionUID = 2303423903538788535L;

    public static String fileName = "VideoListInfo";
    /**
     * Computed once when the class loads, from the storage directory and fileName at that moment;
     * changing fileName later does not move it, and every instance saves to this one path.
     */
    private static final String filePath = BrowserUtils.getStorageDir() + "/zhibodi/videolistinfo/" + fileName;
    private String currentUrl;
    private int currentIndex;
    private int selectedIndex;
    private int position;
    private int highlightIndex;
    private String videoName = "";
    private ArrayList<VideoItem> items;           //视频列表
    private ArrayList<VideoItem> originalItems;    //存放最初状态的视频列表
    private ArrayList<VideoQuality> qualities;        //存放视频清晰度

    /**
     * The two indexes start at -1 meaning unset, while position and highlightIndex use 0 for none
     * because both count from 1.
     */
    public VideoListInfo() {
        videoName = "";
        currentUrl = "";
        currentIndex = -1;
        selectedIndex = -1;
        position = 0;
        items = new ArrayList<VideoItem>();
        originalItems = new ArrayList<VideoItem>();
        highlightIndex = 0;
        qualities = new ArrayList<VideoQuality>();
    }

    public ArrayList<VideoItem> getItems() {
        return items;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        // Only the first current index becomes the selection: a new object given
        // setCurrentIndex(3) gets selectedIndex 3, and a later setCurrentIndex(5) leaves it at 3
        // until setSelectedIndex changes it.
        if (this.selectedIndex == -1)
            this.selectedIndex = currentIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public ArrayList<VideoQuality> getQualities() {
        return qualities;
    }

    public int getHighlightIndex() {
        return highlightIndex;
    }

    public void setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getVideoName() {
        return videoName;
    }

    //用来更新自己的数据，将结果可以反映到显示列表中
    public void updateVideoList(final String target_url, String currentPlaying, final String currentName, final TreeMap<Integer, ArrayList<String>> result) {
        // Both lists are cleared first, so an empty result leaves one fallback entry, and a
        // non-empty one reaches applyQualityMap with originalItems empty, which builds the list
        // purely from the map.
        items.clear();
        originalItems.clear();
        VideoItem backItem = new VideoItem();
        // The fallback points at target_url with id 0, isFull 1, no platform and the "标清" note;
        // the same object goes into both lists, and position and highlightIndex both become 1.
        if (result == null || result.size() == 0) {  //如果网址没有通过筛选，则追加到列表
            backItem.id = 0;
            backItem.name = currentName;
            backItem.url = target_url;
            backItem.isFull = 1;
            backItem.plat = "";
            backItem.note = "标清";
            this.videoName = currentName;
            this.position = 1;
            this.highlightIndex = 1;
            items.add(backItem);
            originalItems.add(backItem);
        } else {
            applyQualityMap(result, target_url, currentPlaying, currentName);
            // Set again after applyQualityMap because that method turns a null name into an empty
            // string; here a null currentName stays null.
            this.videoName = currentName;
        }
    }

    /**
     * One element counts as not single and an empty list as single; otherwise the result is true
     * only if every plat equals the first ignoring case, e.g. "ab","AB" gives true and "ab","cd"
     * false.
     */
    private boolean hasSinglePlatform(List<VideoObject> videoObjects) {
        int videoObjSize = videoObjects.size();
        boolean singlePlatform = false;

        if (videoObjSize == 1) {
            singlePlatform = false;
        } else if (videoObjSize > 0) {
            String newPlat = videoObjects.get(0).getPlat();
            singlePlatform = true;
            for (int i = 0; i < videoObjSize; i++) {
                if (!newPlat.equalsIgnoreCase(videoObjects.get(i).getPlat())) {
                    singlePlatform = false;
                    break;
                }
            }
        } else {
            singlePlatform = true;
        }
        return singlePlatform;
    }

    /**
     * Same rule as hasSinglePlatform, with a mismatch returning false at once; if any "plat"
     * cannot be read, the exception is caught and the method returns true.
     */
    private boolean hasSinglePlatformJson(JSONArray jArr) {
        int jArrSize = jArr.length();
        boolean singlePlatform = false;

        if (jArrSize == 1) {
            singlePlatform = false;
        } else if (jArrSize > 0) {
            try {
                String newPlat = jArr.getJSONObject(0).getString("plat");
                for (int i = 0; i < jArrSize; i++) {
                    if (!newPlat.equalsIgnoreCase(jArr.getJSONObject(i).getString("plat"))) {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            singlePlatform = true;
        } else {
            singlePlatform = true;
        }
        return singlePlatform;
    }

    /**
     * Rebuilds both lists from the objects, tagging every entry with the "高清" note and sharing
     * each entry between the lists; position becomes 1 only when there is at least one object, and
     * highlightIndex keeps its value.
     */
    public void loadVideoObjects(List<VideoObject> videoObjects) {
        items.clear();
        originalItems.clear();
        hasSinglePlatform(videoObjects);
        int size = videoObjects.size();
        if (size > 0) {
            position = 1;
        }

        try {
            for (int i = 0; i < size; i++) {
                VideoObject vo = videoObjects.get(i);
                VideoItem item = new VideoItem();
                item.id = vo.getId();
                item.name = vo.getName();
                item.url = vo.getUrl();
                item.plat = vo.getPlat();
                item.note = "高清";
                items.add(item);
                originalItems.add(item);
            }
        } catch (Exception e) {
            // An exception partway through leaves the entries added before it in both lists.
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds both lists from JSON rows; each key read below must be present, or the
     * JSONException ends the loop and keeps only earlier rows, since a row is added after all its
     * fields are read. position is not touched.
     */
    public void loadVideoJson(JSONArray videoJsonArray) {
        items.clear();
        originalItems.clear();
        hasSinglePlatformJson(videoJsonArray);
        int size = videoJsonArray.length();

        try {
            for (int i = 0; i < size; i++) {
                JSONObject jObject = videoJsonArray.getJSONObject(i);
                VideoItem item = new VideoItem();
                item.id = jObject.getInt("id");
                item.name = jObject.getString("name");
                // The URL is "url" when url_r and url_h are both non-empty, else url_r if it alone
                // is non-empty, else url_h even when empty; e.g. url_r "" and url_h "x" give "x".
                if (jObject.getString("url_r").length() > 0 && jObject.getString("url_h").length() > 0) {
                    item.url = jObject.getString("url");
                } else if (jObject.getString("url_r").length() > 0) {
                    item.url = jObject.getString("url_r");
                } else {
                    item.url = jObject.getString("url_h");
                }
                item.isFull = jObject.getInt("isfull");
                item.plat = jObject.getString("plat");
                item.res = jObject.getString("res");
                item.urlR = jObject.getString("url_r");
                item.urlH = jObject.getString("url_h");
                item.comment = jObject.getString("comment");
                item.note = jObject.getString("note");
                items.add(item);
                originalItems.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * result maps quality level to URLs and must not be null, since it is dereferenced before the
     * null check further down; its keys must be 1 to 3 because each indexes result_name at key
     * minus 1, and the TreeMap yields them in ascending order.
     */
    public void applyQualityMap(final TreeMap<Integer, ArrayList<String>> result, final String target_url, String playurl, String currentName) {
        if (currentName != null) {
        	this.videoName = currentName;
        }
        else {
        	this.videoName = "";
        }
        // With no quality data but an existing list, only the playing entry is looked up: position
        // becomes the 1-based index of the first item whose URL equals playurl ignoring case and
        // whose plat lacks "_cj", whose name replaces videoName; with no match both keep their
        // values.
        if (result.isEmpty() && items.size() > 0) {
            int position = 0;
            VideoItem tempItem = new VideoItem();
            Iterator<VideoItem> iteratorItem = items.iterator();
            while (iteratorItem.hasNext()) {
                tempItem = iteratorItem.next();
                position++;
                if (tempItem.url.equalsIgnoreCase(playurl) && !tempItem.plat.contains("_cj")) {
                    this.videoName = tempItem.name;
                    this.position = position;
                    break;
                }
            }
            return;
        }
        items.clear();
        //把原始列表复制回来
        items = (ArrayList<VideoItem>) originalItems.clone();
        // Labels by level: key 1 gives "高清", key 2 "超清" and key 3 "标清", matching the level note in
        // VideoQuality.
        String[] result_name = new String[]{"高清", "超清", "标清"};
        // items was just cloned from originalItems, so this branch runs when the snapshot is
        // empty, builds both lists straight from the map, and returns before position is computed.
        if (items == null || items.size() == 0 || originalItems == null || originalItems.size() == 0) {
            Iterator<Integer> qualityIter = result.keySet().iterator();
            qualities.clear();
            while (qualityIter.hasNext()) {
                int temp = Integer.parseInt(String.valueOf(qualityIter.next()));
                if (result.get(temp).size() > 1) {    //如果同一品质下有超过1个的网址
                    for (int i = 0; i < result.get(temp).size(); i++) {
                        VideoItem item = new VideoItem();
                        item.name = videoName;
                        item.url = result.get(temp).get(i);
                        // Each URL goes in at its index within its key, so a later key's URLs land
                        // in front of earlier ones: {1:[a], 3:[b,c]} gives items b, c, a while
                        // qualities stays a, b, c, and target c sets highlightIndex 2.
                        items.add(i, item);
                        originalItems.add(i, item);

                        VideoQuality itemQuality = new VideoQuality();
                        itemQuality.name = result_name[temp - 1];
                        itemQuality.url = result.get(temp).get(i);
                        itemQuality.level = String.valueOf(temp);
                        qualities.add(itemQuality);

                        if ((result.get(temp).get(i)).equalsIgnoreCase(target_url)) {
                            highlightIndex = i + 1;
                        }
                    }
                } else {                              //如果同一品质下只有1个网址
                    VideoItem item = new VideoItem();
                    item.name = videoName;
                    item.url = result.get(temp).get(0);
                    // A lone URL under a key goes to the front of both lists, and a match with
                    // target_url sets highlightIndex 1.
                    items.add(0, item);
                    originalItems.add(0, item);

                    VideoQuality itemQuality = new VideoQuality();
                    itemQuality.name = result_name[temp - 1];
                    itemQuality.url = result.get(temp).get(0);
                    itemQuality.level = String.valueOf(temp);
                    qualities.add(itemQuality);

                    if (result.get(temp).get(0).equalsIgnoreCase(target_url)) {
                        highlightIndex = 1;
                    }
                }
            }
            return;
        }
        if (result != null && result.size() != 0) {
            Iterator<Integer> qualityIter = result.keySet().iterator();
            qualities.clear();
            int count = 0;
            VideoItem backItem = new VideoItem();

            // count ends as the index of the first item whose URL equals playurl; that item is
            // copied into backItem and removed from items only. With no match, count equals the
            // list size and backItem stays a freshly constructed VideoItem.
            Iterator<VideoItem> iteratorItem = items.iterator();
            while (iteratorItem.hasNext()) {
                VideoItem item = iteratorItem.next();
                if (!item.url.equalsIgnoreCase(playurl)) {
                    count++;
                } else {
                    backItem.id = item.id;
                    backItem.name = item.name;
                    backItem.url = item.url;
                    backItem.isFull = item.isFull;
                    backItem.plat = item.plat;
                    backItem.res = item.res;
                    backItem.urlR = item.urlR;
                    backItem.urlH = item.urlH;
                    backItem.comment = item.comment;
                    backItem.note = item.note;
                    iteratorItem.remove();
                    break;
                }
            }
            // For every URL under every key a copy of the played item is inserted at its old slot;
            // each quality entry takes the played item's id, plat and URL plus the level label.
            while (qualityIter.hasNext()) {
                int temp = Integer.parseInt(String.valueOf(qualityIter.next()));
                if (result.get(temp).size() > 1) {    //如果同一品质下有超过1个的网址
                    for (int i = 0; i < result.get(temp).size(); i++) {
                        VideoItem tempItem = new VideoItem();
                        tempItem.id = backItem.id;
                        tempItem.name = backItem.name;
                        tempItem.url = backItem.url;
                        tempItem.isFull = backItem.isFull;
                        tempItem.plat = backItem.plat;
                        tempItem.res = backItem.res;
                        tempItem.urlR = backItem.urlR;
                        tempItem.urlH = backItem.urlH;
                        tempItem.comment = backItem.comment;
                        tempItem.note = backItem.note;
                        // Trace: items x, p, y with playurl p give count 1 and x, y; {1:[u],
                        // 2:[v,w]} then yields x, p2, p3, p1, y, where p1 is the key-1 copy. If
                        // p's URL equals target_url, highlightIndex ends at 2, and unless p's plat
                        // contains "_cj" the scan below sets position 2.
                        items.add(count + i, tempItem);

                        VideoQuality itemQuality = new VideoQuality();
                        itemQuality.id = backItem.id;
                        itemQuality.name = result_name[temp - 1];
                        itemQuality.plat = backItem.plat;
                        itemQuality.url = backItem.url;
                        itemQuality.level = String.valueOf(temp);
                        qualities.add(itemQuality);

                        if (backItem.url.equalsIgnoreCase(target_url)) {
                            highlightIndex = i + 1;
                        }
                    }
                } else {                              //如果同一品质下只有1个网址
                    VideoItem tempItem = new VideoItem();
                    tempItem.id = backItem.id;
                    tempItem.name = backItem.name;
                    tempItem.url = backItem.url;
                    tempItem.isFull = backItem.isFull;
                    tempItem.plat = backItem.plat;
                    tempItem.res = backItem.res;
                    tempItem.urlR = backItem.urlR;
                    tempItem.urlH = backItem.urlH;
                    tempItem.comment = backItem.comment;
                    tempItem.note = backItem.note;
                    items.add(count, tempItem);

                    VideoQuality itemQuality = new VideoQuality();
                    itemQuality.id = backItem.id;
                    itemQuality.name = result_name[temp - 1];
                    itemQuality.plat = backItem.plat;
                    itemQuality.url = backItem.url;
                    itemQuality.level = String.valueOf(temp);
                    qualities.add(itemQuality);

                    if (backItem.url.equalsIgnoreCase(target_url)) {
                        highlightIndex = 1;
                    }
                }
            }
        }
        // Final 1-based position of the playing entry, skipping "_cj" platforms; when nothing
        // matches, position and the name set at the top keep their values.
        int position = 0;
        VideoItem tempItem = new VideoItem();
        Iterator<VideoItem> iteratorItem = items.iterator();
        while (iteratorItem.hasNext()) {
            tempItem = iteratorItem.next();
            position++;
            if (tempItem.url.equalsIgnoreCase(playurl) && !tempItem.plat.contains("_cj")) {
                this.videoName = tempItem.name;
                this.position = position;
                break;
            }
        }
    }

    /**
     * Serializes the whole object, lists included, to the shared filePath.
     */
    public void save() {
        BrowserUtils.saveObject(filePath, this);
    }
}
