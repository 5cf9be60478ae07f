/*
 * Serializable record for one video entry (index, link, text, name, tag, matchId, image), passed
 * in lists between activities by OpenPlatInfo.launchPlatList. load returns the list cached in
 * DataCache under "saveplatinfovideoinfo", using an unchecked cast.
 */
package tg.zhibodi.browser.ui.newactivity.model;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.cache.DataCache;

import java.io.Serializable;
import java.util.ArrayList;

public   class PlatVideoInfo  implements Serializable {
	public PlatVideoInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private static final long serialVersionUID = 5867384152660688434L;
	
    public  int   index  ;
    public  String link ;
    public  String  text ;
		
	public  String name ;


	public String tag;
	
	
	public String matchId;
	
	public String image;
	 

	public static ArrayList<PlatVideoInfo> load(Context context){
		return (ArrayList<PlatVideoInfo>) DataCache.getInstance(context).get("saveplatinfovideoinfo");
	}
	
}
