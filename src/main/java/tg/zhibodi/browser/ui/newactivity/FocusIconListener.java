/*
 * Swaps a tab's background between the highlighted and normal drawables as the tab gains or loses
 * focus. Both images are sized by passing 316 and 48 through the ScreenScaler.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget3.layout.ScreenScaler;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.utils.ImageLoader;

class FocusIconListener implements View.OnFocusChangeListener{
    final ClsZbd_Main2Activity activity;
    final ScreenScaler iconHelper;

    FocusIconListener(ClsZbd_Main2Activity activity1, ScreenScaler iconHelper){
        activity=activity1;
        this.iconHelper=iconHelper;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The cast means the listener may only be set on SimpleDraweeView instances; any other
            // view throws ClassCastException.
            ImageLoader.loadResourceImage(R.drawable.home_tab_bg_h, iconHelper.scaleToMin(316), iconHelper.scaleToMinAxis(48), (SimpleDraweeView) v);
        } else {
            ImageLoader.loadResourceImage(R.drawable.home_tab_bg_n, iconHelper.scaleToMin(316), iconHelper.scaleToMinAxis(48), (SimpleDraweeView) v);
        }
    }
}
