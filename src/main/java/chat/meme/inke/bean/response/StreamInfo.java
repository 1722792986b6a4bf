/*
 * Carries the details of one live stream that show when its room is entered, as Gson reads them
 * from JSON: audience and heart counts, start and end times, stream and share links, guests and
 * the room type. Values are only stored and returned. The few is-methods compare newLiveRoomType
 * with fixed codes.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 进入直播间出现的信息
 */
public class StreamInfo extends FpnnResponse {

    @SerializedName("audience")
    @Expose
    private long audience;
    @SerializedName("startTime")
    @Expose
    private long startTime;
    @SerializedName("endTime")
    @Expose
    private long endTime;
    @SerializedName("currHeart")
    @Expose
    private long currHeart;
    @SerializedName("streamId")
    @Expose
    private long streamId;
    @SerializedName("uid")
    @Expose
    private long uid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("streamUrl")
    @Expose
    private String streamUrl;
    @SerializedName("shareUrl")
    @Expose
    private String shareUrl;

    @SerializedName("shareUrlWechat")
    @Expose
    private  String shareUrlWechat;

    @SerializedName("h5url")
    @Expose
    public String h5url;

    /**
     * Unlike the raw list in StreamFeed, this guest list is typed as Long ids.
     */
    @SerializedName("guestList")
    @Expose
    private List<Long> guestList;
    /**
     * A primitive, so it stays false when JSON leaves the key out.
     */
    @SerializedName("isAlive")
    @Expose
    private boolean isAlive;
    @SerializedName("tickets")
    @Expose
    private long tickets;

    /**
     * Uses the same codes as StreamFeed.newLiveRoomType: 4 or 8 means group chat, 16 means
     * landscape, and 64 is the code isAgoraPKRoom checks.
     */
    @SerializedName("newLiveRoomType")
    @Expose
    public int newLiveRoomType;

    public boolean isGroupChat() {
        return newLiveRoomType == 4 || newLiveRoomType == 8;
    }

    /**
     * 自定义id
     */
    @SerializedName("customId")
    @Expose
    private String customId;

    /**
     * PK id
     */
    @SerializedName("pkId")
    @Expose
    public long pkId;

    /**
     * 分享标题
     */
    @SerializedName("shareTitle")
    @Expose
    public String shareTitle;
    /**
     * 分享内容
     */
    @SerializedName("shareContent")
    @Expose
    public String shareContent;
    @SerializedName("country")
    @Expose
    public String country;


    public long getAudience() {
        return audience;
    }

    public long getCurrHeart() {
        return currHeart;
    }

    public String getCustomId() {
        return customId;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<Long> getGuestList() {
        return guestList;
    }

    public long getPkId() {
        return pkId;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareUrlWechat() {
        return shareUrlWechat;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStreamId() {
        return streamId;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public long getTickets() {
        return tickets;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Code 64 is also what StreamFeed treats as both a normal room and a PK room.
     */
    public boolean isAgoraPKRoom() {
        return newLiveRoomType == 64;
    }

    public boolean isAlive() {
        return isAlive;
    }

    /**
     * Equality with 16 only, matching StreamFeed.isLandScreenRoom.
     */
    public boolean isLandScreenRoom() {
        return newLiveRoomType == 16;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }
}
