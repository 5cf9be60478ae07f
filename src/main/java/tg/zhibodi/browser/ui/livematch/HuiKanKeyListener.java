/*
 * Handles remote-control keys on the replay match list of a HuiKanPage. Left passes focus to the
 * neighbouring frame's end item, right is swallowed, and up and down are left to the list. OK
 * either opens the selected match in the player or shows a short toast explaining why it cannot.
 */
package tg.zhibodi.browser.ui.livematch;

import android.widget.Toast;

import com.open.tv_widget.launcher.AnalyticsUtil;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup.HuiKanObject;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.ui.newactivity.model.OpenPlatInfo;

class HuiKanKeyListener implements KeyNavigationListener { 
	final HuiKanPage page;

	HuiKanKeyListener(HuiKanPage page) {
		this.page = page;
	}

	@Override
	public boolean onKeyLeft(Object obj) { 
		// endItems[0] is the neighbouring focus target; when it accepts selection, the list gives
		// up focus with exit code 3.
		ItemSelectListener l = page.frame.pagerFrame
				.endItems[0];
		if (l != null)
			if (l.onItemSelected(null)) {
				page.list.onExit(Integer.valueOf(3));
			}
		return true;
	}

	@Override
	public boolean onKeyRight(Object obj) { 
		return true;
	}

	@Override
	public boolean onKeyUp(Object obj) { 
		return false;
	}

	@Override
	public boolean onKeyDown(Object obj) {
		return false;
	} 

	@Override
	public boolean onKeyOk(Object obj) {
		// obj carries the selected row index as text, so a non-numeric value throws here.
		int selected = Integer.parseInt(obj.toString());  

		if (page.data != null && page.data.getItems()!=null && page.data.getItems().get(selected) != null) {
			HuiKanObject.ItemsBean items = page.data.getItems().get(selected);

			int state = Integer.parseInt(items.getState());// 0, 1 ,2, 3
			// States outside 0..3 are folded into 2, which is the case that shows a toast instead
			// of launching playback.
			if (state < 0 || state > 3) {
				state = 2;
			}
			// A Num of "0" only shows a toast and logs nothing; in every other case the analytics
			// event below is logged, whether or not playback starts.
			if(items.getNum().equalsIgnoreCase("0")){
				Toast.makeText(page.context, "该比赛暂无直播源!", Toast.LENGTH_SHORT).show();
			}else{
				if(state==2){
					Toast.makeText(page.context, "暂无比赛回看视频!", Toast.LENGTH_SHORT).show();
				}else{
					OpenPlatInfo plat=new OpenPlatInfo();
					// page.context must be a LandscapeActivity, and getLive() is converted to an
					// int through its string form.
					plat.launchPlat((LandscapeActivity) page.context,items.getName(), Integer.parseInt(items.getLive().toString()),items.getId(), null);
				}
				String matchinfo=items.getId()+"-"+items.getTeam_h()+" VS "+items.getTeam_g();
				AnalyticsUtil.logEvent(page.context, "macth_info", matchinfo, "1");
			}
		}
		return false;
	} 
	 
}
