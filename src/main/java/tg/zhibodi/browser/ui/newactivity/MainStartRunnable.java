/*
 * Runnable that calls showGuideAndNotice on ClsZbd_Main2Activity, so that step can be posted or
 * delayed.
 */
package tg.zhibodi.browser.ui.newactivity;

class MainStartRunnable implements Runnable {
    final ClsZbd_Main2Activity activity;
    MainStartRunnable(ClsZbd_Main2Activity activity1){
        activity=activity1;
    }
    @Override
    public void run() {
        activity.showGuideAndNotice();
    }
}
