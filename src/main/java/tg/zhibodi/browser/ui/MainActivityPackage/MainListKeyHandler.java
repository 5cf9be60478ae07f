package tg.zhibodi.browser.ui.MainActivityPackage;

import android.content.Intent;
import android.widget.Toast;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.launcher.AnalyticsUtil;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.MoreItemObject;
import tg.zhibodi.browser.ui.newactivity.ClsZbd_BaseMatchActivity;
import tg.zhibodi.browser.ui.newactivity.ClsZbd_NewMatchActivity;
import tg.zhibodi.browser.ui.newactivity.Cls_Zbb_MatchInfoActivity;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.ui.newactivity.model.OpenPlatInfo;
import tg.zhibodi.browser.utils.BrowserUtils;

/**
 * Key handler for the MoreGridPage grid. Each arrow callback returns the grid's edge test for that
 * direction, so it is true only when the selection sits on that edge.
 */
class MainListKeyHandler implements KeyNavigationListener{
    final MoreGridPage owner;

    MainListKeyHandler(MoreGridPage paramMoreGridPage)
    {
        owner = paramMoreGridPage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onKeyLeft(Object paramObject)
    {
        return owner.gridView.isAtLeftEdge();
    }

    @Override
    public boolean onKeyRight(Object paramObject)
    {
        return owner.gridView.isAtRightEdge();
    }

    @Override
    public boolean onKeyDown(Object paramObject)
    {
        return owner.gridView.moveRight();
    }

    @Override
    public boolean onKeyUp(Object paramObject)
    {
        return owner.gridView.moveLeft();
    }

    /**
     * paramObject must print as a decimal item index. The parse sits outside the try, so a
     * non-numeric value is thrown to the caller. Failures inside the try only return false.
     */
    @Override
    public boolean onKeyOk(Object paramObject)
    {
        int i = Integer.parseInt(paramObject.toString());
        try
        {
            MoreItemObject localMoreItemObject = (MoreItemObject)owner.adapter.items.get(i);
            switch (localMoreItemObject.getActivitytype()) {
                case 4:
                    Intent localIntent2 = new Intent(owner.context, ClsZbd_NewMatchActivity.class);
                    localIntent2.putExtra("cateid", localMoreItemObject.getCateid());
                    localIntent2.putExtra("focusinedex", "1");
                    localIntent2.putExtra("fristid", "-1");
                    localIntent2.putExtra("secondid", "-1");
                    owner.context.startActivity(localIntent2);
                    break;
                case 5:
                    BrowserUtils.openHomeActivity(owner.context, localMoreItemObject.getData1(), "", null, null);
                    break;
                case 6:
                    // Throws unless the context is a LandscapeActivity and data1 is an integer.
                    // Either exception lands in the catch and skips the analytics event.
                    new OpenPlatInfo().launchPlat((LandscapeActivity) owner.context, "", 1, Integer.parseInt(localMoreItemObject.getData1()), null);

                    break;
                case 7:
                    // data1 must read "cateid&fristid&secondid". String.split drops trailing empty
                    // parts, so "a&b&" gives two parts and opens nothing, though the item is still
                    // logged.
                    String[] items = localMoreItemObject.data1.split("&");
                    if ((items != null) && (items.length == 3))
                    {
                        Intent localIntent3 = new Intent(owner.context, ClsZbd_NewMatchActivity.class);
                        localIntent3.putExtra("cateid", items[0]);
                        localIntent3.putExtra("fristid", items[1]);
                        localIntent3.putExtra("secondid", items[2]);
                        localIntent3.putExtra("focusinedex", "2");
                        owner.context.startActivity(localIntent3);
                    }
                    break;
                case 8:
                    Intent localIntent4 = new Intent(owner.context, Cls_Zbb_MatchInfoActivity.class);
                    localIntent4.putExtra("id", localMoreItemObject.getData1());
                    owner.context.startActivity(localIntent4);
                    break;
                case 2:
                    Intent localIntent5 = new Intent(owner.context, ClsZbd_BaseMatchActivity.class);
                    localIntent5.putExtra("activitytype", "4");
                    owner.context.startActivity(localIntent5);
                    break;
                case 1:
                    Intent localIntent6 = new Intent(owner.context, ClsZbd_BaseMatchActivity.class);
                    localIntent6.putExtra("activitytype", "3");
                    owner.context.startActivity(localIntent6);
                    break;
                case 98:
                    break;
                default:
                    // Any type not listed above, 3 included, shows this long toast.
                    Toast.makeText(owner.context, "请升级后，使用该功能！！！", Toast.LENGTH_LONG).show();

            }
            // Reached for every handled type, 98 and the default included, but not after an
            // exception.
            String str = localMoreItemObject.getName();
            AnalyticsUtil.logEvent(owner.context, "shouye_type", str, "1");
        }
        catch (Exception localException)
        {
            return false;
        }
        return false;
    }
}
