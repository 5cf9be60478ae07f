/*
 * Base activity that records the display size in onCreate, forces landscape orientation on every
 * resume and reports resume and pause to MobclickAgent analytics. When AppInfo.getDebug() is true,
 * onDestroy also passes the activity to the agent from BrowserApp.getAgent. imageWidth and
 * imageHeight start equal to the screen size and are public for subclasses to change.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.dodola.rocoo.Hack;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.utils.AppInfo;
import tg.zhibodi.browser.utils.http.BaseJavaBean;

/**
 * Base for the activities in this package. The handle* callbacks are empty defaults, and
 * subclasses override only the ones they use: handleBean gets a parsed reply, handleEmptyBean
 * a request that gave none.
 */
public class LandscapeActivity extends Activity{
	public int screenWidth;
    public int screenHeight;
    public int imageWidth;
    public int imageHeight;

    public LandscapeActivity() {
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Metrics are read once, so a later size change does not update screenWidth or
        // screenHeight.
        DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		imageWidth = screenWidth;
		imageHeight = screenHeight;
    }
    
    public void handleBean(int type ,BaseJavaBean bean, Object arg) {
    }
    
    public void handleEmptyBean(int type ,BaseJavaBean bean, Object arg) {
    }
    
    public void handleJsonObject(int type ,JSONObject obj, Object arg) {
    }
    
    public void handleJsonArray(int type ,JSONArray obj,Object arg) {
    }
    
	public void handleBytes(int type, byte[] bytes, Object arg) {
	}
	
	public void handleFile(int type, File file, Object arg) {
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Checked first so setRequestedOrientation is called only when the orientation differs;
	    // such a change can make the system recreate the activity.
	    if (getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
	    // An OutOfMemoryError from the analytics call is caught and printed so the resume goes on.
	    try {
	        MobclickAgent.onResume(this);
	    } catch (OutOfMemoryError e) {
	        e.printStackTrace();
	    }
	}
	
	@Override
	protected void onPause() {
	    try {
	        MobclickAgent.onPause(this);
	    } catch (OutOfMemoryError e) {
	        e.printStackTrace();
	    }
	    // super.onPause runs after the analytics call, the reverse of onResume where super runs
	    // first.
	    super.onPause();
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    if (AppInfo.getDebug()) {
	        // Called after super.onDestroy, so the agent receives an activity that is already
	        // destroyed.
	        BrowserApp.getAgent(this).watch(this);
	    }
	}
}
