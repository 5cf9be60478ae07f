/*
 * Bounds and inner padding for one pager item, scaled once from the 1920x1080 base through
 * ScreenScaler. create builds an item with no frame that covers the whole base layout.
 */
package com.open.tv_widget3.layout;

import android.app.Activity;
import android.content.Context;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;

public class PagerItemLayout {

    public BaseTVPagerViewFrame pagerFrame;
    private Activity activity = null;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int width = 0;
    public int height = 0;
    public int left = 0;
    public int top = 0;

    public PagerItemLayout(Context activity, BaseTVPagerViewFrame frame) {
        this.scaled = true;
        this.activity = (Activity) activity;
        this.pagerFrame = frame;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean scaled = true;

    /***************************************
     * @param x 绘制时的左边位置
     * @param y 绘制时的上边位置
     * @param w 绘制时的宽度
     * @param h 绘制时的高度
     ****************************************************/
    public void setBounds(int x, int y, int w, int h) {
        // Passes zero padding, so this call also uses up the one-time scaling.
        setBoundsWithPadding( x, y, w, h, 0, 0);
    }

    /***************************************
     * @param x        绘制时的左边位置
     * @param y        绘制时的上边位置
     * @param w        绘制时的宽度
     * @param h        绘制时的高度
     * @param paddingH 左内边距
     * @param paddingW 上内边距
     ****************************************************/
    public void setBoundsWithPadding(int x, int y, int w, int h, int paddingH, int paddingW) {
        // Only the first call scales and clears scaled. paddingH becomes paddingLeft through the
        // width factor, and paddingW becomes paddingTop through the height factor.
        if (this.scaled) {
            ScreenScaler scaler = ScreenScaler.getInstance(this.activity);
            this.height = scaler.scaleHeight(h);
            this.width = scaler.scaleWidth(w);
            this.left = scaler.scaleWidth(x);
            this.top = scaler.scaleHeight(y);
            this.paddingLeft = scaler.scaleWidth(paddingH);
            this.paddingTop = scaler.scaleHeight(paddingW);
            this.scaled = false;
        } else {
            this.height = h;
            this.width = w;
            this.left = x;
            this.top = y;
            this.paddingLeft = paddingH;
            this.paddingTop = paddingW;
        }
    }

    public static PagerItemLayout create(Context context) {
        PagerItemLayout layout = new PagerItemLayout(context, null);
        // On a new instance the full base scales to the screen size, e.g. 1280 by 720 on a
        // 1280x720 display.
        layout.setBounds(0, 0, 1920, 1080);
        return layout;
    }

}
