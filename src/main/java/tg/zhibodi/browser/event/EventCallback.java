/*
 * Single callback that EventDispatcher invokes with a message type and response object.
 */
package tg.zhibodi.browser.event;

public interface EventCallback {

    void onEvent(String msgType, Object msgResponse);

}
