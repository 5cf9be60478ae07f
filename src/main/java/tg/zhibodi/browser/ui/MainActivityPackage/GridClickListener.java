/*
 * Handles clicks on the three buttons that MainCateGridController.attach places under the grid,
 * picking an action by the index fixed at construction. Index 0 logs an analytics event and opens
 * Cls_Settings, and 1 opens ClsZbd_FeedbaseActivity. Index 2 either shows a long toast when
 * BrowserApp reports low storage, or logs an event and opens PushBindActivity in a new task. Any
 * other index does nothing.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.launcher.AnalyticsUtil;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.ui.newactivity.ClsZbd_FeedbaseActivity;
import tg.zhibodi.browser.ui.newactivity.Cls_Settings;
import tg.zhibodi.browser.ui.newactivity.PushBindActivity;

class GridClickListener
        implements View.OnClickListener
{
    /**
     * Gives the Context used for every intent, toast and analytics call.
     */
    final MainCateGridController owner;
    private int mode;

    public GridClickListener(MainCateGridController controller, int buttonIndex)
    {
        owner = controller;
        mode = 0;
        // This overwrites the zero set just above, so mode is exactly buttonIndex.
        this.mode = buttonIndex;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        if (mode == 0)//setting
        {
            AnalyticsUtil.logEvent(owner.context, "click_setting", "设置", "1");
            Intent settingsIntent = new Intent(owner.context, Cls_Settings.class);
            owner.context.startActivity(settingsIntent);
        }
        else if (mode == 1)//feedback
        {
            Intent feedbackIntent = new Intent(owner.context, ClsZbd_FeedbaseActivity.class);
            owner.context.startActivity(feedbackIntent);
        }
        else if (mode == 2)//helper
        {
            // This is checked first, so when storage is low no event is logged and no activity
            // starts.
            if (BrowserApp.getInstance().lowStorage) {//内存不足
                Toast.makeText(owner.context, "空间已满，请清理后使用该功能!", Toast.LENGTH_LONG).show();
            }
            else {
                AnalyticsUtil.logEvent(owner.context, "click_weixin", "微信投屏", "1");
                Intent pushBindIntent = new Intent(owner.context, PushBindActivity.class);

                pushBindIntent.putExtra("title", "baidu");
                pushBindIntent.putExtra("url", "11");
                pushBindIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.context.startActivity(pushBindIntent);
            }
        }
    }
}
