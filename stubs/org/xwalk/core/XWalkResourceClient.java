package org.xwalk.core;

import android.util.Log;
import android.webkit.WebResourceResponse;

/**
 * Part of the Crosswalk stand-in (see XWalkView): callbacks about the loading of a page and its
 * resources. The defaults let every load go on unchanged.
 */
public class XWalkResourceClient {
    public XWalkResourceClient(XWalkView view) {
    }

    /** Returns true when the client takes over the navigation to url. */
    public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
        return false;
    }

    public void onLoadStarted(XWalkView view, String url) {
    }

    public void onProgressChanged(XWalkView view, int progressInPercent) {
    }

    public void onLoadFinished(XWalkView view, String url) {
    }

    /** Returns a response to use instead of loading url, or null to load it. */
    public WebResourceResponse shouldInterceptLoadRequest(XWalkView view, String url) {
        return null;
    }

    public void onReceivedLoadError(XWalkView view, int errorCode, String description,
            String failingUrl) {
        Log.w("XWalkResourceClient", "load error " + errorCode + " " + description + ": " + failingUrl);
    }
}
