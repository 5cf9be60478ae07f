/*
 * Holds the push client ID in one static field that PushMessagerReceiver overwrites.
 */
package tg.zhibodi.browser.GeTuiPush;

public class ClientIdStore {
    public static String clientId = "";
}
