/*
 * Runnable bound to PushBindActivity whose run performs no action.
 */
package tg.zhibodi.browser.ui.newactivity;

class PlaceholderRunnable implements Runnable {

	final PushBindActivity activity;

	PlaceholderRunnable(PushBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

	}

}
