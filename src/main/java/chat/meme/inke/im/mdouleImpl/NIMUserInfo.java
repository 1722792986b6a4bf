/*
 * Adapts the SDK's NimUserInfo to the app's user model. Most profile fields are read first from a
 * UserInfoExt that is parsed lazily from the SDK user's extension JSON string and then cached.
 * When no extension is present, getters fall back to the SDK's own fields, or to 0 or null where
 * the SDK has no such field. convertToMeMeModule copies level, name, avatar, gender and uid into a
 * UserCard.
 */
package chat.meme.inke.im.mdouleImpl;

import android.text.TextUtils;

import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.im.model.UserInfoExt;
import chat.meme.inke.schema.Gender;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.JsonUtils;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Date;
import java.util.Map;

public class NIMUserInfo extends MeMeUserInfo<UserInfoExt, NimUserInfo> {
    private UserInfoExt userInfoExt;

    public NIMUserInfo(NimUserInfo source) {
        super(source);
    }

    @Override
    public long getAccount() {
        // A uid of 0 counts as missing. The account then comes from parsing the SDK account string
        // as a long.
        if (getExtension() != null && getExtension().uid != 0) {
            return getExtension().uid;
        }
        if (getModule() != null) {
            return Long.parseLong(getModule().getAccount());
        }
        return 0;
    }

    @Override
    public String getAvatar() {
        if (getExtension() != null) {
            return getExtension().portraitUrl;
        }
        // The SDK avatar is used only when there is no extension. An extension with a null
        // portraitUrl returns null.
        return getModule().getAvatar();
    }

    @Override
    public Date getBirthday() {
        if (getExtension() != null) {
            // The extension's birthday string is parsed with the yyyy-MM-dd pattern.
            return DateUtils2.parseDate(getExtension().birthday, "yyyy-MM-dd");
        }
        return null;
    }

    @Override
    public String getEmail() {
        return getModule().getEmail();
    }

    @Override
    public Map<String, Object> getExtensionMap() {
        return getModule().getExtensionMap();
    }

    @Override
    public String getExtensionStr() {
        return getModule().getExtension();
    }

    @Override
    public Gender getGender() {
        if (getExtension() != null) {
            return Gender.getGenderFromIndex(getExtension().gender);
        }
        // Returns null when there is no extension, so convertToMeMeModule leaves the card's gender
        // unset.
        return null;
    }

    @Override
    public int getLevel() {
        if (getExtension() != null) {
            return getExtension().level;
        }
        return 0;
    }

    @Override
    public String getMobile() {
        return getModule().getMobile();
    }

    @Override
    public String getName() {
        if (getExtension() != null) {
            return getExtension().nickName;
        }
        return getModule().getName();
    }

    @Override
    public int getNoble() {
        if (getExtension() != null) {
            return getExtension().noble;
        }
        return 0;
    }

    @Override
    public int getPerformLevel() {
        if (getExtension() != null) {
            return getExtension().performLevel;
        }
        return 0;
    }

    @Override
    public String getSignature() {
        if (getExtension() != null) {
            return getExtension().description;
        }
        return getModule().getSignature();
    }

    @Override
    public UserInfoExt getExtension() {
        // The parsed extension is cached after the first successful parse and is not refreshed if
        // the SDK extension string changes later. While the string is empty, or the parse returns
        // null, parsing is retried on every call.
        if (userInfoExt == null && !TextUtils.isEmpty(getExtensionStr())) {
            userInfoExt = JsonUtils.fromJson(getExtensionStr(),UserInfoExt.class);
        }
        return userInfoExt;
    }


    @Override
    public int getUserRole() {
        if (getExtension() != null) {
            return getExtension().userRole;
        }
        return 0;
    }

    @Override
    public int isAdmin() {
        if (getExtension() != null) {
            return getExtension().isAdmin;
        }
        return 0;
    }

    @Override
    public NimUserInfo convertToCompatModule() {
        return getModule();
    }

    @Override
    public UserCard convertToMeMeModule() {
        UserCard card = new UserCard();
        card.setLevel(getLevel());
        card.setNickName(getName());
        card.setPortraitUrl(getAvatar());
        Gender gender = getGender();
        if (gender != null) {
            // The card stores gender as the enum's ordinal, not its index value.
            card.setGender(gender.ordinal());
        }
        card.setUid(getAccount());
        return card;
    }


}
