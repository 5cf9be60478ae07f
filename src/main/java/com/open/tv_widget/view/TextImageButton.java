/*
 * Compound button that inflates a container, an icon and a title, and reads its backgrounds, text
 * colors, icons and label from the ImgebtnAndText styleable. It switches between a normal, a
 * checked and a selected look. select, setChecked and deselect change the selected flag and
 * repaint. refreshState repaints from that flag, and applySelectedStyle paints the selected colors
 * without changing it.
 */
package com.open.tv_widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;

import tg.zhibodi.browser.R;

public class TextImageButton extends RelativeLayout {

	private int normalTextColor;// 正常模式下的字体颜色
	private int selectedTextColor;// 被按下去选择后的字体颜色
	private int normalBgRes;// 正常模式下的背影颜色
	private int selectedBgRes;// 被按下去选择后的背影颜色
	private int checkedTextColor;
	private int checkedBgRes;
	private int checkedImageRes;
	private int selectedImageRes;
	private String label;// lable字体
	/**
	 * Set true by select and setChecked, false by deselect; refreshState and applySelectedStyle
	 * read it.
	 */
	private boolean selected = false;// 控制当前选择或未被选择模式
	public RelativeLayout container;
	private ImageView icon;// 图标
	public TextView titleView;// 图标后面的case字条

	public TextImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 读取属性
		TypedArray types = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.ImgebtnAndText, defStyle, 0);
		// Only attributes present in the XML are visited; each index is a position within
		// R.styleable.ImgebtnAndText, and indices not listed in the switch are ignored, so those
		// values stay 0.
		int n = types.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = types.getIndex(i);
			switch (attr) {
			case 0:
				normalBgRes = types.getResourceId(attr, 0);
				break;
			case 1:
				checkedBgRes = types.getResourceId(attr, 0);
				break;
			case 2:
				selectedBgRes = types.getResourceId(attr, 0);
				break;
			case 3:
				normalTextColor = types.getColor(attr, 0);
				break;
			case 4:
				checkedTextColor = types.getColor(attr, 0);
				break;
			case 5:
				selectedTextColor = types.getColor(attr, 0);
				break;
			case 12:
				checkedImageRes = types.getResourceId(attr, 0);
				break;
			case 13:
				selectedImageRes = types.getResourceId(attr, 0);
				break;
			case 14:
				label = types.getString(attr);
				break;
			}
		}
		// Every needed value has been copied into fields first, since the TypedArray cannot be
		// read after recycling.
		types.recycle();
		// Attaching to this RelativeLayout makes the inflated views its children, so findViewById
		// below finds them; the layout must contain the container, icon and title ids.
		LayoutInflater.from(context).inflate(R.layout.cls_compoment_button, this, true);
		container = (RelativeLayout) findViewById(R.id.container);
		icon = (ImageView) findViewById(R.id.icon);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(label);
		// Only the container takes clicks and focus, so key and touch events land on it rather
		// than on the icon or title.
		icon.setClickable(false);
		titleView.setClickable(false);
		container.setClickable(true);
		container.setFocusable(true);
	}

	public TextImageButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		if (false) {
			System.out.println(Hack.class);
		}
	}

	public TextImageButton(Context context) {
		this(context, null);
	}

	/**
	 * When not selected, only the background and text color are reset; the icon keeps whatever
	 * image it had.
	 */
	public void refreshState() {
		if (selected) {
			container.setBackgroundResource(checkedBgRes);
			titleView.setTextColor(checkedTextColor);
			icon.setImageResource(checkedImageRes);
		} else {
			container.setBackgroundResource(normalBgRes);
			titleView.setTextColor(normalTextColor);
		}
	}

	// 当点击的时候用selectedBg
	public void applySelectedStyle() {
		// Paints the selected background and text color whatever the flag is, but swaps the icon
		// only when the button is already selected.
		container.setBackgroundResource(selectedBgRes);
		titleView.setTextColor(selectedTextColor);
		if (selected)
			icon.setImageResource(selectedImageRes);
	}

	public void select() {
		container.setBackgroundResource(selectedBgRes);
		selected = true;
		icon.setVisibility(VISIBLE);
		icon.setImageResource(selectedImageRes);
		titleView.setTextColor(selectedTextColor);
	}

	/**
	 * A false flag applies the checked background, icon and text color and still sets selected to
	 * true; a true flag delegates to select. Either way the icon becomes visible.
	 */
	public void setChecked(boolean flag) {
		if (!flag) {
			container.setBackgroundResource(checkedBgRes);
			selected = true;
			icon.setVisibility(VISIBLE);
			icon.setImageResource(checkedImageRes);
			titleView.setTextColor(checkedTextColor);
		} else
			select();
	}

	/**
	 * Hides the icon and clears its image with resource 0, so a later select or setChecked sets it
	 * again.
	 */
	public void deselect() {
		container.setBackgroundResource(normalBgRes);
		selected = false;
		icon.setVisibility(GONE);
		icon.setImageResource(0);
		titleView.setTextColor(normalTextColor);
	}

	public void setImgResource(int resId) {
		icon.setImageResource(resId);
	}

	public void setText(String text) {
		titleView.setText(text);
	}

	public void setTextColor(int color) {
		titleView.setTextColor(color);
	}

	public void setTextSize(float size) {
		titleView.setTextSize(size);
	}
}
