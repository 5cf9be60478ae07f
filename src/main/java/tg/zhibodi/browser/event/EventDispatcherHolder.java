/*
 * Creates the single EventDispatcher when this holder class first loads, which the JVM makes
 * thread-safe.
 */
package tg.zhibodi.browser.event;

class EventDispatcherHolder {
    static final EventDispatcher instance = new EventDispatcher();
}
