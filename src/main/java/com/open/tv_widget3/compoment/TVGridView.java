/*
 * A TV grid that sizes itself from a GridLayoutConfig, adds a hidden indicator layout to the
 * config's pager frame, and registers itself as the adapter's item-select listener. setUp must run
 * first, because every other method reads layoutConfig or adapter. Selection arrives through
 * onItemSelected or onSelectRequest, which parse a position from their argument. onFocusLost
 * copies currentPosition into selectedPosition, so a later null request restores that cell. The
 * row and column tests work out a cell's place from currentPosition and the configured column
 * count.
 */
package com.open.tv_widget3.compoment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.BaseTVPagerAdapter;
import com.open.tv_widget3.baseinterface.BaseTVStateLayout;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;
import com.open.tv_widget3.layout.GridLayoutConfig;
import com.open.tv_widget3.util.Pair;

import java.lang.reflect.Method;
import tg.zhibodi.browser.R;

@SuppressWarnings("unused")
public class TVGridView extends GridView implements ItemSelectListener {
    private Context context = null;
    public BaseTVStateLayout indicator = null;// 遮罩层
    GridLayoutConfig layoutConfig = null;
    private BaseTVPagerAdapter adapter = null;

    public TVGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVGridView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TVGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * hAdapter must not be null, since its count is read at once. The steps run in order:
     * layoutGrid computes the size, configureGrid installs the adapter, addIndicator needs the
     * config's pager frame, and resetFocus comes last.
     */
    public void setUp(GridLayoutConfig inlayoutConfig, BaseTVPagerAdapter hAdapter) {
        this.layoutConfig = inlayoutConfig;
        this.adapter = hAdapter;
        this.itemCount = this.adapter.getCount();

        layoutGrid();
        configureGrid();
        addIndicator();
        resetFocus();
    }

    /***
     * 添加遮罩层
     ******/
    private void addIndicator() {
        indicator = new BaseTVStateLayout(context);// 遮罩层
        // The indicator is one cell in size and is added to the pager frame rather than to this
        // grid.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutConfig.itemWidth, layoutConfig.itemHeight);
        this.layoutConfig.pagerFrame.addView(indicator, layoutParams);
        indicator.setVisibility(INVISIBLE);

        if (adapter != null) {

            adapter.addItem(true);
            adapter.setItemSelectListener(this);
        }
    }

    /*********************
     * 布局网格
     ***********************/
    private void layoutGrid() {

        // Height is rows cells plus the gaps between them, e.g. itemHeight 200, rows 3,
        // verticalSpacing 20 gives 640; on a page 1080 high, centring sets marginTop to (1080 -
        // 640) / 2 = 220.
        int totalHeight = this.layoutConfig.itemHeight * this.layoutConfig.rows + (this.layoutConfig.rows - 1) * this.layoutConfig.verticalSpacing;
        int totalWidth = this.layoutConfig.itemWidth * this.layoutConfig.columns + (this.layoutConfig.columns - 1) * this.layoutConfig.horizontalSpacing;
        if (this.layoutConfig.centerVertical) {
            this.layoutConfig.marginTop = (this.layoutConfig.pagerFrame.pageInfo.height - totalHeight) / 2;
        }

        if (this.layoutConfig.centerHorizontal) {
            this.layoutConfig.marginLeft = (this.layoutConfig.pagerFrame.pageInfo.width - totalWidth) / 2;
        }

        // The totals and centred margins are written back into the shared config, so
        // getCurrentOffset reports them.
        this.layoutConfig.totalHeight = totalHeight;
        this.layoutConfig.totalWidth = totalWidth;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(totalWidth, totalHeight);
        layoutParams.setMargins(this.layoutConfig.marginLeft, this.layoutConfig.marginTop, 0, 0);
        this.setLayoutParams(layoutParams);
    }

    /********
     * 设置网格显示
     *******/
    private void configureGrid() {
        // Descendant focus is blocked at first; onItemSelected later switches to
        // FOCUS_AFTER_DESCENDANTS.
        this.setDescendantFocusability(GridView.FOCUS_BLOCK_DESCENDANTS);
        this.setNumColumns(this.layoutConfig.columns);
        this.setHorizontalSpacing(this.layoutConfig.horizontalSpacing);
        this.setVerticalSpacing(this.layoutConfig.verticalSpacing);
        this.setFocusable(true);
        this.setClickable(true);
        this.setSelector(getResources().getDrawable(R.drawable.grid_selector_default));
        this.setAdapter(adapter);
        setOnItemSelectedListener(new GridItemSelectedListener(this));
        setOnFocusChangeListener(new GridFocusListener(this));
        setOnKeyListener(new GridKeyListener(this));
        setOnItemClickListener(new GridItemClickListener(this));
        this.setBackgroundColor(Color.TRANSPARENT);
    }


    private int itemCount = 0;
    int currentPosition = 0;
    View currentView = null;
    int selectedPosition = 0;

    public void setTVOnKeyListener(KeyNavigationListener listener) {
        this.keyListener = listener;
    }

    KeyNavigationListener keyListener = null;

    boolean firstFocus = true;
    boolean hasFocus = false;
    boolean scrolling = false;

    /********************************************************
     * 重置初始焦点位置
     ************************************************************/
    public void resetFocus() {
        // Both fields are zeroed first, so selectedPosition always starts at 0.
        // GridChildPollRunnable then runs on a new thread with this grid.
        layoutConfig.focusCount = 0;
        layoutConfig.focusRow = 0;
        this.selectedPosition = layoutConfig.focusRow;
        (new Thread(new GridChildPollRunnable(this))).start();
    }

    public boolean isInFirstRow() { // 位于首行
        return this.currentPosition < this.layoutConfig.columns;
    }

    public boolean isInLastRow() // 位于尾行
    {
        // True for the last columns positions, e.g. 12 items in 4 columns gives 8 to 11.
        return this.currentPosition >= this.itemCount - this.layoutConfig.columns;
    }

    public boolean isInFirstColumn()// 位于首列
    {
        // columns must not be zero, or the remainder throws ArithmeticException.
        return this.currentPosition % this.layoutConfig.columns == 0;
    }

    public boolean isInLastColumn()// 位于尾列
    {
        // With 10 items in 4 columns this is true at 3 and 7 by the remainder, and at 9 because it
        // is the last item.
        return this.currentPosition % this.layoutConfig.columns == this.layoutConfig.columns - 1
                || this.currentPosition == this.itemCount - 1;
    }

    Handler focusHandler = new ScrollHandler(this);
    Handler selectHandler = new GridHandler(this);

    @Override
    public boolean onItemSelected(Object object) {
        this.hasFocus = false;
        // Lifts the descendant block before asking for focus; the requestFocus result is only
        // logged.
        setDescendantFocusability(GridView.FOCUS_AFTER_DESCENDANTS);
        this.firstFocus = false;
        Log.e("GridViewReq", requestFocus() + "");
        if (object == null) {
            this.setSelection(this.selectedPosition);
        } else {
            // A non-numeric argument throws NumberFormatException, and null reuses the stored
            // selectedPosition.
            this.selectedPosition = Integer.parseInt(object.toString());
            this.setSelection(this.selectedPosition);
        }

        return true;
    }

    /*************************************
     * 请求焦点并选中给定位置
     *************************************************/
    public boolean onSelectRequest(Object object) {
        this.hasFocus = false;
        this.firstFocus = false;
        if (object == null) {
            requestFocus();
            this.setSelection(this.selectedPosition);
        } else {
            // Unlike onItemSelected, this also moves currentPosition, so the row and column tests
            // follow the requested cell.
            this.currentPosition = this.selectedPosition = Integer.parseInt(object.toString());
            requestFocus();
            this.setSelection(this.selectedPosition);
        }
        return true;
    }

    public boolean onFocusLost(Object object) {
        this.hasFocus = true;
        this.firstFocus = true;
        this.selectedPosition = this.currentPosition;
        this.indicator.setVisibility(INVISIBLE);
        return false;
    }

    /**
     * 通过反射将网格的选中项重置为 -1
     */
    @SuppressWarnings("all")
    private void resetGridSelection(View grid) {
        try {
            // Invokes, by reflection, each method that GridView itself declares under the name
            // setSelection, passing -1. Any exception ends the loop and is only printed.
            Class c = Class.forName("android.widget.GridView");
            Method[] methods = c.getDeclaredMethods();
            for (Method method : methods) {
                if ("setSelection".equals(method.getName())) {
                    method.setAccessible(true);
                    method.invoke(grid, new Object[]{-1});
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean enabled = true;

    public Object getCurrentPosition() {
        return new Pair<Integer, View>(currentPosition, this.currentView);
    }

    public Object getCurrentOffset() {
        return new Pair<Integer, Integer>(layoutConfig.marginLeft, layoutConfig.marginTop);
    }

}
