/*
 * Holds one request's parsed settings. Each field has a default, so a config containing only "url"
 * still gives a GET decoded as utf-8, with no extra headers and no signing.
 */
package com.open.tv_widget.launcher;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;

import tg.zhibodi.browser.utils.KeyValuePair;

class RequestConfig {
  final HttpRequester requester;
  public String url;
  public ArrayList<KeyValuePair<String, String>> headers;
  public String method;
  public String data;
  public String contentType;
  public String encoding;
  public int signed;
  public String callback;

  RequestConfig(HttpRequester requester){
    this.requester = requester;
    url = "";
    headers = new ArrayList<KeyValuePair<String, String>>();
    // RequestRunnable matches this without regard to case, and sends any other value as POST.
    method = "Get";
    data ="";
    contentType = "";
    encoding = "utf-8";
    signed = 0;
    callback = "";
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
}
