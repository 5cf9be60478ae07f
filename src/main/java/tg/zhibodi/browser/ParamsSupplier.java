/*
 * Supplies Fresco's bitmap memory cache limits by returning the MemoryCacheParams built in
 * BrowserApp.onCreate. get returns that same instance on every call, so the limits stay fixed for
 * the life of the process.
 */
package tg.zhibodi.browser;

import com.dodola.rocoo.Hack;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

class ParamsSupplier implements Supplier {
	final BrowserApp browserApp;
	final MemoryCacheParams params;

	ParamsSupplier(BrowserApp browserApp, MemoryCacheParams params) {
		this.browserApp = browserApp;
		this.params = params;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public MemoryCacheParams get() {
		return getParams();
	}

	public MemoryCacheParams getParams() {
		return params;
	}
}
