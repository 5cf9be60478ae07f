/*
 * Entry point for the worker thread. A method of "get" in any case runs doGet, and any other
 * value, such as "PUT", runs doPost.
 */
package com.open.tv_widget.launcher;

import com.dodola.rocoo.Hack;

class RequestRunnable implements Runnable { 
  final HttpRequester requester;
  RequestRunnable(HttpRequester requester){
    this.requester = requester;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public void run() {
    if (requester.config.method.equalsIgnoreCase("Get")){
      requester.doGet();
    }else {
      requester.doPost();
    }
  }
}
