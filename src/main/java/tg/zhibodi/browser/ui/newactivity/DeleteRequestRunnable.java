/*
 * Sends the unbind GET on a worker thread with a new DefaultHttpClient, then posts back to the
 * member view's UI thread to drop its focus.
 */
package tg.zhibodi.browser.ui.newactivity;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DeleteRequestRunnable implements Runnable {
    final DeleteConfirmListener parent;
    final HttpGet request;

    DeleteRequestRunnable(DeleteConfirmListener parent1, HttpGet request1) {
        parent = parent1;
        request = request1;
    }

    @Override
    public void run() {
        // 删除操作
        try {
            HttpClient client = new DefaultHttpClient();
            try {
                client.execute(request);
            } finally {
                // The connection manager is shut down whether or not execute throws, so each run
                // releases its own client.
                client.getConnectionManager().shutdown();
            }
            // Focus changes must run on the UI thread, so they are posted through the view; if
            // execute throws, this step is skipped and the view keeps its focus.
            parent.memberView.post(new Runnable() {
                @Override
                public void run() {
                    parent.memberView.setFocusable(false);
                    parent.memberView.clearFocus();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
