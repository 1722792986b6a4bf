/*
 * Holds, in a static field shared by all callers, the uid of the peer marked as in a call. A value
 * of -1 means none, and isInCall checks for a non-negative uid.
 */
package chat.meme.inke.p2pchat;

public class CallState {

    private static long callUid = -1;

    public synchronized static void setCallUid(long uid) {
        callUid = uid;
    }

    public synchronized static void clearCallUid() {
        callUid = -1;
    }

    public static synchronized boolean isInCall() {
        return callUid >= 0;
    }
}
