/*
 * Fetches a URL described by a JSON config on a background thread and hands the body back to a web
 * page's JavaScript. startRequest records the target activity and mode, parses the config and
 * starts RequestRunnable, which calls doGet or doPost. Those post the body to ResponseHandler with
 * code 22 or 33, and deliverResult then queues HomeCallbackRunnable or LowCallbackRunnable on the
 * activity's UI thread. config, mode and the activity fields live on one shared instance, so a
 * second startRequest made before the first reply arrives changes where that reply goes.
 */
package com.open.tv_widget.launcher;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tg.zhibodi.browser.ui.newactivity.HomeActivity;
import tg.zhibodi.browser.ui.newactivity.HomeActivityLow;
import tg.zhibodi.browser.utils.KeyValuePair;

public class HttpRequester {
  private static HttpRequester instance = null;
  RequestConfig config = null;
  String  response = "" ;
  HomeActivity homeActivity = null;
  HomeActivityLow homeActivityLow = null;
  /**
   * Chooses the target in deliverResult: 0 sends to homeActivity, 1 to homeActivityLow.
   */
  private int mode = 0;//0 高版本 1 低版本

  /**
   * One runnable is reused for every thread, and it reads config when it runs.
   */
  Runnable requestTask = new RequestRunnable(this);

  public HttpRequester(){
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * The ResponseHandler field binds to the looper of the thread that first calls this, and it
   * throws if that thread has none.
   */
  public static HttpRequester getInstance(){
    if(instance == null){
      instance = new HttpRequester();
    }
    return instance;
  }


  public void startRequest(HomeActivity activity,String configStr){
    homeActivity = activity;
    // The config is parsed before the thread starts, so the worker sees it. If thread creation
    // fails with OutOfMemoryError, the error is only logged and no callback follows.
    config = parseConfig(configStr);
    mode = 0;
    try {
      Thread workerThread = new Thread(this.requestTask);
      workerThread.start();
    } catch (OutOfMemoryError error) {
      error.printStackTrace();
    }
    
  }


  public void startRequest(HomeActivityLow activity,String configStr){
    homeActivityLow = activity;
    config = parseConfig(configStr);
    mode = 1;
    try {
      Thread workerThread = new Thread(this.requestTask);
      workerThread.start();
    } catch (OutOfMemoryError error) {
      error.printStackTrace();
    }

  }



  /**
   * A missing "url" or a value of the wrong type throws JSONException, which is only logged.
   * Fields set before the failure keep their values and the rest keep their defaults. For example,
   * {"url":"u","cb":"f","zbd":1} gives a signed GET to u, decoded as utf-8 and answered through f.
   */
  private RequestConfig parseConfig(String configStr){
    RequestConfig config = new RequestConfig(this);
    try {
      JSONObject jsonObj = new JSONObject(configStr);
      config.url = jsonObj.getString("url");
      if(jsonObj.has("method")) {
        config.method = jsonObj.getString("method");
      }

      if(jsonObj.has("data")) {
        config.data = jsonObj.getString("data");
      }

      if(jsonObj.has("contentType")) {
        config.contentType = jsonObj.getString("contentType");
      }

      if(jsonObj.has("encode")) {
        config.encoding = jsonObj.getString("encode");
      }

      if(jsonObj.has("cb")) {
        config.callback = jsonObj.getString("cb");
      }

      if(jsonObj.has("zbd")) {
        config.signed = jsonObj.getInt("zbd");
      }

      if(jsonObj.has("header")) {
        JSONObject h = jsonObj.getJSONObject("header");
        Iterator it = h.keys();
        List<String> list = new ArrayList<String>();
        while( it.hasNext() ) {
          list.add(it.next().toString());
        }
        for(int i = 0; i < list.size(); i++ )
        {
          config.headers.add(new KeyValuePair<String, String>(list.get(i),h.getString(list.get(i))));
        }
      }

    } catch (JSONException je) {
      je.printStackTrace();
    }
    return config;
  }


  private void setupConnection(HttpURLConnection urlc,String method){
    // The signing values come from RequestSigner after refreshToken. The custom headers below use
    // setRequestProperty, so each one replaces any header of the same name, such as accept.
    if(config.signed == 1){
      RequestSigner.refreshToken();
      urlc.addRequestProperty("x-code",RequestSigner.token);
      urlc.addRequestProperty("x-header",RequestSigner.header);
      urlc.addRequestProperty("x-model","6");
      urlc.setRequestProperty("accept","*/*");
    }
    for (int i = 0; i<config.headers.size(); i++){
      KeyValuePair head = config.headers.get(i);
      urlc.setRequestProperty((String)head.key,(String)head.value);
    }
    try {
      urlc.setRequestMethod(method);
      urlc.setRequestProperty("Charset", "UTF-8");
    } catch (ProtocolException e) {
      e.printStackTrace();
    }
  }


  private String readResponse(HttpURLConnection urlc){
    String result = null;
    InputStream in = null;
    ByteArrayOutputStream baos = null;
    InputStreamReader isr = null;
    try {
      in = urlc.getInputStream();
      String encodingStr = urlc.getHeaderField("Content-Encoding");
      // Only a Content-Encoding of gzip, in any case, is unpacked with GzipUtil; any other body is
      // read as characters in chunks of 1024. Both paths decode with config.encoding and write a
      // copy of the text under the app dir's test folder.
      if(encodingStr != null && encodingStr.equalsIgnoreCase("gzip")){
        baos = new ByteArrayOutputStream();
        try {
          GzipUtil.gunzip(in, baos);
          result = baos.toString(config.encoding);
          FileUtil.writeFile(result,"aaaa.txt",FileUtil.getAppDir()+"test");
        }catch (Exception e){
          e.printStackTrace();
        }
      }else{
        StringBuffer sb = new StringBuffer();
        isr = new InputStreamReader(in, config.encoding);
        BufferedReader bufferedReader = new BufferedReader(isr);
        char[] buf = new char[1024];
        int n;
        while ((n = bufferedReader.read(buf)) != -1) {
          sb.append(buf, 0, n);
        }
        result = sb.toString();
        FileUtil.writeFile(result,"bbb.txt",FileUtil.getAppDir()+"test");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Null means reading or decoding failed, and the callers then send nothing.
    return result;
  }

  public void doGet() {  
    HttpURLConnection urlc = null;
    // The counter starts at 0 and the loop exits at i >= 1, so a single attempt is made. A non-200
    // status only increments i and ends without a message, an exception returns, and finally
    // disconnects in each case.
    int i = 0;
    do {
      if (i >= 1)
        break;
      try {
        URL url = new URL(config.url);
        urlc = (HttpURLConnection) url.openConnection();
        setupConnection(urlc,"GET");
        urlc.setReadTimeout(10000);
        if (urlc.getResponseCode() == 200) {
          String result = readResponse(urlc);
          if (result == null)
            return;
          Message message = new Message();
          message.what = 22;
          message.obj = result;
          handler.sendMessage(message);
          break;
        }
        i++;
      } catch (Exception e) {
        e.printStackTrace();
        return;
      }finally{
        if (urlc != null)
          urlc.disconnect();
      }
    } while (true);
  }

  public void doPost() {
    HttpURLConnection urlc = null;
    OutputStreamWriter out = null;
    InputStreamReader isr = null;
    try {
      // Makes up to three attempts, disconnecting the previous connection first. A non-200 status
      // or an exception in the inner try moves on to the next attempt. An exception outside it,
      // such as from a bad URL or an unknown encoding, ends all attempts.
      for(int i = 0; i < 3; i++){
        if (urlc != null) {
          urlc.disconnect();
        }
        URL url = new URL(config.url);
        urlc = (HttpURLConnection) url.openConnection();
        setupConnection(urlc,"POST");
        urlc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        urlc.setRequestProperty("Connection", "keep-alive");
        // Content-Length is the encoded byte count, so "a=1&b=中" in utf-8 gives 9.
        byte[] bytes = config.data.getBytes(config.encoding);
        urlc.setRequestProperty("Content-Length",java.lang.Integer.toString(bytes.length));
        urlc.setDoOutput(true);
        urlc.setDoInput(true);
        // Above SDK 13, the keep-alive Connection header set earlier is replaced with close.
        if (Build.VERSION.SDK != null
            && Build.VERSION.SDK_INT > 13) {
          urlc.setRequestProperty("Connection", "close");
        }
        try {
          urlc.connect();
          OutputStream outStream = urlc.getOutputStream();
          outStream.write(bytes);
          outStream.flush();
          outStream.close();
          // Turns off HTTP keep-alive for the whole process, not only for this connection.
          System.setProperty("http.keepAlive", "false");
          if (urlc.getResponseCode() == 200) {
            String result = readResponse(urlc);
            // A null body stops the attempts instead of retrying.
            if (result == null)
              break;
            Message message = new Message();
            message.what = 33;
            message.obj = result;
            handler.sendMessage(message);
            break;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }finally{
      if (urlc != null) {
        urlc.disconnect();
      }
      try {
        if(isr != null){
          isr.close();
        }
        if(out != null){
          out.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public Handler handler = new ResponseHandler(this);

  final void deliverResult(String result){
    if(mode == 0){
      if (config.callback != null) {
        homeActivity.runOnUiThread(new HomeCallbackRunnable(this,result));
      }
    }else if(mode == 1){
      if (config.callback != null) {
        homeActivityLow.runOnUiThread(new LowCallbackRunnable(this,result));
      }

    }
  }
}
