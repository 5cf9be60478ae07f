/*
 * Shared grid geometry. setLayout fills in cell size, spacing, counts and margins, converting them
 * from a 1920x1080 base through ScreenScaler on the first call. TVGridView later writes totals and
 * centred margins back into the same fields. setFocusState stores the initial focus cell and
 * count.
 */
package com.open.tv_widget3.layout;

import android.app.Activity;
import android.content.Context;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;

public class GridLayoutConfig {

    public boolean scaled = true;
    private Activity activity = null;
    public BaseTVPagerViewFrame pagerFrame = null;

    /****
     * 基础模型需要居中
     */
    public boolean centerVertical = false;
    public boolean centerHorizontal = false;

    /****
     * 基础模型的位置
     */
    public int itemWidth = 0;// 单元宽度
    public int itemHeight = 0;// 单元高度
    public int horizontalSpacing = 0;// 水平间隔控制
    public int verticalSpacing = 0;// 垂直间隔控制
    public int columns = 0;// 列数控制
    public int rows = 0;// 行数控制

    public int totalWidth = 0;//整个View的宽度
    public int totalHeight = 0;//整个View的高度
    public int marginLeft = 0;//需要放置到父框体的位置
    public int marginTop = 0;

    /**
     * Stays 3 until setFocusState changes it; TVGridView.resetFocus zeroes only focusRow and
     * focusCount.
     */
    public int focusColumn = 3;//初始焦点所在的列


    public int focusRow = 0;//初始焦点所在的行

    public int focusCount = 0;//需要获得焦点的格子数

    public GridLayoutConfig(Context context, BaseTVPagerViewFrame layout, boolean centerV, boolean centerH) {
        // The context must be an Activity, or the cast throws ClassCastException; ScreenScaler
        // needs it for the display metrics.
        this.activity = (Activity) context;
        this.pagerFrame = layout;
        this.centerVertical = centerV;
        this.centerHorizontal = centerH;
        this.marginLeft = this.marginTop = this.itemHeight = this.itemWidth
                = this.rows = this.columns = this.columns
                = this.verticalSpacing = this.horizontalSpacing = 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    // ****************************************

    /**
     * 设置布局ITEM参数
     *
     * @param column    每行列数
     * @param row       每列行数
     * @param marginH   横向显示的位置，以父类的左边作为基准点
     * @param marginV   竖向显示的位置，以父类的上边作为基准点
     * @param itemW
     * @param itemH
     * @param hSpacing 网格间的横向间隔
     * @param vSpacing 网格间的纵向间隔
     */
    public void setLayout(int column, int row, int marginH, int marginV,
                          int itemW, int itemH, int hSpacing, int vSpacing) {
        //-----------------------
        this.columns = column;
        this.rows = row;
        // Only the first call scales, and it then clears scaled, so later calls store their
        // arguments unchanged as pixels. Horizontal values use scaleWidth and vertical ones
        // scaleHeight, e.g. on 1280x720 an itemW of 300 becomes 200.
        if (scaled) {
            ScreenScaler scaler = ScreenScaler.getInstance(this.activity);
            this.marginTop = scaler.scaleHeight(marginV);
            this.marginLeft = scaler.scaleWidth(marginH);

            this.itemWidth = scaler.scaleWidth(itemW);
            this.itemHeight = scaler.scaleHeight(itemH);

            this.horizontalSpacing = scaler.scaleWidth(hSpacing);
            this.verticalSpacing = scaler.scaleHeight(vSpacing);
            this.scaled = false;
        } else {
            this.marginTop = marginV;
            this.marginLeft = marginH;

            this.itemWidth = itemW;
            this.itemHeight = itemH;

            this.horizontalSpacing = hSpacing;
            this.verticalSpacing = vSpacing;
        }
    }

    /*******************************
     * 控制首选中的位置
     *
     * @param column
     * @param row
     * @param count
     *****************************/
    public void setFocusState(int column, int row, int count) {
        // Values are stored as given, with no scaling or range check.
        this.focusColumn = column;
        this.focusRow = row;
        this.focusCount = count;
    }

}
