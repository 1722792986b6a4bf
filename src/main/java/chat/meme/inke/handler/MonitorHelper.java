/*
 * Sets up the ObteRex monitoring SDK with RUM and session tracking, attaches the advertising id to
 * its data, and adds the SDK's FPID to Adjust session callbacks before starting analytics
 * tracking. MonitorTrace objects time a single API or RTM action. The start time is taken when the
 * trace is created, and a later reportSuccess or reportFailure computes the duration and sends one
 * service-monitoring record. updateTimeOffset passes the same server clock offset to both the SDK
 * and RtmConnectionManager.
 */
package chat.meme.inke.handler;

import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseSettingActivity;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.LogPointUtil;
import chat.meme.inke.utils.LoginSessionManager;

import com.adjust.sdk.Adjust;
import com.obterex.sdk.SDKEnvironment;
import com.obterex.sdk.ObteRexSdkConfig;
import com.obterex.sdk.ObteRexSdk;

import timber.log.Timber;

import java.util.UUID;

public class MonitorHelper {
    /**
     * Any exception is caught and passed to Timber.e, so startup continues. Steps after the failing one
     * are skipped.
     */
    public static void initMonitoring() {
        try {
            StreamingApplication application = StreamingApplication.getInstance();
            StreamingApplication context = StreamingApplication.getInstance();
            SDKEnvironment obterexRumEnv = FlavorConfig.getObterexRumEnv();

            ObteRexSdkConfig sdkConfig = new ObteRexSdkConfig(context,
                    "YOUR_APP_ID", "YOUR_APP_KEY",
                    "YOUR_RUM_APP_ID", "YOUR_RUM_APP_KEY", obterexRumEnv);
            sdkConfig.setDebug(false);
            sdkConfig.enableRum();
            ObteRexSdk.install(context, sdkConfig);
            ObteRexSdk.trackSessions(application);
            // The callback has its own catch, so a failure to set the adid property is swallowed
            // there and never reaches Timber.
            LogPointUtil.fetchAdid(new LogPointUtil.getAdidCallback() {
                @Override
                public void run(String adid) {
                    try {
                        ObteRexSdk.getData().setExtraProperty("adid", adid);

                    } catch (Throwable e) {
                        // ignored
                    }
                }
            });

            // The old value is removed before the new one is added, so the session parameter
            // carries only the FPID read now.
            Adjust.removeSessionCallbackParameter("fpid");
            Adjust.addSessionCallbackParameter("fpid", ObteRexSdk.getFpidData().getCurrentFPID());
            AnalyticsTracker.initTracking();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public static MonitorTrace startTrace(String apiName, int type) {
        return new MonitorTrace(apiName, type);
    }

    public static MonitorTrace startTraceWithEndpoint(String apiName, String endpoint, int type) {
        return new MonitorTrace(apiName, endpoint, type);
    }

    public static void updateTimeOffset(long serverTime) {
        // The offset is server time minus local time. For example, a server time of 1,000,500 read
        // at local 1,000,000 stores +500.
        long timeOffset = serverTime - System.currentTimeMillis();
        ObteRexSdk.setTimeOffset(timeOffset);
        RtmConnectionManager.setTimeOffset(timeOffset);
    }

    public static class MonitorTrace {
        /**
         * This value is static, so every trace shares it. It stays null until a lookup succeeds,
         * so traces made while the config is missing keep retrying the lookup.
         */
        private static String cachedGateway;
        private final String environment;
        private int type;
        private long startTime;
        private String traceId;
        private String apiName;
        private String endpoint;

        MonitorTrace(String apiName, int type) {
            this(apiName, null, type);
        }

        MonitorTrace(String name, String endpoint, int type) {
            this.apiName = name;
            this.startTime = System.currentTimeMillis();
            this.type = type;
            this.endpoint = endpoint;

            int env = SettingsHandler.getEnvironment();
            // An environment index outside the array falls back to entry 0. For example, env 5
            // with three entries, or env -1, both use environments[0].
            int index = env >= BaseSettingActivity.environments.length || env < 0 ? 0 : env;
            environment = BaseSettingActivity.environments[index];
            // The environment name is appended so a trace id shows which environment produced it.
            traceId = UUID.randomUUID().toString() + "-" + environment;
        }

        private void reportTrace(String status, int statusCode) {
            try {
                long endTime = System.currentTimeMillis();
                // The duration is cast to int when it is sent.
                long durationMills = endTime - startTime;
                // A trace without an endpoint is attributed to the user gateway's host:port. Any
                // SDK failure is ignored, so reporting never affects the caller.
                ObteRexSdk.getRumData().traceServiceMonitoring(
                        apiName,
                        TextUtils.isEmpty(endpoint) ? getGateway() : endpoint,
                        status,
                        type,
                        statusCode,
                        (int) durationMills,
                        startTime,
                        endTime,
                        traceId,
                        Long.toString(LoginSessionManager.getUid()),
                        "");
            } catch (Exception e) {
                //do nothing.
            }
        }

        private String getGateway() {
            if (!TextUtils.isEmpty(cachedGateway)) {
                return cachedGateway;
            }
            SystemConfig sysConfig = SettingsHandler.getSystemConfig();
            if (sysConfig != null) {
                try {
                    // If the gate info is null or throws, the cache stays unset and the method
                    // returns null.
                    cachedGateway = sysConfig.getUserGateInfo().getHost() + ":" + Long.toString(sysConfig.getUserGateInfo().getPort());
                } catch (Exception e) {
                    //ignore
                }
            }
            return cachedGateway;
        }

        public void reportFailure(String status) {
            // Failures are always sent with status code 0.
            reportTrace(status, 0);
        }

        public void reportSuccess(int type) {
            // The status text is always "200", and the argument is forwarded as the status code.
            reportTrace("200", type);
        }

        public String getApiName() {
            return apiName;
        }
    }
}
