/*
 * Holds one comment as Gson maps it from server JSON: the author's uid and profile fields, comment
 * id, content, ctime, the toUid and toNickName values, pet data, and a local haveRead flag.
 * Getters and setters expose the fields, withMePet turns the integer flag into a boolean, and
 * getUserCard copies the author's profile into a new UserCard.
 */
package chat.meme.inke.moments.model;

import chat.meme.inke.bean.response.FpnnResponse;
import chat.meme.inke.bean.response.UserCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 评论信息，记录评论内容、用户Profile、评论时间等
 */
public class UserComment extends FpnnResponse {
    @Expose
    @SerializedName("uid")
    private long uid;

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
    @SerializedName("ctime")
    private long ctime;

    @Expose
    @SerializedName("commentId")
    long commentId;

    /**
     * Filled from the JSON key "perform_level", which differs in style from the field name.
     */
    @Expose
    @SerializedName("perform_level")
    private long performLevel;

    @Expose
    @SerializedName("content")
    String content;

    @Expose
    @SerializedName("toNickName")
    private String toNickName;

    @Expose
    @SerializedName("toUid")
    private long toUid;

    @Expose
    @SerializedName("level")
    private long level;

    @Expose
    @SerializedName("gender")
    private int gender;

    @SerializedName("withMePet")
    private int withMePet;

    @SerializedName("mePetList")
    private List<Integer> mePetList;

    /**
     * Carries no Gson annotations, unlike the mapped fields; callers set it through setHaveRead.
     */
    private boolean haveRead;

    public List<Integer> getMePetList() {
        return mePetList;
    }

    public long getCommentId() {
        return commentId;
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

    public long getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public long getPerformLevel() {
        return performLevel;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getToNickName() {
        return toNickName;
    }

    public long getToUid() {
        return toUid;
    }

    public long getUid() {
        return uid;
    }

    public boolean isHaveRead() {
        return haveRead;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHaveRead(boolean haveRead) {
        this.haveRead = haveRead;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPerformLevel(long performLevel) {
        this.performLevel = performLevel;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Copies only uid, gender, level, portrait and nickname; unlike LikeInfo.getUserCard it sets
     * no pet fields on the card.
     */
    public UserCard getUserCard() {
        UserCard userCard = new UserCard();
        userCard.setUid(uid);
        userCard.setGender(gender);
        userCard.setLevel(level);
        userCard.setPortraitUrl(portraitUrl);
        userCard.setNickName(nickname);

        return userCard;
    }
    /**
     * Only 1 counts as true; 0, which is also the value when the key is absent, gives false.
     */
    public boolean withMePet() {
        return this.withMePet == 1;
    }
}
