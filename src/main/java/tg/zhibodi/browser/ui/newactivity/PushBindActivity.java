/*
 * Binding screen that shows a QR image view, explanatory text and the list of bound members.
 * onCreate starts a background thread carrying an HttpGet whose query names this device's client
 * id. parseBindResponse reads a reply body and, when it contains a "DeviceName" key, passes it to
 * resultHandler in a Bundle under "value". showMembers rebuilds one BindMemberView per member. The
 * MENU key then focuses the first one, or shows a dialog when there are none. The static instance
 * holds the current activity, and that dialog is built on it.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.GeTuiPush.ClientIdStore;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.utils.ImageLoader;

public class PushBindActivity extends Activity
{
    /**
     * Set in onCreate and onStart and cleared in onDestroy, so it is non-null only while an
     * activity is alive. onKeyUp's dialog uses it as its context.
     */
    public static PushBindActivity instance = null; // 让上下文去读取这个对象
    private LinearLayout rootLayout;
    private SimpleDraweeView qrView;
    private TextView hintView, infoView, benefitView1, benefitView2, dividerView, memberCountView;
    TextView deviceNameView;

    String qrUrl = "https://mp.weixin.qq.com/cgi-bin/showqrcode?ticket=YOUR_QR_TICKET";
    int mode = 1;
    /**
     * Empty when initViews runs, so the first count shown is 0.
     */
    ArrayList<BindMemberInfo> members = new ArrayList<BindMemberInfo>();
    /**
     * Null until showMembers runs, which onKeyUp checks for.
     */
    BindMemberView[] memberViews;
    public Handler bindHandler = new  BindQueryHandler(this);
    Handler resultHandler = new BindResultHandler(this);
    Runnable pollTask = new PlaceholderRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        rootLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.main_push_bind, null);
        // The colour is opaque ARGB, with alpha ff.
        rootLayout.setBackgroundColor(0xff07182c);

        setContentView(rootLayout);
        instance = this;
        if(!BrowserApp.getInstance().isReleaseBuild){
            // android 在4.0后对于网络，图片处理都是异步处理，但是也可以在UI线程中完成，这是可以通过设置StrictMode来完成。
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        initViews();

        //自动查询是否有新绑定的成员
        String cmdStr = "http://wx.example/Handlers/GetBindedDB.ashx?channel_id=" + ClientIdStore.clientId;
        // ClientIdStore.clientId is appended unencoded. A null id becomes the text "null".
        HttpGet get =  new HttpGet(cmdStr);

        // The request runs on a new thread, not the UI thread. The runnable gets both this
        // activity and the request.
        new Thread(new BindQrFetchRunnable(this, get)).start();
    }

    private void initViews(){
        qrView = (SimpleDraweeView) findViewById(R.id.qr_image_view);

        String stringBuilder = "设备名称：";
        stringBuilder += "直播帝xxxx";
        // Built from the still-empty list, so it reads 0 until showMembers replaces it with the
        // menu hint.
        String memberCountText = "已经绑定" + members.size() + "位成员:";
        hintView = (TextView)findViewById(R.id.hint_text);
        infoView = (TextView)findViewById(R.id.info_text);
        benefitView1 = (TextView)findViewById(R.id.benefit_text_1);
        benefitView2 = (TextView)findViewById(R.id.benefit_text_2);
        dividerView = (TextView)findViewById(R.id.divider_line);
        deviceNameView = (TextView)findViewById(R.id.device_name_text);
        memberCountView = (TextView)findViewById(R.id.member_count_text);

        hintView.setText("微信扫码关注公众号，微信发送网址更方便！");
        hintView.setTextColor(Color.WHITE);
        int textSize = getResources().getDimensionPixelSize(R.dimen.pushBindText1Size);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int lineHeight = getResources().getDimensionPixelSize(R.dimen.pushBindTextLineHeight);
        // A multiplier of 1f keeps normal spacing and adds lineHeight pixels per line.
        hintView.setLineSpacing(lineHeight, 1f);

        textSize = getResources().getDimensionPixelSize(R.dimen.pushBindText2Size);
        infoView.setText("关注即可绑定，绑定后，你可以：");
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        infoView.setTextColor(Color.parseColor("#ff5e7085"));
        infoView.setLineSpacing(lineHeight, 1f);

        benefitView1.setText("· 通过微信公众号可快速地在直播帝中打开网页");
        benefitView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        benefitView1.setTextColor(Color.WHITE);
        benefitView1.setLineSpacing(lineHeight, 1f);

        int lineHeight2 = getResources().getDimensionPixelSize(R.dimen.pushBindTextLineHeight2);
        benefitView2.setText("· 获得最新的赛事直播预告，热门比赛一网打尽");
        benefitView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        benefitView2.setTextColor(Color.WHITE);
        benefitView2.setLineSpacing(lineHeight2, 1f);

        // The divider has no text, so its text size sets its height. The alpha 0x50 in its
        // background makes it translucent.
        int dividerTextSize = getResources().getDimensionPixelSize(R.dimen.pushbind_TextLineSize);

        dividerView.setText("");
        dividerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dividerTextSize);
        dividerView.setBackgroundColor(0x505e7085);

        // The top padding of lineHeight2 separates the device name from the benefit lines above
        // it.
        deviceNameView.setPadding(0, lineHeight2, 0, 0);
        deviceNameView.setText(stringBuilder);
        deviceNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        deviceNameView.setTextColor(Color.WHITE);
        deviceNameView.setLineSpacing(lineHeight, 1f);

        memberCountView.setText(memberCountText);
        memberCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        memberCountView.setTextColor(Color.parseColor("#ff5e7085"));
    }

    final void loadQrImage(String url, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int rectSize)
    {
        // The QR image is a square of rectSize pixels with the given margins.
        loadImageWithMargins(url, qrView, paddingLeft, paddingTop, paddingRight, paddingBottom, rectSize);
    }

    void showMembers(ArrayList<BindMemberInfo> members)
    {
        // The panel is cleared and rebuilt on each call. For 3 members the text reads "已经绑定3位成员…",
        // and three views get indexes 0 to 2. An empty list leaves memberViews with length 0, so
        // MENU shows the dialog. It touches views, so it must run on the UI thread.
        int count = members.size();
        String members1 = "已经绑定" + count + "位成员，按菜单键解绑成员";
        memberCountView.setText(members1);

        LinearLayout membersLayout = (LinearLayout)findViewById(R.id.members_panel);
        membersLayout.removeAllViews();
        memberViews = new BindMemberView[count];
        for (int i = 0; i < memberViews.length; i++)
        {
            BindMemberView view = new BindMemberView(this, this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            view.channelId= ClientIdStore.clientId;
            // This device's client id goes into channelId, and the member's open id into openId.
            view.openId= members.get(i).openId;
            view.index = i;
            memberViews[i] = view;

            int marginLeft = getResources().getDimensionPixelSize(R.dimen.pushBindMemberMarginLeft);
            int marginRight = getResources().getDimensionPixelSize(R.dimen.pushBindMemberMarginRight);
            int marginBottom = getResources().getDimensionPixelSize(R.dimen.pushBindMemberMarginBottom);
            int itemWidth = getResources().getDimensionPixelSize(R.dimen.pushBindMemberItemWidth);
            int itemHeight = getResources().getDimensionPixelSize(R.dimen.pushBindMemberItemHeight);
            int photoSize = getResources().getDimensionPixelSize(R.dimen.pushBindMemberPhotoSize);
            // Each item is itemWidth by itemHeight, and the photo inside it is loaded as a circle
            // of photoSize.
            loadImageWithPadding(members.get(i).photoUrl,view, itemWidth, itemHeight, photoSize);

            memberViews[i].setOnFocusChangeListener(new FocusBackgroundListener(this));
            memberViews[i].setOnKeyListener(new PushBindKeyListener(this));
            memberViews[i].setOnTouchListener(new PushBindTouchListener(this));
            membersLayout.addView(view);
        }
    }

    private  void loadImageWithMargins(String url, SimpleDraweeView photoView, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int rectSize)
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rectSize, rectSize);
        params.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
        photoView.setLayoutParams(params);
        ImageLoader.loadResizedImage(url, rectSize, rectSize, photoView);
    }

    private void loadImageWithPadding(String url, SimpleDraweeView photoView, int width, int height, int photoSize)
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
        photoView.setLayoutParams(params);
        int padding = getResources().getDimensionPixelSize(R.dimen.pushBindMemberPhotoPadding);
        // The bottom padding adds half the width, which pushes the photo up in the item. With
        // width 200 and padding 10, the bottom padding is 110.
        photoView.setPadding(padding,padding,padding,padding + width / 2);
        ImageLoader.loadCircleImage(url, photoSize, photoSize, photoView);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // MENU makes the first member focusable and requests focus both normally and from touch,
        // so it also works in touch mode. Every key, MENU included, still goes to super.
        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            if (memberViews != null && memberViews.length > 0)
            {
                memberViews[0].setFocusable(true);
                memberViews[0].requestFocus();
                memberViews[0].requestFocusFromTouch();
            }
            else
            {
                new AlertDialog.Builder(PushBindActivity.instance).setTitle("").setMessage("请扫描二维码绑定公众号！").
                        setNegativeButton("确定", new EmptyPushBindClickListener(this)).setCancelable(true).show();
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * A null response is ignored, and read errors are only printed.
     */
    void parseBindResponse(HttpResponse httpResponse)
    {
        if (httpResponse != null)
        {
            HttpEntity httpEntity =httpResponse.getEntity();
            try
            {
                InputStream inputStream = httpEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String result = "";
                // Lines are joined without separators, so a body of "{" and "\"DeviceName\":…"
                // becomes one string.
                for (String line = ""; (line = reader.readLine()) != null;)
                {
                    result += line;
                }
                System.out.println(result);
                // Only a body containing the DeviceName key is forwarded; any other reply is
                // dropped.
                if (result.contains("\"DeviceName\":"))
                {
                    Message message = new Message();
                    Bundle data = new Bundle();
                    data.putString("value",result);
                    message.setData(data);
                    resultHandler.sendMessage(message);
                }

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        String action = intent.getAction();
    }

    @Override
    public void onStart()
    {
        // Points instance back at this activity each time it starts.
        instance = this;
        super.onStart();
    }


    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        // Cleared before super.onDestroy, so the static field stops holding the finished activity.
        instance = null;
        super.onDestroy();
    }
}
