/*
 * Gesture callbacks for HomeActivity: a double tap zooms its webView in.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final HomeActivity activity;
	
	ZoomGestureListener(HomeActivity paramactivity)
	{
		activity = paramactivity;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent event) {

		activity.webView.zoomIn();
		// The superclass returns false, so the double tap is not reported as consumed; onFling
		// likewise keeps the default.
		return super.onDoubleTap(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
