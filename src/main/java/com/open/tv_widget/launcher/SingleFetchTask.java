/*
 * Makes one signed GET to the owner's URL with the owner's model, syncs server time on a 200
 * response, and stores the GBK-decoded body in the owner's response. It posts nothing to the
 * owner's handler, and any exception is printed, leaving response as it stood before the failure,
 * usually "".
 */
package com.open.tv_widget.launcher;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tg.zhibodi.browser.utils.BrowserUtils;

class SingleFetchTask implements Runnable {
    final ContentLoader owner;

    SingleFetchTask(ContentLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Cleared first, so a non-200 status or an early failure leaves the empty string.
            owner.response = "";
            URL url = new URL(owner.url);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            RequestSigner.refreshToken();
            con.addRequestProperty("x-code", RequestSigner.token);
            con.addRequestProperty("x-header", RequestSigner.header);
            con.addRequestProperty("x-model", owner.model + "");
            con.addRequestProperty("x-ver", BrowserUtils.getPackageInfo2().versionCode + "");
            con.setReadTimeout(10000);
            // getResponseCode sends the request, so all headers must be added before this.
            int code = con.getResponseCode();

            if (code == 200) {
                ServerTime.syncFromConnection(con);
                InputStream inputStream = con.getInputStream();
                try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                owner.response = outputStream.toString("gbk");
                outputStream.close();
                } finally {
                    // The stream is closed even when reading throws.
                    inputStream.close();
                }
                // Logs the body at error level under a fixed tag after a successful read.
                Log.e("提交安装设备结果", owner.response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
