/*
 * Applies the same focus rules as MainFocusChangeListener: it stores the newly focused view on the
 * activity and, after the first load, switches mainAdapter between released and activated.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.View;
import android.view.ViewTreeObserver;

import com.open.tv_widget3.compoment.TVGridView;

class MainFocusTrackListener implements ViewTreeObserver.OnGlobalFocusChangeListener{
    final ClsZbd_Main2Activity activity;
    MainFocusTrackListener(ClsZbd_Main2Activity activity1){
        activity=activity1;
    }
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        try {
            if (newFocus != null) {
                activity.defaultFocusView = newFocus;
                if (!activity.firstLoad) {

                    // Grid views and ids listed in listAdapter.focusIds count as outside the main
                    // page. An id not in the list gives indexOf -1, which takes the else branch
                    // and activates the page.
                    if (newFocus instanceof TVGridView
                            || -1 != activity.listAdapter.focusIds.indexOf(newFocus
                            .getId())) {
                        // Checking hasFocus first means onPageReleased and onPageActivated each
                        // fire only on a real change of state.
                        if (activity.mainAdapter.hasFocus) {
                            activity.mainAdapter.onPageReleased();
                        }
                    } else {
                        if (!activity.mainAdapter.hasFocus) {
                            activity.mainAdapter.onPageActivated();
                        }
                    }
                }
            }

        } catch (Exception e) {

        }
    }
}
