/*
 * Fetches the owner's URL with signed GET requests, making up to three attempts until a body
 * longer than 100 characters arrives. Each attempt re-signs, sends model 3, syncs server time from
 * a 200 response and decodes the body as GBK into the owner's response. After the loop, or on an
 * I/O, security or memory failure, it calls notifyResult once: false for those failures, otherwise
 * whether a long enough body was seen.
 */
package com.open.tv_widget.launcher;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tg.zhibodi.browser.utils.BrowserUtils;

class RetryFetchTask implements Runnable {
    final ContentLoader owner;

    RetryFetchTask(ContentLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean dat = false;
        try {
            // Cleared first, so a run that never gets a 200 leaves it empty.
            owner.response = "";
            for (int i = 0; i < 3; i++) {
                // A new connection is opened for each attempt, since the previous one is
                // disconnected in the finally.
                URL url = new URL(owner.url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                try {
                con.setRequestMethod("GET");
                RequestSigner.refreshToken();
                con.addRequestProperty("x-code", RequestSigner.token);
                con.addRequestProperty("x-header", RequestSigner.header);
                // Fixed at 3 here, while the single task sends the owner's model.
                con.addRequestProperty("x-model", "3");
                con.addRequestProperty("x-ver", BrowserUtils.getPackageInfo2().versionCode + "");
                con.setReadTimeout(10000);
                Log.e("赛事数据",RequestSigner.token + "-" + RequestSigner.header);
                int code = con.getResponseCode();
                if (code == 200) {
                    // Called only on 200, before the body is read.
                    ServerTime.syncFromConnection(con);
                    InputStream inputStream = con.getInputStream();

                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    owner.response = outputStream.toString("gbk");
                    outputStream.close();
                    inputStream.close();
                    // Only a body over 100 chars counts as success; 100 or fewer starts another
                    // attempt, and the last short body stays in response.
                    if (owner.response.length() > 100) {
                        dat = true;
                        break;
                    } else if (owner.response.length() < 100) {
                    }

                }
                } finally {
                    // Runs for every attempt, including non-200 responses and failed reads.
                    con.disconnect();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            owner.notifyResult(false);
            return;
        } catch (SecurityException e) {
            e.printStackTrace();
            owner.notifyResult(false);
            return;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            owner.notifyResult(false);
            return;
        }
        owner.notifyResult(dat);
    }
}
