/*
 * Appends session, user and device query parameters to a web URL, skipping any that are already
 * present. Each one is added through getQuerySeparator, which chooses "?", "&" or nothing from the
 * URL built so far.
 */
package chat.meme.inke.utils;

import android.text.TextUtils;

import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;

public class ShareUrlUtils {

    /**
     * 返回拼接下一个参数时需要的分隔符
     */
    private static String getQuerySeparator(String url) {
        // For example, "a.html" gets "?", "a.html?x=1" gets "&", and "a.html?" or an empty string
        // gets nothing. A "?" at index 0 counts as absent.
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (url.endsWith("?")) {
            return "";
        } else if (url.indexOf('?') > 0) {
            return "&";
        }
        return "?";
    }


    public static String appendCommonParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        //带有js路由且路由后没有?时补上?
        if (!url.contains("#/?") && url.contains("#/")) {
            url += "?";
        }
        String lang = LocaleUtils.getSupportedLocaleTag();

        final UserLiteInfo mUserLiteInfo = PersonalInfoHandler.getUserInfo();
        // The presence checks are plain, case-sensitive substring tests on the whole URL.
        if (!url.contains("lang=")) {
            url += getQuerySeparator(url) + "lang=" + lang;
        }
        if (!url.contains("userRegion=") && mUserLiteInfo != null) {
            url += getQuerySeparator(url) + "userRegion=" + mUserLiteInfo.region;
        }
        if (!url.contains("region=") && !TextUtils.isEmpty(RtmConnectionManager.getSessionId())) {
            url += getQuerySeparator(url) + "region=" + RtmConnectionManager.getSessionId();
        }
        // A uid or group id of 0 counts as no current session value, so that parameter is left
        // out.
        if (!url.contains("anchorid") && RtmConnectionManager.getCurrentUid() != 0) {
            url += getQuerySeparator(url) + "anchorid=" + RtmConnectionManager.getCurrentUid();
        }
        if (!url.contains("streamId") && RtmConnectionManager.getGroupId() != 0) {
            url += getQuerySeparator(url) + "streamId=" + RtmConnectionManager.getGroupId();
        }
        // country, channel and deviceId are looked for only after an "&", so one that is already
        // the first query parameter is not seen and gets added again.
        if (!url.contains("&country=") && mUserLiteInfo != null) {
            //拼接国家
            url += getQuerySeparator(url) + "country=" + mUserLiteInfo.country;
        }
        if (!url.contains("&channel=")) {
            url += getQuerySeparator(url) + "channel=" + AppHelper.getClientTypeId();
        }
        if (!url.contains("&deviceId=")) {
            url += getQuerySeparator(url) + "deviceId=" + DeviceIdUtils.getDeviceId();
        }
        return url;
    }
}
