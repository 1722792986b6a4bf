/*
 * Holds an empty default for the high-resource-ready view callback.
 */
package chat.meme.inke.gift.random;

public final class GiftRandomViewDefaults {

    public static void onHighResourceReady(GiftRandomContract.GiftRandomView who, boolean status, long highItemId) {
    }

}
