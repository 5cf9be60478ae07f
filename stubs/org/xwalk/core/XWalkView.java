package org.xwalk.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xwalk.core.internal.XWalkViewBridge;

/**
 * Stand-in for the Crosswalk web engine library: a web engine is not rebuilt here. The view keeps
 * the addresses it is asked to load (its navigation history). For each page load it fetches the
 * page over plain HTTP on a worker thread and then hands its clients, on the main thread, the
 * page's start, the loads of the resources the page names in src attributes, the progress, the
 * title found in the page's title element and the end; a page that cannot be fetched gets a load
 * error instead of the resources and title. Nothing is rendered and no script runs: a
 * "javascript:" address is only logged.
 */
public class XWalkView extends FrameLayout {
    private static final String TAG = "XWalkView";
    /** Progress values reported for every page, the last one being the end of the load. */
    private static final int[] PROGRESS_STEPS = {10, 60, 100};
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>([^<]*)</title>", Pattern.CASE_INSENSITIVE);
    private static final Pattern SRC = Pattern.compile("\\bsrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final XWalkViewBridge bridge = new XWalkViewBridge();
    private final XWalkNavigationHistory history = new XWalkNavigationHistory(this);
    private final Map<String, Object> javascriptInterfaces = new HashMap<String, Object>();
    private XWalkUIClient uiClient;
    private XWalkResourceClient resourceClient;
    private XWalkDownloadListener downloadListener;
    /** Number of the latest page load; the callbacks of an older load stop when a newer one starts. */
    private int loadNumber = 0;
    private boolean hidden = false;
    private boolean destroyed = false;
    /** A page load that came due while the view was hidden; it goes on at onShow. */
    private Runnable heldLoad;
    private float zoomScale = 1.0f;
    /** Title of the page shown, once fetched. */
    private String title;

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The internal bridge that holds the settings; not public, reached by reflection. */
    XWalkViewBridge getBridge() {
        return bridge;
    }

    public void setUIClient(XWalkUIClient client) {
        uiClient = client;
    }

    public void setResourceClient(XWalkResourceClient client) {
        resourceClient = client;
    }

    public void setDownloadListener(XWalkDownloadListener listener) {
        downloadListener = listener;
    }

    public void addJavascriptInterface(Object object, String name) {
        javascriptInterfaces.put(name, object);
    }

    /**
     * Loads url (content, the page source to show under that address, is not used: nothing is
     * rendered). A "javascript:" address would run in the current page; here it is only logged.
     */
    public void load(String url, String content) {
        if (destroyed || url == null) {
            return;
        }
        if (url.startsWith("javascript:")) {
            Log.d(TAG, "script not run (no engine): " + url);
            return;
        }
        history.add(url);
        startPage(url);
    }

    public void reload(int mode) {
        String url = getUrl();
        if (!destroyed && url != null) {
            startPage(url);
        }
    }

    public String getUrl() {
        return history.getCurrentUrl();
    }

    /** The title of the page shown, or its address when the page had none. */
    public String getTitle() {
        return title != null ? title : getUrl();
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return history;
    }

    public void zoomIn() {
        zoomScale = zoomScale * 1.25f;
    }

    /** The view is shown again: a page load held while hidden goes on. */
    public void onShow() {
        hidden = false;
        if (heldLoad != null) {
            Runnable load = heldLoad;
            heldLoad = null;
            mainHandler.post(load);
        }
    }

    /** The view is hidden: page callbacks wait until onShow. */
    public void onHide() {
        hidden = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Returns whether the view used the intent; this stand-in never does. */
    public boolean onNewIntent(Intent intent) {
        return false;
    }

    public void destroy() {
        destroyed = true;
        heldLoad = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Fetches the page on a worker thread, then posts the callbacks of the load (see above). */
    void startPage(final String url) {
        final int number = ++loadNumber;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Page page = new Page(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (number != loadNumber || destroyed) {
                            return;
                        }
                        if (hidden) {
                            heldLoad = this;
                            return;
                        }
                        title = page.title;
                        report(number, page);
                    }
                });
            }
        }, "XWalkView page").start();
    }

    private void report(int number, Page page) {
        if (uiClient != null) {
            uiClient.onPageLoadStarted(this, page.url);
        }
        if (resourceClient != null) {
            resourceClient.onLoadStarted(this, page.url);
        }
        if (page.errorCode != 0) {
            if (resourceClient != null) {
                resourceClient.onReceivedLoadError(this, page.errorCode, page.error, page.url);
            }
        } else {
            for (String resource : page.resources) {
                if (number != loadNumber || destroyed) {
                    return;
                }
                if (resourceClient != null) {
                    resourceClient.onLoadStarted(this, resource);
                }
            }
            for (int progress : PROGRESS_STEPS) {
                if (number != loadNumber || destroyed) {
                    return;
                }
                if (resourceClient != null) {
                    resourceClient.onProgressChanged(this, progress);
                }
            }
            if (uiClient != null && page.title != null) {
                uiClient.onReceivedTitle(this, page.title);
            }
        }
        if (number == loadNumber && !destroyed && resourceClient != null) {
            resourceClient.onLoadFinished(this, page.url);
        }
    }

    /** A page fetched over plain HTTP: its title and resources, or the error that stopped it. */
    private static final class Page {
        final String url;
        final List<String> resources = new ArrayList<String>();
        String title;
        int errorCode;
        String error;

        Page(String url) {
            this.url = url;
            try {
                URL address = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) address.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                String text = new String(readAll(connection), "UTF-8");
                connection.disconnect();
                Matcher m = TITLE.matcher(text);
                if (m.find()) {
                    title = m.group(1).trim();
                }
                m = SRC.matcher(text);
                while (m.find()) {
                    resources.add(new URL(address, m.group(1)).toString());
                }
            } catch (UnknownHostException e) {
                fail(-2, "net::ERR_NAME_NOT_RESOLVED");
            } catch (ConnectException e) {
                fail(-6, "net::ERR_CONNECTION_REFUSED");
            } catch (IOException e) {
                fail(-1, "net::ERR_FAILED " + e);
            }
        }

        private void fail(int code, String description) {
            errorCode = code;
            error = description;
            Log.w(TAG, "page not loaded: " + url + ": " + description);
        }

        /** The body of the answer, also of an HTTP error answer (its error page). */
        private static byte[] readAll(HttpURLConnection connection) throws IOException {
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream()
                    : connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            return out.toByteArray();
        }
    }
}
