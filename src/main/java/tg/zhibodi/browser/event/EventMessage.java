/*
 * Immutable wrapper around one string payload, readable by field or getter.
 */
package tg.zhibodi.browser.event;

public class EventMessage {
    public String getPayload() {
        return payload;
    }

    public final String payload;

    public EventMessage(String payload) {
        this.payload = payload;
    }
}
