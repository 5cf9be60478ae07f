package tg.zhibodi.browser.ui.newactivity;

/**
 * Available control modes
 */
enum ControlMode {
	/**
	 * Controls mapped only on buttons
	 */
	BUTTONS,

	/**
	 * Controls mapped on fling motions
	 */
	FLING,

	/**
	 * Controls mapped on buttons and fling motions
	 */
	BOTH
}
