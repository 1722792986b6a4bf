/*
 * Describes one live stream entry of the square list. Gson fills the annotated fields from the
 * server's JSON, the getters and is-methods read them, and Parcelable lets an entry pass between
 * Android components. The is-methods turn the integer codes newLiveRoomType, subType, businessType
 * and effectType into yes/no answers by exact comparison with fixed values. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order. Only the fields they list
 * survive a round trip, and the rest come back as Java defaults.
 */
package chat.meme.inke.bean.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import chat.meme.inke.schema.Gender;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 广场 - 列表资源Item
 */
public class StreamFeed extends FpnnResponse implements Parcelable {

    @SerializedName("rank")
    @Expose
    public int rank;
    @SerializedName("uid")
    @Expose
    private long uid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("nickName")
    @Expose
    private String nickname;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("portraitUrl")
    @Expose
    private String portraitUrl;
    @SerializedName("coverUrl")
    @Expose
    private String coverUrl;
    @SerializedName("streamUrl")
    @Expose
    private String streamUrl;
    /**
     * Kept as the raw integer from JSON. getGender maps it to the Gender enum through
     * Gender.getGenderFromIndex, and setGender stores the enum's ordinal.
     */
    @SerializedName("gender")
    @Expose
    private int gender;
    @SerializedName("streamId")
    @Expose
    private long streamId;
    /**
     * 此处表示直播是结束还是正在进行中。
     */
    @SerializedName("isAlive")
    @Expose
    private boolean isAlive = false;
    @SerializedName("hqurl")
    @Expose
    public String hqurl;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("level")
    @Expose
    private long level;
    @SerializedName("medalId")
    @Expose
    private int medalId;
    @SerializedName("score")
    @Expose
    public long score;
    /**
     * The value -1 hides the broadcaster level UI (see showBroadcasterLevelUI). Any other value,
     * including 0, shows it.
     */
    @SerializedName("performerLv")
    @Expose
    public int performerLv;
    @SerializedName("h5url")
    @Expose
    public String h5url;
    @SerializedName("guessNum")
    @Expose
    private String guessNum;
    @SerializedName("guestList")
    @Expose
    private ArrayList guestList;
    /**
     * Only the derived count in getGuestList16 reads these ids in this class.
     */
    @SerializedName("guestList16")
    @Expose
    private List<Long> guestList16;
    @SerializedName("guestPics")
    @Expose
    public List<String> guestPics;
    @SerializedName("topicLan")
    @Expose
    private TreeMap<String, String> topicLan;
    @SerializedName("topic")
    @Expose
    private String topic;
    /**
     * The room kind code checked by the is-...Room methods. Each check is plain equality with one
     * or two values, not a bit test, so a value of 20 matches neither the group chat check (4 or
     * 8) nor the landscape check (16).
     */
    @SerializedName("newLiveRoomType")
    @Expose
    public int newLiveRoomType;
    @SerializedName("roomImg")
    @Expose
    private String roomImg;

    @SerializedName("roomNotice")
    @Expose
    private String roomNotice;
    /**
     * K歌或语聊
     */
    @SerializedName("subType")
    @Expose
    public int subType;
    /*
            1: vip红包边框
            其他:保留
         */
    @SerializedName("effectType")
    @Expose
    public int effectType;
    /**
     * The JSON key is "extension". isVipBorder reads it together with effectType.
     */
    @SerializedName("extension")
    @Expose
    public String effectExtension;
    @SerializedName("reviveUrl")
    @Expose
    public String reviveUrl;
    @SerializedName("holidayIconUrl")
    @Expose
    public String holidayIconUrl;
    @SerializedName("holidayIconPosition")
    @Expose
    public int holidayIconPosition;
    /**
     * 1：bingo主播
     */
    @SerializedName("businessType")
    @Expose
    public int businessType;

    /**
     * Starts at 1 when JSON leaves the key out or the no-arg constructor is used. The Parcel
     * constructor overwrites it with the value that was written.
     */
    @SerializedName("inListPosition")
    @Expose
    public int inListPosition = 1;


    /**
     * 标签
     */
    @SerializedName("topics")
    @Expose
    private String topics;
    @SerializedName("duration")
    @Expose
    private long duration;
    @SerializedName("indexBorderId")
    @Expose
    public int indexBorderId;
    @SerializedName("roomBorderId")
    @Expose
    public int roomBorderId;

    public StreamFeed() {
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
    }

    public Gender getGender() {
        return Gender.getGenderFromIndex(gender);
    }

    public int getGenderInt() {
        return gender;
    }

    public String getGuessNum() {
        return guessNum;
    }

    public ArrayList getGuestList() {
        return guestList;
    }

    /**
     * Returns 0 for a null or empty list and otherwise the size plus one. For example, three ids
     * give 4.
     */
    public int getGuestList16() {
        return (guestList16 == null || guestList16.isEmpty()) ? 0 : guestList16.size() + 1;
    }

    public long getLevel() {
        return level;
    }

    public String getLocation() {
        return location;
    }

    public int getMedalId() {
        return medalId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPerformerLv() {
        return performerLv;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getRoomImg() {
        return roomImg;
    }

    public String getRoomNotice() {
        return roomNotice;
    }

    public long getScore() {
        return score;
    }

    public long getStreamId() {
        return streamId;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic() {
        return topic;
    }

    public TreeMap<String, String> getTopicLan() {
        return topicLan;
    }

    public String getTopics() {
        return topics;
    }

    public long getUid() {
        return uid;
    }

    public boolean isAlive() {
        return isAlive;
    }

    public boolean isBusinessBingo() {
        return businessType == 1;
    }

    /**
     * False only for newLiveRoomType 16, the landscape room, and true for every other code.
     */
    public boolean isCanShowMagicGuardRoom() {
        return !isLandScreenRoom();
    }

    public boolean isGroupChatRoom() {
        // Codes 4 and 8 both count as group chat. StreamInfo.isGroupChat uses the same pair.
        return newLiveRoomType == 4 || newLiveRoomType == 8;
    }

    public boolean isGroupVideoRoom() {
        return newLiveRoomType == 32;
    }

    public boolean isHQRoom() {
        return newLiveRoomType == 1;
    }

    /**
     * subType 2 and 3 (isLudoVoice) are the only sub types tested here. Any other value matches
     * neither check.
     */
    public boolean isKVoice() {
        return subType == 2;
    }

    public boolean isLandScreenRoom() {
        return newLiveRoomType == 16;
    }

    public boolean isLudoVoice() {
        return subType == 3;
    }

    public boolean isNormalRoom() {
        return newLiveRoomType == 64;
    }


    /**
     * Code 64 counts as PK here and also as normal in isNormalRoom, so both can be true for one
     * feed. Codes 1024 and 2048 are PK only.
     */
    public boolean isPKRoom() {
        return newLiveRoomType == 1024 || newLiveRoomType == 64 || newLiveRoomType == 2048;
    }

    public boolean isRadioRoom() {
        return newLiveRoomType == 128;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so effectType 1 with no extension text gives
     * false.
     */
    public boolean isVipBorder() {
        return effectType == 1 && !TextUtils.isEmpty(effectExtension);
    }

    public void setAlive(boolean alive) {
        isAlive = alive;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores the ordinal, so the enum's declaration order decides the stored number. A null
     * argument throws NullPointerException.
     */
    public void setGender(Gender gender) {
        this.gender = gender.ordinal();
    }

    public void setGuessNum(String guessNum) {
        this.guessNum = guessNum;
    }

    public void setGuestList16(List<Long> guestList16) {
        this.guestList16 = guestList16;
    }

    public void setInListPosition(int inListPosition) {
        this.inListPosition = inListPosition;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setRoomImg(String roomImg) {
        this.roomImg = roomImg;
    }

    public void setRoomNotice(String roomNotice) {
        this.roomNotice = roomNotice;
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTopicLan(TreeMap<String, String> topicLan) {
        this.topicLan = topicLan;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean showBroadcasterLevelUI() {
        return performerLv != -1;
    }

    @Override
    public int describeContents() {
        // No file descriptors go into the parcel, so the flags are 0.
        return 0;
    }

    /**
     * Fields that are never written here, such as topic, topicLan, roomImg, roomNotice, subType,
     * effectType, effectExtension, guessNum and guestPics, are not carried through a parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the format. The Parcel constructor reads the same sequence, so
        // adding, removing or reordering a write needs the same change there, or every later field
        // reads shifted data.
        dest.writeInt(this.rank);
        dest.writeLong(this.uid);
        dest.writeString(this.title);
        dest.writeString(this.nickname);
        dest.writeString(this.location);
        dest.writeString(this.portraitUrl);
        dest.writeString(this.coverUrl);
        dest.writeString(this.streamUrl);
        dest.writeInt(this.gender);
        dest.writeLong(this.streamId);
        dest.writeLong(this.level);
        dest.writeInt(this.medalId);
        dest.writeLong(this.score);
        dest.writeInt(this.performerLv);
        dest.writeInt(this.newLiveRoomType);
        dest.writeString(h5url);
        dest.writeString(reviveUrl);
        // The boolean is written as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.isAlive ? (byte) 1 : 0);
        dest.writeString(this.hqurl);
        dest.writeString(this.description);
        // The raw guestList is wrapped in a Bundle under the key "guestList" so it can be written
        // with putParcelableArrayList. When the bundle is flattened, its elements must be
        // Parcelable.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("guestList", guestList);
        dest.writeBundle(bundle);
        // Pairs with readArrayList in the constructor. A null list is written as a null marker and
        // read back as null.
        dest.writeList(this.guestList16);
        dest.writeInt(this.holidayIconPosition);
        dest.writeString(this.holidayIconUrl);

        dest.writeInt(this.inListPosition);
        dest.writeInt(this.businessType);
        dest.writeString(topics);
        dest.writeLong(duration);
        dest.writeInt(indexBorderId);
        dest.writeInt(roomBorderId);

    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. CREATOR is the only caller
     * here.
     */
    protected StreamFeed(Parcel in) {
        this.rank = in.readInt();
        this.uid = in.readLong();
        this.title = in.readString();
        this.nickname = in.readString();
        this.location = in.readString();
        this.portraitUrl = in.readString();
        this.coverUrl = in.readString();
        this.streamUrl = in.readString();
        this.gender = in.readInt();
        this.streamId = in.readLong();
        this.level = in.readLong();
        this.medalId = in.readInt();
        this.score = in.readLong();
        this.performerLv = in.readInt();
        this.newLiveRoomType = in.readInt();
        this.h5url = in.readString();
        this.reviveUrl = in.readString();
        this.isAlive = in.readByte() != 0;
        this.hqurl = in.readString();
        this.description = in.readString();
        // Reads back the Bundle written for guestList and takes the list out by the same
        // "guestList" key.
        Bundle bundle = in.readBundle();
        this.guestList = bundle.getParcelableArrayList("guestList");
        this.guestList16 = in.readArrayList(Long.class.getClassLoader());
        this.holidayIconPosition = in.readInt();
        this.holidayIconUrl = in.readString();
        this.inListPosition = in.readInt();
        this.businessType = in.readInt();
        this.topics = in.readString();
        this.duration = in.readLong();
        this.indexBorderId = in.readInt();
        this.roomBorderId = in.readInt();
    }

    /**
     * Parcelable needs this to read entries back. createFromParcel hands the Parcel to the
     * protected constructor, and newArray only allocates.
     */
    public static final Creator<StreamFeed> CREATOR = new Creator<StreamFeed>() {
        @Override
        public StreamFeed createFromParcel(Parcel source) {
            return new StreamFeed(source);
        }

        @Override
        public StreamFeed[] newArray(int size) {
            return new StreamFeed[size];
        }
    };
}
