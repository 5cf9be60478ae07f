/*
 * Shows the title, period and platform of the first video in the playlist that came with the
 * intent, and binds the play button. onCreate decodes the list with OpenPlatInfo.listFromIntent,
 * copies the first entry's fields into strings, and bindViews puts them on the layout. The
 * platform is shown as a matching drawable if one exists, otherwise as plain text.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.newactivity.model.OpenPlatInfo;
import tg.zhibodi.browser.ui.newactivity.model.PlatVideoInfo;
import tg.zhibodi.browser.utils.ImageLoader;

public class Cls_Zbb_Plat2Activity extends Activity
{
	Context context;
	Cls_Zbb_Plat2Activity self;
	String title = "";
	String platform = "";
	String periodText = "";
	String programName = "";
	String subtitle = "";

	/**
	 * Decoded from the intent in onCreate; only the first entry's fields are read.
	 */
	private ArrayList<PlatVideoInfo> programs = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zbb_modal_plat);
		this.context = this;
		this.self = this;
		
		// The list must hold at least one entry, because get(0) is read straight away.
		this.programs = OpenPlatInfo.listFromIntent(this, this.getIntent());
		title = this.programs.get(0).image;
		// The platform name comes from the entry's link field and the title from its image field,
		// and the period label wraps the tag, for example "3" becomes "第3期".
		platform = this.programs.get(0).link;
		periodText = "第" + this.programs.get(0).tag + "期";
		programName = this.programs.get(0).name;
		subtitle = this.programs.get(0).name;
		
		// 设置背景
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		if(!BrowserApp.getInstance().isReleaseBuild)
		{
			ImageLoader.loadResourceImage(R.drawable.zbb_modal_background_plat, screenWidth, screenHeight, 
					(SimpleDraweeView)this.findViewById(R.id.root_background));
		}
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LinearLayout playLayout = (LinearLayout) this.findViewById(R.id.button_modal_plat_play);
		// The click handler gets this activity and its playlist state through PlayClickListener.
		playLayout.setOnClickListener(new PlayClickListener(this));
		
		this.bindViews();
	}
	
	private void bindViews()
	{
		TextView title =  (TextView) this.findViewById(R.id.textView_modal_plat_title);
		title.setText(this.programName);
		TextView period =  (TextView) this.findViewById(R.id.textView_modal_plat_subtitle);
		period.setText(this.periodText);
		TextView platform =  (TextView) this.findViewById(R.id.textView_modal_plat_platform_text);
		SimpleDraweeView platformImage =  (SimpleDraweeView) this.findViewById(R.id.imageView_modal_plat_platform_image);
		
		Resources res = this.getResources();
		// Looks for a drawable named "zbb_" plus the platform string; getIdentifier returns 0 when
		// no such resource exists.
		int id = res.getIdentifier("zbb_" + this.platform, "drawable", this.getPackageName());
		if(id != 0)
		{
			// The logo and the text label swap visibility, so only one of them shows at a time.
			ImageLoader.loadResource(id, platformImage);
			platform.setVisibility(View.INVISIBLE);
			platformImage.setVisibility(View.VISIBLE);
		}
		else
		{
			platform.setText(this.platform);
			platform.setVisibility(View.VISIBLE);
			platformImage.setVisibility(View.INVISIBLE);
		}
	}
}
