/*
 * Key navigation for the main page, working through MainPagerController's fields. Left and right
 * are left to default handling. Down scrolls the pager frame and asks itemList to focus the column
 * under the item. Up makes the page's stored views focusable again. OK logs an analytics event and
 * opens the screen chosen by the item's activity type. Every method reads the page's
 * layoutManager, pagerFrame, itemList, scrollView, views or context fields directly.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.launcher.AnalyticsUtil;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.UpItemObject;
import tg.zhibodi.browser.ui.newactivity.ClsZbd_BaseMatchActivity;
import tg.zhibodi.browser.ui.newactivity.ClsZbd_FeedbaseActivity;
import tg.zhibodi.browser.ui.newactivity.ClsZbd_NewMatchActivity;
import tg.zhibodi.browser.ui.newactivity.Cls_Zbb_MatchInfoActivity;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.ui.newactivity.LiveActivity;
import tg.zhibodi.browser.ui.newactivity.PushBindActivity;
import tg.zhibodi.browser.ui.newactivity.model.OpenPlatInfo;
import tg.zhibodi.browser.utils.BrowserUtils;

class MainKeyHandler implements KeyNavigationListener {
    final MainPagerController page;

    MainKeyHandler(MainPagerController mainPagerController) {
        this.page = mainPagerController;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returning false leaves horizontal moves to the default focus search.
     */
    @Override
    public boolean onKeyLeft(Object obj) {
        return false;
    }

    @Override
    public boolean onKeyRight(Object obj) {
        return false;
    }

    @Override
    public boolean onKeyDown(Object obj) {
        // obj is the item index boxed by the key listener, so its string form parses back to that
        // index.
        int index = Integer.parseInt(obj.toString());
        // getItem may return null, and then the key is not consumed.
        GroupItemView itemView = this.page.layoutManager.getItem(index);
        if (itemView != null) {
            // Scrolls the frame down to the grid (offset pageSize, undone by the grid's
            // scrollToFirst) only when the pager frame exists and is idle. The key is still
            // consumed whenever the item exists.
            if (!(this.page.pagerFrame == null || !this.page.pagerFrame.scrollToPrevious())) {
                // When onPageReleased returns false or itemList is null, the key is consumed
                // without moving grid focus.
                if (!this.page.onPageReleased() || this.page.itemList == null) {
                    return true;
                }
                // GetScrollWidth() is subtracted from both edges. For left 600, right 800 and a
                // value of 400, focusColumn gets 200 and 400.
                this.page.itemList.focusColumn(itemView.left - this.page.scrollView.GetScrollWidth(), itemView.right - this.page.scrollView.GetScrollWidth());
            }
            return true;
        }
        return false;
    }

    /**
     * Makes every view in the page's views list focusable again, then clears it and sets it to
     * null so later presses skip the loop. The key is never consumed.
     */
    @Override
    public boolean onKeyUp(Object obj) {
        if (this.page.views != null) {
            for (int i = 0; i < this.page.views.size(); i++) {
                ((View) this.page.views.get(i)).setFocusable(true);
            }
            this.page.views.clear();
            this.page.views = null;
        }
        return false;
    }

    /**
     * obj must be an UpItemObject, and null is ignored. The method returns false whichever branch
     * runs.
     */
    @Override
    public boolean onKeyOk(Object obj) {
        if (obj != null) {
            int activitytype;
            UpItemObject upItemObject = (UpItemObject) obj;
            try {
                String name = "";
                // data2 holds key#value pairs joined by '&', and the value of the first key
                // matching name in any case becomes part of the label. For data2 'id#7&name#Cup'
                // the label is data1 + '--Cup'. A failure, such as a null data2 or a name entry
                // with no '#', skips logging but not navigation.
                String[] ioslist = upItemObject.data2.split("&");
                if (!(ioslist == null || ioslist.length <= 0)) {
                    for (int i = 0; i < ioslist.length; i++) {
                        String[] prodata = ioslist[i].split("#");
                        if (prodata[0].equalsIgnoreCase("name")) {
                            name = prodata[1];
                            break;
                        }
                    }
                }
                AnalyticsUtil.logEvent(this.page.context, "main_shouye", upItemObject.data1 + "--" + name, "1");
            } catch (Exception e) {
            }
            // The activity type picks the target. Type 4 and any unlisted value show the same long
            // toast, and 98 does nothing.
            activitytype = upItemObject.getActivitytype();
            switch (activitytype) {
                case 0:
                    Intent home_intent = new Intent(this.page.context, LiveActivity.class);
                    this.page.context.startActivity(home_intent);
                    break;
                case 1:
                    Intent home_intent3 = new Intent(this.page.context, ClsZbd_BaseMatchActivity.class);
                    // Types 1 and 2 open the same activity and are told apart by the activitytype
                    // extra, 3 or 4.
                    home_intent3.putExtra("activitytype", "3");
                    this.page.context.startActivity(home_intent3);
                    break;
                case 2:
                    Intent home_intent4 = new Intent(this.page.context, ClsZbd_BaseMatchActivity.class);
                    home_intent4.putExtra("activitytype", "4");
                    this.page.context.startActivity(home_intent4);
                    break;
                case 4:
                    Toast.makeText(this.page.context, "请升级后，使用该功能！！！", Toast.LENGTH_LONG).show();
                    break;
                case 5:
                    BrowserUtils.openHomeActivity(this.page.context, upItemObject.getData1(), "", null, null);
                    break;
                case 6:
                    // The page context must be a LandscapeActivity and data1 must parse as an
                    // integer. Otherwise this throws, since the try above does not cover it.
                    new OpenPlatInfo().launchPlat((LandscapeActivity) this.page.context, "", 1, Integer.parseInt(upItemObject.getData1()), null);
                    break;
                case 7:
                    // data1 must hold exactly three '&'-separated ids (category, first, second),
                    // as in '5&12&30'. Any other count opens nothing.
                    String[] cateidlist = upItemObject.data1.split("&");
                    if (cateidlist != null) {
                        if (cateidlist.length == 3) {
                            Intent intent = new Intent(this.page.context, ClsZbd_NewMatchActivity.class);
                            intent.putExtra("cateid", cateidlist[0]);
                            intent.putExtra("fristid", cateidlist[1]);
                            intent.putExtra("secondid", cateidlist[2]);
                            intent.putExtra("focusinedex", "2");
                            this.page.context.startActivity(intent);
                            break;
                        }
                    }
                    break;
                case 8:
                    // Passes data1 unchanged as the match id.
                    Intent intent9 = new Intent(this.page.context, Cls_Zbb_MatchInfoActivity.class);
                    intent9.putExtra("id", upItemObject.getData1());
                    this.page.context.startActivity(intent9);
                    break;
                case 98:
                    break;
                case 99:
                    Intent intent2 = new Intent(this.page.context, ClsZbd_FeedbaseActivity.class);
                    this.page.context.startActivity(intent2);
                    break;
                case 101:
                    Intent in = new Intent(this.page.context, PushBindActivity.class);
                    in.putExtra("title", "baidu");
                    in.putExtra("url", "11");
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000).
                    in.setFlags(268435456);
                    this.page.context.startActivity(in);
                    break;
                default:
                    Toast.makeText(this.page.context, "请升级后，使用该功能！！！", Toast.LENGTH_LONG).show();
                    break;
            }
        }
        return false;
    }
}
