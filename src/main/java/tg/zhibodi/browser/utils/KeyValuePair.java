package tg.zhibodi.browser.utils;

/**
 * A key with its value, e.g. the name and value of a request header.
 */
public class KeyValuePair<K, V> {
    public final K key;
    public final V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
