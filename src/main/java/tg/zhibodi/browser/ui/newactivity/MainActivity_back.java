/*
 * A fullscreen, landscape-forced screen with a URL box and open and share buttons, whose listeners
 * are built with this activity. The box is prefilled from "customurleditcontent", or from
 * "customedittext" when the first key has no text. finish() saves the box under "customedittext",
 * so the next visit shows the last text unless the first key holds a value. Analytics resume and
 * pause calls follow the lifecycle.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.utils.SettingStore;

public class MainActivity_back extends Activity
{
    EditText urlEditText;
    private TextWatcher textChangedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_weixin_code);
        urlEditText = (EditText)findViewById(R.id.custom_url);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // SettingStore returns "" when the key is absent, and the first key wins when it has text.
        // setSelection puts the cursor after the last character.
        String url = SettingStore.getString(getApplicationContext(), "customurleditcontent", "");
        if (url != null && url.length() > 0)
        {
            urlEditText.setText(url);
            urlEditText.setSelection(urlEditText.length());
        }else {
            String customUrl = SettingStore.getString(this, "customedittext", "");
            if (customUrl.length() > 0)
            {
                urlEditText.setText(customUrl);
                urlEditText.setSelection(urlEditText.length());
            }
        }

        textChangedListener = new UrlTextWatcher(this);
        urlEditText.addTextChangedListener(textChangedListener);

        //设置打开页面按钮
        ((Button)this.findViewById(R.id.custom_open_btn)).setOnClickListener(new UrlOpenClickListener(this));
        //设置分享按钮
        ((Button)this.findViewById(R.id.custom_share_btn)).setOnClickListener(new WeixinShareClickListener(this));

    }

    @Override
    public void finish() {
        try {
            // The text is saved before the field is set to null. The empty catch swallows any
            // exception so that super.finish always runs. For example, a second finish call finds
            // urlEditText null, and the resulting exception is dropped.
            SettingStore.saveString(this, "customedittext", urlEditText.getText().toString());
            urlEditText.removeTextChangedListener(textChangedListener);
            urlEditText = null;
            ((Button)this.findViewById(R.id.custom_open_btn)).setOnClickListener(null);
            ((Button)this.findViewById(R.id.custom_share_btn)).setOnClickListener(null);
        }catch (Exception e) {
        }
        super.finish();
    }

    @Override
    protected void onResume()
    {
        // Landscape is requested on every resume, before super.onResume.
        if (this.getRequestedOrientation() !=  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        super.onResume();
        try
        {
            // An OutOfMemoryError from the analytics call is only printed and does not end the
            // activity.
            MobclickAgent.onResume(this);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {

        try {
            // Analytics is paused before super.onPause, the reverse of the order in onResume.
            MobclickAgent.onPause(this);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        super.onPause();
    }
}
