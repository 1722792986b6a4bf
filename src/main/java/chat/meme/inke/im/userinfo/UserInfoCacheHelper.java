/*
 * Static shortcuts to the UserInfoCache singleton; rebuildCache empties the map before refilling
 * it from local SDK data.
 */
package chat.meme.inke.im.userinfo;

public class UserInfoCacheHelper {

    public static void rebuildCache() {
        clearCache();
        UserInfoCache.getInstance().buildCache();
    }

    public static void clearCache() {
        UserInfoCache.getInstance().clearCache();
    }

    public static void observeUserInfo(boolean observe) {
        UserInfoCache.getInstance().observeUserInfoUpdate2(observe);
    }
}
