/*
 * Sends the owner's body as a form-encoded POST and delivers the response text to the owner's
 * Handler, trying at most three times. Each attempt disconnects the previous connection and opens
 * a new one. It calls RequestSigner.refreshToken before copying RequestSigner's token and header
 * into custom headers. It then writes the body as GBK bytes and, on status 200, joins the response
 * lines into one string. That string is sent as a Message whose what is owner.messageWhat.
 * Exceptions during connect, write or read only use up an attempt; after three failed attempts the
 * handler receives nothing.
 */
package com.open.tv_widget.launcher;

import android.os.Build;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

class PostTask implements Runnable {
    final HttpPoster owner;

    PostTask(HttpPoster owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStreamReader isr = null;
        OutputStreamWriter writer = null;
        int retryCount =0;
        try{
            while(retryCount<3){

                // A malformed URL throws here, outside the inner try, so the outer catch ends
                // every remaining attempt at once; an unsupported encoding at the getBytes call
                // below does the same.
                URL dataurl = new URL(owner.url);
                if(null != conn) conn.disconnect();
                conn = (HttpURLConnection)dataurl.openConnection();

                // refreshToken runs before the static token and header fields are read, so each
                // attempt sends the values present after that call.
                RequestSigner.refreshToken();
                conn.addRequestProperty("x-code", RequestSigner.token);
                conn.addRequestProperty("x-header", RequestSigner.header);
                conn.addRequestProperty("x-model", owner.model);

                conn.setRequestProperty("accept", "*/*");

                conn.setUseCaches(false);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestMethod("POST");
                // Content-Type：application/x-www-form-urlencoded
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");

                // Content-Length counts encoded bytes, not characters: a body of two Chinese
                // characters is 4 bytes in GBK.
                byte[] bypes = owner.postBody.getBytes("GBK");
                conn.setRequestProperty("Content-Length",
                        Integer.toString(bypes.length));
                conn.setRequestProperty("Connection", "keep-alive");

                // On API levels above 13 this replaces the keep-alive value set just above, so
                // only older devices ask for keep-alive.
                if(Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 13){
                    conn.setRequestProperty("Connection", "close");
                }

                try{
                    conn.connect();  //连接服务器


                    StringBuffer buffer = new StringBuffer();
                    // 往服务器端写内容
                    OutputStream out = conn.getOutputStream();
                    out.write(bypes);
                    out.flush();


                    // This is a process-wide system property, so it also affects every later
                    // HttpURLConnection in the app.
                    System.setProperty("http.keepAlive", "false");
                    int responseCode = conn.getResponseCode();
                    // Any other status skips reading the body and falls through to the retry
                    // counter.
                    if(responseCode == 200){
                        // 读取服务器端返回的内容
                        InputStream is = conn.getInputStream();
                        isr = new InputStreamReader(is);
                        BufferedReader reader = new BufferedReader(isr);
                        String line = null;
                        while((line=reader.readLine())!=null){
                            buffer.append(line);
                        }
                        Message msg = new Message();
                        msg.what = owner.messageWhat;
                        msg.obj = buffer.toString();
                        owner.handler.sendMessage(msg);
                        // Stops retrying after the first delivered response.
                        break;
                    }

                }catch(Exception ex){
                    ex.printStackTrace();
                }

                retryCount ++;

            }
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            // 连接未能建立时 conn 仍为 null
            if(null != conn) conn.disconnect();
            // isr refers only to the reader from the last attempt that reached status 200.
            try {
                if(null != isr) isr.close();
                if(null != writer) writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
