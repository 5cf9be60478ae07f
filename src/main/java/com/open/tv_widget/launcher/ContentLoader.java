/*
 * Runs an HTTP fetch on a background thread and reports back through an optional Handler. start2
 * stores the URL and model and starts the single-attempt task, and both task objects read url and
 * model from this instance and write the body into response. notifyResult, called by the retry
 * task, can swap in or save a cached copy before posting a message whose what is messageWhat.
 */
package com.open.tv_widget.launcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

public class ContentLoader {
    /**
     * When true, notifyResult reads or writes the file at the app dir plus folder and fileName.
     */
    private boolean cacheEnabled = false;
    String url;
    String response;
    /**
     * Sent as the x-model header by the single task.
     */
    public int model =0;
    private int messageWhat;
    private Handler handler;

    private String folder;
    private String fileName;
    /**
     * Both tasks are built once per loader, and each start2 call starts a new thread over the same
     * task object, so overlapping calls share url and response.
     */
    Runnable singleTask = new SingleFetchTask(this);

    Runnable retryTask = new RetryFetchTask(this);

    public void start2(String url, int model) {

        this.url = url;
        this.model = model;
        try {
            // Thread creation can fail with OutOfMemoryError; it is caught so the caller keeps
            // running, and no fetch happens.
            new Thread(singleTask).start();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as any reported network is CONNECTED; false when the service or the
     * list is unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            NetworkInfo[] anyNet = conn.getAllNetworkInfo();
            if (anyNet != null) {
                for (int i = 0; i < anyNet.length; i++) {
                    if (anyNet[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * With caching on, a failure loads the cached file into response and a success writes response
     * to it. The message goes out only when a handler is set.
     */
    void notifyResult(boolean success) {
        if (cacheEnabled) {
            if (!success) {
                try {
                    response = FileUtil.readFile(FileUtil.getAppDir() + folder + "/" + fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    FileUtil.writeFile(response, fileName, FileUtil.getAppDir() + folder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The message carries only what; the fetched text stays in response.
        Message msg = new Message();
        msg.what = messageWhat;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

}
