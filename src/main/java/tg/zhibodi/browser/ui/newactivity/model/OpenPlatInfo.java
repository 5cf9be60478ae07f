/*
 * Serializable description of a platform to open (type, title, index, url), with helpers that pass
 * it, or a list of PlatVideoInfo, between activities. launchPlat fills this object and starts
 * Cls_zbb_PlatActivity with it under the "openplatinfo" extra and type 0. launchPlatList starts
 * Cls_Zbb_Plat2Activity with the list under the same key and type 1. The receiving side reads the
 * data back with fromIntent or listFromIntent, which fall back to DataCache when the intent has no
 * extras.
 */
package tg.zhibodi.browser.ui.newactivity.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.cache.DataCache;

import java.io.Serializable;
import java.util.ArrayList;

import tg.zhibodi.browser.ui.newactivity.Cls_Zbb_Plat2Activity;
import tg.zhibodi.browser.ui.newactivity.Cls_zbb_PlatActivity;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;

public class OpenPlatInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable by this class after
	 * recompiling, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 8143749827295219451L;
	public static String tag = "OpenPlatActivity";
	
	public int type;
	public String title;
	public int index;
	public String url;
	
	public OpenPlatInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void launchPlat(LandscapeActivity context,String title,int index,int type,String url){
	    Bundle bundle = new Bundle();
	    this.type=type;
	    this.title=title;
	    this.index=index;
	    this.url=url;
        // The fields are assigned before this put, so the launched activity receives the values
        // passed to this call.
        bundle.putSerializable("openplatinfo", this);
	        /// 添加Bundle到intent 
		    Intent intent = new Intent(context, Cls_zbb_PlatActivity.class );
		   	intent.putExtras(bundle);
		   	intent.putExtra("type", 0);
        context.startActivity(intent );
	}
	
	
	public void launchPlatList(LandscapeActivity context,ArrayList<PlatVideoInfo> mCheckedBtns){
	    Bundle bundle = new Bundle();
        bundle.putSerializable("openplatinfo", mCheckedBtns);
	        /// 添加Bundle到intent 
		    Intent intent = new Intent(context,   Cls_Zbb_Plat2Activity.class );
		   	intent.putExtras(bundle);
		   	intent.putExtra("type", 1);
        context.startActivity(intent);
	}
	

	/**
	 * The cached fallback is used only when there are no extras at all. If extras exist but hold
	 * no "openplatinfo" entry, the result is null.
	 */
	public static OpenPlatInfo fromIntent(LandscapeActivity context,Intent intent) {
		if (intent == null || intent.getExtras() == null) {
			return load(context);
		}
		return (OpenPlatInfo) intent.getSerializableExtra("openplatinfo");
	}
	
 
	/**
	 * Mirrors fromIntent for the list form: with no extras it returns PlatVideoInfo.load, and
	 * otherwise it returns the "openplatinfo" extra with an unchecked cast to a PlatVideoInfo
	 * list.
	 */
	public static ArrayList<PlatVideoInfo> listFromIntent(Activity context,Intent intent) {
		if (intent == null || intent.getExtras() == null) {
			return PlatVideoInfo.load(context);
		}
		return (ArrayList<PlatVideoInfo>) intent.getSerializableExtra("openplatinfo");
	}

 
	public static OpenPlatInfo load(Context context) {
		return (OpenPlatInfo) DataCache.getInstance(context).get("saveplatinfo");
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	
}
