package chat.meme.inke.network;

import android.text.TextUtils;

import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.obterex.sdk.SDKEnvironment;

public class FlavorConfig {

    public static final String ADJUST_CONFIG = "production";
    /**
     * Only a path; getPromotionUrl puts it after whichever base URL getConfigServer picks.
     */
    private static final String PROMOTION_REDIRECT_PROD = "" + "/rest/redirect";
    /** The config server base when the system config names none; settable so that it can point at another host. */
    private static String CONFIG_SERVER = "https://www.app.example";
    private static final String WEB_LOCAL_SERVER = "https://web.app.example";


    public static SDKEnvironment getObterexRumEnv() {
        return SDKEnvironment.Production;
    }

    public static String getPromotionUrl() {
        return getConfigServer() + PROMOTION_REDIRECT_PROD + String.format("?lang=%s&platform=android", LocaleUtils.getLanguageTag());
    }

    public static void setConfigServer(String configServer) {
        CONFIG_SERVER = configServer;
    }

    /**
     * The system config is read again on every call and nothing is cached, so a config that
     * arrives later takes effect at once; the config holds a bare host, which is why the scheme is
     * added here.
     */
    public static String getConfigServer() {
        String baseUrl = "";
        SystemConfig systemConfig = SettingsHandler.getSystemConfig();
        if (systemConfig != null && systemConfig.getWebAPI() != null && !TextUtils.isEmpty(systemConfig.getWebAPI().getHost())) {
            baseUrl = "https://" + systemConfig.getWebAPI().getHost();
        }
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = CONFIG_SERVER;
        }
        return baseUrl;
    }

    public static String getWebBaseHost() {
        String baseHost = "";
        SystemConfig systemConfig = SettingsHandler.getSystemConfig();
        if (systemConfig != null && systemConfig.getWeb() != null && !TextUtils.isEmpty(systemConfig.getWeb().getHost())) {
            baseHost = "https://" + systemConfig.getWeb().getHost();
        }
        if (TextUtils.isEmpty(baseHost)) {
            baseHost = WEB_LOCAL_SERVER;
        }
        return baseHost;
    }

    public static String getUserIdentifier() {
        // The logged-in uid as a decimal string.
        return Long.toString(LoginSessionManager.getUid());
    }
}
