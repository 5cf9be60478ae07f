/*
 * Delivers a response on the UI thread to the low-version activity's currentWebView by calling the
 * configured JavaScript callback with the escaped text as a string argument.
 */
package com.open.tv_widget.launcher;

import com.dodola.rocoo.Hack;

class LowCallbackRunnable implements Runnable {
  final HttpRequester requester;
  final String result;

  LowCallbackRunnable(HttpRequester requester,String result){
    this.requester = requester;
    this.result = result;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public void run() {
    // escape the response so it stays inside the JavaScript string literal
    String escaped = escapeJsString(result);
    // The callback name is read from requester.config at run time, so a later startRequest that
    // replaces config changes which function receives this result.
    requester.homeActivityLow.currentWebView.loadUrl("javascript:"+requester.config.callback+"(\"" + escaped + "\")");
  }

  private static String escapeJsString(String s) {
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' || c == '"' || c == '\'') {
        // Backslash and both quote characters get a backslash prefix, so it's becomes it\'s and
        // the string literal cannot end early.
        sb.append('\\').append(c);
      } else if (c < 0x20 || c == '<' || c == '>' || c == '%' || c == '&'
          || c == '\u2028' || c == '\u2029' || c == 0x7f) {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }
}
