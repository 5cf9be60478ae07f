/*
 * Shows the HomeActivityLow version of the code dialog. It inflates view_le_login, loads the image
 * named by activity.pendingTitle into sdvLeLogin, and wires LowLeCodeDismissListener and
 * LowLeCodeConfirmListener to the buttons.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.utils.ImageLoader;

class LowLeCodeDialogRunnable implements Runnable{
	
	final HomeActivityLow activity;
	
	LowLeCodeDialogRunnable(HomeActivityLow paramactivity) {
		activity=paramactivity;
	}
	
	@Override
	public void run() {
		LayoutInflater factory = LayoutInflater.from(activity);
		View v = factory.inflate(R.layout.view_le_login, null);
		SimpleDraweeView imageView = (SimpleDraweeView) v.findViewById(R.id.sdvLeLogin);
		ImageLoader.loadUrl(activity.pendingTitle, imageView);
		
		// Passing v lets the confirm listener read etcode from this exact view. Like all dialog
		// work, run() must execute on the UI thread.
		new AlertDialog.Builder(activity)
		.setTitle(activity.getResources().getString(R.string.shuruyanzhengma))
		.setView(v)
		.setNegativeButton(activity.getResources().getString(R.string.quxiao),
				new LowLeCodeDismissListener(this))
		.setPositiveButton(activity.getResources().getString(R.string.zhixing),
				new LowLeCodeConfirmListener(this, v)).show();
	}
}
