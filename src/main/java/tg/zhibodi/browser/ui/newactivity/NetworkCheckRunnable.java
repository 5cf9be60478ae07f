/*
 * Checks network reachability and posts an EventBus EventMessage for subscribers: offlineenter
 * when the network is reachable and neterror when it is not.
 */
package tg.zhibodi.browser.ui.newactivity;

import tg.zhibodi.browser.event.EventMessage;
import tg.zhibodi.browser.utils.BrowserUtils;

class NetworkCheckRunnable implements Runnable {
    final SplashActivity activity;
    NetworkCheckRunnable(SplashActivity activity1){
        activity=activity1;
    }
    @Override
    public void run() {
        // If the check throws, no event is posted and only the stack trace is printed.
        try {
            if (BrowserUtils.isNetworkReachable()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("offlineenter"));
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("neterror"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
