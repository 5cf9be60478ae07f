/*
 * Confirm handler of the code dialog from LowLeCodeDialogRunnable. It reads etcode, dismisses the
 * dialog and, choosing by pendingUrl, loads a site-specific code script into HomeActivityLow's
 * currentWebView.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.components.WebViewExtraInfo;

class LowLeCodeConfirmListener implements DialogInterface.OnClickListener{

	
	final View dialogView;
	final LowLeCodeDialogRunnable owner;
	
	LowLeCodeConfirmListener( LowLeCodeDialogRunnable paramowner,View paramdialogView) {
		owner=paramowner;
		dialogView=paramdialogView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try
		{
			EditText pwd = (EditText)dialogView.findViewById(R.id.etcode);
			String code = pwd.getText().toString();
			
			dialog.dismiss();
			
			// Substring tests run in order: ssports first, then any pendingUrl containing le. A
			// null pendingUrl throws and is only logged below.
			if(owner.activity.pendingUrl.contains("ssports"))
			{
				String fun = WebViewExtraInfo.GetSsportsLoginCode(code);
				owner.activity.currentWebView.loadUrl("javascript:"+fun);
			}else if(owner.activity.pendingUrl.contains("le"))
			{
				String fun = WebViewExtraInfo.GetLetvLoginCode(code);
				owner.activity.currentWebView.loadUrl("javascript:"+fun);
			
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
