/*
 * Fallback plugin position: the method ignores its argument and returns -1.
 */
package chat.meme.inke.community.model;

public final class CmtyPluginDefaults {

    public static int positionDefault(CmtyPlugin plugin) {
        return -1;
    }
}
