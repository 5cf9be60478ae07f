package org.xwalk.core;

/**
 * Part of the Crosswalk stand-in (see XWalkView): callbacks about the page shown in a view. The
 * defaults do nothing.
 */
public class XWalkUIClient {
    public enum JavascriptMessageType {
        JAVASCRIPT_ALERT,
        JAVASCRIPT_CONFIRM,
        JAVASCRIPT_PROMPT,
        JAVASCRIPT_BEFOREUNLOAD
    }

    public XWalkUIClient(XWalkView view) {
    }

    public void onPageLoadStarted(XWalkView view, String url) {
    }

    public void onReceivedTitle(XWalkView view, String title) {
    }

    /**
     * A page script asks for an alert, confirm, prompt or leave-page dialog. Returns whether the
     * client settles result itself; by default it does not, and the dialog is cancelled.
     */
    public boolean onJavascriptModalDialog(XWalkView view, JavascriptMessageType type, String url,
            String message, String defaultValue, XWalkJavascriptResult result) {
        result.cancel();
        return false;
    }

    public void onFullscreenToggled(XWalkView view, boolean enterFullscreen) {
    }
}
