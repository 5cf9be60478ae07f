/*
 * A RelativeLayout that inflates layout resources into itself, keeping the construction context
 * for the inflater.
 */
package com.open.tv_widget3.compoment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dodola.rocoo.Hack;

/**
 * 可加载子布局的 RelativeLayout
 */
public class InflatableLayout extends RelativeLayout {
    private Context context = null;

    public InflatableLayout(Context context) {
        this(context, null, 0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public InflatableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Inflates resId with this layout as parent and attaches the result; because attachToRoot is
     * true, the returned view is this layout, not the root of the inflated resource.
     */
    public View inflate2(int resId) {
        return LayoutInflater.from(context).inflate(resId, this, true);
    }

}
