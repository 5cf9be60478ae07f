/*
 * Receives fetched bodies on the looper thread of the owning HttpRequester: code 22 comes from
 * doGet and code 33 from doPost. Both store the body in requester.response and pass it to
 * deliverResult.
 */
package com.open.tv_widget.launcher;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dodola.rocoo.Hack;

import java.io.UnsupportedEncodingException;

class ResponseHandler extends Handler { 
  final HttpRequester requester;
  ResponseHandler(HttpRequester requester){
    this.requester = requester;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public void handleMessage(Message msg) {
    if (msg.what == 33) {
      requester.response = "";
      try{
        // Encoding and decoding with the same charset round-trips the text, but characters the
        // charset can't hold become "?", as Chinese text does under iso-8859-1. An unknown charset
        // name leaves "" and still delivers it.
        requester.response = new String(msg.obj.toString().getBytes(requester.config.encoding), requester.config.encoding);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      Log.e("getpost", requester.response);
      requester.deliverResult(requester.response);
    }else if (msg.what == 22){
      requester.response = "";
      try{
        requester.response = new String(msg.obj.toString().getBytes(requester.config.encoding), requester.config.encoding);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      Log.e("getpost", requester.response);
      requester.deliverResult(requester.response);
    }
  }
}
