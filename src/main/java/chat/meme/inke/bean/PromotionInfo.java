/*
 * Wraps a promotion URL and provides two static helpers: the base URL from FlavorConfig, logged
 * before it is returned, and a user-agent string.
 */
package chat.meme.inke.bean;

import android.os.Build;
import android.text.TextUtils;

import chat.meme.inke.network.FlavorConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import util.log.Logger;

public class PromotionInfo {
    @Expose
    @SerializedName("url")
    private String promotionUrl;

    public PromotionInfo(String promotionUrl) {
        this.promotionUrl = promotionUrl;
    }

    public static String getBaseUrl() {
        String url = FlavorConfig.getPromotionUrl();
        Logger.log("" + url);
        return url;
    }

    /**
     * Appends the app token to defaultUA unless it is already present, compared
     * case-insensitively, so calling again on the result returns it unchanged. A null or empty
     * defaultUA gives the token alone; "Mozilla/5.0" becomes "Mozilla/5.0 MeMeAndroid/...".
     */
    public static String getUserAgentString(String defaultUA) {
        String userAgent = String.format("MeMeAndroid/%1$s (Build %2$d, %3$s)",
                "1.0.1",
                100002,
                Build.MODEL);
        if (TextUtils.isEmpty(defaultUA)) {
            return userAgent;
        } else {
            return (defaultUA.toLowerCase().contains(userAgent.toLowerCase())) ? defaultUA : defaultUA + " " + userAgent;
        }
    }

    public String getPromotionUrl() {
        return promotionUrl;
    }
}
