/*
 * Community feed entry that stores user, stream, moment and like data and serves it through the
 * CmtyFeed getters. @Keep keeps the class and its members under code shrinking. Most getters
 * return a field as stored. A few derive their result: getItemType maps the raw type, getSignature
 * picks a locale entry from a map, getCommentCount reads through the moment, and isLiked combines
 * two like flags that are stored as ints.
 */
package chat.meme.inke.community.model;

import androidx.annotation.Keep;

import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

@Keep
public class BaseCmtyFeed implements CmtyFeed {

    private long uid;

    private long ctime;

    private double distance;

    private int gender;

    private int type;

    /**
     * Kept as an int flag: isNormalLike treats only 1 as liked, and setIsNormalLiked writes 1 or
     * 0.
     */
    private int isLiked;

    /**
     * Same int-flag scheme as isLiked, read by isMePetLike and written by setIsMePetLike.
     */
    private int isMeLiked;

    private boolean followed;

    private long streamId;

    private long masterUid;

    private String nickName;

    private List<Integer> mePetDressIds;

    private String portraitUrl;

    private long communityId;

    private boolean newUser;

    private boolean onlineStatus;

    private int likeCount;

    private UserMoment momentInfo;

    /**
     * Signature texts keyed by locale tag; getSignature reads the entry for the current tag.
     */
    private LinkedTreeMap<String, String> signature;

    @Override
    public long getUid() {
        return uid;
    }

    /**
     * Types 2, 3 and 4 map to themselves; type 1 maps by moment type
     * (1 -> 102, 0 -> 101); anything else is 0.
     */
    @Override
    public int getItemType() {
        switch (type) {
            case 2:
            case 3:
            case 4:
                return type;
            case 1:
                // With a null moment the moment type is never read, so a type-1 entry falls
                // through to 0 instead of throwing.
                if (momentInfo != null) {
                    switch (momentInfo.getMtype()) {
                        case 1:
                            return 102;
                        case 0:
                            return 101;
                    }
                }
                break;
        }
        return 0;
    }

    /**
     * Returns the raw type, unlike getItemType. For example, type 1 with moment type 1 gives 1
     * here but 102 there.
     */
    @Override
    public int getOriginType() {
        return type;
    }

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public long getStreamId() {
        return streamId;
    }

    @Override
    public long getStreamUid() {
        return masterUid;
    }

    @Override
    public boolean isOnline() {
        return onlineStatus;
    }

    @Override
    public String getSignature() {
        // Returns null when there is no map at all. A map that lacks the current locale tag also
        // yields null from get.
        if (signature == null) {
            return null;
        }
        return signature.get(LocaleUtils.getLocaleTag());
    }

    @Override
    public boolean isNewUser() {
        return newUser;
    }

    @Override
    public long getCmtyId() {
        return communityId;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public List<Integer> getMePetDressIds() {
        return mePetDressIds;
    }

    @Override
    public long getCtime() {
        return ctime;
    }

    @Override
    public String getPortrait() {
        return portraitUrl;
    }

    /**
     * Returns the same value as getPortrait, under the field's own name.
     */
    public String getPortraitUrl() {
        return portraitUrl;
    }

    @Override
    public UserMoment getMoment() {
        return momentInfo;
    }

    @Override
    public int getLikeCount() {
        return likeCount;
    }

    @Override
    public long getCommentCount() {
        // Falls back to 0 when no moment is attached.
        return momentInfo == null ? 0 : momentInfo.getCommentCount();
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public boolean isFollowed() {
        return followed;
    }

    @Override
    public boolean isLiked() {
        // True if either flag is 1. For example, isLiked 0 with isMeLiked 1 gives true.
        return isNormalLike() || isMePetLike();
    }

    @Override
    public boolean isMePetLike() {
        return isMeLiked == 1;
    }

    @Override
    public boolean isNormalLike() {
        return isLiked == 1;
    }

    public void setCmtyId(long cmtyId) {
        this.communityId = cmtyId;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    @Override
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIsMePetLike(boolean mePetLike) {
        this.isMeLiked = mePetLike ? 1 : 0;
    }

    public void setIsNormalLiked(boolean normalLiked) {
        this.isLiked = normalLiked ? 1 : 0;
    }

    public void setMePetDressIds(List<Integer> dressIdList) {
        this.mePetDressIds = dressIdList;
    }

    public void setNickName(final String nickName) {
        this.nickName = nickName;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setMomentInfo(UserMoment data) {
        this.momentInfo = data;
    }

    public void setLikeCount(int cnt) {
        // Negative counts are clamped to 0, so -3 stores 0; zero and positive values are kept as
        // given.
        if (cnt < 0) {
            this.likeCount = 0;
        } else {
            this.likeCount = cnt;
        }
    }

    /**
     * Changes what both getItemType and getOriginType report.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
