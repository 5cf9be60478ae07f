package tg.zhibodi.browser.ui.newactivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.shadows.ShadowWebView;

import tg.zhibodi.browser.mouse.MouseService;

/** Helpers of the browser tests: what the system and the web engine do around the browsers. */
public final class Browsers {
    private Browsers() {
    }

    /**
     * Creates the mouse service as the system does, and gives its binder to every bindService for
     * it (Robolectric binds nothing by itself).
     */
    public static MouseService mouse() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MouseService.class);
        MouseService service = Robolectric.buildService(MouseService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MouseService.class), service.onBind(intent));
        return service;
    }

    /** Hands the service the startService calls made so far, as the system does. */
    public static void started(MouseService service) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
    }

    /** The dialog shown last, or null. */
    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses and releases keys on a dialog, as a remote does. */
    public static void press(AlertDialog dialog, int... keys) {
        for (int key : keys) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks a dialog button; the dialog hands the click on through its handler. */
    public static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "javascript:" addresses the Crosswalk stand-in was given, in order. */
    public static List<String> scripts() {
        List<String> scripts = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XWalkView")) {
            int at = item.msg.indexOf("javascript:");
            if (at >= 0) {
                scripts.add(item.msg.substring(at));
            }
        }
        return scripts;
    }

    /**
     * Android's WebView as a plain engine for HomeActivityLow: a loaded page is fetched over HTTP
     * and its client is told of the page's start, the resources it names in src attributes, its
     * title and its end. Scripts are only recorded.
     */
    @Implements(WebView.class)
    public static class ServedWebView extends ShadowWebView {
        private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>");
        private static final Pattern SRC = Pattern.compile("src=\"([^\"]+)\"");
        @RealObject
        private WebView view;

        @Implementation
        @Override
        protected void loadUrl(final String url) {
            super.loadUrl(url);
            if (url.startsWith("javascript:")) {
                return;
            }
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                String page = "";
                try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                    page = s.hasNext() ? s.next() : "";
                } catch (Exception e) {
                    main.post(() -> getWebViewClient().onReceivedError(view, -2, e.toString(), url));
                    return;
                }
                final String text = page;
                main.post(() -> {
                    getWebViewClient().onPageStarted(view, url, null);
                    Matcher m = SRC.matcher(text);
                    while (m.find()) {
                        try {
                            getWebViewClient().onLoadResource(view, new URL(new URL(url), m.group(1)).toString());
                        } catch (Exception e) {
                            throw new AssertionError(e);
                        }
                    }
                    getWebChromeClient().onProgressChanged(view, 100);
                    m = TITLE.matcher(text);
                    getWebChromeClient().onReceivedTitle(view, m.find() ? m.group(1) : url);
                    getWebViewClient().onPageFinished(view, url);
                });
            }).start();
        }
    }

    /** The device's icon database, which Robolectric lacks: it keeps no icons. */
    @Implements(WebIconDatabase.class)
    public static class NoIcons {
        @Implementation
        protected static WebIconDatabase getInstance() {
            return new WebIconDatabase() {
                public void open(String path) { }
                public void close() { }
                public void removeAllIcons() { }
                public void requestIconForPageUrl(String url, IconListener listener) { }
                public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) { }
                public void retainIconForPageUrl(String url) { }
                public void releaseIconForPageUrl(String url) { }
            };
        }
    }

    /** The device's input system, which Robolectric lacks: injected events reach the windows shown. */
    @Implements(className = "android.hardware.input.InputManagerGlobal", isInAndroidSdk = false)
    public static class Input extends ShadowInputManagerGlobal {
        @Implementation
        protected boolean injectInputEvent(InputEvent event, int mode, int targetUid) throws Exception {
            FutureTask<Boolean> task = new FutureTask<Boolean>(() -> ShadowUiAutomation.injectInputEvent(event));
            new Handler(Looper.getMainLooper()).post(task);
            return task.get(10, TimeUnit.SECONDS);
        }
    }
}
