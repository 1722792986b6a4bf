/*
 * Carries the header fields that the message classes in this package share, as plain fields with
 * getters and setters and no checks on any value.
 */
package chat.meme.inke.netty.msg;

import androidx.annotation.Keep;

@Keep
public class NettyHeader implements INettyMsg {
  private static final String PLATFORM = "android";

  private int mType;
  private long streamId;

  private long groupId;
  private long sid;                // 自己的 uid
  private long rid;
  private long sendTime;
  private String mid;
  private int version;
  /**
   * Always the constant "android": the field is final and has no setter, and toString prints the
   * literal rather than reading the field.
   */
  private final String platform = PLATFORM;


  public NettyHeader() {
    // Stamps the creation time in milliseconds, so a header that never gets setSendTime reports
    // when it was built.
    sendTime = System.currentTimeMillis();
  }

  public long getGroupId() {
    return groupId;
  }

  public int getMType() {
    return mType;
  }

  public String getMid() {
    return mid;
  }

  public long getRid() {
    return rid;
  }

  public long getSendTime() {
    return sendTime;
  }

  public long getSid() {
    return sid;
  }

  public long getStreamId() {
    return streamId;
  }

  /**
   * getUid and setUid read and write the same sid field as getSid and setSid, so the two pairs can
   * never hold different values.
   */
  public long getUid() {
    return sid;
  }

  public int getVersion() {
    return version;
  }

  public void setGroupId(long groupId) {
    this.groupId = groupId;
  }

  public void setMType(int mType) {
    this.mType = mType;
  }

  public void setMid(String mid) {
    this.mid = mid;
  }

  public void setRid(long rid) {
    this.rid = rid;
  }

  public void setSendTime(long sendTime) {
    this.sendTime = sendTime;
  }

  public void setSid(long sid) {
    this.sid = sid;
  }

  public void setStreamId(long streamId) {
    this.streamId = streamId;
  }

  public void setUid(long uid) {
    this.sid = uid;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  @Override
  public String toString() {
    return "NettyHeader{" +
        "mType=" + mType +
        ", streamId=" + streamId +
        ", groupId=" + groupId +
        ", sid=" + sid +
        ", rid=" + rid +
        ", sendTime=" + sendTime +
        ", mid= " + mid +
        ", version=" + version +
        ", platform=android" +
        '}';
  }
}
