/*
 * Handles gestures for HomeActivityLow's web view. A double tap zooms the current web view in one
 * step and then falls back to the default handling; a fling gets only the default behavior, which
 * reports the event as not consumed.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HomeGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HomeActivityLow activity;

	HomeGestureListener(HomeActivityLow activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		activity.currentWebView.zoomIn();
		return super.onDoubleTap(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return super.onFling(e1, e2, velocityX, velocityY);
	}

}
