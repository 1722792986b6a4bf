/*
 * Holds a single prop id in a package-visible final field.
 */
package chat.meme.inke.prop;

public class PropKey {

    final long value;

    public PropKey(long propId) {
        value = propId;
    }
}
