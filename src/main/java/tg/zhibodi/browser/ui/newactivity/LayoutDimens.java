package tg.zhibodi.browser.ui.newactivity;

/**
 * Pixel positions and sizes of the show-list screen, filled by
 * Cls_Zbb_MatchInfoActivity.computeLayout from the screen size. Each block is given by its left
 * and top margin inside the root frame and its width and height.
 */
class LayoutDimens {

	final Cls_Zbb_MatchInfoActivity activity;

	// Side margin of the centred content column and its top.
	public int marginLeft;
	public int marginTop;

	// Title line.
	public int headerWidth;
	public int headerHeight;

	// Cover image.
	public int coverLeft;
	public int coverTop;
	public int coverWidth;
	public int coverHeight;

	// Host, platform, tag and introduction, right of the cover.
	public int detailsLeft;
	public int detailsTop;
	public int detailsWidth;
	public int detailsHeight;

	// Separator line under cover and details.
	public int badgeLeft;
	public int badgeTop;
	public int badgeWidth;
	public int badgeHeight;

	// Group list on the left.
	public int scrollLeft;
	public int scrollTop;
	public int scrollWidth;
	public int scrollHeight;

	// Episode pager right of the group list.
	public int tabsLeft;
	public int tabsTop;
	public int tabsWidth;
	public int tabsHeight;

	// Rows shown by each list, the spacing between rows, the listview_divider_height dimen and
	// the column width.
	public int itemCount;
	public int spacing;
	public int dividerHeight;
	public int columnWidth;

	public LayoutDimens(Cls_Zbb_MatchInfoActivity activity) {
		this.activity = activity;
	}
}
