/*
 * Holds a pager element's position, size, padding, offset and span, either scaled from the
 * 1920x1080 base through ScreenScaler or stored raw. Unlike the other layout helpers, each setter
 * decides on scaling per call, so repeated calls scale every time. toScaledWidth and
 * toScaledHeight apply the same conversion to single values.
 */
package com.open.tv_widget3.layout;

import android.app.Activity;
import android.content.Context;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;

@SuppressWarnings("unused")
public class PagerLayoutHelper {

    public BaseTVPagerViewFrame pagerFrame;
    private Activity activity = null;

    public int x = 0;
    public int y = 0;

    public int width = 0;
    public int height = 0;

    public int paddingLeft = 0;
    public int paddingTop = 0;

    public int marginLeft = 0;
    public int marginTop = 0;

    public int offsetX = 0;
    public int offsetY = 0;

    public int spanWidth = 0;
    public int spanHeight = 0;

    /**
     * A non-Activity context makes the cast throw; frame may be null, as the one-argument
     * constructor passes it.
     */
    public PagerLayoutHelper(Context context, BaseTVPagerViewFrame frame) {
        this.scaled = true;
        this.activity = (Activity) context;
        this.pagerFrame = frame;
    }

    public PagerLayoutHelper(Context context) {
        this(context, null);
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
        // Always scales, e.g. on 1280x720 setBounds(30, 60, 300, 150) gives x 20, y 40, width 200
        // and height 100.
        setBoundsScaled(true, x, y, w, h, 0, 0);
    }

    /********************************************************
     * 设置元素的边框,或者基础信息
     *
     * @param scaled 是否按屏幕比例重新计算坐标位置
     * @param x:     绘制时的左边位置
     * @param y:     绘制时的上边位置
     * @param w:     绘制时的宽度
     * @param h:     绘制时的高度
     * @param pad1:  左内边距
     * @param pad2:  上内边距
     ****************************************************/
    public void setBoundsScaled(boolean scaled, int x, int y, int w, int h, int pad1, int pad2) {
        // The parameter shadows the scaled field, so the caller's flag decides and the field is
        // never changed here.
        if (scaled) {
            ScreenScaler scaler = ScreenScaler.getInstance(this.activity);
            this.y = scaler.scaleHeight(y);
            this.x = scaler.scaleWidth(x);

            this.width = scaler.scaleWidth(w);
            this.height = scaler.scaleHeight(h);

            this.paddingLeft = scaler.scaleWidth(pad1);
            this.paddingTop = scaler.scaleHeight(pad2);

        } else {
            this.y = y;
            this.x = x;

            this.width = w;
            this.height = h;

            this.paddingLeft = pad1;
            this.paddingTop = pad2;
        }
    }

    /***************************************
     * 按屏幕比例设置偏移量与跨度
     *
     * @param hm   水平偏移量
     * @param vm   垂直偏移量
     * @param span 跨度宽度
     * @param row  跨度高度
     ****************************************************/
    public void setMargins(int hm, int vm, int span, int row) {
        // Always scales: hm and span use the width factor, while vm and row use the height factor.
        setMarginsScaled(true, hm, vm, span, row);
    }

    /********************************************************
     * 设置偏移量与跨度
     * @param scaled        是否进行屏幕坐标的适配
     * @param hm            水平偏移量
     * @param vm            垂直偏移量
     * @param span          跨度宽度
     * @param row           跨度高度
     ****************************************************/
    public void setMarginsScaled(boolean scaled, int hm, int vm, int span, int row) {
        if (scaled) {
            ScreenScaler scaler = ScreenScaler.getInstance(this.activity);

            this.offsetY = scaler.scaleHeight(vm);
            this.offsetX = scaler.scaleWidth(hm);

            this.spanHeight = scaler.scaleHeight(row);
            this.spanWidth = scaler.scaleWidth(span);
        } else {
            // Raw values are taken to be screen pixels already.
            this.offsetX = hm;
            this.offsetY = vm;

            this.spanWidth = span;
            this.spanHeight = row;

        }
    }

    //*************** 以下是基础适配操作 ***************************
    public int toScaledWidth(int width) {
        // The result is truncated toward zero, so 10 on a 1280-wide screen gives 6, not 7.
        ScreenScaler scaler = ScreenScaler.getInstance(this.activity);
        return scaler.scaleWidth(width);
    }

    public int toScaledHeight(int height) {
        ScreenScaler scaler = ScreenScaler.getInstance(this.activity);
        return scaler.scaleHeight(height);
    }


}
