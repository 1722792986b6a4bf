/*
 * Sends app analytics events to the ObteRex SDK and attaches a session id and device context to
 * each custom event. initTracking registers the user region, client type and channel as SDK extra
 * properties, and registers the advertising id from a background thread. The static sessionId is
 * created lazily by the trace methods. onEnterBackground schedules its replacement on the main
 * handler after ten minutes, and onResume cancels that, so a session survives short trips to the
 * background. The event helpers pass into traceEventDetailed or traceEventFull, which build a map,
 * turn it into JSON and hand it to the SDK; payment, registration and session start and end calls
 * go straight to the SDK.
 */
package chat.meme.inke.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.network.SimpleSubscriber;

import com.obterex.sdk.ObteRexSdk;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.fenvonor.meme.common.BaseApplication;

import timber.log.Timber;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AnalyticsTracker {
    public static String pendingSession;
    public static String sessionTag;

    /**
     * Shared by every trace call. It is null until ensureSessionId first runs; after that it is
     * only ever replaced with a fresh random UUID, never cleared.
     */
    private static String sessionId;
    /**
     * Posted by onEnterBackground and removed by onResume. When it runs, it starts a new session
     * by swapping in a new UUID rather than clearing the id.
     */
    private static Runnable sessionExpiryTask = new Runnable() {
        @Override
        public void run() {
            sessionId = UUID.randomUUID().toString();
            Timber.d("过期session， 更新 -> " + sessionId);
        }
    };

    /**
     * Properties set here are extras on the SDK data object, so they accompany later events. If
     * Play services is unavailable or the advertising id is empty, no gaid property is set.
     */
    public static void initTracking() {
        setUserProperties();

        ObteRexSdk.getData().setExtraProperty("pack_for", AppHelper.getClientTypeName());
        ObteRexSdk.getData().setExtraProperty("pkg_channel", AppHelper.getChannel());

        // Observable.just(1) only serves to run the lookup once on an io thread, because the
        // advertising id call blocks. Checked Play services exceptions are printed inside the
        // callback; anything else reaches the error action and is logged.
        Observable.just(1).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(BaseApplication.getContext());
                    if (adInfo!=null && !TextUtils.isEmpty(adInfo.getId())) {
                        ObteRexSdk.getData().setExtraProperty("gaid", adInfo.getId());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Timber.e(throwable);
            }
        });
    }

    /**
     * Pushes the current user's country to the SDK and the user's uid to LoginSessionManager;
     * initTracking calls it first.
     */
    public static void setUserProperties() {
        ObteRexSdk.getData().setExtraProperty("user_region", PersonalInfoHandler.getCountry());
        LoginSessionManager.setMemeId(PersonalInfoHandler.getUserInfo().getUid());
    }

    /**
     * Creates the session id on the first traced event; an existing id is kept until
     * sessionExpiryTask replaces it.
     */
    private static void ensureSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
        }
    }

    /**
     * Restarts the countdown of 1000 * 60 * 10 = 600000 ms. Any earlier pending expiry is removed
     * first, so only one is queued at a time. Nothing is scheduled while the main handler is not
     * set.
     */
    public static void onEnterBackground() {
        if (StreamingApplication.mainHandler == null) return;
        Timber.d("enterBackground, 10分后清session");
        StreamingApplication.mainHandler.removeCallbacks(sessionExpiryTask);
        StreamingApplication.mainHandler.postDelayed(sessionExpiryTask, 1000 * 60 * 10);
    }

    /**
     * Cancels a pending expiry so the current session id carries on. Any exception, including one
     * from a null main handler, is swallowed.
     */
    public static void onResume() {
        try {
            StreamingApplication.mainHandler.removeCallbacks(sessionExpiryTask);
            Timber.d("resume, 不清session");
        } catch (Exception e) {

        }
    }

    /**
     * Reads the foreground source, defaulting to "direct", then removes the extra, so a later call
     * on the same intent reports "direct".
     */
    public static void traceForegroundEntry (Intent intent) {
        if (intent == null) return;
        String source = intent.getStringExtra("KEY_FORGROUND_SOURCE");
        if (TextUtils.isEmpty(source)) {
            source = "direct";
        }
        intent.removeExtra("KEY_FORGROUND_SOURCE");
        // uid and streamid must be numeric strings. A missing or non-numeric value makes
        // Long.parseLong throw, and the catch sends the same event with zero ids, keeping only
        // source and msgid. Example: uid "123" with no streamid goes to the fallback and reports
        // to_uid 0.
        try {
            // Arguments map by position: source goes to item, msgid to attr, and type, schema and
            // the current FPID to str_item_1 through str_item_3.
            traceEventFull(
                    "app_enter_foreground",
                    Long.parseLong(intent.getStringExtra("uid")),
                    Long.parseLong(intent.getStringExtra("streamid")),
                    source,
                    "",
                    0,
                    intent.getStringExtra("msgid"),
                    intent.getStringExtra("type"),
                    intent.getStringExtra("schema"),
                    ObteRexSdk.getFpidData().getCurrentFPID(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    0,
                    0,
                    0,
                    0,
                    0
            );
        } catch (Exception e) {
            traceEventFull("app_enter_foreground",
                    0,
                    0,
                    source,
                    "",
                    0,
                    intent.getStringExtra("msgid"),
                    "", "", "", "", "", "", "", "", "", "", 0, 0, 0, 0, 0
            );
        }
    }

    /**
     * Sends an event carrying only the common context, with zero ids, empty strings and zero
     * quantity in the remaining fields.
     */
    public static void traceEvent(String event) {
        traceEventDetailed(event, 0, 0, "", "", 0, "");
    }

    /**
     * Builds the common payload: the session id, the uid for non-guests, and location, carrier and
     * network type when known, followed by the caller's fields. An empty event name is dropped.
     * Any Throwable during building or sending is swallowed, so tracing never throws into the
     * caller.
     */
    public static void traceEventDetailed(String event,
                                          long to_uid,
                                          long live_id,
                                          String item,
                                          String currency,
                                          long quantity,
                                          String attr) {
        if (TextUtils.isEmpty(event)) return;
        try {
            ensureSessionId();
            Map<String, Object> param = new HashMap<>();
            param.put("app_session_id", sessionId);
            if (!LoginSessionManager.isGuest()) {
                param.put("uid", LoginSessionManager.getUid());
            }
            double latitude = LocationUtils.getLatitude();
            double longitude = LocationUtils.getLongitude();
            // Both coordinates must be at least 0.001 away from zero. A position with either
            // coordinate near zero, such as 0.0004 and 51.5, is left out entirely.
            if (Math.abs(latitude) >= 0.001 && Math.abs(longitude) >= 0.001) {
                param.put("latitude", latitude);
                param.put("longitude", longitude);
            }
            String isp = NetworkUtils.getOperatorName(StreamingApplication.getInstance());
            if (!TextUtils.isEmpty(isp)) {
                param.put("isp", isp);
            }
            String networkType = NetworkUtils.getConnectionType(StreamingApplication.getInstance());
            if (!TextUtils.isEmpty(networkType)) {
                param.put("network_type", networkType);
            }

            param.put("to_uid", to_uid);
            param.put("live_id", live_id);
            param.put("currency", currency);
            param.put("item", item);
            param.put("quantity", quantity);
            param.put("attr", attr);

            // Debug builds and release builds get different str_5 values; a build that is neither
            // gets no str_5 key.
            if (AppHelper.isDebugMode()) {
                param.put("str_5", "party");
            } else if (AppHelper.isReleaseBuild()) {
                param.put("str_5", "LudoClub");
            }

            // The map is serialised by JsonUtils to a string and parsed back into a JSONObject,
            // because the SDK call takes a JSONObject.
            String paramStr = JsonUtils.toJson(param);
            JSONObject object = new JSONObject(paramStr);
            ObteRexSdk.getData().traceCustomEventWithNameAndProperties(event, object);
        } catch (Throwable t) {

        }
    }

    public static void traceEventWithItem(String event, String item) {
        traceEventDetailed(event, 0, 0, item, "", 0, "");
    }

    /**
     * Sends the same payload as traceEventDetailed plus five str_item_*, four str_* and five int_*
     * slots, with null or empty strings sent as "". The str_5 key comes from the build mode, as in
     * traceEventDetailed, not from the str_5 argument. It also logs the final JSON before sending.
     */
    public static void traceEventFull(String event,
                                      long to_uid,
                                      long live_id,
                                      String item,
                                      String currency,
                                      long quantity,
                                      String attr,
                                      String str_item_1,
                                      String str_item_2,
                                      String str_item_3,
                                      String str_item_4,
                                      String str_item_5,
                                      String str_1,
                                      String str_2,
                                      String str_3,
                                      String str_4,
                                      String str_5,
                                      int int_1,
                                      int int_2,
                                      int int_3,
                                      int int_4,
                                      int int_5) {
        if (TextUtils.isEmpty(event)) return;
        try {
            ensureSessionId();
            Map<String, Object> param = new HashMap<>();
            param.put("app_session_id", sessionId);
            if (!LoginSessionManager.isGuest()) {
                param.put("uid", LoginSessionManager.getUid());
            }
            double latitude = LocationUtils.getLatitude();
            double longitude = LocationUtils.getLongitude();
            if (Math.abs(latitude) >= 0.001 && Math.abs(longitude) >= 0.001) {
                param.put("latitude", latitude);
                param.put("longitude", longitude);
            }
            String isp = NetworkUtils.getOperatorName(StreamingApplication.getInstance());
            if (!TextUtils.isEmpty(isp)) {
                param.put("isp", isp);
            }
            String networkType = NetworkUtils.getConnectionType(StreamingApplication.getInstance());
            if (!TextUtils.isEmpty(networkType)) {
                param.put("network_type", networkType);
            }
            param.put("to_uid", to_uid);
            param.put("live_id", live_id);
            param.put("currency", currency);
            param.put("item", item);
            param.put("quantity", quantity);
            param.put("attr", attr);
            param.put("str_item_1", TextUtils.isEmpty(str_item_1) ? "" : str_item_1);
            param.put("str_item_2", TextUtils.isEmpty(str_item_2) ? "" : str_item_2);
            param.put("str_item_3", TextUtils.isEmpty(str_item_3) ? "" : str_item_3);
            param.put("str_item_4", TextUtils.isEmpty(str_item_4) ? "" : str_item_4);
            param.put("str_item_5", TextUtils.isEmpty(str_item_5) ? "" : str_item_5);
            param.put("str_1", TextUtils.isEmpty(str_1) ? "" : str_1);
            param.put("str_2", TextUtils.isEmpty(str_2) ? "" : str_2);
            param.put("str_3", TextUtils.isEmpty(str_3) ? "" : str_3);
            param.put("str_4", TextUtils.isEmpty(str_4) ? "" : str_4);
            if (AppHelper.isDebugMode()) {
                param.put("str_5", "party");
            }  else if (AppHelper.isReleaseBuild()) {
                param.put("str_5", "LudoClub");
            }
            param.put("int_1", int_1);
            param.put("int_2", int_2);
            param.put("int_3", int_3);
            param.put("int_4", int_4);
            param.put("int_5", int_5);

            String paramStr = JsonUtils.toJson(param);
            Timber.d(event + " -> " + paramStr);
            JSONObject object = new JSONObject(paramStr);
            ObteRexSdk.getData().traceCustomEventWithNameAndProperties(event, object);
        } catch (Throwable t) {
        }
    }

    /**
     * Maps the PackageManager result for a fixed package name to "Yes" or "No". Any result other
     * than PERMISSION_GRANTED gives "No".
     */
    public static String checkPermissionState(@NonNull PackageManager pm, String permissionName) {
        int i = pm.checkPermission(permissionName, "chat.meme.inke");
        String status = "Yes";
        if (PackageManager.PERMISSION_GRANTED != i){
            status = "No";
        }
        return status;
    }

    /**
     * Reports notification and permission state as one right_status event when
     * CommonUtils.subscribeOnce emits. Slots are positional: item holds notifications, currency
     * fine location, attr storage write, str_item_1 camera and str_item_2 audio recording. Nothing
     * is sent if the context returns no package manager.
     */
    public static void traceRightStatus(final Context context) {
        CommonUtils.subscribeOnce(new SimpleSubscriber<Integer>(context) {
            @Override
            public void onNext(Integer integer) {
                super.onNext(integer);
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    AnalyticsTracker.traceEventFull(
                            "right_status",
                            0,
                            0,
                           NotificationManagerCompat.from(context).areNotificationsEnabled() ? "Yes" : "No",
                            checkPermissionState(pm, Manifest.permission.ACCESS_FINE_LOCATION),
                            0,
                            checkPermissionState(pm, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            checkPermissionState(pm, Manifest.permission.CAMERA),
                            checkPermissionState(pm, Manifest.permission.RECORD_AUDIO),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            0,
                            0,
                            0,
                            0,
                            0
                    );
                }
            }
        });
    }

    /**
     * Flags a new user to the SDK with is_register = 1. If put throws, the error is printed and
     * the object is still sent.
     */
    public static void traceRegister(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("is_register",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ObteRexSdk.getData().traceNewUser(obj);
    }

    /**
     * Passes payment details straight to the SDK, without the session id or device context that
     * the custom-event methods add.
     */
    public static void tracePaymentEvent(double price,String revenue_type,String revenue_amount,
                                         String revenue_currency,String product_id, String product_name,
                                         String quantity, String product_type, String product_sub_type
                                         ) {
        Timber.d("tracePayment");

        ObteRexSdk.getData().tracePayment(price,revenue_type,revenue_amount,revenue_currency,
                product_id,product_name,quantity,product_type,product_sub_type);

    }

    /**
     * Session start and end go to the SDK's own session tracking, separate from the sessionId used
     * in custom events.
     */
    public static void traceSessionEnd(Long duration) {
        ObteRexSdk.getData().traceSessionEnd(duration);
    }

    public static void traceSessionStart() {
        ObteRexSdk.getData().traceSessionStart();
    }


}
