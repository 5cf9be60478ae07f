/*
 * Predicate that reports whether an item object passes a check.
 */
package com.open.tv_widget3.baseinterface;

public interface ItemValidator {
	boolean validate(Object item);
}
