/*
 * Declares a broadcast hook whose method takes a bridge and text but does nothing.
 */
package chat.meme.inke.livehouse;

public final class BroadcastDefaults {
    public static void onShowBroadcast(IBroadcastBridge bridge, String broadcast) {
    }
}
