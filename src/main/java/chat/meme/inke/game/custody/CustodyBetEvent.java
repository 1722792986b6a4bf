package chat.meme.inke.game.custody;

import chat.meme.inke.game.custody.model.CustodyBetResult;

/**
 * Custody placed bets for the user.
 */
public class CustodyBetEvent {
    public final CustodyBetResult betInfo;

    public CustodyBetEvent(CustodyBetResult betInfo) {
        this.betInfo = betInfo;
    }
}
