/*
 * Holds one moment post as read from a Gson response, with author details, counters, media lists
 * and share links. The lists photoUrls, access and photoId run in parallel by index, so index i of
 * each describes the same photo. getPicInfo and the indexed getters read them by index and fall
 * back to defaults when access or photoId is shorter than photoUrls. The moment is also passed
 * between Android components as a Parcel: writeToParcel and the Parcel constructor must handle the
 * same fields in the same order.
 */
package chat.meme.inke.moments.model;

import android.os.Parcel;
import android.os.Parcelable;

import chat.meme.inke.bean.response.FpnnResponse;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.image.ImageLoader;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserMoment extends FpnnResponse implements Parcelable, Cloneable {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_S_VIP = 1;
    public static final int TYPE_PAY = 2;

    public static final int VIDEO_MIN_DURATION = 5000;

    /**
     * The indexed access lookups default to 1, which equals ACCESS_DISABLE, when a photo has no
     * access entry.
     */
    public static final int ACCESS_ENABLE = 0;
    public static final int ACCESS_DISABLE = 1;

    @Expose
    @SerializedName("momentId")
    public long momentId;
    @Expose
    @SerializedName("likeCount")
    private long likeCount;
    @Expose
    @SerializedName("commentCount")
    private long commentCount;
    @Expose
    @SerializedName("ctime")
    private long ctime;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("photoUrls")
    private List<String> photoUrls;
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("shareUrl")
    public String shareUrl;
    @Expose
    @SerializedName("shareUrlWechat")
    public String wechatShareUrl;
    @Expose
    @SerializedName("uid")
    private long uid;
    @Expose
    @SerializedName("gender")
    private int gender;
    @Expose
    @SerializedName("nickName")
    private String nickname;
    @Expose
    @SerializedName("portraitUrl")
    private String portraitUrl;
    @Expose
    @SerializedName("coverUrl")
    private String coverUrl;
    @Expose
    @SerializedName("level")
    private long level;
    @Expose
    @SerializedName("isLiked")
    private int isLiked;
    @Expose
    @SerializedName("userRole")
    private int userRole;
    @Expose
    @SerializedName("onAir")
    private int onAir;
    @Expose
    @SerializedName("noble")
    private int noble;
    /**
     * Starts as an empty list, not null, so the Parcel constructor can fill it with readList and
     * the indexed getters can call size() safely.
     */
    @Expose
    @SerializedName("access")
    private List<Integer> access = new ArrayList<>();
    @Expose
    @SerializedName("type")
    private int type;
    /**
     * Also starts empty for the same reasons as access; a missing entry reads as -1.
     */
    @Expose
    @SerializedName("photoId")
    private List<Integer> photoId = new ArrayList<>();
    @Expose
    @SerializedName("price")
    private int price;
    @Expose
    @SerializedName("viewCount")
    private int viewCount;
    @Expose
    @SerializedName("mtype")
    private int mtype;
    @Expose
    @SerializedName("covers")
    private List<String> covers;
    @Expose
    @SerializedName("ratio")
    private float ratio;
    @Expose
    @SerializedName("tickets")
    private long tickets;
    @Expose
    @SerializedName("isTop")
    private int isTop;
    @Expose
    @SerializedName("newUser")
    private boolean newUser;

    /**
     * Cache reused by every getPicInfo call and never parceled; callers get this same instance
     * back each time.
     */
    private final List<PhotoInfo> list = new ArrayList<>();

    public UserMoment() {

    }

    /**
     * Delegates to the superclass clone and adds no copying of its own.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public List<Integer> getAccess() {
        return access;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getCtime() {
        return ctime;
    }

    public int getGender() {
        return gender;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public long getLevel() {
        return level;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public String getLocation() {
        return location;
    }

    /**
     * 根据索引 来获取不同的url
     *
     * @param index 索引
     * @return 对应的图片url
     */
    public String getMediaUrl(int index) {
        // Returns null when index is at or past the end, for example index 3 on a three-item list.
        return photoUrls.size() > index ? photoUrls.get(index) : null;
    }

    public long getMomentId() {
        return momentId;
    }

    public String getMomentVideoUrl() {
        // Reads only the first entry and turns it into a video address through
        // ImageLoader.toVideoUrl; returns null when there are no media URLs.
        if (getPhotoUrls() != null && !getPhotoUrls().isEmpty()) {
            return ImageLoader.toVideoUrl(getPhotoUrls().get(0));
        }
        return null;
    }

    public int getMtype() {
        return mtype;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNoble() {
        return noble;
    }

    public int getPhotoId(int index) {
        // Returns -1 when the photoId list has no entry at index.
        return photoId.size() > index ? photoId.get(index) : -1;
    }

    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public List<PhotoInfo> getPicInfo() {
        // Clearing first means a list returned earlier is emptied and refilled here, because it is
        // the same object.
        list.clear();
        for (int i = 0; i < photoUrls.size(); i++) {
            String url = photoUrls.get(i);
            // Example: three URLs with access [0] give access values 0, 1 and 1, and photo ids -1,
            // -1, -1 when photoId is empty.
            int access = this.access.size() > i ? this.access.get(i) : 1;
            int photoId = this.photoId.size() > i ? this.photoId.get(i) : -1;
            // Every photo gets the moment's single price.
            PhotoInfo info = new PhotoInfo(url, access, photoId, price);
            list.add(info);
        }
        return list;
    }


    public String getPortraitUrl() {
        return portraitUrl;
    }

    public int getPrice() {
        return price;
    }

    public float getRatio() {
        return ratio;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public long getTickets() {
        return tickets;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public UserCard getUserCard() {
        // Builds a new card on each call by copying the author fields; changing the card does not
        // change this moment.
        UserCard userCard = new UserCard();
        userCard.setUid(getUid());
        userCard.setGender(getGender());
        userCard.setLevel(getLevel());
        userCard.setPortraitUrl(getPortraitUrl());
        userCard.setNickName(getNickname());
        userCard.setLocation(getLocation());
        userCard.setUserRole(getUserRole());
        userCard.setNoble(getNoble());
        return userCard;
    }

    public int getUserRole() {
        return userRole;
    }

    public String getVideoCovers() {
        if (covers != null && !covers.isEmpty()) {
            return covers.get(0);
        }
        // Returns an empty string rather than null when there are no covers.
        return "";
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public boolean isOnAir() {
        // Only the value 1 counts as on air; any other number is false.
        return onAir == 1;
    }

    public boolean isTop() {
        // Only the value 1 counts as pinned to the top.
        return isTop == 1;
    }

    public void setCommentCount(long commentCount) {
        // Negative counts are clamped, so -1 is stored as 0.
        if (commentCount < 0) {
            this.commentCount = 0;
        } else {
            this.commentCount = commentCount;
        }
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public void setLikeCount(long likeCount) {
        // Clamped the same way as the comment count.
        if (likeCount < 0) {
            this.likeCount = 0;
        } else {
            this.likeCount = likeCount;
        }
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setNoble(int noble) {
        this.noble = noble;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    public void setTickets(long tickets) {
        this.tickets = tickets;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field; moving one write without
        // the matching read shifts every later value.
        dest.writeLong(this.momentId);
        dest.writeLong(this.likeCount);
        dest.writeLong(this.commentCount);
        dest.writeLong(this.ctime);
        dest.writeString(this.content);
        dest.writeStringList(this.photoUrls);
        dest.writeString(this.location);
        dest.writeString(this.shareUrl);
        dest.writeString(this.wechatShareUrl);
        dest.writeLong(this.uid);
        dest.writeInt(this.gender);
        dest.writeString(this.nickname);
        dest.writeString(this.portraitUrl);
        dest.writeString(this.coverUrl);
        dest.writeLong(this.level);
        dest.writeInt(this.isLiked);
        dest.writeInt(this.userRole);
        dest.writeInt(this.onAir);
        dest.writeInt(this.noble);
        dest.writeList(this.access);
        dest.writeInt(this.type);
        dest.writeList(this.photoId);
        dest.writeInt(this.price);
        dest.writeInt(this.viewCount);
        dest.writeInt(this.mtype);
        dest.writeStringList(this.covers);
        dest.writeFloat(this.ratio);
        dest.writeLong(this.tickets);
        dest.writeInt(this.isTop);
        // Parcel has no boolean write here, so newUser goes out as the byte 1 or 0.
        dest.writeByte(this.newUser ? (byte) 1 : (byte) 0);
    }

    public int getAccess(int index) {
        // Same default rule as getPicInfo: a missing entry reads as 1.
        return access.size() > index ? access.get(index) : 1;
    }

    /**
     * Rebuilds a moment in exactly the order writeToParcel wrote it.
     */
    protected UserMoment(Parcel in) {
        this.momentId = in.readLong();
        this.likeCount = in.readLong();
        this.commentCount = in.readLong();
        this.ctime = in.readLong();
        this.content = in.readString();
        this.photoUrls = in.createStringArrayList();
        this.location = in.readString();
        this.shareUrl = in.readString();
        this.wechatShareUrl = in.readString();
        this.uid = in.readLong();
        this.gender = in.readInt();
        this.nickname = in.readString();
        this.portraitUrl = in.readString();
        this.coverUrl = in.readString();
        this.level = in.readLong();
        this.isLiked = in.readInt();
        this.userRole = in.readInt();
        this.onAir = in.readInt();
        this.noble = in.readInt();
        // readList appends into the empty list made at field setup, rather than replacing the
        // field.
        in.readList(this.access, List.class.getClassLoader());
        this.type = in.readInt();
        in.readList(this.photoId, List.class.getClassLoader());
        this.price = in.readInt();
        this.viewCount = in.readInt();
        this.mtype = in.readInt();
        this.covers = in.createStringArrayList();
        this.ratio = in.readFloat();
        this.tickets = in.readLong();
        this.isTop = in.readInt();
        // Any non-zero byte reads back as true.
        this.newUser = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild moments, and arrays of them, from a Parcel.
     */
    public static final Creator<UserMoment> CREATOR = new Creator<UserMoment>() {
        @Override
        public UserMoment createFromParcel(Parcel source) {
            return new UserMoment(source);
        }

        @Override
        public UserMoment[] newArray(int size) {
            return new UserMoment[size];
        }
    };
}
