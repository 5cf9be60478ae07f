/*
 * Loads the update badge drawable into the main activity's adImage view at a screen-scaled size.
 * VarCodeHandler posts it with runOnUiThread when a newer remote version code exists, so the view
 * lookup and image load happen on the UI thread.
 */
package tg.zhibodi.browser.ui.newactivity;

import com.dodola.rocoo.Hack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget3.layout.ScreenScaler;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.utils.ImageLoader;

class AdImageRunnable implements Runnable {
	final VarCodeHandler handler;
	final ClsZbd_Main2Activity activity;

	AdImageRunnable(VarCodeHandler Main2Handler, ClsZbd_Main2Activity fullbackActivity) {
		this.handler = Main2Handler;
		this.activity = fullbackActivity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void run() {
		ScreenScaler scaler = ScreenScaler.getInstance(activity);
		SimpleDraweeView simpleDraweeView = (SimpleDraweeView) activity.findViewById(R.id.adImage);
		// The 160 by 70 size goes through the activity's ScreenScaler before loading, so the badge
		// size follows the scaler's screen mapping.
		ImageLoader.loadResourceImage(R.drawable.update_badge, scaler.scaleWidth(160), scaler.scaleHeight(70), simpleDraweeView);
	}
}
