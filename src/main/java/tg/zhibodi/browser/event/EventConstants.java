/*
 * Declares an empty public class with no members.
 */
package tg.zhibodi.browser.event;

public class EventConstants {
}
