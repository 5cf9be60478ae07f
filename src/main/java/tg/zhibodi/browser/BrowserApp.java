/*
 * Prepares process-wide services at startup. onCreate sets up the Fresco image pipeline, installs
 * CrashHandler as the default uncaught-exception handler, stores debug, version and channel data
 * in AppInfo, and checks free storage. Last, it runs RocooFix setup plus any downloaded patch.
 * Results are exposed as public flags and the static instance.
 */
package tg.zhibodi.browser;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.StrictMode;

import com.debug.agent.Agent;
import com.debug.agent.AgentInstaller;
import com.dodola.rocoofix.RocooFix;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.open.tv_widget.launcher.PatchUpdater;

import java.io.File;

import tg.zhibodi.browser.utils.AppInfo;
import tg.zhibodi.browser.utils.BrowserUtils;

public class BrowserApp extends Application {

    private Agent agent;
    public boolean isReleaseBuild;
    /**
     * lowStorage is true when hasEnoughStorage found under 1 MB free. lowSpace uses the 10 MB
     * test, and nothing here resets it once it is set.
     */
    public boolean lowStorage;
    public boolean lowSpace;
    private long startTime;
    private android.support.v4.util.ArrayMap<String, Long> cacheSizes;
    public boolean initialized;
    private static BrowserApp instance;

    public android.support.v4.util.ArrayMap<String, Long> getCacheSizes() {
        return cacheSizes;
    }

    public static BrowserApp getInstance() {
        return instance;
    }

	private boolean ready = false;
	private Context context = null;

	public boolean isReady() {
		return ready;
	}

    public void setReady(boolean ready) {
        this.ready = ready;
    }

	public BrowserApp() {
		isReleaseBuild = false;
		lowStorage = false;
		lowSpace = false;
		initialized = false;
	}

    /**
     * Throws ClassCastException if the app's Application is not BrowserApp, and returns null
     * unless onCreate ran in debug mode.
     */
    public static Agent getAgent(Context context) {
        BrowserApp application = (BrowserApp) context.getApplicationContext();
        return application.agent;
    }

    /**
     * When external storage and the data partition report the same free bytes, only one figure is
     * checked. Example: 5 MB free gives 5 < 10, which sets lowSpace, yet 5120 KB is at least 1024
     * KB, so true is returned; only under 1 MB returns false. Any exception counts as enough
     * space.
     */
    private Boolean hasEnoughStorage() {
		long l;
        try {
			l = getAvailableBytes(Environment.getExternalStorageDirectory());
			long l1 = getAvailableBytes(Environment.getDataDirectory());
			if (l == l1) {
				if (l / 1024L / 1024L < 10L)
					lowSpace = true;
				if (l / 1024L < 1024L)
					return Boolean.valueOf(false);
			} else {
				if (l / 1024L / 1024L < 10L || l1 / 1024L / 1024L < 10L)
					lowSpace = true;
				if (l / 1024L < 1024L || l1 / 1024L < 1024L) {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
		return true;
    }

    /**
     * Example: 4096-byte blocks × 2560 free blocks = 10,485,760 bytes, exactly 10 MB.
     */
    private long getAvailableBytes(File file) {
		StatFs statFs = new StatFs(file.getPath());
		long l = statFs.getBlockSize();
		return l * statFs.getAvailableBlocks();
    }

    @Override
    public void onCreate() {
        super.onCreate();
		context = getApplicationContext();

		// One eighth of the heap limit bounds both the cached bitmap bytes and the eviction queue
		// bytes; the other three limits are Integer.MAX_VALUE.
		int maxMemory = (int) Runtime.getRuntime().maxMemory() / 8;

		final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
				// 可用内存
				maxMemory,
				// 内存中最大图片数量
				Integer.MAX_VALUE,
				// 从内存缓存中移除时最大内存
				maxMemory,
				Integer.MAX_VALUE,
				Integer.MAX_VALUE);
		Supplier<MemoryCacheParams> mMemoryCacheParamsSupplier = new ParamsSupplier(this, bitmapCacheParams);

		// RGB_565 takes 2 bytes per pixel instead of 4. The no-op trimmable registry keeps the
		// pipeline from being asked to trim its caches under memory pressure.
		ImagePipelineConfig config = ImagePipelineConfig
				.newBuilder(context)
				.setBitmapsConfig(Bitmap.Config.RGB_565)
				.setBitmapMemoryCacheParamsSupplier(mMemoryCacheParamsSupplier)
				.setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance())
				.setResizeAndRotateEnabledForNetwork(true)
				.setDownsampleEnabled(true)
				.build();
		Fresco.initialize(context, config);

        CrashHandler.getInstance().init(context);

		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo=null;
        ApplicationInfo appInfo;
		try {
			 packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			 appInfo = context.getApplicationInfo();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			appInfo = null;
		}
        boolean debugable = BrowserUtils.isDebuggable(appInfo , context);
		AppInfo.setDebug(debugable);
		AppInfo.loadVersion(packageInfo , context);
		AppInfo.setVersionCode(packageInfo, context);
        if (hasEnoughStorage())
            lowStorage = false;
         else
            lowStorage = true;

		try{
			ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing channel meta-data entry yields the default "tg"; a failed package lookup
			// leaves the channel unset.
			String flavorString = BrowserUtils.getMetaData(ai, "UMENG_CHANNEL", "tg");
			AppInfo.setChannel(flavorString);
		} catch(PackageManager.NameNotFoundException ex){
			ex.printStackTrace();
		}

        if (AppInfo.getDebug()) {
            agent = AgentInstaller.install(this);
        }
        isReleaseBuild = BrowserUtils.isEncryptedUri(context);
        startTime = System.currentTimeMillis();
        cacheSizes = new android.support.v4.util.ArrayMap<>();
        // Non-release builds on API 10 and up get a permit-all thread policy, which lifts
        // StrictMode thread checks.
        if (!isReleaseBuild && Build.VERSION.SDK_INT > 9) {
            StrictMode.setThreadPolicy (new StrictMode.ThreadPolicy.Builder().permitAll().build());
        }
		initialized = false;

		// Set only here, so getInstance returns null to anything that runs earlier in startup.
		instance = this;
		RocooFix.init(BrowserApp.this);
		if (PatchUpdater.applyPatch(this)){
			RocooFix.applyPatch(BrowserApp.this, BrowserUtils.getStorageDir() + "/zhibodi/updatePatch/" + PatchUpdater.patchName);
		}
    }
}
