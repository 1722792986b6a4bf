/*
 * Gson model for one page of a user's bingo cards: a count and the card list.
 */
package chat.meme.inke.operate_activity.bingo.record.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BingoCardList {

  @SerializedName("cardCount")
  @Expose
  public int cardCount;
  @SerializedName("userBingoGameInfoList")
  @Expose
  public List<BingoUserCard> userBingoGameInfoList;

  /**
   * One card; the same type also fills BingoRecordList.BingoRecord.userCards.
   */
  public static class BingoUserCard {
    @SerializedName("ball")
    @Expose
    public String ball;
    @SerializedName("bid")
    @Expose
    public long bid;
    @SerializedName("bonus")
    @Expose
    public int bonus;
    @SerializedName("cardIndex")
    @Expose
    public int cardIndex;

  }
}
