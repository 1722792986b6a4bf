/*
 * Base notification model parsed from JSON messages. convert() reads the operation field first and
 * then parses the same JSON again as the matching subtype. The getters read from the nested
 * userInfo and return "" or 0 when it is absent, and getUserCard() builds a profile card from
 * them. Save and delete are no-ops here, so only subclasses that override them touch the database.
 */
package chat.meme.inke.im.notification.message;

import android.text.TextUtils;

import chat.meme.infrastructure.ui.rv.RVModelType;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.im.notification.INotifyMessageStorage;
import chat.meme.inke.im.notification.NotifyUserInfo;
import chat.meme.inke.utils.JsonUtils;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class IMNotifyMessage extends BaseModel implements INotifyMessageStorage, RVModelType {
    public static final String OPERATE_NOBLE_REPORT = "noble_report";
    public static final String OPERATE_NOTIFY = "notify";
    @Deprecated
    public static final String OPERATE_TYPE_CMTY_LIKE = "likeNew";
    public static final String OPERATE_TYPE_COMMENT = "comment";
    public static final String OPERATE_TYPE_FOLLOW = "follow";
    public static final String OPERATE_TYPE_GIFT = "gift";
    public static final String OPERATE_TYPE_LIKE = "like";
    public String fromAccount;
    public String operation;
    public String ownId;
    public boolean readState;
    public long time;
    public NotifyUserInfo userInfo;

    /**
     * No-op; the comment, follow and like subclasses override this to delete their row and post
     * events.
     */
    @Override
    public void deleteFromLocal() {
    }

    /**
     * No-op; subclasses that persist override this to call save().
     */
    @Override
    public void saveToLocal() {
    }

    /**
     * Returns "" only when userInfo is missing; a null description is passed through, so callers
     * may still get null.
     */
    public String getDesc() {
        if (this.userInfo == null) {
            return "";
        }
        return this.userInfo.description;
    }

    public int getGender() {
        if (this.userInfo == null) {
            return 0;
        }
        return this.userInfo.gender;
    }

    public int getLevel() {
        if (this.userInfo == null) {
            return 0;
        }
        return this.userInfo.level;
    }

    /**
     * Unlike getDesc and getPortrait, this never returns null: a null nickname becomes "".
     */
    public String getName() {
        if (this.userInfo == null) {
            return "";
        }
        String nickName = this.userInfo.nickName;
        return nickName != null ? nickName : "";
    }

    public int getPerformLevel() {
        if (this.userInfo == null) {
            return 0;
        }
        return this.userInfo.performLevel;
    }

    public String getPortrait() {
        if (this.userInfo == null) {
            return "";
        }
        return this.userInfo.portraitUrl;
    }

    /**
     * Returns 0 when userInfo or its account is missing.
     */
    public long getUid() {
        if (this.userInfo == null || this.userInfo.account == null) {
            return 0;
        }
        // Long.decode accepts hex and octal forms: "0x1F" gives 31 and "010" gives 8. account
        // must be an integer string within long range, or this throws NumberFormatException.
        return Long.decode(this.userInfo.account).longValue();
    }

    /**
     * type must not be null or this throws; a null operation simply gives false.
     */
    public boolean isNotify(String type) {
        return type.equals(this.operation);
    }

    @Override
    public String toString() {
        return "IMNotifyMessage{operation='" + this.operation + '\'' + ", userInfo=" + this.userInfo + ", readState=" + this.readState + ", time=" + this.time + ", ownId=" + this.ownId + '}';
    }

    /**
     * Reads the operation from the JSON, then parses it again as the matching subtype.
     */
    public static IMNotifyMessage convert(String json) {
        IMNotifyMessage message = JsonUtils.fromJson(json, IMNotifyMessage.class);
        // A message with no operation cannot be routed to a subtype, so it is dropped as null.
        if (message == null || TextUtils.isEmpty(message.operation)) {
            return null;
        }
        switch (message.operation) {
            case OPERATE_TYPE_FOLLOW:
                return JsonUtils.fromJson(json, FollowNotifyMessage.class);
            case OPERATE_TYPE_COMMENT:
                return JsonUtils.fromJson(json, CommentNotifyMessage.class);
            // The deprecated "likeNew" operation still maps to LikeNotifyMessage, the same as
            // "like".
            case OPERATE_TYPE_LIKE:
            case OPERATE_TYPE_CMTY_LIKE:
                return JsonUtils.fromJson(json, LikeNotifyMessage.class);
            case OPERATE_TYPE_GIFT:
                return JsonUtils.fromJson(json, GiftNotifyMessage.class);
            case OPERATE_NOTIFY:
                return JsonUtils.fromJson(json, SimpleNotifyMessage.class);
            case OPERATE_NOBLE_REPORT:
                return JsonUtils.fromJson(json, NobleReportNotifyMessage.class);
            // Unknown operations give null, so every caller must null-check the result.
            default:
                return null;
        }
    }

    /**
     * Built from the getters, so with no userInfo the card has uid 0, gender 0, level 0 and "" for
     * portrait and name; description and performLevel are not copied.
     */
    public UserCard getUserCard() {
        UserCard userCard = new UserCard();
        userCard.setUid(getUid());
        userCard.setGender(getGender());
        userCard.setLevel(getLevel());
        userCard.setPortraitUrl(getPortrait());
        userCard.setNickName(getName());
        return userCard;
    }
}
