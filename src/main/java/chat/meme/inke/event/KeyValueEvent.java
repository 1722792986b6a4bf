/*
 * Event pairing a key string with a value string, both public and mutable.
 */
package chat.meme.inke.event;

public class KeyValueEvent {
    public String key;
    public String value;

    public KeyValueEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
