/*
 * Frame that MouseService attaches to the window manager as the on-screen cursor. It fills itself
 * with a MouseCursorImage and starts with that image gone, so nothing shows until
 * setDeviceMouseVisiablity(true) is called.
 */
package tg.zhibodi.browser.mouse;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dodola.rocoo.Hack;

// 鼠标窗口。
public class MouseCursorView extends FrameLayout {   
    private Context context;   
    // 鼠标图标。   
    private MouseCursorImage cursorImage;   
  
    public MouseCursorView(Context context) {   
        super(context);   
  
        this.context = context;   
  
        // 鼠标位置   
        cursorImage = new MouseCursorImage(this.context);   
        addView(cursorImage, new LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT,   
                Gravity.CENTER));
        // 默认不显示鼠标。
        setDeviceMouseVisiablity(false);   
        // 热修复库注入的引用，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }   
    // 设置鼠标可见性
    public void setDeviceMouseVisiablity(boolean isVisable) {   
        // GONE rather than INVISIBLE, so the hidden image takes no layout space; the frame itself
        // stays attached to its window either way.
        if (isVisable)   
        	cursorImage.setVisibility(View.VISIBLE);   
        else  
        	cursorImage.setVisibility(View.GONE);   

    }   
}
