package org.xwalk.core.internal;

/**
 * Part of the Crosswalk stand-in (see org.xwalk.core.XWalkView): the settings of a view. With no
 * engine nothing applies them, so they are not kept.
 */
public class XWalkSettings {
    public void setUserAgentString(String userAgent) {
    }

    public void setUseWideViewPort(boolean use) {
    }

    public void setAllowFileAccessFromFileURLs(boolean allow) {
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
    }

    public void setJavaScriptEnabled(boolean flag) {
    }

    public void setDomStorageEnabled(boolean flag) {
    }

    public void setLoadsImagesAutomatically(boolean flag) {
    }

    public void setAllowContentAccess(boolean allow) {
    }

    public void setCacheMode(int mode) {
    }

    public void setGeolocationEnabled(boolean flag) {
    }

    public void setAppCacheEnabled(boolean flag) {
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
    }
}
