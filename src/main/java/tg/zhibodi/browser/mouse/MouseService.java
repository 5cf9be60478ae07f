/*
 * Remote-mouse service. On creation it adds a 50-by-50 cursor window at a fixed start spot. Each
 * onDirectionKey call moves cursorX or cursorY by 15 pixels, repositions the window and injects a
 * pointer event on a new thread: a move, or a down/up tap for code 48. When the cursor runs past a
 * screen edge, the direction is handed to the current home screen instead: a tab switch in normal
 * mode, or a 15-pixel web view scroll in low mode. If no such screen exists, the cursor is hidden.
 */
package tg.zhibodi.browser.mouse;

import android.app.Instrumentation;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.dodola.rocoo.Hack;

import tg.zhibodi.browser.ui.newactivity.HomeActivity;
import tg.zhibodi.browser.ui.newactivity.HomeActivityLow;

/*
 * This is the core class of remote mouse.
 */
public class MouseService extends Service {
	public MouseService(){
		// 热修复库注入的引用，永不执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	 // 鼠标视图
	
    private MouseCursorView cursorView = null;   
    // 鼠标管理类   
    private WindowManager windowManager = null; 
    public static Context appContext = null;
    // 鼠标参数
    public int cursorX = 0;
    public int cursorY = 0;
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Set true in onStart when the homeactivitytype extra equals "low" in any letter case; nothing
     * in this class sets it back to false.
     */
    boolean lowMode = false;
    Instrumentation instrumentation = new Instrumentation();
    // 鼠标　WindowManager参数   
    WindowManager.LayoutParams layoutParams = null;
    /**
     * Written only on an edge overrun: the screen centre shifted 15 pixels toward the edge that
     * was hit. Example: up on a 1080-pixel-high screen gives centerY 540 and targetY 525.
     */
    int targetX;
    int targetY;
    int centerX;
    int centerY;
    
    // Binder对象，用于activity和service之间的通信   
	private MouseBinder binder = new MouseBinder(this);
	
    @Override  
    public IBinder onBind(Intent intent) {   
        Log.v("MouseService", "ServiceDemo onBind"); 

        return binder;   
    }
    
    @Override   
    public void onCreate() {   
        Log.v("MouseService", "ServiceDemo onCreate");   
        super.onCreate();
        
        if (cursorView == null)   
            cursorView = new MouseCursorView(MouseService.this);
        if (windowManager == null){
        	// 获取鼠标管理类   
        	
        	windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        	final android.graphics.Point size = new android.graphics.Point();
        	windowManager.getDefaultDisplay().getSize(size);
        	screenWidth = size.x;
        	screenHeight = size.y;
        }
    	if(layoutParams == null){
        	layoutParams = new WindowManager.LayoutParams();
        	// An overlay window that is neither focusable nor touchable, so the cursor takes no
        	// key focus and no touches; injected events reach whatever lies beneath it.
        	layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
			layoutParams.flags |= 0x200;
			// 背景透明   
			layoutParams.format = PixelFormat.TRANSLUCENT;

			// Top-left gravity makes x and y absolute offsets from the screen corner, the same
			// frame as cursorX and cursorY. Example: on 1920x1080 the cursor starts at 1920/5*4 =
			// 1536, 1080/4 = 270.
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			layoutParams.x = screenWidth/5*4;
			layoutParams.y = screenHeight/4;
			cursorX = screenWidth/5*4;
			cursorY = screenHeight/4;
			layoutParams.width = 50;   
			layoutParams.height = 50;
			windowManager.addView(cursorView, layoutParams);
        }
    }   
  
    @Override   
    public void onStart(Intent intent, int startId) {   
        Log.v("MouseService", "ServiceDemo onStart");   
        String homeActivityType = null; 
        if(intent!=null)
        	homeActivityType = intent.getStringExtra("homeactivitytype");
        // A null intent or a missing extra leaves lowMode unchanged.
        if(homeActivityType!=null && homeActivityType.compareToIgnoreCase("low")==0){
        	lowMode = true;
        }
        super.onStart(intent, startId);   
    }   
  
    @Override   
    public int onStartCommand(Intent intent, int flags, int startId) {   
        Log.v("MouseService", "ServiceDemo onStartCommand");   
        // 显示鼠标
        cursorView.setDeviceMouseVisiablity(true);

        return super.onStartCommand(intent, flags, startId);   
    }  
    // 移动鼠标的实现
    public void moveCursor(int x, int y){   
    	// updateViewLayout throws IllegalArgumentException when cursorView is not attached, for
    	// instance after hideCursor. The catch makes the move a no-op for the window, although
    	// cursorX and cursorY have already changed.
    	try{
    		layoutParams.x = x;
		    layoutParams.y = y;
		    // 更新页面
		    windowManager.updateViewLayout(cursorView, layoutParams);
	        System.out.printf("cursorx=", x);
	        System.out.printf("cursory=", y);
    	}catch(IllegalArgumentException e){
    		e.printStackTrace();
    	}
    }   

    // 方向键按下: 1上, 2下, 3左, 4右, 48点击
    public void onDirectionKey(int direct){
    	// Before moving, every key press in normal mode forces HomeActivity to tab 0, and in low
    	// mode calls scrollBy(0, 0) on the current web view. If that screen is absent, the cursor
    	// window is removed, but the position update below still runs.
    	int state;
    	if(!lowMode){
	    	if(HomeActivity.instance != null){
	    		HomeActivity.instance.setTabIndex(0);
	    	}
	    	else{
	    		hideCursor();
	    	}
    	}
    	else{
    		if(HomeActivityLow.current != null){
    	    	HomeActivityLow.current.currentWebView.scrollBy(0, 0);
    	    }
    	    else{
    	    	hideCursor();
    	    }
    	}
    	
    	// state stays -1 unless a step passes an edge limit; it then holds the direction (1 up, 2
    	// down, 3 left, 4 right). Since each limit sits at or past its clamp value, every further
    	// press toward that edge overruns again. Unknown codes move nothing, but they still update
    	// the window and inject a move.
    	state = -1;
    	switch(direct){
    	case 1:
    		cursorY = cursorY - 15;
    		if(cursorY < -20){
    			cursorY = -20;
    			state = 1;
    		}
    		break;
    	case 2:
    		cursorY = cursorY + 15;
    		// Example: with height 1080 and cursorY 1080, adding 15 gives 1095, which is past
    		// 1090, so cursorY is reset to 1080 and state becomes 2.
    		if(cursorY > screenHeight + 10){
    			cursorY = screenHeight;
    			state = 2;
    		}
	    	break;
    	case 3:
    		cursorX = cursorX - 15;
    		if(cursorX < -20){
    			cursorX = -20;
    			state = 3;
    		}
    		break;
    	case 4:
    		cursorX = cursorX + 15;
    		if(cursorX > screenWidth + 20){
    			cursorX = screenWidth + 20;
    			state = 4;
    		}
	    	break;
    	// Code 48 only injects a tap at the current position; the window is not moved and no edge
    	// check runs.
    	case 48:
    		sendClickEvent();
    		break;
    	}
	    if(direct!=48){
	    	moveCursor(cursorX, cursorY);
	    	sendMoveEvent();
	    	// Edge hand-off. In normal mode each edge maps to a HomeActivity tab: up 2, down 1,
	    	// left 3, right 4. In low mode the current web view scrolls 15 pixels in the same
	    	// direction. A missing screen hides the cursor instead.
	    	if(state > 0){
	    		centerX = screenWidth / 2;
	    		centerY = screenHeight / 2;
	    		// 状态1，2，3，4 上，下，左，右
	    		if(state == 1){
	    			targetX = centerX;
	    			targetY = centerY - 15;
	    			if(lowMode)
	    			{
	    				if(HomeActivityLow.current != null){
	    					HomeActivityLow.current.currentWebView.scrollBy(0, -15);
	    				}
	    				else{
	    					hideCursor();
	    				}
	    			}
	    			else{
	    				if(HomeActivity.instance != null){
	    					HomeActivity.instance.setTabIndex(2);
				    	}
				    	else
				    	{
				    		hideCursor();
				    	}
	    			}
	    		}
	    		else if(state == 2){
	    			targetX = centerX;
	    			targetY = centerY + 15;
	    			if(lowMode)
	    			{
	    				if(HomeActivityLow.current != null){
	    					HomeActivityLow.current.currentWebView.scrollBy(0, 15);
	    				}
	    				else{
	    					hideCursor();
	    				}
	    			}
	    			else{
	    				if(HomeActivity.instance != null){
	    					HomeActivity.instance.setTabIndex(1);
				    	}
				    	else
				    	{
				    		hideCursor();
				    	}
	    			}
	    		}
	    		else if(state == 3){
	    			targetY = centerY;
	    			targetX = centerX - 15;
	    			if(lowMode)
	    			{
	    				if(HomeActivityLow.current != null){
	    					HomeActivityLow.current.currentWebView.scrollBy(-15, 0);
	    				}
	    				else{
	    					hideCursor();
	    				}
	    			}
	    			else{
	    				if(HomeActivity.instance != null){
	    					HomeActivity.instance.setTabIndex(3);
				    	}
				    	else
				    	{
				    		hideCursor();
				    	}
	    			}
	    		}
	    		else if(state == 4){
	    			targetY = centerY;
	    			targetX = centerX + 15;
	    			if(lowMode)
	    			{
	    				if(HomeActivityLow.current != null){
	    					HomeActivityLow.current.currentWebView.scrollBy(15, 0);
	    				}
	    				else{
	    					hideCursor();
	    				}
	    			}
	    			else{
	    				if(HomeActivity.instance != null){
	    					HomeActivity.instance.setTabIndex(4);
				    	}
				    	else
				    	{
				    		hideCursor();
				    	}
	    			}
	    		}
	    	}
	    }
    };
    
    /**
     * Each event gets a new thread. If thread creation fails with OutOfMemoryError, the error is
     * printed and the event is dropped.
     */
    public void sendMoveEvent() {   
    	try{
    		new MouseMoveThread(this).start();
        }catch(OutOfMemoryError e){
            e.printStackTrace();
        }
    }  
    
    public void sendClickEvent() {   
    	try{
    		new MouseClickThread(this).start();
    	}catch(OutOfMemoryError e){
    		e.printStackTrace();
    	}
    }     
    // 隐藏鼠标
    public void hideCursor(){
    	// removeView throws when cursorView is not attached. The catches let hideCursor run
    	// repeatedly, for example from onDestroy after an edge hand-off has already removed the
    	// window.
    	try{
    		windowManager.removeView(cursorView);
    	}catch(IllegalStateException e){
    		e.printStackTrace();
    	}catch(IllegalArgumentException e){
    		e.printStackTrace();
    	}
    }
    // 显示鼠标
    public void showCursor(){
    	try{
    		// addView on an already attached view throws IllegalStateException, which is printed
    		// and ignored, so repeated calls still leave one window.
    		windowManager.addView(cursorView, layoutParams);
    	}catch(IllegalStateException e){
    		e.printStackTrace();
    	}catch(IllegalArgumentException e){
    		e.printStackTrace();
    	}
    }  
    
    @Override   
    public void onDestroy() {   
        super.onDestroy();    
        hideCursor();
    } 
}
