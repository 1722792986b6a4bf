/*
 * Holds one user's bet on one option as parsed from server data. The presenter reads betOption,
 * betCount, betTotal and uid. @Keep stops shrinking from renaming the fields, so reflection-based
 * parsing still finds them.
 */
package chat.meme.inke.game.cocos_game.bet_common;

import androidx.annotation.Keep;

@Keep
public class BaseBetUserInfo {
  /**
   * 下注注数
   */
  private int betCount;
  private int streamId;
  /**
   * 下注选项
   */
  private String betOption;
  /**
   * 总共的下注额
   */
  private int betTotal;
  private int uid;
  private int isInvisible;
  private int level;
  private String nick;

  public int getBetCount() {
    return betCount;
  }

  public String getBetOption() {
    return betOption;
  }

  public int getBetTotal() {
    return betTotal;
  }

  public int getIsInvisible() {
    return isInvisible;
  }

  public int getLevel() {
    return level;
  }

  public String getNick() {
    return nick;
  }

  public int getStreamId() {
    return streamId;
  }

  public int getUid() {
    return uid;
  }
}
