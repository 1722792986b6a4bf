/*
 * An immutable holder for one enabled flag.
 */
package chat.meme.inke.game.cocos_game.bet_common;

public class BetFlag {
  public final boolean enabled;

  public BetFlag(boolean enabled) {
    this.enabled = enabled;
  }
}
