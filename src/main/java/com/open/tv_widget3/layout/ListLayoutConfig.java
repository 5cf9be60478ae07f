/*
 * Geometry for a list control. setLayoutScaled stores page size, position, size and item spacing,
 * scaling them from the 1920x1080 base on the first call only. setFocusState stores the initial
 * focus column, row and offset. The constructor resets the same defaults that the field
 * initialisers give.
 */
package com.open.tv_widget3.layout;

import android.app.Activity;
import android.content.Context;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;

public class ListLayoutConfig {

    /**
     * 是否按比例适配坐标
     */
    public boolean scaled = true;

    private Activity activity = null;
    public BaseTVPagerViewFrame pagerFrame = null;

    /****
     * 基础模型需要居中
     */
    public boolean centerVertical = false, centerHorizontal = false;

    /**
     * 容纳的元素
     */
    public int pageSize = 8;

    /****
     * 基础模型的位置
     */
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;
    public int spacing = 0;
    public int columns = 3;
    public int rows = 0;

    /***
     * 偏移量
     */
    public int extraOffset = 0;

    private boolean firstLoad = true;

    public int extraCount = 0;


    public ListLayoutConfig(Context context, BaseTVPagerViewFrame layout, boolean centerV, boolean centerH) {
        // The context must be an Activity, or the cast throws ClassCastException.
        this.activity = (Activity) context;
        this.pagerFrame = layout;
        this.centerVertical = centerV;
        this.centerHorizontal = centerH;
        this.pageSize = 8;
        this.spacing = this.height = this.width = this.y = this.x = 0;
        this.columns = 3;
        this.extraOffset = 0;
        this.rows = 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    // ****************************************

    /**
     * 设置布局ITEM参数
     *
     * @param pageSize 控件容纳的元素个数
     * @param ml       横向显示的位置，以父类的左边作为基准点
     * @param mt       竖向显示的位置，以父类的上边作为基准点
     * @param width    控件的宽度
     * @param height   控件的高度
     */
    public void setLayout(int pageSize, int ml, int mt, int width, int height) {
        // Passes zero spacing, so this call also uses up the one-time scaling.
        setLayoutScaled(pageSize, ml, mt, width, height, 0);
    }

    /**********************************************************
     * @param pageSize    控件容纳的元素个数
     * @param ml          横向显示的位置，以父类的左边作为基准点
     * @param mt          竖向显示的位置，以父类的上边作为基准点
     * @param innerWidth  控件的宽度
     * @param innerHeight 控件的高度
     * @param paddingMm   元素间的间隔的高度
     ***********************************************************/
    public void setLayoutScaled(int pageSize, int ml, int mt, int innerWidth, int innerHeight, int paddingMm) {
        //-----------------------
        this.pageSize = pageSize;
        // The first call scales and clears scaled, and later calls take their arguments as pixels.
        // Spacing uses the height factor, e.g. on 1280x720 a paddingMm of 30 becomes 20.
        if (this.scaled) {
            ScreenScaler scaler = ScreenScaler.getInstance(this.activity);
            this.y = scaler.scaleHeight(mt);
            this.x = scaler.scaleWidth(ml);

            this.width = scaler.scaleWidth(innerWidth);
            this.height = scaler.scaleHeight(innerHeight);

            this.spacing = scaler.scaleHeight(paddingMm);
            this.scaled = false;
        } else {
            this.y = mt;
            this.x = ml;

            this.width = innerWidth;
            this.height = innerHeight;

            this.spacing = paddingMm;
        }
    }

    /*******************************
     * 控制首选中的位置
     * @param column  列索引
     * @param row     行索引
     * @param offset  偏移位置
     *****************************/
    public void setFocusState(int column, int row, int offset) {
        // Overwrites columns (default 3) and rows with the focus column and row, so these fields
        // hold focus indices afterwards.
        this.columns = column;
        this.rows = row;
        this.extraOffset = offset;
    }

}
