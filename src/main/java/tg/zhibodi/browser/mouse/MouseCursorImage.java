/*
 * Cursor graphic: a LinearLayout holding one 50-by-50 pixel ImageView that shows the mouse_cursor
 * drawable. MouseCursorView wraps it and switches its visibility.
 */
package tg.zhibodi.browser.mouse;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dodola.rocoo.Hack;
import tg.zhibodi.browser.R;

// 鼠标图标
public class MouseCursorImage extends LinearLayout{
	private ImageView imageView;
	public MouseCursorImage(Context context) {
		super(context);
		imageView = new ImageView(context);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(50, 50));
		addView(imageView);
		// 鼠标图标资源
		imageView.setImageResource(R.drawable.mouse_cursor);
		// 热修复库注入的引用，永不执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
