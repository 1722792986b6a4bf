/*
 * Gson-mapped record of one like: the liker's uid, profile fields, likeId, creation time and pet
 * data. Getters and setters expose the fields, isWithMePet turns the integer flag into a boolean,
 * and getUserCard copies the profile part into a new UserCard.
 */
package chat.meme.inke.moments.model;

import chat.meme.inke.bean.response.FpnnResponse;
import chat.meme.inke.bean.response.UserCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LikeInfo extends FpnnResponse {
    @Expose
    @SerializedName("uid")
    private long uid;

    @Expose
    @SerializedName("likeId")
    private long likeId;

    @Expose
    @SerializedName("nickName")
    private String nickname;

    @Expose
    @SerializedName("portraitUrl")
    private String portraitUrl;

    @Expose
    @SerializedName("coverUrl")
    private String coverUrl;

    /**
     * Filled from the JSON key "perform_level", which differs in style from the field name.
     */
    @Expose
    @SerializedName("perform_level")
    private long performLevel;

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

    @SerializedName("ctime")
    private long ctime;

    public List<Integer> getMePetList() {
        return mePetList;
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

    public long getLikeId() {
        return likeId;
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

    public long getUid() {
        return uid;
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

    public void setLevel(long level) {
        this.level = level;
    }

    public void setLikeId(long likeId) {
        this.likeId = likeId;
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

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Only 1 counts as true; 0, which is also the value when the key is absent, or any other
     * number gives false.
     */
    public boolean isWithMePet() {
        return withMePet == 1;
    }

    /**
     * Each call returns a new card with uid, gender, level, portrait, nickname and both pet
     * fields; coverUrl, likeId, performLevel and ctime are not carried over.
     */
    public UserCard getUserCard() {
        UserCard userCard = new UserCard();
        userCard.setUid(this.getUid());
        userCard.setGender(this.getGender());
        userCard.setLevel(this.getLevel());
        userCard.setPortraitUrl(this.getPortraitUrl());
        userCard.setNickName(this.getNickname());

        userCard.setWithMePet(this.isWithMePet());
        userCard.setMePetDress(this.mePetList);

        return userCard;
    }
}
