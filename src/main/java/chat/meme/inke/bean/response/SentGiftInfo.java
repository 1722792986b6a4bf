/*
 * Result of a gift send, read from an FpnnResponse-based reply and usable wherever a NodeExtension
 * is expected in gift display. All fields are public and filled by Gson. animation and danmaku
 * arrive as ints rather than booleans.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.gift.show.NodeExtension;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SentGiftInfo extends FpnnResponse implements NodeExtension {
  /**
   * 自己giftId
   */
  @Expose
  @SerializedName("myGiftId")
  public long myGiftId;
  /**
   * 对方的giftId
   */
  @Expose
  @SerializedName("otherGiftId")
  public long otherGiftId;
  /**
   * 最新等级
   */
  @Expose
  @SerializedName("newLevel")
  public int newLevel;
  /**
   * 最新卡的数目
   */
  @Expose
  @SerializedName("newCount")
  public int newCount;
  /**
   * 是否显示大礼物
   */
  @Expose
  @SerializedName("animation")
  public int animation;
  /**
   * 是否发送故事条弹幕
   */
  @Expose
  @SerializedName("danmaku")
  public int danmaku;
  /**
   * 收到礼物的用户
   */
  @Expose
  @SerializedName("receiveOkUids")
  public List<Long> receiveOkUids;
  /**
   * 牛牛PK状态
   */
  @Expose
  @SerializedName("fightCowStatus")
  public int fightCowStatus;
  /**
   * 真实的送礼人giftId
   */
  @Expose
  @SerializedName("actualGiftId")
  public long actualGiftId;
  /**
   * 交易号
   */
  @Expose
  @SerializedName("transId")
  public String transId;
  @SerializedName("needCount")
  public boolean needCount;
}
