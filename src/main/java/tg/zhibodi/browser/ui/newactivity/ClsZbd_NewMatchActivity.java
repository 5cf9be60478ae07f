/*
 * Shows a tabbed match pager for a category passed in through the launching intent. onCreate reads
 * the "focusinedex", "fristid" and "secondid" extras only when "cateid" is present, then
 * showCategory builds a MatchPage on the pager frame, shows a loading overlay and starts loading
 * the category. Results come back through handleBean and handleJsonObject, which hide the overlay
 * and route each result by its dash-separated type tag. handleEmptyBean resets the overlay. The
 * menu key opens Cls_Settings and the back key finishes the activity.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget.launcher.LoadingView;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.layout.PagerItemLayout;

import org.json.JSONObject;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.livematch.MatchPage;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.ImageLoader;
import tg.zhibodi.browser.utils.http.BaseJavaBean;

public class ClsZbd_NewMatchActivity extends LandscapeActivity {
	private LandscapeActivity activity = null;
	private Context context = null;
	private BaseTVPagerViewFrame pagerFrame = null;
	private MatchPage pagerController = null;
	public LoadingView loadingView=null;
	/**
	 * Only the value 1 makes showCategory pass true to init; any other value passes false.
	 */
	private int focusIndex=1;
	/**
	 * Both ids stay "-1" unless the intent carries "cateid", and showCategory is only reached
	 * after they have been overwritten.
	 */
	private String firstId="-1";
	private String secondId="-1";
	public FrameLayout contentFrame;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmatch);
		 if(!BrowserApp.getInstance().isReleaseBuild){
			   		SimpleDraweeView backView=(SimpleDraweeView) findViewById(R.id.listbg);
					ImageLoader.loadResourceImage(R.drawable.indexbg_match, this.screenWidth ,this.screenHeight, backView);
			   	}
		activity = this;
		this.context = this;
		
		Intent intent = this.getIntent();
		if (intent != null && intent.getExtras() != null) {
			if (intent.getExtras().containsKey("cateid")) {
				// When "cateid" is present, the other three extras must be present too and
				// "focusinedex" must be numeric, or onCreate throws here.
				focusIndex=Integer.parseInt(intent.getExtras().get("focusinedex").toString());
				firstId=intent.getExtras().get("fristid").toString();
				secondId=intent.getExtras().get("secondid").toString();
				showCategory(intent.getExtras().get("cateid").toString());
			}
		}
	}


	private void showCategory(String cateId) {
		pagerFrame = (BaseTVPagerViewFrame) this
				.findViewById(R.id.main_pager_frame);
		pagerFrame.setPageInfo(PagerItemLayout
				.create(this.context));
		pagerController = new MatchPage();
		// The selected id and the default value are set on the controller before init builds its
		// tabs.
		pagerController.setSelectedId(firstId);
		pagerController.setDefaultValue(secondId);
		if(focusIndex==1){
			pagerController.init(
					this.context,
					this.pagerFrame,
					"0", true);
		}else{
			pagerController.init(
					this.context,
					this.pagerFrame,
					"0", false);
		}
		// This is the same view as pagerFrame, looked up again as a FrameLayout so the loading
		// overlay can be placed on it before the request starts.
		contentFrame=(FrameLayout)findViewById(R.id.main_pager_frame);
		loadingView=new LoadingView(this);
		BrowserUtils.showLoading(this,contentFrame,loadingView);
        pagerController.loadData(cateId, null,null);
	}
	
		@Override
		protected void onResume() {
			super.onResume();
			if(pagerController != null){
				pagerController.pauseTabs();
			}
			
		}
		
		@Override
		public void handleBean(int what, BaseJavaBean bean, Object type) {
			// The overlay is hidden before the bean is checked, so a null bean also clears it.
			BrowserUtils.hideLoading(this,(FrameLayout)findViewById(R.id.main_pager_frame),loadingView);
			if (bean != null) {
			try {
				// The tag selects the target. For "x-2-5", nested tab 5 of tab 2 gets onData. For
				// "x-2", tab 2 gets onDataLoaded. For a single "3", the pager itself gets it. The
				// first part is ignored whenever there are two or more parts.
				String[] arr = type.toString().split("-");
				int count = arr.length;
				if (count >= 3) {
					int parentIndex = Integer.parseInt(arr[1]);
					int pageIndex = Integer.parseInt(arr[2]);
					pagerController.getTab(parentIndex).getTab(pageIndex)
							.onData(what, bean, type);
				} else if (count >= 2) {
					int parentIndex = Integer.parseInt(arr[1]);
					pagerController.getTab(parentIndex).onDataLoaded(what,
							bean, type);
				} else {
					int parentIndex = Integer.parseInt(arr[0]);
					if (parentIndex >= 0) {
						pagerController.onDataLoaded(what, bean, type);
					}
				}
			} catch (Exception e) {
			}
		}
		}

		@Override
		public void handleJsonObject(int what, JSONObject json, Object type) {
			BrowserUtils.hideLoading(this,(FrameLayout)findViewById(R.id.main_pager_frame),loadingView);
			if (json != null) {
			try {
				String[] arr = type.toString().split("-");
				int count = arr.length;
				// JSON results are routed only to nested tabs; tags with fewer than three parts
				// are ignored.
				if (count >= 3) {
					int parentIndex = Integer.parseInt(arr[1]);
					int pageIndex = Integer.parseInt(arr[2]);
					pagerController.getTab(parentIndex).getTab(pageIndex)
							.onData(what, json, type);
				}
			} catch (Exception e) {
			}
		}
		}	
		@Override
		public void handleEmptyBean(int what, BaseJavaBean bean, Object type) {
			// A request without a bean resets the overlay rather than hiding it.
			BrowserUtils.resetLoading(this,(FrameLayout)findViewById(R.id.main_pager_frame),loadingView);
		}
		@Override
		public void onDestroy() {
			super.onDestroy();
			BrowserUtils.hideLoading(this,(FrameLayout)findViewById(R.id.main_pager_frame),loadingView);
			// the pager only exists when the activity was started with a category
			if(pagerController != null){
				pagerController.release();
			}
		}
		
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean isConsumed = false;
			// Menu and back are consumed here; every other key returns false without reaching the
			// superclass.
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				Intent setting=new Intent(context, Cls_Settings.class);
				startActivity(setting);
				isConsumed = true;
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				isConsumed = true;
			}
				return isConsumed;
		}
}
