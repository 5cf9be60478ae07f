/*
 * Click handler that removes the clicked view itself from the activity's pagerView.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.View;

class RemoveViewClickListener implements  View.OnClickListener{
    final ClsZbd_Main2Activity activity;
    RemoveViewClickListener(ClsZbd_Main2Activity activity1){
        activity=activity1;
    }
    @Override
    public void onClick(View v) {
        activity.pagerView.removeView(v);
    }
}
