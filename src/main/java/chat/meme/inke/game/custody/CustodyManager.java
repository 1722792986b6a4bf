package chat.meme.inke.game.custody;

import android.util.SparseBooleanArray;

/**
 * Which games are in custody (bets placed by the server for the user), by game id.
 */
public class CustodyManager {
    private static final CustodyManager INSTANCE = new CustodyManager();

    private final SparseBooleanArray custody = new SparseBooleanArray();

    public static CustodyManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isCustodyEnabled(int gameId) {
        return custody.get(gameId, false);
    }

    public synchronized void setCustodyEnabled(int gameId, boolean enabled) {
        if (enabled) {
            custody.put(gameId, true);
        } else {
            custody.delete(gameId);
        }
    }

    /** True while any game is in custody. */
    public synchronized boolean isInCustody() {
        return custody.size() > 0;
    }

    public synchronized void clear() {
        custody.clear();
    }
}
