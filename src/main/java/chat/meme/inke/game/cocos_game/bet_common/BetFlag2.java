/*
 * Immutable holder for a single boolean, fixed when it is constructed.
 */
package chat.meme.inke.game.cocos_game.bet_common;

public class BetFlag2 {

    public final boolean flag;

    public BetFlag2(boolean flag) {
        this.flag = flag;
    }
}
