/*
 * Supplies user names for message notifications from a local user cache, and fills that cache in
 * the background on a miss. getUserInfo returns only what is cached at the time of the call. The
 * first notification for an uncached account therefore falls back to the generic Message_notice10
 * name while the fetch runs, and later ones can use the nickname.
 */
package chat.meme.inke.im.notify;

import android.graphics.Bitmap;

import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.im.userinfo.UserInfoCache;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.fenvonor.meme.common.BaseApplication;

import java.util.Map;

import ludoking.chat.R;

public class ImUserInfoProvider implements UserInfoProvider {
    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId,
            SessionTypeEnum sessionType) {
        // The name stays null for every session type other than P2P.
        String nick = null;
        if (sessionType == SessionTypeEnum.P2P) {
            // The cached info is cast to NimUserInfo, and the nickname is read from its extension
            // map under "nickName". A missing user, map or key gives the Message_notice10 string
            // instead.
            UserInfo info = getUserInfo(account);
            if (info != null) {
                NimUserInfo userInfo = (NimUserInfo) info;
                if (userInfo.getExtensionMap() != null) {
                    Map<String, Object> extensionMap = userInfo.getExtensionMap();
                    if (extensionMap.containsKey("nickName")) {
                        nick = (String) extensionMap.get("nickName");
                    }else {
                        nick = BaseApplication.getContext().getString(R.string.Message_notice10);
                    }
                }else {
                    nick = BaseApplication.getContext().getString(R.string.Message_notice10);
                }
            }else {
                nick = BaseApplication.getContext().getString(R.string.Message_notice10);
            }

        }
        return nick;
    }

    @Override
    public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String account) {


        // Returning null supplies no custom avatar for notifications.
        return null;
    }

    @Override
    public UserInfo getUserInfo(String account) {
        // The result is what the cache held at call time. On a miss this returns null, and the
        // callback stores the fetched user later, but only when its module is present.
        NimUserInfo userInfo = UserInfoCache.getInstance().getUserInfo(account);
        if (userInfo == null) {
            FollowedUserHelper.fetchUserInfo(account, new FollowedUserHelper.UserInfoCallback() {
                @Override
                public void onUserInfo(MeMeUserInfo meMeUserInfo) {
                    if(meMeUserInfo != null && meMeUserInfo.getModule() != null) {
                        UserInfoCache.getInstance().putUserInfo((NimUserInfo)meMeUserInfo.getModule());
                    }
                }
            });
        }
        return userInfo;
    }
}
