/*
 * Vertically paged container for TV navigation: each adapter becomes one GridView page, pages are
 * stacked top to bottom, and the view scrolls by whole page heights. setup must run first; it
 * sizes the block from GridLayoutConfig, builds one grid per adapter, adds a state indicator to
 * the config's pagerFrame and starts FocusWaiter. Keys change pages through moveUp and moveDown
 * when the selection sits on the first or last row, and touch flings change them through
 * scrollToPage. Package-private fields such as currentPage, selectedIndex, focusReady and
 * suppressSelect are shared with the handler and listener classes, which read and write them from
 * messages and callbacks.
 */
package com.open.tv_widget3.compoment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.open.tv_widget3.baseinterface.BaseTVStateLayout;
import com.open.tv_widget3.baseinterface.BaseTVPagerAdapter;
import com.open.tv_widget3.baseinterface.ItemEventListener;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.baseinterface.ItemValidator;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;
import com.open.tv_widget3.layout.GridLayoutConfig;
import com.open.tv_widget3.util.Pair;

import java.lang.reflect.Method;
import java.util.ArrayList;
import tg.zhibodi.browser.R;

/**
 * Registered as the ItemSelectListener of every page adapter in initIndicator and addAdapters, so
 * adapters can send focus back into the current grid through onItemSelected.
 */
public class TvPagedGridLayout extends ViewGroup implements ItemSelectListener{
    private Context context = null;
    private int pageCount = 0;
    private Scroller    scroller = null;
    /**
     * 0 when idle, 1 once a vertical drag beyond touchSlop or a running scroll is seen; while it
     * is nonzero, onInterceptTouchEvent takes move events from the grids.
     */
    private int dragState = 0;
    boolean ignoreFocus = false;
    public boolean scrollEnabled = true;
    /**
     * Page being shown; the scroll target is currentPage times the view height, and scrollToPage
     * updates it before the animation ends.
     */
    int currentPage = 0;
    public BaseTVStateLayout pageIndicator = null;
    View focusedView = null;
    /**
     * Item position to select when a page grid gains focus; it is carried across page changes and
     * is clamped or recomputed there.
     */
    int selectedIndex = 0;
    protected ArrayList<GridItemHolder> pageGrids = null;
    public ArrayList<BaseTVPagerAdapter> pageAdapters = null;
    GridLayoutConfig layoutConfig = null;
    KeyNavigationListener keyListener = null;
    private ItemValidator loadListener = null;
    private ItemEventListener extraListener = null;
    /**
     * True while no grid holds focus; set on focus loss and in prepareLeave, and while true it
     * keeps ScrollEndHandler from showing the indicator again.
     */
    boolean focusReady = true;
    /**
     * When true, the next SelectionHandler2 message is skipped and this flag is cleared.
     */
    boolean suppressSelect = false;
    /**
     * False from the start of an animated page scroll until ScrollEndHandler receives message 1.
     */
    public boolean scrollDone = true;
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        Log.e("fad", childCount+"");
        int childTop = 0;
        for(int i=0;i<childCount;i++) {
            final View child = getChildAt(i);
            // GONE children take no space, so hiding one page shifts every later page up by its
            // height.
            if(child.getVisibility() != View.GONE) {
                int childHeight = child.getMeasuredHeight();
                child.layout(0, childTop, child.getMeasuredWidth(), childTop+childHeight);
                childTop += childHeight;
            }
        }
    }

    public TvPagedGridLayout(Context context) {
        this(context, null, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TvPagedGridLayout(Context context, AttributeSet attrs, int n) {
        super(context, attrs, n);
        this.context = context;
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setFocusable(false);
    }

    /**
     * Detaches grid listeners, clears adapters and drops references. Afterwards scroller and the
     * handlers are null: a view that stays attached still draws but no longer scrolls or takes
     * touches, and no key handling may follow.
     */
    public void release() {
        scroller = null;
        if (pageGrids != null) {
            for (int i = 0; i < pageGrids.size(); i++) {
                GridView gridView = pageGrids.get(i).gridView;
                gridView.setOnItemSelectedListener(null);
                gridView.setOnFocusChangeListener(null);
                gridView.setOnKeyListener(null);
                gridView.setOnItemClickListener(null);
            }
            pageGrids.clear();
            pageGrids = null;
        }
        if (pageAdapters != null) {
            for (int i = 0; i < pageAdapters.size(); i++)
                pageAdapters.get(i).clearItems();
            pageAdapters.clear();
            pageAdapters = null;
        }
        pageIndicator = null;
        focusedView = null;
        keyListener = null;
        extraListener = null;
        layoutConfig = null;
        scrollEndHandler = null;
        focusHandler = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
        }

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
        }

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Every page is measured with the container's own specs, so each page matches the
            // container size.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // The page offset is applied again after each measure so that a size change keeps the
        // current page in view; for example, page 2 at height 400 scrolls to y 800.
        scrollTo(0, currentPage * height);
    }

    /**
     * Rounds to the nearest page: at height 400, scrollY 620 gives (620+200)/400 = 2, while
     * scrollY 590 gives 1.
     */
    private void snapToNearestPage() {
        int height = getHeight();
        scrollToPage((getScrollY() + height / 2) / height);
    }

    private void scrollToPage(int whichScreen) {
        // The target is clamped to [0, childCount-1]; if the view already sits at that offset,
        // nothing happens, not even an indicator change.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        Log.e("whichScreen", "" + whichScreen);
        if (getScrollY() != (whichScreen * getHeight())) {
            final int delta = (whichScreen * getHeight() - getScrollY());
            // The indicator is hidden and scrollDone cleared during the move, and ScrollEndHandler
            // reverses both afterwards.
            if (pageIndicator != null) {
                pageIndicator.setVisibility(INVISIBLE);
                scrollDone = false;
            }
            // The duration equals the distance in pixels, so the delayed message 1 arrives as the
            // animation ends; for example, 400 px takes 400 ms.
            final int m = Math.abs(delta);
            scroller.startScroll(0, getScrollY(), 0, delta, m);
            scrollEndHandler.sendEmptyMessageDelayed(1, m);
            // currentPage changes at once, so code that runs right after this call already
            // addresses the new page's grid.
            currentPage = whichScreen;
            invalidate();
        }
    }

    /**
     * Jumps to a clamped page with no animation and no indicator change.
     */
    private void setToScreen(int whichScreen) {
        currentPage = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        scrollTo(0, currentPage * getHeight());
    }

    @Override
    public void computeScroll() {
        // Each frame copies the Scroller's offset into scrollTo and asks for another draw, until
        // computeScrollOffset returns false; after release the null scroller stops this.
        if (scroller != null && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Order matters: computeLayout sets the totalHeight that createGrids uses, the grids exist
     * before initIndicator registers listeners, and startLoading resets focus state last. adapters
     * needs at least one entry, because initIndicator adds an item to page 0.
     */
    public void setup(GridLayoutConfig config, ArrayList<BaseTVPagerAdapter> adapters) {
        // A second call first takes away the grids and the indicator that the first one built.
        removeAllViews();
        // The old indicator sits in the previous config's pagerFrame, so it is removed before
        // layoutConfig is replaced.
        if (pageIndicator != null) {
            layoutConfig.pagerFrame.removeView(pageIndicator);
        }
        scrollTo(0, 0);
        layoutConfig = config;
        pageAdapters = adapters;
        pageCount = pageAdapters.size();
        computeLayout();
        createGrids();
        initIndicator();
        startLoading();
    }

    /**
     * Creates the indicator at one item's size inside the config's pagerFrame and keeps it hidden
     * until a scroll ends. It then calls addItem(true) on the first adapter and registers this
     * view with every adapter.
     */
    private void initIndicator() {
        pageIndicator = new BaseTVStateLayout(context);
        LayoutParams indicatorParams = new LinearLayout.LayoutParams(layoutConfig.itemWidth,
                layoutConfig.itemHeight);
        layoutConfig.pagerFrame.addView(pageIndicator, indicatorParams);
        pageIndicator.setVisibility(INVISIBLE);
        pageAdapters.get(0).addItem(true);
        for (int i = 0; i < pageCount; i++)
            pageAdapters.get(i).setItemSelectListener(this);
    }
    private void computeLayout() {
        // Block size is items plus gaps between them; for example, 3 rows of 100 px with 10 px
        // spacing give 3*100 + 2*10 = 320.
        int calcHeight = layoutConfig.itemHeight * layoutConfig.rows + (layoutConfig.rows-1)
                * layoutConfig.verticalSpacing;
        int calcwidth = layoutConfig.itemWidth * layoutConfig.columns + (layoutConfig.columns-1)
                * layoutConfig.horizontalSpacing;
        if (layoutConfig.centerVertical) {
            // When centering is on, the margin is half of what is left of the pagerFrame's page
            // size; for example, a 720 px page gives (720-320)/2 = 200.
            layoutConfig.marginTop = (layoutConfig.pagerFrame.pageInfo.height - calcHeight) / 2;
        }
        if (layoutConfig.centerHorizontal) {
            layoutConfig.marginLeft = (layoutConfig.pagerFrame.pageInfo.width - calcwidth) / 2;
        }
        // The totals are written back into layoutConfig because createGridHolder reads totalHeight
        // from it.
        layoutConfig.totalHeight = calcHeight;
        layoutConfig.totalWidth = calcwidth;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(calcwidth, calcHeight);
        // The container is placed inside its parent through FrameLayout params, using only top and
        // left margins.
        params.setMargins(layoutConfig.marginLeft, layoutConfig.marginTop, 0, 0);
        setLayoutParams(params);
    }

    private void createGrids() {
        // One grid per adapter, in adapter order; descendants are then blocked, so no grid takes
        // focus until onItemSelected or FocusRestoreHandler allows it again.
        pageGrids = new ArrayList<GridItemHolder>();
        for (int i = 0; i < pageCount; i++) {
            GridItemHolder holder = createGridHolder(i);
            pageGrids.add(holder);
        }
        currentPage = 0;
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    private GridItemHolder createGridHolder(int page) {
        GridView gridView = new GridView(context);
        // The grid is added as a child at once, so child index equals page index as long as pages
        // are only appended. Width is -1 (MATCH_PARENT) and height is the computed block height.
        this.addView(gridView, new RelativeLayout.LayoutParams(-1, this.layoutConfig.totalHeight));
        gridView.setNumColumns(layoutConfig.columns);
        gridView.setHorizontalSpacing(layoutConfig.horizontalSpacing);
        gridView.setVerticalSpacing(layoutConfig.verticalSpacing);
        gridView.setFocusable(true);
        gridView.setClickable(true);
        gridView.setSelector(getResources().getDrawable(R.drawable.grid_selector_default));
        gridView.setAdapter(pageAdapters.get(page));
        // Every listener gets the page index so its callbacks know which page they belong to.
        gridView.setOnItemSelectedListener(new ItemSelectedListener(this, page));
        gridView.setOnFocusChangeListener(new GridFocusListener2(this, page));
        gridView.setOnKeyListener(new KeyNavListener(this, page));
        gridView.setOnItemClickListener(new ItemClickListener(this, page));
        gridView.setBackgroundColor(Color.TRANSPARENT);
        // Item views stay unfocusable, and the grid's own selection marks the current item.
        gridView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The holder starts at position 0 and stores the adapter's item count at creation, which
        // later bounds selectedIndex on page changes.
        GridItemHolder holder = (
                new GridItemHolder(this, gridView, 0, pageAdapters.get(page).getCount()));
        return holder;
    }


    public void addAdapters(ArrayList<BaseTVPagerAdapter> additions) {
        // Each new adapter is registered and given a grid at index pageCount, and pageCount grows
        // last so that this index matches the new page.
        for (int i = 0; i < additions.size(); i++) {
            pageAdapters.add(additions.get(i));
            pageAdapters.get(this.pageCount).setItemSelectListener(this);
            GridItemHolder holder = createGridHolder(pageCount);
            pageGrids.add(holder);
            additions.get(i).notifyDataSetChanged();
            this.pageCount++;
        }
        // moveDown on the last page clears waitingForLoad; the first addAdapters call after that
        // sets it again and sends PageAdvanceHandler a message that moves to the first new page.
        if (!this.waitingForLoad) {
            waitingForLoad = true;
            this.pageHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * view; focusHandler and selectionHandler bind the same way.
     */
    Handler scrollEndHandler = new ScrollEndHandler(this);

    Handler pageHandler = new PageAdvanceHandler(this);

    final void moveToNextPage() {
        // selectedIndex is kept if the next page has that many items, otherwise it resets to 0
        // (index 7 against a 5-item page becomes 0). scrollToPage sets currentPage before the
        // indicator listener, focus and selection are applied to the new grid.
        if (currentPage + 1 < pageCount) {
            int globalPosition = this.pageGrids.get(currentPage).position;
            selectedIndex = selectedIndex < pageGrids.get(currentPage + 1).count ? selectedIndex : 0;
            scrollToPage(currentPage + 1);
            pageIndicator.setStateListener(pageAdapters.get(currentPage).getStateListener());
            pageGrids.get(currentPage).gridView.requestFocus();
            pageGrids.get(currentPage).gridView.setSelection(selectedIndex);
        }
    }


    public void startLoading() {
        // Resets focus counters and the selection to the first item of page 0, then starts
        // FocusWaiter on a new thread.
        layoutConfig.focusCount = 0;
        layoutConfig.focusRow = 0;
        currentPage = 0;
        selectedIndex = layoutConfig.focusRow;
        Thread thread = new Thread(new FocusWaiter(this));
        thread.start();
    }

    public void setTVOnKeyListener(KeyNavigationListener listener) {
        this.keyListener = listener;
    }

    public void setTVOnExtraListener(ItemEventListener listener) {
        this.extraListener = listener;
    }

    public void setTVOnLoadDataListener(ItemValidator listener) {
        this.loadListener = listener;
    }

    // Clears the grid's selection by calling GridView.setSelection(-1) through reflection.
    void resetGridSelection(View view) {
        try {
            Class<?> classGridView = Class.forName("android.widget.GridView");
            Method[] methos = classGridView.getDeclaredMethods();
            for (Method method : methos) {
                if ("setSelection".equals(method.getName())) {
                    method.setAccessible(true);
                    method.invoke(view, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Handler focusHandler = new FocusRestoreHandler(this);
    /**
     * Receives the page index that DelayedMessageTask sends after a grid gains focus.
     */
    Handler selectionHandler = new SelectionHandler2(this);

    private VelocityTracker velocityTracker;
    private float touchDownX;
    private float touchDownY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A released view takes no touches.
        if (scroller == null) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                this.touchDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The content scrolls opposite to the finger's vertical motion since the last
                // event; moving from y 300 to 280 gives 20 and scrolls 20 px down.
                int deltaX = (int) (touchDownY - y);
                touchDownY = y;
                scrollBy(0, deltaX);
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000);
                final int velocity = (int) velocityTracker.getYVelocity();

                if (velocity > 600 && currentPage > 0) {
                    scrollToPage(currentPage - 1);
                    if (extraListener != null)
                        extraListener.onItemEvent(1, null);
                } else if (velocity < -600) {
                    // A fast upward fling on the last page snaps back and reports the current page
                    // to loadListener.validate instead of moving.
                    if (currentPage < getChildCount() - 1) {
                        scrollToPage(currentPage + 1);
                        if (extraListener != null)
                            extraListener.onItemEvent(1, null);
                    } else {
                        snapToNearestPage();
                        if (this.loadListener != null)
                            this.loadListener.validate(currentPage);
                    }
                } else {
                    snapToNearestPage();
                }

                // The tracker is recycled when the gesture ends in ACTION_UP and obtained again on
                // the next event.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                dragState = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToNearestPage();
                dragState = 0;
                break;
        }

        return true;
    }

    private int touchSlop;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (dragState != 0)) {
            return true;
        }
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                int yDiff = (int) Math.abs(touchDownY - y);
                if (yDiff > this.touchSlop) {
                    dragState = 1;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;

                // A touch that lands during an unfinished scroll is taken, so that onTouchEvent
                // can abort the animation.
                dragState = scroller == null || scroller.isFinished() ? 0 : 1;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                dragState = 0;
                break;
            default:
                break;
        }

        return dragState != 0;
    }

    private void goNextPage() {
        // moveDown calls this only when a later page exists; like moveToNextPage, it bounds
        // selectedIndex by the next page's count and then focuses and selects in the new grid.
        if (currentPage + 1 <= pageCount) {
            int globalPosition = this.pageGrids.get(currentPage).position;
            selectedIndex = selectedIndex < pageGrids.get(currentPage + 1).count ? selectedIndex : 0;
            scrollToPage(currentPage + 1);
            pageIndicator.setStateListener(pageAdapters.get(currentPage).getStateListener());
            pageGrids.get(currentPage).gridView.requestFocus();
            pageGrids.get(currentPage).gridView.setSelection(selectedIndex);
        }
    }

    private void goPrevPage() {
        if (currentPage - 1 >= 0) {
            int globalPosition = this.pageGrids.get(currentPage).position;
            // Lands on the last row of the previous page, in the column of the holder's position;
            // with 3 rows, 4 columns and position 6, (3-1)*4 + 6%4 = 10.
            selectedIndex = (this.layoutConfig.rows - 1) * this.layoutConfig.columns + globalPosition
                    % this.layoutConfig.columns;
            scrollToPage(currentPage - 1);
            pageIndicator.setStateListener(pageAdapters.get(currentPage).getStateListener());
            pageGrids.get(currentPage).gridView.requestFocus();
            pageGrids.get(currentPage).gridView.setSelection(this.selectedIndex);

        }
    }

    public boolean moveUp() {
        // Returns true when the selection is on the first row, staying put on page 0 and going
        // back a page otherwise; returns false on any other row.
        if (this.pageGrids.get(currentPage).isInFirstRow()) {
            if (this.currentPage <= 0) {
                return true;
            } else {
                this.goPrevPage();
                return true;
            }
        }
        return false;
    }

    /**
     * Starts true, so adding pages before the end is reached does not move the view; moveDown
     * clears it on the last page, and that allows exactly one advance in addAdapters.
     */
    boolean waitingForLoad = true;

    // Returns -1 on the last page (more data is awaited), 1 after moving to the next page, 0 otherwise.
    public int moveDown() {
        if (this.pageGrids.get(this.currentPage).isInLastRow()) {
            Log.e("bbbbb", currentPage+"::"+(pageCount - 1));
            // The last page is pageCount - 1; with 3 pages, page 2 returns -1 and arms addAdapters
            // to advance.
            if (this.currentPage >= this.pageCount - 1) {
                this.waitingForLoad = false;
                return -1;
            } else {
                this.goNextPage();
                return 1;
            }
        }
        return 0;
    }


    /**
     * Both edge checks ask the current page's holder whether its selection is in the first or the
     * last column.
     */
    public boolean isAtStartEdge() {
        return pageGrids.get(currentPage).isInFirstColumn();
    }

    public boolean isAtEndEdge() {
        return pageGrids.get(currentPage).isInLastColumn();
    }

    @Override
    public boolean onItemSelected(Object value) {
        // suppressSelect is cleared so the SelectionHandler2 message that follows this focus gain
        // is processed.
        suppressSelect = false;
        this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        this.pageGrids.get(this.currentPage).gridView.requestFocus();
        if (value == null) {
            this.pageGrids.get(this.currentPage).gridView.setSelection(selectedIndex);
        } else {
            // value is parsed from its string form as an int and becomes selectedIndex; a
            // non-numeric string throws NumberFormatException.
            selectedIndex = Integer.parseInt(value.toString());
            this.pageGrids.get(this.currentPage).gridView.setSelection(selectedIndex);
        }
        return true;
    }

    /**
     * Gets ready for focus to leave the grids. The holder's position becomes selectedIndex for the
     * return, the indicator is hidden and may get a state parsed from value, and descendants are
     * blocked again. suppressSelect and focusReady are set first, so a pending selection message
     * is skipped and the indicator stays hidden after scrolls; the method always returns false.
     */
    public boolean prepareLeave(Object value) {
        suppressSelect = true;
        focusReady = true;
        selectedIndex = this.pageGrids.get(this.currentPage).position;
        pageIndicator.setVisibility(TvPagedGridLayout.INVISIBLE);
        if (value != null)
            pageIndicator.setState(Integer.parseInt(value.toString()));
        pageIndicator.invalidate();
        this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return false;
    }

    public Object getSelectionState() {
        // Pairs the current holder's position with the focusedView last stored by
        // SelectionHandler2, which is null before any selection.
        return new Pair<Integer, View>(this.pageGrids.get(this.currentPage).position, focusedView);
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

}
