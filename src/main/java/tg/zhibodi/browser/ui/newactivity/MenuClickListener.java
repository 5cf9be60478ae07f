/*
 * Click listener for the main activity's menu entries, where the type given at construction picks
 * the action. Type 0 logs a "click_search" analytics event and opens MainActivity_back, type 1
 * opens the settings screen, and any other type does nothing.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.Intent;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.launcher.AnalyticsUtil;

class MenuClickListener implements View.OnClickListener {
	final ClsZbd_Main2Activity activity;
	private int type = 0;

	public   MenuClickListener(ClsZbd_Main2Activity searchListActivity,int _type ) {
		this.activity = searchListActivity;
		type =_type;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void onClick(View view) {
	
		if(type == 0){//自定义网址
		AnalyticsUtil.logEvent(activity.context, "click_search", "自定义网址", "1");
		Intent j =new Intent(activity,MainActivity_back.class);
		activity.startActivity(j);

		}else   if(type == 1){//点击了设置
		  Intent intent_nab =new Intent(activity,Cls_Settings.class);
		  activity.startActivity(intent_nab);

		}
	
	}

	 

}
