package tg.zhibodi.browser.ui.newactivity;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class UnbindRequestRunnable implements Runnable {
    final UnbindConfirmListener parent;
    final HttpGet request;

    UnbindRequestRunnable(UnbindConfirmListener parent1, HttpGet request1) {
        parent = parent1;
        request = request1;
    }

    @Override
    public void run() {
        try {
            HttpClient client = new DefaultHttpClient();
            client.execute(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
