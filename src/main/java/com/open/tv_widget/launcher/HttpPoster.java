/*
 * Stores the target URL, body, result Handler, message code and type (as its decimal string) in
 * fields, then starts a new thread running the PostTask held in worker, which reads those same
 * fields back when it runs.
 */
package com.open.tv_widget.launcher;

import android.os.Handler;

public class HttpPoster {
    String url;
    Handler handler;
    String postBody;
    int messageWhat;
    String model;

    Runnable worker = new PostTask(this);

    public void post(String url, String postBody ,Handler handler, int messageWhat, int type){
        this.url = url;
        this.handler = handler;
        this.postBody = postBody;
        this.messageWhat = messageWhat;
        this.model = String.valueOf(type);
        try {
            new Thread(worker).start();
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }
    }
}
