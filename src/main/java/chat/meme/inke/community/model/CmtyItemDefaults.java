/*
 * Fallback type values for items: both methods ignore the item and return -1.
 */
package chat.meme.inke.community.model;

public final class CmtyItemDefaults {

    public static int itemTypeDefault(CmtyItem item) {
        return -1;
    }

    public static int originTypeDefault(CmtyItem item) {
        return -1;
    }
}
