/*
 * Holds one element's position and size within its pager frame, converted from the 1920x1080 base
 * on the first setBounds call, plus a margin pair that is stored as given.
 */
package com.open.tv_widget3.layout;

import android.app.Activity;
import android.content.Context;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;

/*******************************************
 *===============================
 * 说明：控制子元素在父布局中的位置
 ************************************/
@SuppressWarnings("unused")
public class ItemLayoutHelper {
    /**
     * 左边位置
     **/
    public int x;
    /**
     * 上边位置
     **/
    public int y;
    /**
     * 元素宽度
     **/
    public int width;
    /**
     * 元素高度
     **/
    public int height;

    public BaseTVPagerViewFrame pagerFrame;

    /*******************
     * 坐标
     **********************/
    public int marginX = 0, marginY;

    public boolean scaled = true;

    private Activity activity = null;

    public ItemLayoutHelper(Context context, BaseTVPagerViewFrame layout) {
        this.activity = (Activity) context;
        this.pagerFrame = layout;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setBounds(int ml, int mt, int width, int height) {
        // Only the first call scales, and it then clears scaled, so later calls keep raw values;
        // on a 1280x720 screen a width of 300 becomes 200.
        if (this.scaled) {
            ScreenScaler scaler = ScreenScaler.getInstance(this.activity);
            this.y = scaler.scaleHeight(mt);
            this.x = scaler.scaleWidth(ml);
            this.width = scaler.scaleWidth(width);
            this.height = scaler.scaleHeight(height);
            this.scaled = false;
        } else {
            this.y = mt;
            this.x = ml;
            this.width = width;
            this.height = height;
        }
    }

    public void setMargins(int ml, int mt) {
        // Margins are never scaled; marginY starts at 0, the default for an int field.
        this.marginX = ml;
        this.marginY = mt;
    }

}
