/*
 * Connects a Crosswalk web view to the host activity. Page-load starts send the URL to the
 * activity, and title updates sync its progress and store the title. JavaScript alert, confirm,
 * prompt and beforeunload requests become AlertDialogs built on the activity. Each dialog settles
 * its XWalkJavascriptResult from the button or key the user picks, and the dialog handlers return
 * true so the view waits for that answer. Every handler uses the activity passed to the
 * two-argument constructor.
 */
package tg.zhibodi.browser.ui.components;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

import com.dodola.rocoo.Hack;

import org.xwalk.core.XWalkJavascriptResult;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

import tg.zhibodi.browser.ui.newactivity.HomeActivity;

public class CustomWebChromeClient extends XWalkUIClient {
    /**
     * Host activity used as the dialog context and as the target of URL, progress and title
     * updates; only the two-argument constructor sets it.
     */
    private HomeActivity mMainActivity;

    public CustomWebChromeClient(CustomWebView view) {
        super(view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomWebChromeClient(CustomWebView view, HomeActivity activity) {
        super(view);
        this.mMainActivity = activity;
    }


    /**
     * The view is cast to CustomWebView, so this client must be attached to one; the view is told
     * the page started before the activity shows the URL.
     */
    @Override
    public void onPageLoadStarted(XWalkView view, String url) {
        ((CustomWebView)view).notifyPageStarted();
        this.mMainActivity.showUrl(url);
        super.onPageLoadStarted(view, url);
    }

    /**
     * Progress is synced and the title stored only while the activity's webView field is set;
     * super is called either way.
     */
    @Override
    public void onReceivedTitle(XWalkView view, String value) {
        if (this.mMainActivity.webView != null) {
            this.mMainActivity.syncProgress();
            this.mMainActivity.sourceName=value;
        }
        super.onReceivedTitle(view, value);
    }

    /**
     * Beforeunload reuses the confirm dialog, so OK confirms and the negative button or dismissal
     * cancels the pending unload. Any other type returns false, so the dialog is not handled here.
     */
    @Override
    public boolean onJavascriptModalDialog(XWalkView view, XWalkUIClient.JavascriptMessageType type, String url, String message, String defaultValue, XWalkJavascriptResult result) {
        switch (type) {
            case JAVASCRIPT_ALERT:
                return onJsAlert(view, url, message, result);
            case JAVASCRIPT_CONFIRM:
                return onJsConfirm(view, url, message, result);
            case JAVASCRIPT_PROMPT:
                return onJsPrompt(view, url, message, defaultValue, result);
            case JAVASCRIPT_BEFOREUNLOAD:
                return onJsConfirm(view, url, message, result);
            default:
                assert false;
                return false;
        }
    }

    /**
     * Messages containing the fixed text are confirmed at once with no dialog. All others show a
     * dialog whose OK confirms and whose dismissal cancels. True is returned in both cases.
     */
    private boolean onJsAlert(XWalkView view, String url, String message, final XWalkJavascriptResult result) {
        if (message.contains("请检测设置内浏览器cookie是否被阻止")) {
            result.confirm();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this.mMainActivity);
            dialog.setMessage(message);
            dialog.setTitle("Alert");
            dialog.setCancelable(true);
            dialog.setPositiveButton(17039370, new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                public void onClick(DialogInterface dialogInterface, int i) {
                    result.confirm();
                }
            });
            dialog.setOnCancelListener(new OnCancelListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                public void onCancel(DialogInterface dialogInterface) {
                    result.cancel();
                }
            });
            dialog.setOnKeyListener(new OnKeyListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                // Key codes other than 4 are consumed, so the dialog never sees them; code 4
                // confirms the alert and still lets the dialog handle the key.
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    if (i != 4) {
                        return true;
                    }
                    result.confirm();
                    return false;
                }
            });
            dialog.show();
        }
        return true;
    }

    private boolean onJsConfirm(XWalkView view, String url, String message, final XWalkJavascriptResult result) {
        // Confirm has three ways out: OK confirms, the negative button cancels, and dismissing the
        // dialog also cancels.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.mMainActivity);
        dialog.setMessage(message);
        dialog.setTitle("Confirm");
        dialog.setCancelable(true);
        dialog.setPositiveButton(17039370, new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onClick(DialogInterface dialogInterface, int i) {
                result.confirm();
            }
        });
        dialog.setNegativeButton(17039360, new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onClick(DialogInterface dialogInterface, int i) {
                result.cancel();
            }
        });
        dialog.setOnCancelListener(new OnCancelListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onCancel(DialogInterface dialogInterface) {
                result.cancel();
            }
        });
        dialog.setOnKeyListener(new OnKeyListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Other keys pass on to the dialog's buttons. Code 4 cancels and then passes the
                // key on to the dialog.
                if (i != 4) {
                    return false;
                }
                result.cancel();
                return false;
            }
        });
        dialog.show();
        return true;
    }

    private boolean onJsPrompt(final XWalkView view, String url, String message, String defaultValue, final XWalkJavascriptResult result) {
        // The prompt cannot be dismissed, so only its two buttons settle the result; unlike the
        // other dialogs, no title is set.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.mMainActivity);
        dialog.setMessage(message);
        final EditText text = new EditText(this.mMainActivity);
        // With a null default the field starts empty, so OK with no typing answers with an empty
        // string.
        if (defaultValue != null) {
            text.setText(defaultValue);
        }
        dialog.setView(text);
        dialog.setCancelable(false);
        dialog.setPositiveButton(17039370, new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onClick(DialogInterface dialog, int which) {
                // The text is read when OK is pressed, so any edits made in the dialog are what
                // the page receives.
                result.confirmWithResult(text.getText().toString());
            }
        });
        dialog.setNegativeButton(17039360, new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
            }
        });
        dialog.show();
        return true;
    }

    /**
     * Only logs 1 when entering fullscreen and 0 when leaving; no fullscreen change is made here
     * and super is not called.
     */
    @Override
    public void onFullscreenToggled(XWalkView xWalkView, boolean enterFullscreen) {
        Log.e("onFullscreenToggledo", enterFullscreen ? "1" : "0");
    }
}
