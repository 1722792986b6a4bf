/*
 * Gson model of a viewer entering a room: identity, level, badge and guard flags, entrance
 * animation, big-fan entrance artwork and pet details. Most fields carry @Expose, so a Gson built
 * to require it reads only those; mePetUpdate, bigMePet, invisible, petCharm and petDressList lack
 * it and are mapped only by a default Gson. rtmType is filled through setRtmType, and cachedState
 * is transient, so Gson never reads or writes it. Getters expose the private fields to code
 * outside the class.
 */
package chat.meme.inke.rtm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RTMSingleViewer extends RtmBaseMessage implements RTMNewComerInterface {

    /**
     * 是否被戳一戳
     */
    @Expose
    @SerializedName("isPoke")
    public int isPoke;

    @Expose
    @SerializedName("isPotential")
    public int isPotential;

    @SerializedName("mePetUpdate")
    public boolean mePetUpdate;

    @SerializedName("bigMePet")
    public int bigMePet;


    @Expose
    @SerializedName("activeBadgeId")
    public long activeBadgeId;


    @Expose
    @SerializedName("isGuard")
    public boolean isGuard;

    /**
     * 头像
     */
    @Expose
    @SerializedName("portrait")
    public String portrait;

    /**
     * 昵称
     */
    @Expose
    @SerializedName("nick")
    private String nick;

    @Expose
    @SerializedName("level")
    private long level;


    /**
     * 是否是高等级用户
     */
    @Expose
    @SerializedName("isHighLevel")
    private boolean isHighLevel;


    /**
     * 是否是首次进入
     */

    @Expose
    @SerializedName("isFirst")
    private boolean isFirst = false;



    @Expose
    @SerializedName("isEventVip")
    public boolean isEventVip;

    @Expose
    @SerializedName("highLvLevel")
    public int highLvLevel;


    /**
     * 动画时长
     */
    @Expose
    @SerializedName("animateTime")
    private long animateTime;

    /**
     * 动画资源地址
     */
    @Expose
    @SerializedName("aniUrl")
    private String aniUrl;

    /**
     * 大粉丝进场
     */
    @Expose
    @SerializedName("bigFansEnter")
    public BigFansEnter bigFansEnter;


    /**
     * Kept as a String rather than a number; toString labels it vipPosInContributionList.
     */
    @Expose
    @SerializedName("posInContributionList")
    private String posInContributionList;


    /**
     * 贵族等级
     */
    @Expose
    @SerializedName("noble")
    private int noble;


    /**
     * 是否隐身进房
     */
    @SerializedName("invisible")
    private int invisible;


    private String rtmType;


    @Expose
    @SerializedName("eid")
    private int eid;
    /**
     * Transient, so Gson skips it and it stays 0 after parsing until setCachedState is called.
     */
    private transient int cachedState;
    @SerializedName("petCharm")
    public int petCharm;
    @SerializedName("petDressList")
    public List<Integer> petDressList;


    public String getAniUrl() {
        return aniUrl;
    }

    public long getAnimateTime() {
        return animateTime;
    }

    public int getEid() {
        return eid;
    }

    /**
     * An int flag rather than a boolean, as in the JSON.
     */
    public int getInvisible() {
        return invisible;
    }

    public long getLevel() {
        return level;
    }

    /**
     * uid is not declared in this class; it comes from a supertype.
     */
    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public int getNoble() {
        return noble;
    }

    public String getRtmType() {
        return rtmType;
    }

    @Override
    public boolean isFirst() {
        return isFirst;
    }


    public int getCachedState() {
        return cachedState;
    }

    /**
     * Returns uid, the same value that getUid returns.
     */
    public long getSeq() {
        return uid;
    }

    public boolean isHighLevel() {
        return isHighLevel;
    }

    public void setRtmType(String rtmType) {
        this.rtmType = rtmType;
    }

    public void setCachedState(int cachedState) {
        this.cachedState = cachedState;
    }

    /**
     * Several labels differ from the JSON keys (nick as nickName, isPotential as isPotentials,
     * rtmType as rtm_type). uid and cachedState are left out, so the output cannot be read back as
     * the payload.
     */
    @Override
    public String toString() {
        return "RTMSingleViewer{" +
                "isPoke=" + isPoke +
                ", isPotentials=" + isPotential +
                ", activeBadgeId=" + activeBadgeId +
                ", isGuard=" + isGuard +
                ", portrait='" + portrait + '\'' +
                ", nickName='" + nick + '\'' +
                ", level=" + level +
                ", isHighLevel=" + isHighLevel +
                ", isFirst=" + isFirst +
                ", isEventVip=" + isEventVip +
                ", highLvLevel=" + highLvLevel +
                ", animateTime=" + animateTime +
                ", aniUrl='" + aniUrl + '\'' +
                ", bigFansEnter=" + bigFansEnter +
                ", vipPosInContributionList='" + posInContributionList + '\'' +
                ", noble=" + noble +
                ", invisible=" + invisible +
                ", rtm_type='" + rtmType + '\'' +
                ", eid=" + eid +
                ", petCharm=" + petCharm +
                ", petDressList=" + petDressList +
                ", mePetUpdate=" + mePetUpdate +
                ", bigMePet=" + bigMePet +
                '}';
    }

    /**
     * 大粉丝进场效果
     */
    public static class BigFansEnter {

        /**
         * Each URL is null when its key is missing from the JSON.
         */
        @Expose
        @SerializedName("headAnimUrl")
        public String headAnimUrl;
        @Expose
        @SerializedName("bodyAnimUrl")
        public String bodyAnimUrl;
        @Expose
        @SerializedName("tailAnimUrl")
        public String tailAnimUrl;

        @Expose
        @SerializedName("bodyBackUrl")
        public String bodyBackUrl;

        @Expose
        @SerializedName("iconBackUrl")
        public String iconBackUrl;
    }


}
