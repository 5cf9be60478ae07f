/*
 * Receives D-pad callbacks from the TVGridView that setupGrid wires up, and decides per key
 * whether to consume the move and what OK opens. Left and right return the grid's edge-column
 * checks. Down releases focus on the last row. Up on the first row scrolls the pager frame back to
 * its first page and may hand focus to the pager. OK looks up owner.items by index, starts an
 * activity chosen by the item's activity type and then logs an analytics event. All state is read
 * from the owning MainCateGridController.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.content.Intent;
import android.widget.Toast;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.launcher.AnalyticsUtil;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;
import com.open.tv_widget3.util.Pair;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.MoreItemObject;
import tg.zhibodi.browser.ui.newactivity.ClsZbd_BaseMatchActivity;
import tg.zhibodi.browser.ui.newactivity.ClsZbd_MoreActivity;
import tg.zhibodi.browser.ui.newactivity.ClsZbd_NewMatchActivity;
import tg.zhibodi.browser.ui.newactivity.Cls_Zbb_MatchInfoActivity;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.ui.newactivity.model.OpenPlatInfo;
import tg.zhibodi.browser.utils.BrowserUtils;

class GridItemKeyHandler implements KeyNavigationListener
 {
    final MainCateGridController owner;

     GridItemKeyHandler(MainCateGridController controller)
     {
        owner = controller;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

     @Override
     public boolean onKeyLeft(Object data)
     {
        // The grid's first-column test is passed straight back to the key dispatch.
        return owner.gridView.isInFirstColumn();
    }

     @Override
     public boolean onKeyRight(Object data)
     {
        return owner.gridView.isInLastColumn();
    }

     @Override
     public boolean onKeyDown(Object data)
     {
        // On the last row, focus is released with a null argument. False is returned either way.
        if (owner.gridView.isInLastRow())
          owner.gridView.onFocusLost(null);
        return false;
    }

     @Override
     public boolean onKeyUp(Object data)
     {
        if (owner.gridView.isInFirstRow())
        {
            // The short-circuit order matters: scrollToFirst runs only when pagerFrame exists, and
            // pager is used only after the scroll succeeds.
            if ((owner.pagerFrame != null) && (owner.pagerFrame.scrollToFirst()) && (owner.pager != null))
            {
                // The current position is a Pair whose first element is the focused column.
                Pair position = (Pair)owner.gridView.getCurrentPosition();
                int i = ((Integer)position.first).intValue();
                int j = owner.layoutConfig.marginLeft;
                // For example, marginLeft 40, itemWidth 200, spacing 20 and column 2 give j = 40 +
                // 2 × 220 = 480. The pager is then asked about 480..680, the focused cell's
                // horizontal span.
                j += i * (owner.layoutConfig.itemWidth + owner.layoutConfig.horizontalSpacing);
                // If the pager accepts that span, the grid releases focus with argument 3.
                if (owner.pager.onPageScrolled(j, j + owner.layoutConfig.itemWidth))
                    owner.gridView.onFocusLost(Integer.valueOf(3));
            }
            // Up on the first row is consumed whatever the scroll result.
            return true;
         }
        return false;
    }

     @Override
     public boolean onKeyOk(Object data)
     {
        // The parse sits outside the try, so a non-numeric data is thrown. Errors inside
        // the try are swallowed and false is returned.
        int itemIndex = Integer.parseInt(data.toString());
        try {
            // An out-of-range index or a null list throws here, and the catch below means nothing
            // is opened or logged.
            MoreItemObject mitem = owner.items.get(itemIndex);
            switch (mitem.getActivitytype()) {
                case 7:
                    // data1 must hold exactly three '&'-separated ids. For example, "12&3&7" gives
                    // cateid 12, fristid 3, secondid 7. With any other count nothing starts, but
                    // the event below is still logged.
                    String[] items = mitem.data1.split("&");
                    if (items != null && items.length == 3) {
                        Intent intent = new Intent(owner.context,
                                ClsZbd_NewMatchActivity.class);
                        intent.putExtra("cateid", items[0]);
                        intent.putExtra("fristid", items[1]);
                        intent.putExtra("secondid", items[2]);
                        intent.putExtra("focusinedex", "2");
                        owner.context.startActivity(intent);
                    }
                    break;
                case 5:
                    BrowserUtils.openHomeActivity(owner.context, mitem.getData1(), "", null, null);
                    break;
                case 6:
                    OpenPlatInfo mOpenPlatInfo = new OpenPlatInfo();
                    // data1 must parse as an int and context must be a LandscapeActivity. Either
                    // failure throws into the catch, which also skips the analytics event.
                    mOpenPlatInfo.launchPlat((LandscapeActivity)owner.context, "", 1,
                            Integer.parseInt(mitem.getData1()), null);
                    break;
                case 8:
                    Intent intent2 = new Intent(owner.context, Cls_Zbb_MatchInfoActivity.class);
                    intent2.putExtra("id", mitem.getData1());
                    owner.context.startActivity(intent2);
                    break;
                case 4:
                    // This opens the same match activity as type 7, but at focus index "1" with
                    // both sub ids set to "-1".
                    Intent intent1 = new Intent(owner.context, ClsZbd_NewMatchActivity.class);
                    intent1.putExtra("cateid", mitem.getCateid());
                    intent1.putExtra("focusinedex", "1");
                    intent1.putExtra("fristid", "-1");
                    intent1.putExtra("secondid", "-1");
                    owner.context.startActivity(intent1);
                    break;
                case 1:
                    Intent intent3 = new Intent(owner.context, ClsZbd_BaseMatchActivity.class);
                    intent3.putExtra("activitytype", "3");
                    owner.context.startActivity(intent3);
                    break;
                case 2:
                    Intent intent4 = new Intent(owner.context, ClsZbd_BaseMatchActivity.class);
                    intent4.putExtra("activitytype", "4");
                    owner.context.startActivity(intent4);
                    break;
                case 3:
                    Intent intent5 = new Intent(owner.context, ClsZbd_MoreActivity.class);
                    intent5.putExtra("activitytype", "2");
                    owner.context.startActivity(intent5);
                    break;
                // Type 98 opens nothing but still reaches the analytics call.
                case 98:
                    break;
                default:
                    // Any type not listed gets a long toast instead of an activity.
                    Toast.makeText(owner.context, "请升级后，使用该功能！！！", Toast.LENGTH_LONG).show();
                    break;
            }
            // Type 3 is the only type that is not logged.
            if (mitem.getActivitytype() != 3)
            {
                String str = mitem.getName();
                AnalyticsUtil.logEvent(owner.context, "shouye_type",str,"1");
            }
        }
        catch (Exception e)
        {
        }
        return false;
    }
}
