/*
 * Sends the unbind GET on a worker thread and discards the response.
 */
package tg.zhibodi.browser.ui.newactivity;

import org.apache.http.HttpEntity;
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
        HttpClient client = new DefaultHttpClient();
        try {
            HttpEntity entity = client.execute(request).getEntity();
            if (entity != null) {
                // consumeContent reads the body to its end so the connection can be released; a
                // response with no entity skips this step.
                entity.consumeContent();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Shutdown sits in finally, so the client's connections are closed even when execute
            // or consumeContent throws.
            client.getConnectionManager().shutdown();
        }
    }
}
