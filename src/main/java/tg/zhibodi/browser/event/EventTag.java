/*
 * Declares an empty package-private class with no members.
 */
package tg.zhibodi.browser.event;

class EventTag {
}
