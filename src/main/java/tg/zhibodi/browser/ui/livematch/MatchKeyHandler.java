/*
 * Handles remote-control keys on the match list of a RealUpdateView. Right is consumed. Left asks
 * the first end item of the pager frame to take selection and exits the list when that item
 * accepts. Up and down are left to the list. OK treats the key payload as a row index, looks up
 * that match, and either shows a toast or launches playback through OpenPlatInfo; it logs an
 * analytics event for every match whose source count is not "0".
 */
package tg.zhibodi.browser.ui.livematch;

import android.widget.Toast;

import com.open.tv_widget.launcher.AnalyticsUtil;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.ui.newactivity.model.OpenPlatInfo;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.RealUpdateObject.MatchInfoObject;

class MatchKeyHandler implements KeyNavigationListener {

	final RealUpdateView owner;
	MatchKeyHandler(RealUpdateView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKeyRight(Object obj) {
		return true;
	}

	@Override
	public boolean onKeyLeft(Object obj) {
		ItemSelectListener select = owner.tvFrame.pagerFrame.endItems[0];
		if (select != null) {
			if (select.onItemSelected(null)) {
				owner.listView.onExit(3);

			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(Object obj) {
		return false;
	}

	@Override
	public boolean onKeyUp(Object obj) {
		return false;
	}

	@Override
	public boolean onKeyOk(Object obj) {
		// obj must be a decimal row index, because a non-numeric value throws
		// NumberFormatException.
		int Index = Integer.parseInt(obj.toString());
		if (owner.data != null && owner.data.getItems()!= null && owner.data.getItems().get(Index) != null) {
			MatchInfoObject info = (MatchInfoObject) owner.data.getItems().get(Index);
			int state = Integer.parseInt(info.getState());
			// States outside 0..3 fall back to 2 and are then treated as having no replay; for
			// example, state 7 shows the no-replay toast.
			if (state < 0 || state >3) {
				state = 2;
			}
			// A source count of "0" stops here with a toast, and no analytics event is logged.
			if(info.getNum().equalsIgnoreCase("0")){
				Toast.makeText(owner.context, "该比赛暂无直播源!", Toast.LENGTH_SHORT).show();
			}else{
				if(state ==2){
					Toast.makeText(owner.context, "暂无比赛回看视频!", Toast.LENGTH_SHORT).show();
				}else{
						OpenPlatInfo openPlatinfo = new OpenPlatInfo();
						openPlatinfo.launchPlat((LandscapeActivity) owner.context, info.getName(), Integer.parseInt(info.getLive().toString()), info.getId(), null);
				} 
				String name = info.getId()+"-"+info.getTeam_h()+" VS "+info.getTeam_g();
				AnalyticsUtil.logEvent(owner.context,"macth_info",name,"1");
				
			} 
		}

		return false;
	}

}
