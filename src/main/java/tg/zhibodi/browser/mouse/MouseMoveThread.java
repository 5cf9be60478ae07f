/*
 * Thread started by MouseService.sendMoveEvent; it injects a single pointer ACTION_MOVE at the
 * service's cursor position through the service's Instrumentation.
 */
package tg.zhibodi.browser.mouse;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.dodola.rocoo.Hack;

class MouseMoveThread extends Thread {
    final MouseService service;

    MouseMoveThread(MouseService service) {
        this.service = service;
        // 热修复库注入的引用，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override   
    public void run() {   
       super.run();   
  
       // sendPointerSync blocks until the event is dispatched, so it runs here off the caller.
       // cursorX and cursorY are read when the thread runs, not when it was started.
       service.instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, service.cursorX, service.cursorY, 0)); 
    }  
}
