package org.xwalk.core.internal;

/**
 * Part of the Crosswalk stand-in (see org.xwalk.core.XWalkView): the settings of a view. They are
 * kept as set; with no engine nothing applies them.
 */
public class XWalkSettings {
    private String userAgent = "";
    private boolean useWideViewPort;
    private boolean allowFileAccessFromFileURLs;
    private boolean javaScriptCanOpenWindowsAutomatically;
    private boolean javaScriptEnabled = true;
    private boolean domStorageEnabled;
    private boolean loadsImagesAutomatically = true;
    private boolean allowContentAccess = true;
    private int cacheMode = -1;
    private boolean geolocationEnabled;
    private boolean appCacheEnabled;
    private boolean mediaPlaybackRequiresUserGesture = true;

    public void setUserAgentString(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setUseWideViewPort(boolean use) {
        useWideViewPort = use;
    }

    public void setAllowFileAccessFromFileURLs(boolean allow) {
        allowFileAccessFromFileURLs = allow;
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        javaScriptCanOpenWindowsAutomatically = flag;
    }

    public void setJavaScriptEnabled(boolean flag) {
        javaScriptEnabled = flag;
    }

    public void setDomStorageEnabled(boolean flag) {
        domStorageEnabled = flag;
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        loadsImagesAutomatically = flag;
    }

    public void setAllowContentAccess(boolean allow) {
        allowContentAccess = allow;
    }

    public void setCacheMode(int mode) {
        cacheMode = mode;
    }

    public void setGeolocationEnabled(boolean flag) {
        geolocationEnabled = flag;
    }

    public void setAppCacheEnabled(boolean flag) {
        appCacheEnabled = flag;
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        mediaPlaybackRequiresUserGesture = require;
    }
}
