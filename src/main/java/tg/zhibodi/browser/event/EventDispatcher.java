/*
 * Process-wide listener list: register appends a callback, and each dispatch calls every
 * registered callback in registration order on the caller's thread.
 */
package tg.zhibodi.browser.event;

import java.util.ArrayList;
import java.util.List;

public final class EventDispatcher {

    private List<EventCallback> listeners = new ArrayList<EventCallback>();

    public static EventDispatcher getInstance() {
        return EventDispatcherHolder.instance;
    }

    EventDispatcher() {
    }

    public synchronized void register(EventCallback listener) {
        listeners.add(listener);
    }

    /**
     * The instance lock is held while listeners run, so a dispatch blocks register and other
     * dispatches until every listener returns.
     */
    public synchronized void dispatch(String msgType, Object msgResponse) {
        for (EventCallback listener : listeners) {
            listener.onEvent(msgType, msgResponse);
        }
    }

}
