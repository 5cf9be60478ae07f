/*
 * Shows the feedback layout, then sizes and places its submit button with ScreenScaler and
 * attaches a FeedbackSendLogListener to its clicks. handler holds a FeedbackResultHandler bound to
 * this activity.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.layout.ScreenScaler;

import tg.zhibodi.browser.R;

public class ClsZbd_FeedbaseActivity extends LandscapeActivity {
	Context context = null;
	Handler handler = new FeedbackResultHandler(this);

	public ClsZbd_FeedbaseActivity() {
		// Never runs; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.cls_zbd_feed_base_activity);
		context = this;
		
		setupSubmitButton();
	}

	void setupSubmitButton(){
		ScreenScaler scaler = ScreenScaler.getInstance((Activity)context);
		Button submit = (Button)findViewById(R.id.submit_feed_back);
		// Before scaling, the integer arithmetic gives a button 252 wide (360*700/1000) and 100
		// tall.
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(scaler.scaleWidth(360 * 700 / 1000), scaler.scaleHeight(100));
		// The left margin works out to 309 (1030*300/1000) and the top margin to 671, both scaled
		// to the screen.
		fParams.setMargins(scaler.scaleWidth(1030 * 300 / 1000), scaler.scaleHeight(671), 0, 0);
		submit.setLayoutParams(fParams);
		submit.setOnClickListener(new FeedbackSendLogListener(this));
		
	}
	
	
}
