/*
 * Carries the server's answer to starting a broadcast: status and description, room type, push
 * address, stream id, SDK choice and tokens. Callers branch on the predicate methods, which test
 * the public statusCode or roomType against fixed values.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StartCastResponse extends FpnnResponse implements Serializable {

  @Expose
  @SerializedName("description")
  public String description;
  @Expose
  @SerializedName("statusCode")
  public long statusCode;
  /**
   * Defaults to 0, which matches none of the room-type predicates below.
   */
  @Expose
  @SerializedName("roomType")
  public int roomType = 0;
  @Expose
  @SerializedName("bulletin")
  public String bulletin;
  @Expose
  @SerializedName("agoraToken")
  public String agoraToken;

  @Expose
  @SerializedName("remain")
  public long remain = 0;

  @Expose
  @SerializedName("streamId")
  private long streamId;
  @Expose
  @SerializedName("publishAddr")
  private String pushUrl;
  @Expose
  @SerializedName("ndSelect")
  private int ndSelect;

  @Expose
  @SerializedName("sdk")
  private int sdk;

  @Expose
  @SerializedName("sesame_cert_url")
  public String sesame_cert_url;

  public String getDescription() {
    return description;
  }

  public int getNdSelect() {
    return ndSelect;
  }

  public String getPushUrl() {
    return pushUrl;
  }

  public void setPushUrl(String pushUrl) {
    this.pushUrl = pushUrl;
  }

  public long getRemain() {
    return remain;
  }

  public int getSdk() {
    return sdk;
  }

  public long getStreamId() {
    return streamId;
  }

  public boolean isAgoraPKRoom() {
    return roomType == 64;
  }

  public boolean isBanned() {
    return statusCode == -103;
  }

  /**
   * True for every statusCode except -100, so a -101 or -103 response still counts as startable;
   * check isBanned and isNeedRealNameAuth separately.
   */
  public boolean isCanStart() {
    return statusCode != -100;
  }

  /**
   * Accepts 4 or 8, while isGroupChatNormalRoom accepts only 4, so roomType 8 is a group chat but
   * not the normal group room.
   */
  public boolean isGroupChat() {
    return roomType == 4 || roomType == 8;
  }

  public boolean isGroupChatNormalRoom() {
    return roomType == 4;
  }

  public boolean isGroupVideo() {
    return roomType == 32;
  }

  public boolean isNeedRealNameAuth() {
    return statusCode == -101;
  }

  public boolean isNormalRoom() {
    return roomType == 64;
  }

  public boolean isRadioRoom() {
    return roomType == 128;
  }
}
