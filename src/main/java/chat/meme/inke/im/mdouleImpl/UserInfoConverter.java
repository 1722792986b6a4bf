/*
 * Builds a MeMeUserInfo from a UserLiteInfo by copying each profile field into a fresh UserInfoExt
 * and wrapping it in UserInfoCompat, which then serves those fields through its getters.
 */
package chat.meme.inke.im.mdouleImpl;

import android.text.TextUtils;

import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.im.model.UserInfoExt;

public class UserInfoConverter {

    public static MeMeUserInfo toUserInfo(UserLiteInfo userInfoDetail) {
        UserInfoExt userInfoExt  = new UserInfoExt();
        userInfoExt.uid = userInfoDetail.getUid();
        userInfoExt.nickName = userInfoDetail.getNickName();
        userInfoExt.level = (int) userInfoDetail.getLevel();
        userInfoExt.birthday = userInfoDetail.getBirthdayStr();
        userInfoExt.description = userInfoDetail.getDescription();
        userInfoExt.performLevel = userInfoDetail.perform_level;
        // Gender is stored as its enum ordinal, which UserInfoCompat.getGender passes to
        // Gender.getGenderFromIndex, so both sides must agree on the numbering.
        userInfoExt.gender = userInfoDetail.getGender().ordinal();
        userInfoExt.userRole = userInfoDetail.getUserRole();
        userInfoExt.noble = userInfoDetail.getNoble();
        userInfoExt.portraitUrl = userInfoDetail.getPortraitUrl();
        // fall back to the cover image when no portrait is set
        if (TextUtils.isEmpty(userInfoExt.portraitUrl)) {
            userInfoExt.portraitUrl = userInfoDetail.getCoverUrl();
        }
        userInfoExt.isAdmin = userInfoDetail.isAdmin;
        return new UserInfoCompat(userInfoExt);
    }
}
