/*
 * Builds and shows an AlertDialog on HomeActivity with the view_le_login layout, whose image view
 * is filled from activity.pageTitle. Cancel goes to LoginDialogDismissListener and confirm goes to
 * LeCodeConfirmListener.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.utils.ImageLoader;

/**
 * 验证码输入对话框
 */
class LoginDialogRunnable2 implements Runnable{
	
	final HomeActivity activity;
	
	LoginDialogRunnable2(HomeActivity paramactivity) {
		activity = paramactivity;
	}
	
	
	@Override
	public void run() {
		LayoutInflater factory = LayoutInflater.from(activity);
		View v = factory.inflate(R.layout.view_le_login, null);
		SimpleDraweeView imageView = (SimpleDraweeView) v.findViewById(R.id.sdvLeLogin);
		ImageLoader.loadUrl(activity.pageTitle, imageView);
		
		// The same inflated view is handed to LeCodeConfirmListener so it can read the etcode
		// field. Building views and dialogs requires run() to execute on the UI thread.
		new AlertDialog.Builder(activity)
		.setTitle(activity.getResources().getString(R.string.shuruyanzhengma))
		.setView(v)
		.setNegativeButton(activity.getResources().getString(R.string.quxiao),
				new LoginDialogDismissListener(this))
		.setPositiveButton(activity.getResources().getString(R.string.zhixing),
				new LeCodeConfirmListener(this, v)).show();
	}
}
