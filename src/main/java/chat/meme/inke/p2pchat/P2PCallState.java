package chat.meme.inke.p2pchat;

/**
 * Lazily created singleton holding a peer uid (-1 until set) and an integer state, with every
 * access synchronized on the instance.
 */
public class P2PCallState {

    private static P2PCallState instance;

    private long uid;
    private int state;

    private P2PCallState() {
        uid = -1;
    }

    public static synchronized P2PCallState getInstance() {
        if (instance == null) {
            instance = new P2PCallState();
        }
        return instance;
    }

    public synchronized long getUid() {
        return uid;
    }

    /**
     * State values 1, 2, 16 and 32 count as busy; the initial 0 and any other value do not.
     */
    public synchronized boolean isBusy() {
        if (state == 2
                || state == 1
                || state == 16
                || state == 32) {
            return true;
        }
        return false;
    }

    public synchronized void setUid(long newUid) {
        this.uid = newUid;
    }

    public synchronized void setState(int newState) {
        this.state = newState;
    }
}
