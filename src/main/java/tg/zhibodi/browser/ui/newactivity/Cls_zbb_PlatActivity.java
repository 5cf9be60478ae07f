/*
 * Shows a landscape screen of play buttons for one match or for a list of videos, and opens the
 * chosen stream in a player. With intent extra type 1, the entries come straight from the intent.
 * Otherwise match info is requested, and the answer arrives in handleBean. Both paths group
 * entries by platform into platNames and platEpisodes. updateView then turns them into buttons,
 * filling itemViews, playUrls, episodePlats and episodeNumbers in step and appending to the shared
 * playlistJson. layoutEpisodeGrid positions the buttons and attaches the listeners, and
 * playEpisode opens the player at the chosen entry. platHelper.getIndex() serves as the mode (3, 4
 * or the match state) that picks which URL fields are used.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dodola.rocoo.Hack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget.hDview.MainLayout;
import com.open.tv_widget3.compoment.SmoothHorizontalScrollView;
import com.open.tv_widget.launcher.AnalyticsUtil;
import com.open.tv_widget.launcher.AppSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.CrashHandler;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.model.VideoListInfo;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VideoInfoObject;
import tg.zhibodi.browser.ui.newactivity.model.OpenPlatInfo;
import tg.zhibodi.browser.ui.newactivity.model.PlatVideoInfo;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.ImageLoader;
import tg.zhibodi.browser.utils.http.BaseJavaBean;
import tg.zhibodi.browser.utils.http.DataRequests;

@SuppressLint("ShowToast")
public class Cls_zbb_PlatActivity extends LandscapeActivity {
	private Context context = null;

	// 当前选中集数的焦点索引
	int focusIndex = 0;
	/**
	 * Number of buttons to lay out. It first holds the platform count, then buildEpisodes or
	 * buildSourceItems replace it with the count of buttons they actually made.
	 */
	int itemCount = 0;
	/**
	 * Visible columns before scrolling starts; it begins at 4 and layoutEpisodeGrid can only lower
	 * it.
	 */
	int maxColumns = 4;
	private boolean restoredState;

	public Cls_zbb_PlatActivity() {
        // 仅引用 Hack 类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restoredState = false;
		// A recreated activity resumes on the button saved under "curfocus" by
		// onSaveInstanceState; updateView later requests focus on that index.
		if (savedInstanceState != null) {
			restoredState = true;
			focusIndex = savedInstanceState.getInt("curfocus");
			Log.e("focus", "onCreate get the savedInstanceState+IntTest="
					+ focusIndex);
		}
		context = this;
		contentView = (FrameLayout) View.inflate(this,
                    R.layout.zbb_activity_episodes, null);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		rootLayout = (LinearLayout) contentView
				.findViewById(R.id.zbb_rootLayout);

		if (!BrowserApp.getInstance().isReleaseBuild) {
            SimpleDraweeView bg = (SimpleDraweeView) contentView
                    .findViewById(R.id.fresco_image_bg);
            ImageLoader.loadResourceImage(R.drawable.zbb_bg, screenWidth, screenHeight, bg);
        }
		// Holds the index read from the intent before setIndex overwrites platHelper's index with
		// a mode value; it becomes the first argument of the match request.
		int type = 0;
		Intent intent = this.getIntent();
		if (intent == null) {
			platHelper = OpenPlatInfo.fromIntent(this, getIntent());
			platHelper.setIndex(3);
			type = 1;
		}else{
			launchType = intent.getIntExtra("type", 0);
			// List mode: the first bean supplies url, type and title, and index 4 selects the
			// single "url" field when building buttons.
			if(launchType == 1){
				platBeans = OpenPlatInfo.listFromIntent(this, getIntent());
				platHelper = new OpenPlatInfo();
				platHelper.setUrl(platBeans.get(0).name);
				platHelper.setType(platBeans.get(0).index);
				platHelper.setTitle(platBeans.get(0).name);
				type = platHelper.getIndex();
				platHelper.setIndex(4);
			}else{
				// Single-match mode: index 3 selects highlight/full-match buttons until
				// buildPlatsFromVideoInfo replaces it with the match state.
				platHelper = OpenPlatInfo.fromIntent(this, getIntent());
				type = platHelper.getIndex();
				platHelper.setIndex(3);
			}
		}
		if(platHelper != null){
			CrashHandler.addClickEvent("plat Activity----Create, "+platHelper.getTitle());
		}else if(platBeans != null) {
			PlatVideoInfo bean = platBeans.get(0);
			if(bean != null) {
				CrashHandler.addClickEvent("plat Activity----Create, "+bean.name);
			}
		}
		
		// List mode already has its data and shows the content at once. The other mode sets the
		// content view only in handleBean, after the request answers.
		if(launchType == 1){
			buildPlatsFromBeans(platBeans);
			if (platNames != null && platNames.size() != 0) {
				itemCount = platNames.size();
				updateView();
				layoutEpisodeGrid(screenWidth, screenHeight, itemCount);
			}
			setContentView(contentView);
		}else{
			// The second argument is the type taken from the intent; the matching result is
			// expected through handleBean.
			DataRequests.getVideoInfo(Cls_zbb_PlatActivity.this, type, platHelper.getType(), null); // 通过接口请求比赛信息
		}
	}

	@Override
	public void handleBean(int responseCode, BaseJavaBean object, Object showContent){
		
		videoInfo = (VideoInfoObject) object;
		// A missing or empty answer only sets the status text; no buttons are built, but the
		// content view is still shown below.
		if(videoInfo == null || videoInfo.video == null || videoInfo.video.size() == 0){
			((TextView) (TextView) rootLayout
					.findViewById(R.id.zbb_status)).setText("暂无比赛源");
		}else{
			((TextView) (TextView) rootLayout
					.findViewById(R.id.zbb_status)).setText(AppSettings.statusText(videoInfo.getState()));
            // State 2 gets its status text but no buttons.
            if(videoInfo.getState() != 2){
                buildPlatsFromVideoInfo(videoInfo);

                // updateView must run before layoutEpisodeGrid, because it creates itemViews and
                // resets itemCount to the button count that the layout uses.
                if (platNames != null && platNames.size() != 0) {
                    itemCount = platNames.size();
                    updateView();
                    layoutEpisodeGrid(screenWidth, screenHeight, itemCount);
                }
            }
        }

        // The content view is set only after the buttons exist, so the first frame already shows
        // them.
        setContentView(contentView);
    }



    /**
	 * 从想要打开的视频信息openplat中构造按钮列表封面、名字、标签...
	 */
	private void buildPlatsFromBeans(ArrayList<PlatVideoInfo> beans) {
		// On null or empty input, platNames stays as it was (null on first use), so onCreate's
		// size check skips building.
		if (beans == null || beans.size() == 0) {
			return;
		}
		// platNames keeps each link once, in order of first appearance; all later lookups go
		// through it, so the TreeMap's sorted order is never used.
		platNames = new ArrayList<>();

		if (platEpisodes == null) {
			platEpisodes = new TreeMap<String, JSONArray>();
		} else {
			platEpisodes.clear();
		}
		
		for (PlatVideoInfo bean : beans) {
			if (!platNames.contains(bean.link)) {
				platNames.add(bean.link);
			}
		}

		try {
			JSONArray tmpEpisodeArray = null;
			int n = beans.size();
			for (int i = 0; i < n; i++) {
				String mPlat = beans.get(i).link;
				// Builds the same keys as buildPlatsFromVideoInfo so the builders can read both.
				// The image goes into "url", the link fills both "plat" and "res" (res later names
				// the icon drawable), and url_h and url_r stay empty.
				JSONObject jsonTmp = new JSONObject();
				jsonTmp.put("id", beans.get(i).index);
				jsonTmp.put("name", beans.get(i).name);
				jsonTmp.put("url", beans.get(i).image);
				jsonTmp.put("isfull", 0);
				jsonTmp.put("plat", beans.get(i).link);
				jsonTmp.put("res", beans.get(i).link);
				jsonTmp.put("url_r", "");
				jsonTmp.put("url_h", "");
				jsonTmp.put("comment", beans.get(i).text);
				jsonTmp.put("note", beans.get(i).tag);

				// Entries are appended to their platform's array in input order. Example: links A,
				// B, A give platNames [A, B], and A holds the first and third beans.
				if (platEpisodes.containsKey(mPlat)) {
					tmpEpisodeArray = platEpisodes.get(mPlat);
					tmpEpisodeArray.put(jsonTmp);
					platEpisodes.put(mPlat, tmpEpisodeArray);
				} else {
					tmpEpisodeArray = new JSONArray();
					tmpEpisodeArray.put(jsonTmp);
					platEpisodes.put(mPlat, tmpEpisodeArray);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 从比赛信息中构造按钮列表封面、名字、标签...
	 */
	private void buildPlatsFromVideoInfo(VideoInfoObject videoInfo) {
		if (videoInfo == null || videoInfo.video == null) {
			return;
		}
		platNames = new ArrayList<String>();

		if (platEpisodes == null) {
			platEpisodes = new TreeMap<String, JSONArray>();
		} else {
			platEpisodes.clear();
		}
		
		// The match state becomes the mode: 3 uses url_h and url_r, 4 uses url, and any other
		// value uses url_r only.
		platHelper.setIndex(videoInfo.getState());
		
		if (videoInfo != null && videoInfo.video != null) {
			for (VideoInfoObject.VideoBean bean : videoInfo.video) {
				if (!platNames.contains(bean.getPlat())) {
					platNames.add(bean.getPlat());
				}
			}

			try {
				JSONArray tmpEpisodeArray = null;
				int n = videoInfo.video.size();
				for (int i = 0; i < n; i++) {
					String mPlat = videoInfo.video.get(i).getPlat();
					JSONObject jsonTmp = new JSONObject();
					jsonTmp.put("id", videoInfo.video.get(i).getId());
					jsonTmp.put("name", videoInfo.video.get(i).getName());
					jsonTmp.put("url", videoInfo.video.get(i).getUrl());
					jsonTmp.put("isfull", videoInfo.video.get(i).getIsfull());
					jsonTmp.put("plat", videoInfo.video.get(i).getPlat());
					jsonTmp.put("res", videoInfo.video.get(i).getRes());
					jsonTmp.put("url_r", videoInfo.video.get(i).getUrl_r());
					jsonTmp.put("url_h", videoInfo.video.get(i).getUrl_h());
					jsonTmp.put("comment", videoInfo.video.get(i).getComment());
					jsonTmp.put("note", videoInfo.video.get(i).getNote());

					if (platEpisodes.containsKey(mPlat)) {
						tmpEpisodeArray = platEpisodes.get(mPlat);
						tmpEpisodeArray.put(jsonTmp);
						platEpisodes.put(mPlat, tmpEpisodeArray);
					} else {
						tmpEpisodeArray = new JSONArray();
						tmpEpisodeArray.put(jsonTmp);
						platEpisodes.put(mPlat, tmpEpisodeArray);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	LinearLayout listLayout = null;
	private LinearLayout rootLayout = null;
	private FrameLayout contentView = null;
	private MainLayout scrollContainer = null;
	private ArrayList<LinearLayout> itemViews = new ArrayList<LinearLayout>();
	SimpleDraweeView leftArrow = null;
	SimpleDraweeView rightArrow = null;
	int lastFocus = 0;
	private Handler handler = new PlatHandler(this);

	/**
	 * 计算剧集列表按钮的排布方式
	 */
	private void layoutEpisodeGrid(int width, int height, int itemCount) {
		int offsetX = 0;

		// 游标：箭头
		leftArrow = (SimpleDraweeView) rootLayout
				.findViewById(R.id.left_arrow);
		rightArrow = (SimpleDraweeView) rootLayout
				.findViewById(R.id.right_arrow);
		ImageLoader.loadResource(R.drawable.zbb_sl_button_left_back,
				leftArrow);
		ImageLoader.loadResource(R.drawable.zbb_sl_button_right_back,
				rightArrow);
		RelativeLayout layout_left_arrow = (RelativeLayout) rootLayout
				.findViewById(R.id.zbb_left_layout);
		RelativeLayout layout_right_arrow = (RelativeLayout) rootLayout
				.findViewById(R.id.zbb_right_layout);
		// Item and button sizes come from dimension resources, so every position below is in
		// pixels.
		int imageItemWidth = getResources().getDimensionPixelSize(
				R.dimen.plat_item_img_width);
		int imageItemHeight = getResources().getDimensionPixelSize(
				R.dimen.plat_item_img_height);
		int buttonItemWidth = getResources().getDimensionPixelSize(
				R.dimen.plat_item_btn_width);
		int buttonItemHeight = getResources().getDimensionPixelSize(
				R.dimen.plat_item_btn_height);
		// Columns that fit the width. For example, width 1920 with 400-pixel items gives 4, which
		// leaves maxColumns at 4; 1280 gives 3, which lowers it to 3.
		int mMaxColumns = width / imageItemWidth;
		if (mMaxColumns < maxColumns) {
			maxColumns = mMaxColumns;
		}

		RelativeLayout listParentLayout = (RelativeLayout) rootLayout
				.findViewById(R.id.zbb_center_layout);
		// More items than columns: the row scrolls between arrow buttons. With width 1920, item
		// 400, button 100 and 4 columns, padding is (1920 - 1600 - 200) / 2 = 60 on each side, and
		// the scroll view is 1600 wide.
		if (itemCount > maxColumns) {
			int paddingWidth = (width - maxColumns * imageItemWidth - 2 * buttonItemWidth) / 2;
			int smoothScrollViewWidth = maxColumns * imageItemWidth;
			listParentLayout.setPadding(paddingWidth, 0, paddingWidth, 0);

			RelativeLayout.LayoutParams layoutParamsLeft = new RelativeLayout.LayoutParams(
					buttonItemWidth, imageItemHeight);
			layoutParamsLeft.setMargins(0, 0, 0, 0);
			layout_left_arrow.setLayoutParams(layoutParamsLeft);
			RelativeLayout.LayoutParams layoutParamsRight = new RelativeLayout.LayoutParams(
					buttonItemWidth, imageItemHeight);
			// The right arrow container starts after the left arrow column plus the full scroll
			// width.
			layoutParamsRight.setMargins(maxColumns * imageItemWidth
					+ buttonItemWidth, 0, 0, 0);
			layout_right_arrow.setLayoutParams(layoutParamsRight);

			RelativeLayout.LayoutParams layoutParamsLeftImage = new RelativeLayout.LayoutParams(
					buttonItemHeight, imageItemHeight);
			// Arrow images sit half an item height down; the right image is shifted by
			// buttonItemWidth - buttonItemHeight to reach its container's right edge.
			layoutParamsLeftImage.setMargins(0, imageItemHeight / 2, 0, 0);
			leftArrow.setLayoutParams(layoutParamsLeftImage);
			RelativeLayout.LayoutParams layoutParamsRightImage = new RelativeLayout.LayoutParams(
					buttonItemHeight, imageItemHeight);
			layoutParamsRightImage.setMargins(buttonItemWidth
					- buttonItemHeight, imageItemHeight / 2, 0, 0);
			rightArrow.setLayoutParams(layoutParamsRightImage);

			SmoothHorizontalScrollView scrollView = (SmoothHorizontalScrollView) rootLayout
					.findViewById(R.id.plat_horizontalScrollView);
			RelativeLayout.LayoutParams layoutParamsScroll = new RelativeLayout.LayoutParams(
					smoothScrollViewWidth, height);
			layoutParamsScroll.setMargins(buttonItemWidth, 0, 0, 0);
			scrollView.setLayoutParams(layoutParamsScroll);

			// Only the right arrow is made visible here.
			rightArrow.setVisibility(View.VISIBLE);
		} else {
			// Few items are centred instead. For example, 2 items of 400 on width 1920 give
			// padding (1920 - 800) / 2 = 560.
			int paddingWidth = (width - imageItemWidth * itemCount) / 2;
			listParentLayout.setPadding(paddingWidth, 0, paddingWidth, 0);
		}

		MainLayout layout = (MainLayout) rootLayout
				.findViewById(R.id.zbb_layout);

		// Items are placed edge to edge from x 0, a third of an item height down from the top.
		int offsetTop = imageItemHeight / 3;
		LinearLayout listItem;
		try {
			// Listeners receive position i, which is also the index into playUrls, episodeNumbers
			// and episodePlats, because all of these were filled in the same order.
			for (int i = 0; i < itemViews.size(); i++) {
				listItem = itemViews.get(i);

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						imageItemWidth, imageItemHeight);
				layoutParams.setMargins(offsetX, offsetTop, 0, 0);
				offsetX += imageItemWidth;
				listItem.setLayoutParams(layoutParams);
				(listItem.findViewById(R.id.zbb_item))
						.setOnTouchListener(new PlatTouchListener(this, i));
				(listItem.findViewById(R.id.zbb_item))
						.setOnKeyListener(new PlatKeyListener(this, i));
				layout.addView(listItem);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Bundle mybundle = savedInstanceState;
        if (savedInstanceState == null) {
            mybundle = new Bundle();
        }
        // The key "curfocus" must match the reads in onCreate and onRestoreInstanceState.
        mybundle.putInt("curfocus", focusIndex);
        Log.e("focus", "onSaveInstanceState" + focusIndex);
    }

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
		focusIndex = savedInstanceState.getInt("curfocus");
		Log.e("focus", "onRestoreInstanceState+IntTest=" + focusIndex);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Playlist handed to the player. It is created once when first needed and only grows by
	 * appends; episodeNumbers points into it with 1-based positions.
	 */
	private JSONArray playlistJson = null;
	/**
	 * 开始播放新一集
	 */
	synchronized void playEpisode(int index) {
		try {
			// Remembers the button so it can be saved and restored across recreation.
			focusIndex = index;
			if(platHelper.getIndex() == 4){
				AnalyticsUtil.logEvent(this, "macth_shipingku", platHelper.getUrl() + "**" +  platHelper.getTitle() + "--:--" + platHelper.getTitle(),
						"1");
			}
			
			String title = ((TextView) (TextView) rootLayout
					.findViewById(R.id.zbb_title)).getText()
					.toString();
			// episodeNumbers is 1-based, so button value 3 reads playlist entry 2 for the logged
			// id and name.
			AnalyticsUtil.logMatchPlatform(playlistJson.getJSONObject(episodeNumbers.get(index) - 1).getString("id")+
					"-"+title + playlistJson.getJSONObject(episodeNumbers.get(index) - 1).getString("name"));

			// An empty URL shows a toast instead of playing. This happens, for example, for the
			// button buildSourceItems makes in the default mode when a platform's first entry has
			// no url_r.
			if (!playUrls.get(index).toString().isEmpty()) {
				String mEpisodeName = playlistJson.getJSONObject(
						episodeNumbers.get(index) - 1).getString("name");

				// The player receives the whole playlistJson plus the 0-based start position of
				// this button's entry.
				VideoListInfo info = new VideoListInfo();
				info.loadVideoJson(playlistJson);
				BrowserUtils.openVideoItem(this, "iphone", playUrls.get(index).toString(), info, episodeNumbers.get(index)-1);
			} else {
				Toast.makeText(this, "暂无视频直播源",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Clamps into 0..itemCount-1 and returns true only if the request was already in range. With
	 * itemCount 5, a request of 7 stores 4 and returns false, and a request of -1 stores 0 and
	 * returns false.
	 */
	final boolean clampFocusIndex(int focusIndex) {
		if (focusIndex > (itemCount - 1)) {
			this.focusIndex = this.itemCount - 1;
			return false;
		} else if (focusIndex < 0) {
			this.focusIndex = 0;
			return false;
		} else {
			this.focusIndex = focusIndex;
			return true;
		}
	}

	/**
	 * Position 0 counts as outside, just like maxColumns or more.
	 */
	final boolean isOutOfColumns(int relativePosIndex) {
		return relativePosIndex >= maxColumns || relativePosIndex <= 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 比赛信息源列表
	 */
	private VideoInfoObject videoInfo = null;
	/**
	 * 剧集源：同一个平台的视频封装成JSONArray
	 */
	private TreeMap<String, JSONArray> platEpisodes = null;
	/**
	 * 剧集源：所有平台的名字
	 */
	private ArrayList<String> platNames = null;

	/**
	 * 剧集源：按钮对应的播放url
	 */
	private ArrayList<String> playUrls = new ArrayList<String>();
	/**
	 * Platform of each button, in step with playUrls.
	 */
	private ArrayList<String> episodePlats = new ArrayList<String>();
	/**
	 * 1-based playlistJson position where each button's playback starts.
	 */
	private ArrayList<Integer> episodeNumbers = new ArrayList<Integer>();
	/**
	 * 播放平台所持有的信息
	 */
	private OpenPlatInfo platHelper = null;
	private ArrayList<PlatVideoInfo> platBeans = null;
	/**
	 * Intent extra "type"; 1 selects list mode.
	 */
	private int launchType = 0;
	/**
	 * Key names are gathered first, then each value is copied with getString, which turns
	 * non-string values into text (id 7 becomes "7"). A failure partway leaves the target partly
	 * filled.
	 */
	private static void copyJsonObject(JSONObject source, JSONObject target){
		try {
				Iterator it = source.keys();
				List<String> keys = new ArrayList<String>();
				while(it.hasNext())
				{
					keys.add(it.next().toString());
				}
				for (int i = 0; i < keys.size(); i++)
				{
					target.put(keys.get(i), source.getString(keys.get(i)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * 更新剧集UI
	 */
	private void updateView() {
		// With no match info (list mode), the title comes from the first bean's name.
		if (videoInfo == null) {
			((TextView) (TextView) rootLayout
					.findViewById(R.id.zbb_title)).setText((platBeans.get(0) != null) ? platBeans.get(0).name : "");
		} else {
			((TextView) (TextView) rootLayout
					.findViewById(R.id.zbb_title)).setText(videoInfo.getShowname());
		}
		try {
			// A lone platform with several entries gets one button per entry; otherwise each
			// platform gets buttons built from its first entry.
			String currentPlat = platNames.get(0);
			int episodeCount = platEpisodes.get(currentPlat).length();
			if (itemCount == 1 && episodeCount > 1) {
				buildEpisodes(platEpisodes.get(currentPlat));
			} else {
				buildSourceItems(platEpisodes, platNames);
			}
			// itemCount here is already the new button count set by the builder just called.
			if (itemCount >= focusIndex){
				itemViews.get(focusIndex).requestFocus();
			}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "链接有问题！请返回", Toast.LENGTH_SHORT).show();
			}
	}

	/**
	 * 单个平台，多个剧集
	 */
	private void buildEpisodes(JSONArray episodeArray)
	{
		try {
			if (playlistJson == null) {
				playlistJson = new JSONArray();
			}
			
			int count = 0;
			int episodes = episodeArray.length();

			// Mode 3: each entry gives up to two buttons, highlight first. Example: entry 1 has
			// both URLs and entry 2 only url_r, giving buttons 1 [集锦], 2 [全场], 3 [全场], with three
			// matching playlist entries.
			if (platHelper.getIndex() == 3) {
				int index = 0;
				for (int i = 0; i < episodes; i++) {
					JSONObject jsonObject = episodeArray.getJSONObject(i);
					String urlH = "";
					if (jsonObject.has("url_h")) {
						urlH = jsonObject.getString("url_h");
					}

					String urlR = "";
					if (jsonObject.has("url_r")) {
						urlR = jsonObject.getString("url_r");
					}

					if (!urlH.isEmpty()) {
						LinearLayout layout = (LinearLayout) View
								.inflate(
										this,
										R.layout.zbb_plat_activity_episode_item,
										null);
						itemViews.add(layout);
						bindItemView(layout, jsonObject, 0, "[集锦]");
						count++;
						playUrls.add(urlH);
						episodePlats.add(jsonObject.getString("plat"));
						// count serves as both the button number and the 1-based playlist
						// position, because each button appends exactly one playlist entry; index
						// and count line up only when playlistJson starts out empty.
						episodeNumbers.add(count);
						JSONObject tmpJson = new JSONObject();
						copyJsonObject(jsonObject, tmpJson);
						playlistJson.put(tmpJson);
						String name = jsonObject.getString("name");
						// The copied entry gets a suffixed name and its url replaced by the
						// highlight link, so the player shows each variant as a separate item.
						playlistJson.getJSONObject(index).put("name", name + "-集锦");
						playlistJson.getJSONObject(index).put("url", urlH);
						index ++;
					}
					if (!urlR.isEmpty()) {
						LinearLayout layout = (LinearLayout) View
								.inflate(
										this,
										R.layout.zbb_plat_activity_episode_item,
										null);
						itemViews.add(layout);
						bindItemView(layout, jsonObject, 0, "[全场]");
						count++;
						playUrls.add(urlR);
						episodePlats.add(jsonObject.getString("plat"));
						episodeNumbers.add(count);
						JSONObject tmpJson = new JSONObject();
						copyJsonObject(jsonObject, tmpJson);
						playlistJson.put(tmpJson);
						playlistJson.getJSONObject(index).put("url", urlR);
						String name = jsonObject.getString("name");
						playlistJson.getJSONObject(index).put("name", name + "-全场");
						index ++;
					}
				}
			} else if (platHelper.getIndex() == 4) {
				int index = 0;
				for (int i = 0; i < episodes; i++) {
					JSONObject jsonObject = episodeArray.getJSONObject(i);
					String urlH = "";
					if (jsonObject.has("url")) {
						urlH = jsonObject.getString("url");
					}

					if (!urlH.isEmpty()) {
						LinearLayout layout = (LinearLayout) View
								.inflate(
										this,
										R.layout.zbb_plat_activity_episode_item,
										null);
						itemViews.add(layout);
						bindItemView(layout, jsonObject, 0, "");

						count++;
						playUrls.add(urlH);
						episodePlats.add(jsonObject.getString("plat"));
						episodeNumbers.add(count);
						JSONObject tmpJson = new JSONObject();
						copyJsonObject(jsonObject, tmpJson);
						playlistJson.put(tmpJson);
						playlistJson.getJSONObject(index).put("url", urlH);
						String name = jsonObject.getString("name");
						playlistJson.getJSONObject(index).put("name", "第" + name + "期");
						index ++;
					}
				}
			} else {
				// Other modes: every entry joins the playlist, but only entries with a non-empty
				// url_r get a button. The length + 1 taken before the append is that entry's own
				// position; for example, with entry 1 empty and entry 2 present, the single button
				// points to 2.
				for (int i = 0; i < episodes; i++) {
					JSONObject jsonObject = episodeArray.getJSONObject(i);
					String urlR = "";
					if (jsonObject.has("url_r")) {
						urlR = jsonObject.getString("url_r");
					}

					if (!urlR.isEmpty()) {
						LinearLayout layout = (LinearLayout) View
								.inflate(
										this,
										R.layout.zbb_plat_activity_episode_item,
										null);
						itemViews.add(layout);
						count++;

						bindItemView(layout, jsonObject, 0, "");
						playUrls.add(urlR);
						episodePlats.add(jsonObject.getString("plat"));
						episodeNumbers.add(playlistJson.length() + 1);
					}
					// The episode object itself, not a copy, is changed and stored, so its url is
					// overwritten with url_r (or empty).
					jsonObject.put("url", urlR);
					playlistJson.put(jsonObject);
				}
			}

			// If an exception stops the loop, this is skipped and itemCount keeps its earlier
			// value.
			itemCount = count;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 多个平台，每个平台一个按钮
	 */
	private void buildSourceItems(
			TreeMap<String, JSONArray> platEpisodes2,
			ArrayList<String> platNames)
	{
		try {
			if (playlistJson == null) {
				playlistJson = new JSONArray();
			}
			
			// total is the 1-based playlist position where the current platform's buttons start;
			// it advances by the number of entries each platform appends.
			int total = 1;
			int count = 0;
			int platTotal = platNames.size();
			int index = 0;

			for (int plati = 0; plati < platTotal; plati++) {
				LinearLayout layout;
                JSONArray episodeArray = platEpisodes2.get(platNames.get(plati));
                int episodeCount = episodeArray.length();
				
				if (platHelper.getIndex() == 3) {
					JSONObject jsonObject = episodeArray.getJSONObject(0);
					String urlH = "";
					if (jsonObject.has("url_h")) {
						urlH = jsonObject.getString("url_h");
					}
					String urlR = "";
					if (jsonObject.has("url_r")) {
						urlR = jsonObject.getString("url_r");
					}
					
					// Whether a platform gets buttons depends only on its first entry; later
					// entries only feed the playlist. A missing url_h or url_r on an entry counts
					// as empty.
					int total_tmp = 0;
					// Every entry of the platform appends its highlight and full versions, and
					// total_tmp counts the entries appended. Example: two entries that both have
					// both URLs append A1-集锦, A1-全场, A2-集锦, A2-全场, so total_tmp is 4.
					if(!urlH.isEmpty() || !urlR.isEmpty()){
						for (int i = 0; i < episodeCount; i++) {
							String urlH_tmp = episodeArray.getJSONObject(i)
									.optString("url_h");
							String urlR_tmp = episodeArray.getJSONObject(i)
									.optString("url_r");

							if (!urlH_tmp.isEmpty()) {
								JSONObject tmpJson = new JSONObject();
								copyJsonObject(episodeArray.getJSONObject(i),tmpJson);
								playlistJson.put(tmpJson);
								String name = episodeArray.getJSONObject(i).getString("name");
								playlistJson.getJSONObject(index).put("name", name+"-集锦");
								playlistJson.getJSONObject(index).put("url", urlH_tmp);
								index ++;
								total_tmp ++;
							}
							if (!urlR_tmp.isEmpty()) {
								JSONObject tmpJson = new JSONObject();
								copyJsonObject(episodeArray.getJSONObject(i),tmpJson);
								playlistJson.put(tmpJson);
								String name = episodeArray.getJSONObject(i).getString("name");
								playlistJson.getJSONObject(index).put("name", name+"-全场");
								playlistJson.getJSONObject(index).put("url", urlR_tmp);
								total_tmp ++;
								index ++;
							}
						}
						// Continuing the example with total 1: the highlight button gets 1 and
						// total becomes 2 (the full version comes next); the full button gets 2
						// and total becomes 2 + 4 - 1 = 5, the next platform's start.
						if (!urlH.isEmpty()) {
							layout =
									(LinearLayout) View
											.inflate(
													this,
													R.layout.zbb_plat_activity_episode_item,
													null);
							itemViews.add(layout);
							bindItemView(layout, jsonObject, 1, "[集锦]");
							count++;
							
							playUrls.add(urlH);
							episodePlats.add(jsonObject.getString("plat"));
							episodeNumbers.add(total);
							if(urlR.isEmpty()){
								total = total + total_tmp;
							}else{
								total = total + 1;
							}
						}
						if (!urlR.isEmpty()) {
							layout =
									(LinearLayout) View
											.inflate(
													this,
													R.layout.zbb_plat_activity_episode_item,
													null);
							itemViews.add(layout);
							bindItemView(layout, jsonObject, 1, "[全场]");
							count++;
							
							playUrls.add(urlR);
							episodePlats.add(jsonObject.getString("plat"));
							episodeNumbers.add(total);
							if(urlH.isEmpty()){
								total = total + total_tmp;
							}else{
								total = total + total_tmp - 1;
							}
						}
					}
				}else if(platHelper.getIndex() == 4){
					// Mode 4 needs a "url" key on every entry of the platform, because getString
					// throws otherwise and the catch ends the whole build.
					JSONObject jsonObject = episodeArray.getJSONObject(0);
					String urlN = "";
					if (jsonObject.has("url")) {
						urlN = jsonObject.getString("url");
					}
					if (!urlN.isEmpty()) {
						int total_tmp = 0;
						for (int i = 0; i < episodeCount; i++) {
							String urlN_tmp = episodeArray.getJSONObject(i).getString("url");
							String urlR_tmp = jsonObject.getString("url");

							if (!urlN_tmp.isEmpty()) {
								JSONObject tmpJson = new JSONObject();
								copyJsonObject(episodeArray.getJSONObject(i),tmpJson);
								playlistJson.put(tmpJson);
								String name = episodeArray.getJSONObject(i).getString("name");
								playlistJson.getJSONObject(index).put("name", "第"+name+"期");
								playlistJson.getJSONObject(index).put("url", urlN_tmp);
								total_tmp ++;
								index ++;
							}
						}
						if (!urlN.isEmpty()) {
							layout =
									(LinearLayout) View
											.inflate(
													this,
													R.layout.zbb_plat_activity_episode_item,
													null);
							itemViews.add(layout);
							bindItemView(layout, jsonObject, 1, "");
							
							count++;
							
							playUrls.add(urlN);
							episodePlats.add(jsonObject.getString("plat"));
							episodeNumbers.add(total);
							// The platform's button points to its first appended entry, and total
							// skips past all the entries it added.
							total = total + total_tmp;
						}
					}
				} else {
					// Default mode always makes a button, even when url_r is empty, and appends
					// every entry (with url set from url_r) to the playlist.
					JSONObject jsonObject = episodeArray.getJSONObject(0);
					String urlN = "";
					if (jsonObject.has("url_r")) {
						urlN = jsonObject.getString("url_r");
					}
					
					layout =
							(LinearLayout) View
									.inflate(
											this,
											R.layout.zbb_plat_activity_episode_item,
											null);
					itemViews.add(layout);
					bindItemView(layout, jsonObject, 1, "");
					count++;
					
					playUrls.add(urlN);
					episodePlats.add(jsonObject.getString("plat"));
					episodeNumbers.add(total);
					// Advances by the entry count, because each entry of this platform is appended
					// exactly once below.
					total = total + episodeCount;

					String url = "";

					for (int i = 0; i < episodeCount; i++) {
						jsonObject = episodeArray.getJSONObject(i);

						url = "";
						if (jsonObject.has("url_r")) {
							url = jsonObject.getString("url_r");
						}
						jsonObject.put("url", url);
						playlistJson.put(jsonObject);
					}
				}
			}
			// Buttons, not platforms, become the item count used by layoutEpisodeGrid and
			// clampFocusIndex.
			itemCount = count;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void bindItemView(LinearLayout layout, JSONObject jsonObject,
			int type, String stitle1) throws JSONException {
		// For match states 0 and 1, a note containing 会员 or 付费 gets the orange-outlined
		// background; every other case uses the plain background.
		if(videoInfo != null && (videoInfo.getState() == 0
				|| videoInfo.getState() == 1)){
			String note = jsonObject.getString("note");
			note = note.toLowerCase();
			if(note.contains("会员") || note.contains("付费")){
				layout.findViewById(R.id.zbb_item).setBackgroundResource(
						R.drawable.zbb_sl_button_orangeline_background);
			}else{
				layout.findViewById(R.id.zbb_item).setBackgroundResource(
						R.drawable.zbb_sl_button_background);
			}
		}else{
			layout.findViewById(R.id.zbb_item).setBackgroundResource(
					R.drawable.zbb_sl_button_background);
		}

		// Type 0 is a text-only button: name, comment, the tag passed in as stitle1, and note.
		if (type == 0) {
			TextView textView = ((TextView) (TextView) layout
					.findViewById(R.id.zbb_item_title));
			textView.setText(jsonObject.getString("name"));
			
			((TextView) (TextView) layout
					.findViewById(R.id.zbb_item_subtitle)).setText(jsonObject
							.getString("comment"));

			((TextView) (TextView) layout
					.findViewById(R.id.zbb_item_stitle)).setText(stitle1);

			((TextView) (TextView) layout
					.findViewById(R.id.zbb_item_mtitle)).setText(jsonObject
							.getString("note"));

			textView.setVisibility(View.VISIBLE);
			layout.setVisibility(View.VISIBLE);
		} else {
			// Type 1 shows an icon drawable named "zbb_" plus the entry's res; getIdentifier
			// returns 0 when no such drawable exists.
			int pic_id =
					getResources()
							.getIdentifier(
									"zbb_" + jsonObject.getString("res"),
									"drawable", getPackageName());

			if (pic_id != 0) {
				
				SimpleDraweeView image =
						(SimpleDraweeView) (SimpleDraweeView) layout
								.findViewById(R.id.zbb_item_image);

				ImageLoader.loadResource(pic_id, image);
				
				((TextView) (TextView) layout
						.findViewById(R.id.zbb_item_subtitle)).setText(jsonObject
								.getString("comment"));

				((TextView) (TextView) layout
						.findViewById(R.id.zbb_item_stitle)).setText(stitle1);

				((TextView) (TextView) layout
						.findViewById(R.id.zbb_item_mtitle)).setText(jsonObject
								.getString("note"));
				image.setVisibility(View.VISIBLE);
				layout.setVisibility(View.VISIBLE);
			} else {
				// Without a matching icon, the button falls back to the text-only form, keeping
				// the same background and tag.
				bindItemView(layout, jsonObject, 0, stitle1);
			}

		}
	}
}
