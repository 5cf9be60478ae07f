package org.xwalk.core;

import android.content.Context;

/**
 * Part of the Crosswalk stand-in (see XWalkView): told when a page link leads to a file to
 * download rather than a page.
 */
public abstract class XWalkDownloadListener {
    public XWalkDownloadListener(Context context) {
    }

    public abstract void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength);
}
