/*
 * Receives the page events of the android.webkit view shown by HomeActivityLow and writes into
 * that activity's fields: progressBar, currentWebView and referer. Each progress report updates
 * the bar and may send script into the reporting view. Each JavaScript dialog handler builds an
 * AlertDialog on the activity and returns true, so the page waits until a button, cancel or key
 * listener settles its JsResult. The custom-view callbacks only write a log line.
 */
package tg.zhibodi.browser.ui.components;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import tg.zhibodi.browser.ui.newactivity.HomeActivityLow;

/**
 * Chrome client of HomeActivityLow, the android.webkit counterpart of CustomWebChromeClient: it
 * shows the page's progress, injects the extra script once past half of it, keeps the page title
 * and shows page JavaScript dialogs as native AlertDialogs.
 */
public class CustomWebChromeClientLow extends WebChromeClient {
	/**
	 * The activity this client reads and writes. It is set once by the constructor and used by
	 * every callback.
	 */
	private HomeActivityLow mMainActivity;

	public CustomWebChromeClientLow(HomeActivityLow activity) {
		this.mMainActivity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The bar is made visible on each report, so a bar hidden at the end of one page shows
		// again when the next load reports progress.
		mMainActivity.progressBar.setVisibility(View.VISIBLE);
		mMainActivity.progressBar.setProgress(newProgress);
		if (newProgress == 100) {
			// The bar is first set to 100 and then handed to the activity to hide.
			mMainActivity.hideProgress();
		}
		// As in CustomWebViewClient.onProgressChanged, every update above 50 injects the script.
		if (newProgress > 50) {
			// The script runs in the reporting view through a javascript: URL, so reports of 60,
			// 80 and 100 run it three times on one page.
			view.loadUrl("javascript:" + WebViewExtraInfo.m_extrajs);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// The title is stored only while the activity has a web view.
		if (mMainActivity.currentWebView != null) {
			mMainActivity.refreshProgress();
			// The activity's referer field receives the page title, not an address, after
			// refreshProgress has run.
			mMainActivity.referer = title;
		}
		super.onReceivedTitle(view, title);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		// An alert containing this fixed text is confirmed at once with no dialog.
		if (message.contains("请检测设置内浏览器cookie是否被阻止")) {
			// Returning true after confirm() lets the page's alert() return without any dialog
			// being shown.
			result.confirm();
			return true;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(mMainActivity);
		dialog.setMessage(message);
		dialog.setTitle("Alert");
		// Being cancelable lets back or an outside touch dismiss the dialog, and the cancel
		// listener then cancels the result.
		dialog.setCancelable(true);
		dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				result.confirm();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialogInterface) {
				result.cancel();
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
				// Every key other than back is consumed here, so the dialog's own key handling
				// never receives it.
				if (keyCode != KeyEvent.KEYCODE_BACK) {
					return true;
				}
				result.confirm();
				// After confirming, false lets the dialog go on to handle back by its usual means.
				return false;
			}
		});
		dialog.show();
		// True tells the view the alert is handled, and the page stays blocked until one of the
		// listeners settles the result.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mMainActivity);
		dialog.setMessage(message);
		dialog.setTitle("Confirm");
		dialog.setCancelable(true);
		dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				// Confirm makes the page's confirm() return true, and each cancel path makes it
				// return false.
				result.confirm();
			}
		});
		dialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				result.cancel();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialogInterface) {
				result.cancel();
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
				if (keyCode != KeyEvent.KEYCODE_BACK) {
					// Unlike the alert dialog, other keys are passed on here, so they still reach
					// the dialog's buttons.
					return false;
				}
				result.cancel();
				return false;
			}
		});
		dialog.show();
		return true;
	}

	/**
	 * For a leave-page prompt, confirming lets the navigation go ahead and cancelling keeps the
	 * page.
	 */
	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		// A leave-page prompt is shown as a confirm dialog.
		return onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
			final JsPromptResult result) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mMainActivity);
		dialog.setMessage(message);
		final EditText text = new EditText(mMainActivity);
		// With a null default the field starts empty.
		if (defaultValue != null) {
			text.setText(defaultValue);
		}
		dialog.setView(text);
		// The dialog cannot be cancelled and has no cancel listener, so only OK or Cancel settles
		// the prompt.
		dialog.setCancelable(false);
		dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				// The typed text is returned even when it is empty, while Cancel makes the page's
				// prompt() return null.
				result.confirm(text.getText().toString());
			}
		});
		dialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				result.cancel();
			}
		});
		dialog.show();
		return true;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// Only logs the full-screen state, as CustomWebChromeClient.onFullscreenToggled does.
		Log.e("onFullscreenToggledo", "1");
	}

	@Override
	public void onHideCustomView() {
		// Hiding logs "0" under the same tag that showing logs "1", and the view and callback
		// passed to onShowCustomView are never used.
		Log.e("onFullscreenToggledo", "0");
	}
}
