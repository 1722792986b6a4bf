/*
 * Gson model for one page of bingo game records. Each record can carry its cards under the same
 * JSON key the card list uses. BingoRecordFragment appends later card pages to that list, matching
 * records on id.
 */
package chat.meme.inke.operate_activity.bingo.record.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BingoRecordList {

  @SerializedName("start")
  @Expose
  public int start;
  @SerializedName("bingoGameInfoList")
  @Expose
  public List<BingoRecord> bingoGameInfoList;

  public static class BingoRecord {
    @SerializedName("id")
    @Expose
    public long id;
    /**
     * JSON keys "begin" and "end" map to beginTime and endTime.
     */
    @SerializedName("begin")
    @Expose
    public long beginTime;
    @SerializedName("end")
    @Expose
    public long endTime;
    @SerializedName("region")
    @Expose
    public String region;
    @SerializedName("luckBall")
    @Expose
    public String luckBall;
    /**
     * May be null until cards are added; appendUserCards then adopts the first list it receives.
     */
    @SerializedName("userBingoGameInfoList")
    @Expose
    public List<BingoCardList.BingoUserCard> userCards;

  }
}
