/*
 * Handles D-pad keys for MoreGridPage's grid, reading gridView, adapter and context from the
 * owning page. Left and right return the grid's edge checks. Down and up are mapped to moveRight
 * and moveLeft, so vertical keys step through the list sideways. OK looks up the adapter item by
 * index, starts an activity chosen by its activity type and logs an event named after the item.
 * Every path of onKeyOk returns false.
 */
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

class MainListKeyHandler implements KeyNavigationListener{
    final MoreGridPage owner;

    MainListKeyHandler(MoreGridPage page)
    {
        owner = page;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onKeyLeft(Object data)
    {
        return owner.gridView.isAtLeftEdge();
    }

    @Override
    public boolean onKeyRight(Object data)
    {
        return owner.gridView.isAtRightEdge();
    }

    @Override
    public boolean onKeyDown(Object data)
    {
        // Down returns the result of stepping right, and Up below returns the result of stepping
        // left.
        return owner.gridView.moveRight();
    }

    @Override
    public boolean onKeyUp(Object data)
    {
        return owner.gridView.moveLeft();
    }

    /**
     * data must print as a decimal item index. The parse sits outside the try, so a
     * non-numeric value is thrown to the caller. Failures inside the try only return false.
     */
    @Override
    public boolean onKeyOk(Object data)
    {
        int i = Integer.parseInt(data.toString());
        try
        {
            // An index outside adapter.items throws here and is caught, so nothing is started or
            // logged.
            MoreItemObject item = (MoreItemObject)owner.adapter.items.get(i);
            // The handled types are 1, 2, 4, 5, 6, 7, 8 and 98. Unlike GridItemKeyHandler, type 3
            // falls to the toast.
            switch (item.getActivitytype()) {
                case 4:
                    Intent categoryIntent = new Intent(owner.context, ClsZbd_NewMatchActivity.class);
                    categoryIntent.putExtra("cateid", item.getCateid());
                    categoryIntent.putExtra("focusinedex", "1");
                    categoryIntent.putExtra("fristid", "-1");
                    categoryIntent.putExtra("secondid", "-1");
                    owner.context.startActivity(categoryIntent);
                    break;
                case 5:
                    BrowserUtils.openHomeActivity(owner.context, item.getData1(), "", null, null);
                    break;
                case 6:
                    // data1 must parse as an int and context must be a LandscapeActivity. Either
                    // failure ends in the catch, which skips the log.
                    new OpenPlatInfo().launchPlat((LandscapeActivity) owner.context, "", 1, Integer.parseInt(item.getData1()), null);

                    break;
                case 7:
                    // data1 needs exactly three '&'-separated parts. For example, "12&3&7" gives
                    // cateid 12, fristid 3, secondid 7 at focus index "2". Any other count starts
                    // nothing.
                    String[] items = item.data1.split("&");
                    if ((items != null) && (items.length == 3))
                    {
                        Intent subCategoryIntent = new Intent(owner.context, ClsZbd_NewMatchActivity.class);
                        subCategoryIntent.putExtra("cateid", items[0]);
                        subCategoryIntent.putExtra("fristid", items[1]);
                        subCategoryIntent.putExtra("secondid", items[2]);
                        subCategoryIntent.putExtra("focusinedex", "2");
                        owner.context.startActivity(subCategoryIntent);
                    }
                    break;
                case 8:
                    Intent matchInfoIntent = new Intent(owner.context, Cls_Zbb_MatchInfoActivity.class);
                    matchInfoIntent.putExtra("id", item.getData1());
                    owner.context.startActivity(matchInfoIntent);
                    break;
                case 2:
                    Intent baseMatchType4Intent = new Intent(owner.context, ClsZbd_BaseMatchActivity.class);
                    baseMatchType4Intent.putExtra("activitytype", "4");
                    owner.context.startActivity(baseMatchType4Intent);
                    break;
                case 1:
                    Intent baseMatchType3Intent = new Intent(owner.context, ClsZbd_BaseMatchActivity.class);
                    baseMatchType3Intent.putExtra("activitytype", "3");
                    owner.context.startActivity(baseMatchType3Intent);
                    break;
                // Type 98 opens nothing but is still logged below.
                case 98:
                    break;
                default:
                    // The default is the last branch, so having no break changes nothing.
                    Toast.makeText(owner.context, "请升级后，使用该功能！！！", Toast.LENGTH_LONG).show();

            }
            // Each type, including 98 and unknown ones, is logged whenever the switch finishes
            // without throwing.
            String str = item.getName();
            AnalyticsUtil.logEvent(owner.context, "shouye_type", str, "1");
        }
        catch (Exception e)
        {
            // This is the same result as success, so a caller cannot tell a failed OK from a
            // handled one.
            return false;
        }
        return false;
    }
}
