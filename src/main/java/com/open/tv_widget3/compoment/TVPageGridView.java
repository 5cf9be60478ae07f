/*
 * Stacks one GridView per adapter vertically and shows one page at a time by scrolling along Y.
 * Each page is measured to this view's own size. setData sizes the view from the GridLayoutConfig,
 * builds the pages with per-page listeners, adds a focus indicator to the config's pager frame and
 * calls reset, which starts a polling thread. A touch drag scrolls directly; a fling or release
 * goes through scrollToPage, which animates with the Scroller and posts message 1 to scrollHandler
 * when the animation should end. moveLeft and moveRight cross to a neighbouring page at the first
 * or last row. onItemSelected and onExit unblock and block the grids' focus.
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

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.BaseTVPagerAdapter;
import com.open.tv_widget3.baseinterface.BaseTVStateLayout;
import com.open.tv_widget3.baseinterface.ItemEventListener;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;
import com.open.tv_widget3.layout.GridLayoutConfig;
import com.open.tv_widget3.util.Pair;

import java.lang.reflect.Method;
import java.util.ArrayList;
import tg.zhibodi.browser.R;

/**
 * 翻页GridView
 */
public class TVPageGridView extends ViewGroup implements ItemSelectListener{
	
	
	/** 上下文 */
	private Context context=null;
	/**
	 * One page per adapter; set in setData.
	 */
	private int pageCount = 0;
	/** 滚动对象 */
	private Scroller scroller = null;

	/**
	 * Obtained on the first touch event of a gesture and recycled on ACTION_UP.
	 */
	private VelocityTracker velocityTracker;
	private float downX;
	private float downY;

	/**
	 * 0 when idle. 1 once a vertical drag passes the touch slop or a scroll is still running at
	 * ACTION_DOWN. Nonzero makes onInterceptTouchEvent take the gesture from the grids.
	 */
	private int touchState = 0;
	
	boolean pending=false;
	
	public boolean enabled=true;
	
	/**
	 * Index of the shown page. The resting scroll offset is currentPage times the view height.
	 */
	int currentPage = 0;
	public BaseTVStateLayout focusIndicator = null;
	
	View focusedView = null;
	/**
	 * Grid position to select when a page takes focus. It is carried across pages by
	 * moveToNextItem and moveToPrevItem.
	 */
	int selectedPosition=0;
	
	protected ArrayList<GridItemPosition> pages=null;
	public ArrayList<BaseTVPagerAdapter> adapters = null;
	
	GridLayoutConfig config= null;
	KeyNavigationListener keyListener=null;
	private ItemEventListener extraListener=null;
	boolean resetOnExit=true;
	boolean exiting = false;
	public boolean indicatorShown=true;
	/**
	 * release nulls scrollHandler and focusHandler but leaves pageHandler.
	 */
	Handler scrollHandler=new PageGridHandler(this);
	Handler focusHandler=new PageGridLayoutHandler(this);
	Handler pageHandler=new PageGridUpdateHandler(this);

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		/*
		 * 返回false时事件传递给子View，
		 * 返回true时拦截事件，交由本View的onTouchEvent处理
		 */
		final int action = ev.getAction();
		// Once a drag is under way, every further move is claimed without rechecking.
		if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
			return true;
		}

		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			downX = x;
			downY = y;

			// If a page scroll is still animating at ACTION_DOWN, the touch grabs the pages at
			// once, so the gesture goes to onTouchEvent.
			touchState = scroller == null || scroller.isFinished() ? 0 : 1;

			break;
		}

		case MotionEvent.ACTION_MOVE: {
			// Scrolling
			int deltaX = (int)Math.abs(downY - y);

			// The vertical distance from the down point decides: past the system touch slop, the
			// gesture counts as a page drag.
			if (deltaX > touchSlop) {
				touchState = 1;
			}

			break;
		}

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			touchState = 0;

			break;
		}
		}

		return touchState != 0;
	}

	private int touchSlop;

	/**
	 * Creates the Scroller and reads the touch slop. The view itself takes no focus; only its
	 * grids do.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public TVPageGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		setFocusable(false);
	}
	
	public TVPageGridView(Context context) {
		this(context, null, 0);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public TVPageGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * After this, scroller, pages and the handlers are null: a view that stays attached still draws
	 * but no longer scrolls, takes touches or navigates. Its callers build a new view for new data.
	 */
	public void release(){
		scroller=null;
		if(pages!=null){
			for(int i=0;i<pages.size();i++){
				GridView gridview=pages.get(i).gridView;
				gridview.setOnItemSelectedListener(null);
				gridview.setOnFocusChangeListener(null);
				gridview.setOnKeyListener(null);
				gridview.setOnItemClickListener(null);
			}
			pages.clear();
			pages=null;
		}
		if(adapters!=null){
			for(int i=0;i<adapters.size();i++){
				BaseTVPagerAdapter adapter=adapters.get(i);
				// Each adapter is emptied before the list is dropped.
				adapter.clearItems();
			}
			adapters.clear();
			adapters=null;
		}
		
		 focusIndicator = null;
		 focusedView = null;
		keyListener=null;
		extraListener=null;
		config=null;
		
		focusHandler=null;
		scrollHandler=null;
	}

	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays out visible children top to bottom at their measured height, so page i starts at
        // the sum of the earlier heights. GONE children take no space.
        int childTop = 0;
        final int count = getChildCount();
        Log.e("fad", count+"");
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                child.layout(0, childTop, childWidth, childTop + childHeight);
                childTop += childHeight;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
        }
        
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
        }
        
        // The children are given the same width and height as the scrollLayout
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Re-applies the page offset after each measure, so a size change keeps the current page
        // in view. For example, page 2 with 400 px pages scrolls to y = 800.
        scrollTo(0, currentPage * height);
    }
    
    /**
     * 根据滚动的距离，判断目前应该处于那个页面
     */
    private void snapToNearestPage() {
        // Rounds to the nearest page: with 400 px pages and scrollY 650, (650+200)/400 = 2.
        int pageHeight = getHeight();
        int whichScreen = (getScrollY() + (pageHeight / 2)) / pageHeight;
        scrollToPage(whichScreen);
    }

    /**
     * 滚动到指定页面
     */
    private void scrollToPage(int whichScreen) {
    	    // Clamps the target into 0..childCount-1.
    	    whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
            Log.e("whichScreen",whichScreen+"");
        // Does nothing when the view already rests at that page's offset.
        if (getScrollY() != (whichScreen * getHeight())) {
            final int delta = (whichScreen * getHeight()) - getScrollY();
            
            if (focusIndicator != null) {
            	
            	// The indicator stays hidden during the scroll, and indicatorShown records that.
            	focusIndicator.setVisibility(View.INVISIBLE);
            	indicatorShown=false;
            }
            
            // The duration in ms equals the distance in px, so a 400 px scroll takes 400 ms. The
            // delayed message 1 is timed to arrive when the scroll ends.
            int duration = Math.abs(delta);
            scroller.startScroll(0, getScrollY(), 0, delta, duration);
            
            scrollHandler.sendEmptyMessageDelayed(1, duration);
            
            // currentPage changes at once, before the animation finishes.
            currentPage = whichScreen;
            invalidate(); // Redraw the layout
        }
    }

    /**
     * 直接滚到指定页面
     */
    private void setToScreen(int whichScreen) {
        // Jumps without animation. It does not hide the indicator or post to scrollHandler.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        currentPage = whichScreen;
        scrollTo(0, currentPage * getHeight());
    }
    
    @Override  
    public void computeScroll() {

        // Runs during drawing. Each step moves to the Scroller's current position and requests
        // another frame until the Scroller reports it is finished. A null scroller, as after
        // release, stops it.
        if (scroller != null && scroller.computeScrollOffset()) {  
            scrollTo(scroller.getCurrX(), scroller.getCurrY());  
            
            postInvalidate();  
        }  
    }




	/**
	 * Order matters here. layoutPages fills the config sizes that createPage reads, the pages must
	 * exist before the indicator hooks into the adapters, and reset starts polling only after
	 * everything is built.
	 */
	public void setData(GridLayoutConfig config,ArrayList<BaseTVPagerAdapter> adapters){
		// A second call first takes away the pages and the indicator that the first one built.
		removeAllViews();
		// The old indicator lives in the old config's pager frame, so it is removed before
		// this.config is replaced.
		if(focusIndicator!=null){
			this.config.pagerFrame.removeView(focusIndicator);
		}
		scrollTo(0, 0);
		this.config=config;
		this.adapters=adapters;
		
		pageCount=adapters.size();
		
		layoutPages();
		buildPages();
		this.initFocusIndicator();
		reset();
	}
	
	/**
	 * Adds an invisible indicator the size of one item to the pager frame. It also adds a Boolean
	 * true item to the first adapter and makes this view the select listener of every adapter.
	 */
	private void initFocusIndicator(){
		
		focusIndicator = new BaseTVStateLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(config.itemWidth,config.itemHeight);
		config.pagerFrame.addView(focusIndicator, params);
		focusIndicator.setVisibility(View.INVISIBLE);
		if(adapters.get(0)!=null)
		adapters.get(0).addItem(Boolean.valueOf(true));
		for(int i=0;i<pageCount;i++){
			adapters.get(i).setItemSelectListener(this);
		}
	}


	private void layoutPages(){
		// Grid size is items plus the gaps between them: 3 rows of 100 px with 10 px spacing give
		// 3*100+2*10 = 320 px.
		int gridHeight=(config.rows*config.itemHeight+(config.rows-1)*config.verticalSpacing);
		int gridWidth=(config.columns*config.itemWidth+(config.columns-1)*config.horizontalSpacing);
		// Centering overwrites the config margin with half the free space of the pager frame's
		// page. For example, page height 720 and grid height 320 give marginTop 200.
		if(config.centerVertical){
			config.marginTop=(config.pagerFrame.pageInfo.height-gridHeight)/2;
		}
		
		if(config.centerHorizontal){
			config.marginLeft=(config.pagerFrame.pageInfo.width-gridWidth)/2;
		}
		
		// createPage uses totalHeight as each grid's height.
		config.totalHeight=gridHeight;
		config.totalWidth=gridWidth;
		
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(gridWidth,
				gridHeight);
	     params.setMargins(config.marginLeft, config.marginTop, 0, 0);
		setLayoutParams(params);
	}
	
	private void buildPages(){
		
		pages=new ArrayList<GridItemPosition>();
		for(int i=0;i<pageCount;i++){
			GridItemPosition page=createPage(i);
			pages.add(page);
		}
		
		currentPage=0;
		// Descendants are blocked, so the grids take no focus until onItemSelected allows it.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}
	
	/**
	 * 创建一页
	 */
	private GridItemPosition createPage(int index){
		// Each grid is added as a child at once, so the child index equals the page index.
		// scrollToPage, onLayout and setData's removeAllViews rely on that.
		GridView gridView = new GridView(context);
		
		LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,config.totalHeight);
		addView(gridView, params);
		
		gridView.setNumColumns(config.columns);
		gridView.setHorizontalSpacing(config.horizontalSpacing);
		gridView.setVerticalSpacing(config.verticalSpacing);
		gridView.setFocusable(true);
		gridView.setClickable(true);
		gridView.setSelector(getResources().getDrawable(R.drawable.grid_selector_default));
		gridView.setAdapter(adapters.get(index));
		// Every listener gets the page index, so its events can be tied back to their page.
		gridView.setOnItemSelectedListener(new PageGridItemSelectedListener(this, index));
		gridView.setOnFocusChangeListener(new PageGridFocusListener(this, index));
		gridView.setOnKeyListener(new PageGridKeyListener(this, index));
		gridView.setOnItemClickListener(new PageGridItemClickListener(this, index));
		gridView.setBackgroundColor(Color.TRANSPARENT);
		
		
		
		// The page record starts at position 0 and takes its item count from the page's adapter.
		GridItemPosition page=new GridItemPosition(this, gridView, 0, adapters.get(index).getCount());
		
		return page;
		
	}
	
	
	/**
	 * Sets focusCount, focusRow and currentPage to 0, so selectedPosition becomes 0. It then
	 * starts a background thread running PageChildPollRunnable with this view.
	 */
	public void reset(){
		config.focusCount=0;
		config.focusRow=0;
		currentPage=0;
		selectedPosition = config.focusRow;
		new Thread(new PageChildPollRunnable(this)).start();
	}
	
	public void setTVOnKeyListener(KeyNavigationListener listener){
		this.keyListener=listener;
	}
	
	public void setTVOnExtraListener(ItemEventListener listener){
		this.extraListener=listener;
	}
	
	/**
	 * Finds, by reflection, every method named setSelection declared on GridView, makes it
	 * accessible and calls it on the given view with -1. Any failure is printed and otherwise
	 * ignored.
	 */
	@SuppressWarnings("unchecked")
	void clearGridSelection(View gridView){
		try { 
            Class<?> c = Class.forName("android.widget.GridView"); 
            Method[] ms = c.getDeclaredMethods(); 
            for (Method m:ms) { 
                if ("setSelection".equals(m.getName())) { 
                    m.setAccessible(true); 
                    m.invoke(gridView, -1); 
                } 
            } 
        } catch (Exception e) { 
            e.printStackTrace(); 
        } 
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A released view takes no touches.
		if (scroller == null) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			// A new touch stops any running scroll where it is.
			if(!scroller.isFinished()){
				scroller.abortAnimation();
			}
			downY = y;
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			// Moves the content by the finger's travel since the last event: dragging up 30 px
			// scrolls down 30 px.
			int deltaX = (int)(downY - y);
			downY = y;
			scrollBy(0, deltaX);
			break;
		}

		case MotionEvent.ACTION_UP: {
			final VelocityTracker velocityTracker = this.velocityTracker;
			// Velocity is in px per second; a positive value means the finger moved down.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int)velocityTracker.getYVelocity();

			// A downward fling faster than 600 px/s goes back one page, and an upward one goes
			// forward, within bounds. Anything slower snaps to the nearest page.
			if ((velocityX > 600) && (currentPage > 0)) {
				// Fling hard enough to move to the previous page
				scrollToPage(currentPage - 1);
				if(extraListener!=null){
					// extraListener gets event 1 with null data for each page change made by a
					// fling.
					extraListener.onItemEvent(1, null);
				}
			} else if ((velocityX < -600) && (currentPage < (getChildCount() - 1))) {
				// Fling hard enough to move to the next page
				scrollToPage(currentPage + 1);
				if(extraListener!=null){
					extraListener.onItemEvent(1, null);
				}
			} else {
				snapToNearestPage();
			}
			
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}

			touchState = (0);
			
			break;
		}

		case MotionEvent.ACTION_CANCEL:
			snapToNearestPage();
			touchState = (0);
			break;
		}

		return true;
	
	}
	
	/**
	 * moveRight calls this only when a next page exists. selectedPosition is kept unless the next
	 * page has fewer items than that, in which case it resets to 0.
	 */
	private void moveToNextItem(){
		int next=currentPage+1;
		
		if((currentPage+1)<=pageCount){
			int index=pages.get(currentPage).index;
			if(selectedPosition>=pages.get(next).itemCount){
				selectedPosition=0;
			}
			scrollToPage(next);
			// scrollToPage has already updated currentPage, so these calls act on the new page.
			// The indicator takes that page's state listener, and its grid takes focus and the
			// selection.
			focusIndicator.setStateListener(adapters.get(currentPage).getStateListener());
			pages.get(currentPage).gridView.requestFocus();
			pages.get(currentPage).gridView.setSelection(selectedPosition);
		}
	}
	
	private void moveToPrevItem(){
		int previous=currentPage-1;
		if(previous>=0){
			int index=pages.get(currentPage).index;
			// Lands on the last row of the previous page in the same column. With 3 rows, 4
			// columns and index 6, (3-1)*4+6%4 = 10.
			selectedPosition=(config.rows-1)*config.columns+index%config.columns;
			scrollToPage(previous);
			focusIndicator.setStateListener(adapters.get(currentPage).getStateListener());
			pages.get(currentPage).gridView.requestFocus();
			pages.get(currentPage).gridView.setSelection(selectedPosition);
		}
		
	}
	
	/**
	 * Returns true when the key is consumed here. At the first row it either stays on page 0 or
	 * enters the previous page. Otherwise it returns false.
	 */
	public boolean moveLeft(){
		if(pages.get(currentPage).isFirstRow()){
			if(currentPage<=0){
				return true;
			}else{
				moveToPrevItem();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Mirror of moveLeft: at the last row it either stays on the final page or enters the next
	 * one, and returns true. Otherwise it returns false.
	 */
	public boolean moveRight(){
		if(pages.get(currentPage).isLastRow()){
			if(currentPage>=pageCount-1){
				return true;
			}else{
				moveToNextItem();
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Both edge checks ask the current page's record about its stored position.
	 */
	public boolean isAtLeftEdge(){
		return pages.get(currentPage).isFirstColumn();
	}
	
	public boolean isAtRightEdge(){
		return pages.get(currentPage).isLastColumn();
	}



	/**
	 * Handles entering the view. It clears exiting, lets the grids take focus and focuses the
	 * current page's grid. Non-null data must print as a decimal integer and becomes the new
	 * selectedPosition: "5" selects item 5. Null data reuses the stored position.
	 */
	@Override
	public boolean onItemSelected(Object data) {
		exiting = false;
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		pages.get(currentPage).gridView.requestFocus();
		
		if(data==null){
			
			pages.get(currentPage).gridView.setSelection(selectedPosition);
		}else{
			selectedPosition=Integer.parseInt(data.toString());
			pages.get(currentPage).gridView.setSelection(selectedPosition);
		}
		return true ;
	}

	/**
	 * Handles leaving the view. It stores the current page's index as selectedPosition, and
	 * non-null data, parsed as an int, sets the indicator state. It then hides the indicator,
	 * blocks the grids' focus and returns false.
	 */
	public boolean onExit(Object data) {
		exiting=true;
		resetOnExit=true;
		selectedPosition=pages.get(currentPage).index;
		if(null!=data)
		focusIndicator.setState(Integer.parseInt(data.toString()));
		
		focusIndicator.setVisibility(View.INVISIBLE);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		return false;
	}





	/**
	 * Pair of the grid's left and top margins from the config.
	 */
	public Object getLeftExtra() {
		return new Pair<Integer, Integer>(config.marginLeft, config.marginTop);
	}

	/**
	 * Pair of the current page's index and the focused view.
	 */
	public Object getRightExtra() {
		return new Pair<Integer, View>(pages.get(currentPage).index,focusedView);
	}

	public int getCurrentPage() {
		return currentPage;
	}

}
