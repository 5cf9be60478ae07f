/*
 * A ListView driven by a ListLayoutConfig and a single BaseTVPagerAdapter. setup wires the adapter
 * and listeners, creates optional arrow views, then sizes and places the list and arrows in the
 * config's pager frame. It also adds an invisible focus indicator and restores the saved
 * selection, which starts a ChildPollRunnable thread. moveUp and moveDown only report whether the
 * list edge is reached and update arrow visibility. onItemSelected and onExit unblock and block
 * item focus as focus enters and leaves. The context is held weakly; steps that need it return
 * early once it is gone.
 */
package com.open.tv_widget3.compoment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.dodola.rocoo.Hack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget3.baseinterface.BaseTVPagerAdapter;
import com.open.tv_widget3.baseinterface.BaseTVStateLayout;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;
import com.open.tv_widget3.layout.ListLayoutConfig;
import com.open.tv_widget3.util.Pair;

import java.lang.ref.WeakReference;

import tg.zhibodi.browser.utils.ImageLoader;
import tg.zhibodi.browser.R;

public class TVVeriticalListView2 extends ListView implements ItemSelectListener {

	/**
	 * Must be set before setup, because initArrows and layoutList read it there.
	 */
	public boolean arrowsEnabled;
	private WeakReference<Context> contextRef=null;
	public BaseTVPagerAdapter adapter=null;
	KeyNavigationListener keyListener=null;
	public boolean enabled=true;
	int itemCount=0;
	ListLayoutConfig config = null;
	public BaseTVStateLayout focusIndicator =null;
	int selectedIndex=0;
	public View downView=null;
	View focusedView=null;
	boolean pendingFocus=false;
	boolean focusable=true;
	boolean selectPending=false;
	
	/**
	 * When this is 1, entering and leaving also show and hide the arrows.
	 */
	public int focusedIndex=-1;
	
	public SimpleDraweeView upArrow=null;
	public SimpleDraweeView downArrow=null;

	/**
	 * The selection's row within the visible page, kept in 0..pageSize-1 by updateArrows.
	 */
	private int visibleOffset=0;
	/**
	 * upCount is the number of items above the visible page; downCount is the first index below
	 * it. Both are recomputed in updateArrows.
	 */
	private int upCount=0;
	private int downCount=0;
	
	Handler focusHandler=new FocusClearHandler(this);
	Handler pageHandler=new SelectionHandler(this);

	/**
	 * Removes scrollbars, footer and header dividers and the cache color hint, so the list draws
	 * on a transparent background with the shared selector.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public TVVeriticalListView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		contextRef=new WeakReference<Context>(context);
		this.setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		setSelector(R.drawable.grid_selector_default);
		setFooterDividersEnabled(false);
		setHeaderDividersEnabled(false);
		
		setCacheColorHint(0x00000000);
		setBackgroundColor(0x00000000);
	}
	
	public TVVeriticalListView2(Context context) {
		this(context, null, 0);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public TVVeriticalListView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Detaches listeners, empties the adapter and removes the indicator and arrows from the pager
	 * frame. Those removals need config, so it is cleared last.
	 */
	public void release(){
		
		if(adapter!=null){
			adapter.clearItems();
			adapter=null;
		}
		
		
		setOnItemSelectedListener(null);
		setOnFocusChangeListener(null);
		setOnKeyListener(null);
		setOnItemClickListener(null);
		setOnTouchListener(null);
		keyListener=null;
		downView=null;
		focusedView=null;
		if(focusIndicator!=null){
			config.pagerFrame.removeView(focusIndicator);
			focusIndicator=null;
		}
		
		if(upArrow!=null){
			config.pagerFrame.removeView(upArrow);
		}
		if(downArrow!=null){
			config.pagerFrame.removeView(downArrow);
		}
		upArrow=null;
		downArrow=null;
		pageHandler=null;
		focusHandler=null;
		config=null;
	}
	
	// 初始化方法
	public void setup(ListLayoutConfig config,BaseTVPagerAdapter adapter){
		// Nothing is set up once the context has been collected. Order matters: initArrows creates
		// the views that layoutList positions and adds, and restoreSelection needs the itemCount
		// read in initAdapter.
		Context context = contextRef.get();
		if(context==null){return;}
		
		this.config=config;
		this.adapter=adapter;
		
		initAdapter();
		initArrows();
		layoutList();
		initFocusIndicator();
		
		restoreSelection();
	}
	
	// 初始化TVAdapter
	private void initAdapter(){
		setDividerHeight(config.spacing);
			
			// itemCount is a snapshot taken here; layout and arrow logic use it rather than the
			// live adapter count.
			itemCount = adapter.getCount();
			setAdapter(adapter);
			setOnItemSelectedListener(new VerticalItemSelectedListener(this));
			setOnFocusChangeListener(new VerticalFocusListener(this));
			setOnKeyListener(new VerticalKeyListener(this));
			setOnItemClickListener(new VerticalItemClickListener(this));
			setOnTouchListener(new TouchHideListener(this));
		
			// Items take no focus until onItemSelected allows it.
			setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}
	
	/**
	 * 初始化向上向下两个按钮
	 */
	private void initArrows(){
		if(!arrowsEnabled){
			return;
		}
		Context context = contextRef.get();
		if(context==null){return;}
		
		// Both arrows start hidden; updateArrows shows them.
		upArrow = new SimpleDraweeView(context);
		upArrow.setVisibility(View.INVISIBLE);;
		
		downArrow = new SimpleDraweeView(context);
		downArrow.setVisibility(View.INVISIBLE);
	}
	
	private void initFocusIndicator(){
		Context context=contextRef.get();
		if(context==null){return;}

		focusIndicator=new BaseTVStateLayout(context);
		AbsListView.LayoutParams params=new AbsListView.LayoutParams(config.width,config.height);
		config.pagerFrame.addView(focusIndicator,params);
		focusIndicator.setVisibility(View.INVISIBLE);
		adapter.setItemSelectListener(this);
	}
	
	/**
	 * 计算页面布局，设置List位置，设置向上向下按钮位置
	 */
	private void layoutList(){
		Context context = contextRef.get();
		if(context==null){return;}

		int top=config.y;
		
		// Visible rows are capped at pageSize. 12 items with pageSize 5 give 5 rows, so row height
		// 80 and spacing 10 make 5*80+4*10 = 440.
		int pageSize=itemCount>config.pageSize?config.pageSize:itemCount;
		int listHeight=config.height*pageSize+config.spacing*(pageSize-1);
		
		if(config.centerVertical){
			try{
				int screenHeight=config.pagerFrame.pageInfo.height;
				
				if(!arrowsEnabled){
					
					top=(screenHeight-listHeight)/2;
				}else{
					// With arrows, one extra row is reserved above and below, so pageSize+2 rows
					// and pageSize+1 gaps are centered.
					top=(screenHeight-(config.height*(pageSize+2)+config.spacing*(pageSize+1)))/2;
				}	
			}catch(Exception e){

			}
		}
		
		config.y=top;
		
		// extraCount is added straight to the list height in pixels.
		listHeight+=config.extraCount;
		
		if(arrowsEnabled){
			
			
			// Each arrow is centered in a slot one row tall. Its width is a fifth of the row width
			// and its height keeps a 183:105 ratio, capped at the row height. A width of 400 gives
			// an 80 by 45 arrow.
			int marginTopBot=config.height;
			int arrowWidth=config.width/5;
			int arrowHeight=(arrowWidth*105)/183;
			if(arrowHeight>marginTopBot){
				arrowHeight=marginTopBot;
			}
			
			int upX=config.x+(config.width-arrowWidth)/2;
			int upY=config.y+(marginTopBot-arrowHeight)/2;
			
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(arrowWidth,arrowHeight);
			params.setMargins(upX, upY, 0, 0);
			upArrow.setLayoutParams(params);
	
			FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(arrowWidth,arrowHeight);
			// The down arrow sits pageSize+1 rows below the up arrow, past the visible list.
			params2.setMargins(upX,upY+marginTopBot*(pageSize+1), 0, 0);
			downArrow.setLayoutParams(params2);
			
			upArrow.setScaleType(ImageView.ScaleType.CENTER);
			downArrow.setScaleType(ImageView.ScaleType.CENTER);
			ImageLoader.loadResourceImage(R.drawable.arrow_up, arrowWidth, arrowHeight, upArrow);
			ImageLoader.loadResourceImage(R.drawable.arrow_down, arrowWidth, arrowHeight, downArrow);
			
			config.pagerFrame.addView(upArrow);
			config.pagerFrame.addView(downArrow);
			
			FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(config.width,listHeight);
			// The list starts one row below top, leaving room for the up arrow.
			params3.setMargins(config.x, top+marginTopBot, 0, 0);
			setLayoutParams(params3);
			
		}else{
		
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(config.width,listHeight);
			params.setMargins(config.x, top, 0, 0);
			setLayoutParams(params);
		}
	}
	
	/**
	 * state为0时隐藏向上向下按钮，否则按当前位置更新按钮
	 */
	public void onEntryState(int state){
		if(state==0){
			downArrow.setVisibility(View.INVISIBLE);
			upArrow.setVisibility(View.INVISIBLE);
		}else{
			
			updateArrows(selectedIndex,visibleOffset);
		}
	}
	
	/**
	 * Clamps the offset into 0..pageSize-1. It then shows the up arrow if items lie above the
	 * visible page and the down arrow if any lie below. With pageSize 5, selected 7 and offset 2,
	 * upCount is 5 and downCount is 10, so 12 items show both arrows.
	 */
	void updateArrows(int selected,int offset){
		if(!arrowsEnabled)return;
		if(offset<0){
			visibleOffset=0;
		}else if(offset>=config.pageSize){
			visibleOffset=config.pageSize-1;
		}else{
			visibleOffset=offset;
		}
		upCount=selected-visibleOffset;
		downCount=config.pageSize-visibleOffset+selected;
		if(upCount>0){
			upArrow.setVisibility(View.VISIBLE);
		}else{

			upArrow.setVisibility(View.INVISIBLE);
		}
		
		if(downCount<itemCount){
			downArrow.setVisibility(View.VISIBLE);
		}else{
			downArrow.setVisibility(View.INVISIBLE);
		}
		
	}
	
	
	public void setTVOnKeyListener(KeyNavigationListener listener){
		keyListener=listener;
	}
	
	/**
	 * @return 是否已在第一项
	 */
	public boolean moveUp() {
		boolean result=false;
		// Only the arrows change, for the item above and one row higher; selectedIndex is not
		// changed here.
		if(selectedIndex>0){
		updateArrows(selectedIndex-1,visibleOffset-1);
		}else{
			result=true;
		}
		return result;
	}
	
	/**
	 * Returns true at the last item. Otherwise it updates the arrows for the item below and one
	 * row lower.
	 */
	public boolean moveDown() {
		boolean result=false;
		if(selectedIndex<itemCount-1){
		updateArrows(selectedIndex+1,visibleOffset+1);
		}else{
			result=true;
		}
		return result;
	}

	/**
	 * config.rows holds the saved item index and config.extraOffset holds that item's row within
	 * the page. Both reset to 0 when either is out of range.
	 */
	public void restoreSelection() {
		if(config.rows>=itemCount||config.extraOffset>=config.pageSize||config.extraOffset>=itemCount){
			config.extraOffset=0;
			config.rows=0;
		}
		int offset=config.extraOffset;
		int position=config.rows;
		// If the list cannot scroll far enough to keep the item at its saved row, the item sits
		// lower. With 12 items, pageSize 5, item 10 and saved row 1, the top can be at most item
		// 7, so the row is 10-1-7+1 = 3. When all items fit, or the index is not past the offset,
		// the row is the item index itself.
		if(itemCount>config.pageSize){
			if(position>offset){
				if(itemCount-config.pageSize<position-offset){
					position=position-offset-(itemCount-config.pageSize)+offset;
				}else{
					position=offset;
				}
			}
		}
		config.extraOffset=position;
		// Pixel distance of that row from the list top. Offset 3, height 80 and spacing 10 give
		// 3*80+3*10 = 270.
		int top=(config.extraOffset)*config.height+(config.extraOffset)*config.spacing;
		// Puts item config.rows that many pixels below the list top.
		setSelectionFromTop(config.rows, top);
		
		try {
			// An OutOfMemoryError while starting the poll thread is printed and followed by a
			// garbage collection request.
			new Thread(new ChildPollRunnable(this)).start();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
		
		
	}
	

	/**
	 * Handles entering the list; an empty list returns false and changes nothing. Otherwise it
	 * calls removeItem(Integer 0) on the adapter, unblocks item focus, takes focus, sets the
	 * indicator to state 0 and, when focusedIndex is 1, shows the arrows.
	 */
	@Override
	public boolean onItemSelected(Object data) {
		if(itemCount>0){
			adapter.removeItem(Integer.valueOf(0));
			setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
			requestFocus();
			focusIndicator.setState(0);
			Log.e("OnEntry", "aaa");
			if(focusedIndex==1){

				onEntryState(1);
			}
			
			return true;
		}
		
		return false;
	}

	/**
	 * Handles leaving the list. data must be non-null and print as a decimal integer giving the
	 * direction state for the indicator. It stores downView as the focused view, blocks item
	 * focus, hides the arrows when focusedIndex is 1 and returns false.
	 */
	public boolean onExit(Object data) {
		adapter.removeItem(1);
		focusedView=downView;
		int direction=Integer.parseInt(data.toString());
		focusIndicator.setState(direction);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		if(focusedIndex==1){
			onEntryState(0);
		}
		return false;
	}

	/**
	 * Pair of the list's x and its first row's y, moved down one row when the up arrow exists.
	 */
	public Object getRightExtra() {
		int y=config.y;
		if(upArrow!=null){
			y+=config.height;
		}
		return new Pair<Integer,Integer>(config.x,y);
	}

	/**
	 * Pair of selectedIndex and downView.
	 */
	public Object getLeftExtra() {
		return new Pair<Integer,View>(selectedIndex,downView);
	}
}
