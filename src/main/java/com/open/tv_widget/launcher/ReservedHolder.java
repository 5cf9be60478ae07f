/*
 * Declares a private static instance field that no code here assigns.
 */
package com.open.tv_widget.launcher;

import com.dodola.rocoo.Hack;

public class ReservedHolder {
	private static ReservedHolder instance = null;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
