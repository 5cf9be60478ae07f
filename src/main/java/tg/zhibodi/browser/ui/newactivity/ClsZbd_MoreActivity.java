/*
 * Shows a paged grid of match entries for the category named by the launching intent's
 * "activitytype" extra. onCreate sets the layout, loads a background image outside release builds,
 * then calls loadData. loadData sends the type to "u2/getdata.ashx" and gives this activity to a
 * MainJsonHandler. handleBean turns a non-null bean into the grid by building the pager frame and
 * a MoreGridPage presenter. When the extra is missing, no request is made and the grid stays
 * empty.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.layout.GridLayoutConfig;
import com.open.tv_widget3.layout.PagerItemLayout;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.MainActivityPackage.MoreGridPage;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.MoreMatchInfoObject;
import tg.zhibodi.browser.ui.jsonhandler.BaseJsonHandler;
import tg.zhibodi.browser.ui.jsonhandler.MainJsonHandler;
import tg.zhibodi.browser.utils.ImageLoader;
import tg.zhibodi.browser.utils.http.ApiClient;
import tg.zhibodi.browser.utils.http.BaseJavaBean;

public class ClsZbd_MoreActivity extends LandscapeActivity{
	/**
	 * Public reference to this activity, set in onCreate and passed to the response handler in
	 * loadData.
	 */
	public ClsZbd_MoreActivity self;
	private Context context = null;
	private BaseTVPagerViewFrame pagerFrame=null;
	private MoreGridPage presenter=null;
	/**
	 * Holds what prepareRequest returned for the same path and parameters; it is handed to the
	 * handler together with the live request.
	 */
	private String jsonData = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		if(!BrowserApp.getInstance().isReleaseBuild){
			SimpleDraweeView backView=(SimpleDraweeView) findViewById(R.id.listbg);
			ImageLoader.loadResourceImage(R.drawable.indexbg_more, this.screenWidth , this.screenHeight, backView);
		}
		this.context = this;
		// self must be assigned before loadData runs, because loadData passes self to the handler;
		// with the two lines swapped the handler would get null.
		this.self = this;
		loadData();
	}

	public void loadData() {
		Intent intent = this.getIntent();
		if (intent != null && intent.getExtras() != null) {
			if (intent.getExtras().containsKey("activitytype")) {
				// Any extra type is accepted, because the value is turned into its string form
				// before it is sent as the "type" parameter.
				String type = intent.getExtras().get("activitytype").toString();
				com.loopj.android.http.RequestParams params = new RequestParams();
				params.setContentEncoding("gbk");
				params.put("type", type);
				jsonData = BaseJsonHandler.prepareRequest(this,
						"u2/getdata.ashx", params);
				ApiClient.request("u2/getdata.ashx", params,
						new MainJsonHandler(self, jsonData,
								 MoreMatchInfoObject.class, 86400,
								1));
			}
		}
	}
	@Override
	public void handleBean(int what, BaseJavaBean bean, Object type) {
		MoreMatchInfoObject matchs = null;
		if (bean != null) {
			matchs = (MoreMatchInfoObject) bean;
			// The frame and presenter are built only once data arrives, and each non-null bean
			// creates a fresh presenter that replaces the previous one.
			pagerFrame=(BaseTVPagerViewFrame)findViewById(R.id.main_pager_frame);
			pagerFrame.setPageInfo(PagerItemLayout
					.create(context));
		presenter=new MoreGridPage();
		presenter.layout = new GridLayoutConfig(this.context,
				pagerFrame,false,true);
		presenter.layout.setLayout(8,4,0, 90, 151, 234, 80, 34);
		presenter.layout.setFocusState(0, 0, 0);
		// The match data is attached to the presenter before init is called.
		presenter.setMatchInfo(matchs);
		presenter.init(context);
		}

	}
	
	

}
