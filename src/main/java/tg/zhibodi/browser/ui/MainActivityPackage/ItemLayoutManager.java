/*
 * Lays out a horizontal strip of image tiles from a GroupItemTable and runs an overlay that pops
 * out over the focused tile. attach or attachWithFocus run layoutItems, which places tiles column
 * by column into the helper's pagerFrame and wires their listeners, then createItemViews, which
 * adds two overlay frames. Tile focus changes reach onItemFocusGained and onItemFocusLost; these
 * alternate between the two frames through currentIndex and scale tile and frame with
 * animateScale. scrollToItem, hide and reset are called from outside as the strip scrolls, loses
 * focus or reloads.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dodola.rocoo.Hack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget3.baseinterface.BaseTVImageLayout;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;
import com.open.tv_widget3.layout.PagerLayoutHelper;
import tg.zhibodi.browser.utils.ImageLoader;

import java.util.List;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.UpDataInfo;

/**
 * 显示图片布局，根据layoutConfig配置的格式
 */
public class ItemLayoutManager {

	Context context = null;
	private PagerLayoutHelper layoutConfig = null;
	/**
	 * Set by setCellMetrics. cellSize is the side of a square tile, cellWidth by cellHeight is a
	 * single-tile column, cellWidthAlt is a wide tile and shortCellHeight is one row of a two-row
	 * column.
	 */
	private int cellSize = 0;
	private int cellWidth = 0;
	private int cellWidthAlt = 0;
	private int shortCellHeight = 0;
	private int cellHeight = 0;
	/**
	 * Two overlay frames from createItemViews. itemBusy marks each one free (true) or showing
	 * (false), and currentIndex names the frame the next focus gain will use.
	 */
	BaseTVImageLayout[] itemViews = null;
	private Boolean[] itemBusy = null;
	int currentIndex = 0;
	private int startOffset = 0;
	private boolean focusShown = true;
	String url = "";

	/**
	 * While false, tile focus gains show no overlay. attachWithFocus sets it from isFirst;
	 * scrollToItem and the controller's onPageActivated set it back to true.
	 */
	public boolean previewing = true;
	KeyNavigationListener keyListener = null;

	/**
	 * Per-item data (itemInfos) and view slots (itemViews) for the strip, built from the update
	 * list in the constructor.
	 */
	GroupItemTable itemSource;

	public ItemLayoutManager(Context context, String url, List<UpDataInfo> upDataList) {
		this.context = context;
		this.url = url;

		itemSource = new GroupItemTable(this, upDataList);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void attach(PagerLayoutHelper layoutConfig) {
		this.layoutConfig = layoutConfig;
		this.layoutItems();
		this.createItemViews();
	}

	public void attachWithFocus(PagerLayoutHelper layoutConfig, boolean isFirst) {
		// Same as attach but sets previewing first, so a page that is not first shows no overlay
		// until focus comes back through scrollToItem or onPageActivated.
		this.previewing = isFirst;
		this.layoutConfig = layoutConfig;
		this.layoutItems();
		this.createItemViews();
	}

	/**
	 * Must run before attach, since layoutItems and createItemViews read these sizes.
	 */
	public void setCellMetrics(int cellSize, int cellWidth, int cellWidthAlt, int shortCellHeight, int cellHeight) {
		this.cellSize = cellSize;
		this.cellWidth = cellWidth;
		this.cellWidthAlt = cellWidthAlt;
		this.shortCellHeight = shortCellHeight;
		this.cellHeight = cellHeight;

	}

	private void createItemViews() {
		this.itemViews = new BaseTVImageLayout[2];
		this.itemBusy = new Boolean[2];
		for (int i = 0; i < 2; i++) {
			itemBusy[i] = true;
			this.itemViews[i] = new BaseTVImageLayout(this.context);
			LinearLayout.LayoutParams params_view = new LinearLayout.LayoutParams(this.cellSize, this.cellSize);

			// Frames are added to the parent of pagerFrame rather than to pagerFrame, and each
			// starts hidden and free.
			FrameLayout parent = (FrameLayout) this.layoutConfig.pagerFrame.getParent();
			parent.addView(this.itemViews[i], params_view);

			this.itemViews[i].inflateView(0);
			this.itemViews[i].setVisibility(View.INVISIBLE);
		}
	}

	public void deattach() {
	}

	public void onItemFocusGained(View view, int index) {
		if (view != null) {
			try {
				int left = view.getLeft();
				int top = view.getTop();
				int width = view.getWidth();
				int height = view.getHeight();

				// Frame currentIndex takes the focused tile's bounds and its image at cellWidth by
				// cellHeight, is shown on top, and grows with the tile from 1.0 to 1.15 over 300
				// ms. Then currentIndex flips, so the next gain uses the other frame.
				itemViews[currentIndex].setBounds(left, top, width, height);

				SimpleDraweeView image = itemViews[currentIndex].getImageView();
				ImageLoader.loadImage(context, itemSource.itemInfos[index].imageUrl, 0, cellWidth, cellHeight, image);

				itemViews[currentIndex].setVisibility(View.VISIBLE);
				itemViews[currentIndex].bringToFront();

				animateScale(view, 1.0f, 1.15f, 300);
				animateScale(itemViews[currentIndex], 1.0f, 1.15f, 300);

				itemBusy[currentIndex] = false;
				currentIndex = (currentIndex == 1 ? 0 : 1);
			} catch (Exception e) {
			}
		}
	}

	void onItemFocusLost(View view) {
		if (view != null) {
			try {
				int left = view.getLeft();
				int top = view.getTop();
				int width = view.getWidth();
				int height = view.getHeight();

				// currentIndex already points past the frame last shown. After a gain on frame 0,
				// currentIndex is 1, so this loss hides frame 0 and shrinks it and the tile back
				// to 1.0 over 200 ms, ready for reuse.
				if (currentIndex == 1) {
					itemViews[0].setBounds(left, top, width, height);
					itemViews[0].setVisibility(View.INVISIBLE);

					animateScale(view, 1.15f, 1.0f, 200);
					itemBusy[0] = true;
					animateScale(itemViews[0], 1.15f, 1.0f, 200);
				} else {
					itemViews[1].setBounds(left, top, width, height);
					itemViews[1].setVisibility(View.INVISIBLE);

					animateScale(view, 1.15f, 1.0f, 200);
					itemBusy[1] = true;
					animateScale(itemViews[1], 1.15f, 1.0f, 200);
				}
			} catch (Exception e) {
			}
		}

	}

	private void layoutItems() {
		GroupItemInfo[] infos = itemSource.itemInfos;
		int offsetX = this.layoutConfig.offsetX;
		int i = 0;
		while (i < infos.length) {
			// Each item's layoutType picks a column shape and how many items it uses: 1 takes one,
			// 2 takes two, and 3 and 4 take three. Each layout method returns the X where the next
			// column starts.
			switch ((int) infos[i].layoutType)
			{
				case 1:
				{
					offsetX = this.layoutType1(i, offsetX);
					i++;
					break;
				}
				case 2:
				{
					offsetX = this.layoutType2(i, offsetX);
					i += 2;
					break;
				}
				case 3:
				{
					offsetX = this.layoutType3(i, offsetX);
					i += 3;
					break;
				}
				case 4:
				{
					offsetX = this.layoutType4(i, offsetX);
					i += 3;
				}
			}
		}

		// The frame is as wide as the end of the last column plus spanWidth, so the scroll range
		// covers every tile; a height of -1 is MATCH_PARENT.
		android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(offsetX + this.layoutConfig.spanWidth, -1);
		params.setMargins(0, 0, 0, 0);
		this.layoutConfig.pagerFrame.setLayoutParams(params);

		// Every item up to count gets key, click and focus listeners carrying its own index.
		for (i = 0; i < this.itemSource.count; i++) {
			this.itemSource.itemViews[i].imageView.setFocusable(true);
			this.itemSource.itemViews[i].imageView.setOnKeyListener(new ItemKeyListener(this, i));
			this.itemSource.itemViews[i].imageView.setOnClickListener(new ItemClickListener(this, i));
			this.itemSource.itemViews[i].imageView.setOnFocusChangeListener(new ItemFocusListener(this, i));
		}
	}

	/**
	 * 单格布局，返回下一列的起始X
	 */
	private int layoutType1(int index, int offsetX) {
		// With cellWidth 367 and paddingLeft 7, a column starting at X 100 returns 474 for the
		// next one.
		int nextX = offsetX;
		if (index >= 0 && index < itemSource.count) {
			SimpleDraweeView image1 = new SimpleDraweeView(context);
			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(this.cellWidth, this.cellHeight);
			params1.setMargins(offsetX, this.layoutConfig.offsetY, 0, 0);
			image1.setLayoutParams(params1);
			image1.setFocusable(true);

			this.layoutConfig.pagerFrame.addView(image1);

			ImageLoader.loadImage(context, itemSource.itemInfos[index].imageUrl, R.drawable.no_picture, cellWidth, cellHeight, image1);

			this.itemSource.itemViews[index].imageView = image1;
			// visible, left and right are set only on some tiles: this one, the lower tile of type
			// 2, the wide lower tile of type 3 and both lower tiles of type 4. getItem and
			// scrollToItem consider only those.
			this.itemSource.itemViews[index].visible = true;

			this.itemSource.itemViews[index].left = offsetX;
			this.itemSource.itemViews[index].right = offsetX + this.cellWidth;
			nextX += this.cellWidth + this.layoutConfig.paddingLeft;
		}
		return nextX;
	}

	/**
	 * 上下两格布局
	 */
	private int layoutType2(int index, int offsetX) {
		int nextX = offsetX;
		if (index >= 0 && index < itemSource.count) {
			SimpleDraweeView image1 = new SimpleDraweeView(context);
			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(this.cellSize, this.shortCellHeight);
			params1.setMargins(offsetX, this.layoutConfig.offsetY, 0, 0);
			image1.setLayoutParams(params1);
			image1.setFocusable(true);

			this.layoutConfig.pagerFrame.addView(image1);
			ImageLoader.loadImage(context, itemSource.itemInfos[index].imageUrl, R.drawable.no_picture, cellSize, shortCellHeight, image1);
			this.itemSource.itemViews[index].imageView = image1;

			index++;
			if (index >= 0 && index < itemSource.count) {
				SimpleDraweeView image2 = new SimpleDraweeView(context);
				FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(this.cellSize, this.shortCellHeight);
				// The lower tile sits one short row plus paddingTop below the upper one. If the
				// second item is missing, the column still advances by cellSize, but without the
				// gap.
				params2.setMargins(offsetX, this.shortCellHeight + this.layoutConfig.paddingTop + this.layoutConfig.offsetY, 0, 0);
				image2.setLayoutParams(params2);
				image2.setFocusable(true);

				this.layoutConfig.pagerFrame.addView(image2);

				ImageLoader.loadImage(context, itemSource.itemInfos[index].imageUrl, R.drawable.no_picture, cellSize, shortCellHeight, image2);
				this.itemSource.itemViews[index].imageView = image2;
				this.itemSource.itemViews[index].visible = true;

				this.itemSource.itemViews[index].left = offsetX;
				this.itemSource.itemViews[index].right = offsetX + this.cellSize;
				nextX += this.cellSize + this.layoutConfig.paddingLeft;
			} else {
				nextX += this.cellSize;
			}
		}
		return nextX;
	}

	/**
	 * 上排两格、下排一宽格布局
	 */
	private int layoutType3(int i, int offsetX) {
		int nextX = offsetX;
		if (i >= 0 && i < itemSource.count) {
			SimpleDraweeView image1 = new SimpleDraweeView(context);
			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(this.cellSize, this.shortCellHeight);
			params1.setMargins(offsetX, this.layoutConfig.offsetY, 0, 0);
			image1.setLayoutParams(params1);
			image1.setFocusable(true);

			this.layoutConfig.pagerFrame.addView(image1);

			ImageLoader.loadImage(context, itemSource.itemInfos[i].imageUrl, R.drawable.no_picture, cellSize, shortCellHeight, image1);
			this.itemSource.itemViews[i].imageView = image1;

			i++;
			if (i >= 0 && i < itemSource.count) {
				SimpleDraweeView image2 = new SimpleDraweeView(context);
				FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(this.cellSize, this.shortCellHeight);
				// The second upper tile sits cellSize plus paddingLeft right of the first. With
				// the controller's metrics, the wide tile below spans both: 277 + 7 + 277 = 561.
				params2.setMargins(offsetX + this.cellSize + this.layoutConfig.paddingLeft, this.layoutConfig.offsetY, 0, 0);
				image2.setLayoutParams(params2);
				image2.setFocusable(true);

				this.layoutConfig.pagerFrame.addView(image2);

				ImageLoader.loadImage(context, itemSource.itemInfos[i].imageUrl, R.drawable.no_picture, cellSize, shortCellHeight, image2);
				this.itemSource.itemViews[i].imageView = image2;

				i++;
				if (i >= 0 && i < itemSource.count) {
					SimpleDraweeView image3 = new SimpleDraweeView(context);
					FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(this.cellWidthAlt, this.shortCellHeight);
					params3.setMargins(offsetX, this.shortCellHeight + this.layoutConfig.paddingTop + this.layoutConfig.offsetY, 0, 0);
					image3.setLayoutParams(params3);
					image3.setFocusable(true);

					this.layoutConfig.pagerFrame.addView(image3);

					ImageLoader.loadImage(context, itemSource.itemInfos[i].imageUrl, R.drawable.no_picture, cellWidthAlt, shortCellHeight, image3);
					this.itemSource.itemViews[i].imageView = image3;
					this.itemSource.itemViews[i].visible = true;

					this.itemSource.itemViews[i].left = offsetX;
					this.itemSource.itemViews[i].right = offsetX + cellWidthAlt;
					nextX += this.cellWidthAlt + this.layoutConfig.paddingLeft;
				} else {
					nextX += this.cellWidthAlt;
				}
			} else {
				nextX += this.cellSize;
			}
		}
		return nextX;
	}

	/**
	 * 上排一宽格、下排两格布局
	 */
	private int layoutType4(int i, int offsetX) {
		int nextX = offsetX;
		if (i >= 0 && i < itemSource.count) {
			SimpleDraweeView image1 = new SimpleDraweeView(context);
			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(this.cellWidthAlt, this.shortCellHeight);
			params1.setMargins(offsetX, this.layoutConfig.offsetY, 0, 0);
			image1.setLayoutParams(params1);
			image1.setFocusable(true);

			this.layoutConfig.pagerFrame.addView(image1);

			ImageLoader.loadImage(context, itemSource.itemInfos[i].imageUrl, R.drawable.no_picture, cellWidthAlt, shortCellHeight, image1);
			this.itemSource.itemViews[i].imageView = image1;

			i++;
			if (i >= 0 && i < itemSource.count) {
				SimpleDraweeView image2 = new SimpleDraweeView(context);
				FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(this.cellSize, this.shortCellHeight);
				params2.setMargins(offsetX, this.shortCellHeight + this.layoutConfig.paddingTop + this.layoutConfig.offsetY, 0, 0);
				image2.setLayoutParams(params2);
				image2.setFocusable(true);

				this.layoutConfig.pagerFrame.addView(image2);

				ImageLoader.loadImage(context, itemSource.itemInfos[i].imageUrl, R.drawable.no_picture, cellSize, shortCellHeight, image2);
				this.itemSource.itemViews[i].imageView = image2;
				this.itemSource.itemViews[i].visible = true;

				this.itemSource.itemViews[i].left = offsetX;
				this.itemSource.itemViews[i].right = offsetX + this.cellSize;

				i++;
				if (i >= 0 && i < itemSource.count) {
					SimpleDraweeView image3 = new SimpleDraweeView(context);
					FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(this.cellSize, this.shortCellHeight);
					params3.setMargins(offsetX + this.cellSize + this.layoutConfig.paddingLeft, this.shortCellHeight + this.layoutConfig.paddingTop + this.layoutConfig.offsetY, 0, 0);
					image3.setLayoutParams(params3);
					image3.setFocusable(true);

					this.layoutConfig.pagerFrame.addView(image3);

					ImageLoader.loadImage(context, itemSource.itemInfos[i].imageUrl, R.drawable.no_picture, cellSize, shortCellHeight, image3);
					this.itemSource.itemViews[i].imageView = image3;
					this.itemSource.itemViews[i].visible = true;

					// Type 4 mirrors type 3 with the wide tile on top. For 277, 7 and 561, this
					// lower-right tile spans offsetX + 284 to offsetX + 561.
					this.itemSource.itemViews[i].left = offsetX + this.cellSize + this.layoutConfig.paddingLeft;
					this.itemSource.itemViews[i].right = offsetX + this.cellWidthAlt;
					nextX += this.cellWidthAlt + this.layoutConfig.paddingLeft;
				} else {
					nextX += this.cellWidthAlt;
				}
			} else {
				nextX += this.cellWidthAlt;
			}
		}
		return nextX;
	}

	public void setKeyListener(KeyNavigationListener listener) {
		this.keyListener = listener;
	}

	public GroupItemView getItem(int position) {
		// Returns null for positions outside 0 to count minus one and for tiles not marked
		// visible.
		return (position >= this.itemSource.count) || (position < 0) || (!this.itemSource.itemViews[position].visible) ? null : this.itemSource.itemViews[position];
	}

	/**
	 * 聚焦右边界越过可见区域中线的第一个可见项目，没有则聚焦第一个项目
	 */
	public void scrollToItem(int offset, int offsetAlt) {
		this.focusShown = true;
		this.previewing = true;
		GroupItemView[] itemViews = this.itemSource.itemViews;
		int i = 0;
		SimpleDraweeView targetView = null;
		for (i = 0; i < this.itemSource.count; i++) {
			if (!itemViews[i].visible)
				continue;

			// Picks the first visible tile whose right edge reaches the middle of the range. For
			// offset 1000 and offsetAlt 2000 the threshold is 500, so right 1400 (400) is skipped
			// and right 1600 (600) is taken.
			if (itemViews[i].right - offset >= (offsetAlt - offset) / 2) {
				targetView = itemViews[i].imageView;
				break;
			}
		}

		// When the loop finds no match, i ends at count and focus goes to the first item.
		if (i >= this.itemSource.count)
			targetView = itemViews[0].imageView;

		// previewing is now true, so the focus gain that follows places the overlay on the target.
		this.itemViews[this.currentIndex].setVisibility(View.VISIBLE);
		targetView.requestFocus();

	}

	/**
	 * Puts both overlay frames back to their start state (hidden, free, frame 0 next) before focus
	 * is set again after a reload.
	 */
	public void reset() {
		for (int i = 0; i < 2; i++) {
			itemBusy[i] = true;
			itemViews[i].setVisibility(View.INVISIBLE);
		}
		currentIndex = 0;
	}

	public void hide() {
		// previewing is left as it is, so later focus gains still show the overlay.
		this.focusShown = false;

		this.itemViews[0].setVisibility(View.INVISIBLE);
		this.itemViews[1].setVisibility(View.INVISIBLE);
	}

	/**
	 * 定义动画
	 * 
	 * @param view
	 *            视图对象
	 * @param from
	 *            XY轴缩放比例开始值
	 * @param to
	 *            xy轴缩放比例结束值
	 * @param duration
	 *            动画时间
	 */
	public void animateScale(View view, float from, float to, int duration) {
		// Each animation frame goes to ScaleAnimatorListener, which applies the value to both
		// scale axes of view.
		com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofFloat(new float[] { from, to });
		animator.setDuration(duration);
		animator.start();
		animator.addUpdateListener(new ScaleAnimatorListener(this, view));
	}

	public void removeItems() {
		// Clears only the tiles in pagerFrame; the two overlay frames live in its parent and stay.
		this.layoutConfig.pagerFrame.removeAllViews();

	}
}
