/*
 * Adapts a UserInfoExt to the MeMeUserInfo interface. Each getter reads one field of the wrapped
 * module, gender and birthday are converted on the way out, and members this model has no data for
 * return fixed empty or null values.
 */
package chat.meme.inke.im.mdouleImpl;

import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.im.model.UserInfoExt;
import chat.meme.inke.schema.Gender;
import chat.meme.inke.utils.DateUtils2;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Date;
import java.util.Map;

public class UserInfoCompat extends MeMeUserInfo<UserInfoExt, UserInfoExt> {

    public UserInfoCompat(UserInfoExt userInfoExt) {
        super(userInfoExt);
    }

    @Override
    public long getAccount() {
        return getModule().uid;
    }

    @Override
    public String getAvatar() {
        return getModule().portraitUrl;
    }

    @Override
    public Date getBirthday() {
        // The birthday is kept as text and is turned into a Date here using the yyyy-MM-dd
        // pattern.
        return DateUtils2.parseDate(getModule().birthday, "yyyy-MM-dd");
    }

    @Override
    public String getEmail() {
        return "";
    }

    @Override
    public Gender getGender() {
        // The stored number is an enum ordinal written by UserInfoConverter, and it is turned back
        // into a Gender here.
        return Gender.getGenderFromIndex(getModule().gender);
    }

    @Override
    public Map<String, Object> getExtensionMap() {
        // This model has no extension map, so callers receive null; getExtension below gives the
        // raw module instead.
        return null;
    }

    @Override
    public int getLevel() { return getModule().level;  }

    @Override
    public String getName() {
        return getModule().nickName;
    }

    @Override
    public int getNoble() {
        return getModule().noble;
    }

    @Override
    public String getMobile() {
        return "";
    }

    @Override
    public int getPerformLevel() {
        return getModule().performLevel;
    }

    @Override
    public String getSignature() {
        return getModule().description;
    }

    @Override
    public int getUserRole() {
        return getModule().userRole;
    }

    @Override
    public int isAdmin() {
        return getModule().isAdmin;
    }

    @Override
    public String getExtensionStr() {
        return "";
    }

    @Override
    public UserCard convertToMeMeModule() {
        // Neither conversion is supported here; both return null.
        return null;
    }

    @Override
    public NimUserInfo convertToCompatModule() {
        return null;
    }

    @Override
    public UserInfoExt getExtension() {
        return getModule();
    }
}
