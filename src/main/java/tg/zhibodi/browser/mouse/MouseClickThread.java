package tg.zhibodi.browser.mouse;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.dodola.rocoo.Hack;

// 鼠标点击线程
class MouseClickThread extends Thread{
    final MouseService service;

    MouseClickThread(MouseService service) {
        this.service = service;
        // 热修复库注入的引用，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        super.run();

        System.out.println(Integer.toString(service.cursorX)+Integer.toString(service.cursorY));
        //先发送down事件，后发送up事件，交给Android系统去dispatch
         long eventTime = SystemClock.uptimeMillis();
         try{
             // Down and up share eventTime as their down time, so together they form one tap. Each
             // uses the same cursor position, read once.
             final float x = service.cursorX;
             final float y = service.cursorY;
             service.instrumentation.sendPointerSync(MotionEvent.obtain(eventTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
             service.instrumentation.sendPointerSync(MotionEvent.obtain(eventTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
         }catch(Exception e){
             e.printStackTrace();
         }
    }
}
