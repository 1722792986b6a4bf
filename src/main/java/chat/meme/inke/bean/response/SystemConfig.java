/*
 * Holds the system configuration reply. Gson puts the payload under "data" into ConfigData, whose
 * nested types describe host addresses, backend API paths, update and login settings and feature
 * switches. The outer getters return the matching ConfigData part, or null, 0 or a default when
 * data is missing. isValid decides whether the reply is usable and, along the way, copies the
 * client IP into LogUploader. needWhich and newStoreMethodAvailable turn optional sections into
 * booleans.
 */
package chat.meme.inke.bean.response;

import androidx.annotation.Keep;

import chat.meme.inke.pay.FunBankHostInfo;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.logagent.LogUploader;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 系统配置信息
 */
public class SystemConfig extends JavaBaseResponse {
    // 不需要更新
    public static final int NO_NEED_UPDATE = 0;
    // 可以选择，可选择继续使用
    public static final int NEED_UPDATE = 1;
    // 必须更新
    public static final int FORCE_UPDATE = 2;

    @SerializedName("data")
    @Expose
    public ConfigData configData;

    public SystemConfig() {
    }

    public RedirectAbleHost getBakRtmInfo() {
        if (configData != null) {
            return configData.rtmBak;
        }
        return null;
    }

    /**
     * When configData is missing, this getter returns a new empty FunBankHostInfo instead of null.
     * When configData exists but has no "funbank" key, it returns null.
     */
    public FunBankHostInfo getFunBankHostInfo() {
        if (configData != null) {
            return configData.getFunBank();
        }
        return new FunBankHostInfo();
    }

    public HostInfo getLogAgentHost() {
        if (configData != null) {
            return configData.logagentbi;
        }
        return null;
    }


    public LoginConfig getLoginConfig() {
        if (configData != null) {
            return configData.loginConfig;
        }
        return null;
    }

    public RedirectAbleHost getRtmInfo() {
        if (configData != null) {
            return configData.getRtmInfo();
        }
        return null;
    }

    public HostInfo getSmsCheckApi() {
        if (configData != null) {
            return configData.getSmsCheckApi();
        }
        return null;
    }

    public UpdateInfo getUpdateInfo() {
        if (configData != null) {
            return configData.getUpdateInfo();
        }
        return null;
    }

    public RedirectAbleHost getUserGateInfo() {
        if (configData != null) {
            return configData.getUserGateInfo();
        }
        return null;
    }

    /**
     * Returns 0 when no data was parsed.
     */
    public long getUtcTime() {
        if (configData != null) {
            return configData.getUtcTime();
        }
        return 0;
    }

    public HostInfo getWeb() {
        if (configData != null) {
            return configData.getWeb();
        }
        return null;
    }

    public HostInfo getWebAPI() {
        if (configData != null) {
            return configData.getWebAPI();
        }
        return null;
    }

    public HostInfo getWebGameHost() {
        if (configData != null) {
            return configData.webGameRtm;
        }
        return null;
    }

    /**
     * Requires errorCode 0 and both the RTM and user gate hosts to be present, and then returns
     * whether both report isValid. The client IP is copied before the host checks, so with
     * errorCode 0, a valid RTM host and a present but invalid user gate, the result is false while
     * clientIp is still set.
     */
    public boolean isValid() {
        boolean isValid = false;
        if (errorCode == 0 && getRtmInfo() != null && getUserGateInfo() != null) {
            if (configData != null) {
                LogUploader.clientIp = configData.ip;
            }
            isValid = getRtmInfo().isValid() && getUserGateInfo().isValid();
        }
        return isValid;
    }

    /**
     * True when the backup RTM host is missing or reports invalid, and false only when a valid
     * backup exists. The host is held as a HostInfo, so RedirectAbleHost must be a HostInfo
     * subtype.
     */
    public boolean needWhich() {
        HostInfo rtmBak = getBakRtmInfo();
        if (rtmBak == null || !rtmBak.isValid()) {
            return true;
        }
        return false;
    }

    /**
     * Defaults to true when the data or the newStoreMethod section is missing. A present section
     * gives false if its available flag is false or left out, since the primitive defaults to
     * false.
     */
    public boolean newStoreMethodAvailable() {
        if (configData != null && configData.newStoreMethod != null) {
            return configData.newStoreMethod.available;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns "NULL" when there is no data, and otherwise the JSON form built by
        // ConfigData.toString.
        return configData == null ? "NULL" : configData.toString();
    }

    /**
     * Filled from ConfigData's "gameRtm" key as a host and port pair.
     */
    public static class NettyPort {
        public String host;
        public int port;

        public NettyPort() {
        }
    }

    public static class AvailableStatus {
        @SerializedName("available")
        @Expose
        public boolean available;

    }

    @Keep
    public static class BackendApi {
        public int apiType;
        public String getVoteInfo;
        public String luckyDraw;
        public String getLuckyDrawInfo;
        public String getLuckyDrawMsg;
        public String getLuckyDrawHistory;
        public String getLastRandomGiftHitInfo;
        public String sendGift;
        public String getVipList;
        public String buyVip;
        public String getVipState;
        public String getGiftInBag;
        public String sendGiftInBag;
        public String sendFullRoomSpeaker;
        public String userShareForAward;
        public String sendProp;
        public String getGiftLevelInfo;
        public String userGuard;
        public String getCoupon;
        public String getMomentGiftList;

        public BackendApi() {
        }

        public boolean isCPlus() {
            return apiType == 2;
        }

        public boolean isJava() {
            return apiType == 1;
        }
    }

    /**
     * Filled from the "topBak" key and returned only through ConfigData.getTopBak.
     */
    public static class TopBak {
        @SerializedName("uid")
        @Expose
        public long uid;
        @SerializedName("rtmMsg")
        @Expose
        public ArrayList<Integer> rtmMsg;
    }

    @Keep
    public static class ConfigData {
        @SerializedName("rtm")
        @Expose
        private RedirectAbleHost rtmInfo;

        /**
         * The backup RTM host, read by getBakRtmInfo and needWhich.
         */
        @SerializedName("rtmBak")
        @Expose
        RedirectAbleHost rtmBak;

        @SerializedName("checkip")
        @Expose
        public String checkip;

        @SerializedName("funbank")
        @Expose
        FunBankHostInfo funBank;

        @SerializedName("gameRtm")
        @Expose
        public NettyPort nettyPort;

        @SerializedName("usergate")
        @Expose
        private RedirectAbleHost userGateInfo;

        @SerializedName("smscheckapi")
        @Expose
        public HostInfo smsCheckApi;

        @SerializedName("smsToken")
        @Expose
        public String smsToken;

        @SerializedName("smsParam")
        @Expose
        public String smsParam;

        @SerializedName("web")
        @Expose
        public HostInfo web;

        @SerializedName("webapi")
        @Expose
        public HostInfo webapi;

        /**
         * C+接口地址
         */
        @SerializedName("backendApi")
        @Expose
        public BackendApi backendApi;


        @SerializedName("uploadVideoSizeLimit")
        @Expose
        public int uploadVideoSizeLimit;

        LoginConfig getLoginConfig() {
            return loginConfig;
        }

        @SerializedName("loginConfig")
        @Expose
        private LoginConfig loginConfig;

        @SerializedName("forceUpgrade")
        @Expose
        public ForceUpdate mForceUpdate;

        @SerializedName("gameLink")
        @Expose
        public AvailableStatus gameLink;

        @SerializedName("updateInfo")
        @Expose
        private UpdateInfo updateInfo;

        /**
         * The client IP reported by the server. isValid copies it into LogUploader.clientIp.
         */
        @SerializedName("ip")
        @Expose
        private String ip;

        @SerializedName("utcTime")
        @Expose
        private long utcTime;


        @SerializedName("logagentbi")
        public HostInfo logagentbi;

        @SerializedName("topBak")
        @Expose
        public TopBak topBak;

        @SerializedName("webGameRtm")
        @Expose
        public HostInfo webGameRtm;

        @SerializedName("newStoreMethod")
        @Expose
        public AvailableStatus newStoreMethod;


        @SerializedName("cdnShift")
        @Expose
        public CdnShift cdnShift;

        public ForceUpdate getForceUpdate() {
            return mForceUpdate;
        }

        public FunBankHostInfo getFunBank() {
            return funBank;
        }

        public TopBak getTopBak() {
            return topBak;
        }

        RedirectAbleHost getRtmInfo() {
            return rtmInfo;
        }

        public HostInfo getSmsCheckApi() {
            return smsCheckApi;
        }

        UpdateInfo getUpdateInfo() {
            return updateInfo;
        }

        RedirectAbleHost getUserGateInfo() {
            return userGateInfo;
        }

        public long getUtcTime() {
            return utcTime;
        }

        HostInfo getWeb() {
            return web;
        }

        HostInfo getWebAPI() {
            return webapi;
        }

        /**
         * A missing gameLink section means unavailable, which is the opposite default to
         * newStoreMethodAvailable.
         */
        public boolean isGameLinkAvailable() {
            return gameLink != null && gameLink.available;
        }

        @Override
        public String toString() {
            // SystemConfig.toString prints this JSON form.
            return JsonUtils.toJson(this);
        }

        public ConfigData() {
        }
    }
}
