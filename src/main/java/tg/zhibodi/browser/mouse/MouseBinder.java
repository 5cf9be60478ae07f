/*
 * Binder returned by MouseService.onBind, so a bound client can call getService and reach the
 * running service instance directly.
 */
package tg.zhibodi.browser.mouse;

import android.os.Binder;

import com.dodola.rocoo.Hack;

public class MouseBinder extends Binder {
	final MouseService service;
	
	public MouseBinder(MouseService service){
		this.service = service;
		// 热修复库注入的引用，永不执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public MouseService getService(){
		return service;
	}
}
