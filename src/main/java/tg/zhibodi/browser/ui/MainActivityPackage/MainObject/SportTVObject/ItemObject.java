/*
 * Plain holder for one channel entry: an id, a res string, a name, grid placement as column, row
 * and their spec values, and the VideoObject list that GridLayout_SportTV's OK key hands to
 * playback.
 */
package tg.zhibodi.browser.ui.MainActivityPackage.MainObject.SportTVObject;

import java.util.ArrayList;
import java.util.List;

public class ItemObject {
    private Long id;
    private String res;
    /**
     * The placement fields are boxed Long, so they read null until set, and unboxing a null one
     * throws.
     */
    private Long column;
    private Long columnSpec;
    private Long row;
    private Long rowSpec;
    private String name;
    /**
     * Empty by default. The full constructor and setVideo store the given list as it is, which may
     * be null; the OK handler checks for that case.
     */
    private List<VideoObject> video = new ArrayList<>();

    public ItemObject() {
    }

    public ItemObject(Long id, String res, Long column, Long columnSpec, Long row, Long rowSpec, String name, List<VideoObject> video) {
        this.id = id;
        this.res = res;
        this.column = column;
        this.columnSpec = columnSpec;
        this.row = row;
        this.rowSpec = rowSpec;
        this.name = name;
        this.video = video;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public Long getColumn() {
        return column;
    }

    public void setColumn(Long column) {
        this.column = column;
    }

    public Long getColumnSpec() {
        return columnSpec;
    }

    public void setColumnSpec(Long columnSpec) {
        this.columnSpec = columnSpec;
    }

    public Long getRow() {
        return row;
    }

    public void setRow(Long row) {
        this.row = row;
    }

    public Long getRowSpec() {
        return rowSpec;
    }

    public void setRowSpec(Long rowSpec) {
        this.rowSpec = rowSpec;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<VideoObject> getVideo() {
        return video;
    }

    public void setVideo(List<VideoObject> video) {
        this.video = video;
    }

}
