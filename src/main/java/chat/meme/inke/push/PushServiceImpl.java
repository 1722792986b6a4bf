/*
 * Routes push messages and push tokens between the device and the server. Incoming payloads, from
 * a key-value map or a JSON string, become PushBundle objects. handlePushBundle uses the
 * PushRecord table to show each push id once per logged-in uid, and hands new ones to the
 * processor set up in init. Token updates encode the token list as Base64 JSON and cache it with a
 * token type in PrefsManager; registerPush then sends that cached pair to the server. init must
 * run before any push data arrives.
 */
package chat.meme.inke.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import chat.meme.inke.bean.parameter.DeviceToken;
import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.service.PushService;
import com.fenvonor.meme.common.utils.PrefsManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * description: 处理push的相关逻辑
 * <p/>
 */
@Route(path = "/service/push")
public class PushServiceImpl implements PushService {

    /**
     * Set by init and used to send the registration broadcast; it stays null until init runs.
     */
    private Context context;
    private PushMessageProcessor pushProcessor;

    @Override
    public void init(Context context) {
        this.context = context;
        pushProcessor = new PushNotificationProcessor(context);
    }

    @Override
    public void processPushData(Map<String, String> data) {
        PushBundle bundle = new PushBundle(data);
        handlePushBundle(bundle);
    }

    @Override
    public void processPushData(String realData) {
        // JSON that fails to parse yields null and is dropped without touching the dedupe table.
        PushBundle bundle = PushBundleParser.parseBundle(realData);
        if (bundle != null) {
            handlePushBundle(bundle);
        }
    }

    @Override
    public void registerPush() {
        long uid = LoginSessionManager.getUid();
        // Registers only a logged-in user (uid above 0) who has both a cached type and a cached
        // token. Outside alpha builds, the same cached token also goes to Adjust.
        if (uid > 0L) {
            String cachedToken = getCachedToken();
            String tokenType = getCachedTokenType();
            if (!TextUtils.isEmpty(tokenType) && !TextUtils.isEmpty(cachedToken)) {
                log("registerPush: do register: " + cachedToken);
                registerDevice(new DeviceToken(tokenType, cachedToken));

                if (!AppHelper.isAlphaBuild()) {
                    com.adjust.sdk.Adjust.setPushToken(cachedToken, BaseApplication.getContext());
                }
            } else {
                log("registerPush: Cached token is empty");
                // With nothing cached, alpha builds send the china_register_action broadcast;
                // other builds do nothing here.
                if (AppHelper.isAlphaBuild() && context != null) {
                    Intent intent = new Intent("chat.meme.inke.china_register_action");
                    context.sendBroadcast(intent);
                }
            }
        } else {
            log("registerPush: Push token registration without UID!");
        }
    }

    @Override
    public void unregisterPush() {
        long uid = LoginSessionManager.getUid();
        // Needs the same uid and cached pair as registration. The cache is kept afterwards, so a
        // later registerPush sends the same token again.
        if (uid > 0L) {
            String cachedToken = getCachedToken();
            String tokenType = getCachedTokenType();
            if (!TextUtils.isEmpty(tokenType) && !TextUtils.isEmpty(cachedToken)) {
                log("unregisterPush: cached type:" + tokenType + ",cacheToken:" + cachedToken);
                unregisterDevice(new DeviceToken(tokenType, cachedToken));
            } else {
                log("unregisterPush: cached token is empty");
            }
        } else {
            log("unregisterPush: Push token unregistration without UID!");
        }
    }

    @Override
    public void updateMultiPush(List<PushToken> tokens) {
        log("updateMultiPush: " + tokens);
        // Built with an empty token only to read the multi-push token type for comparison.
        DeviceToken multi = DeviceToken.asMultiPush("");
        String savedType = getCachedTokenType();
        // A type change always re-registers, even if the encoded token equals the cached one. With
        // the same type, registration happens only when the Base64 JSON token has changed.
        // Example: switching from single to multi push with an unchanged list still calls
        // registerPush.
        if (!TextUtils.equals(multi.getTokenType(), savedType)) {
            log("updateMultiPush: token type not equals: old: " + savedType + ", now: " + multi.getTokenType());
            String json = JsonUtils.toJson(tokens);
            if (!TextUtils.isEmpty(json)) {
                DeviceToken deviceToken = DeviceToken.asMultiPush(Base64.encodeToString(json.getBytes(), Base64.NO_WRAP));
                // Type and token are cached before registerPush, because registerPush reads both
                // back from PrefsManager.
                saveCachedTokenType(deviceToken.getTokenType());
                saveCachedToken(deviceToken.getDeviceToken());
                registerPush();
            }
        } else {
            String oldToken = getCachedToken();
            String json = JsonUtils.toJson(tokens);
            if (!TextUtils.isEmpty(json)) {
                // NO_WRAP gives a single-line string, so the same JSON always produces the same
                // token to compare against the cache.
                String token = Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
                if (!TextUtils.equals(oldToken, token)) {
                    DeviceToken deviceToken = DeviceToken.asMultiPush(token);
                    log("updateMultiPush: token  not equals: old: " + oldToken + ", now: " + deviceToken.getDeviceToken());
                    saveCachedTokenType(deviceToken.getTokenType());
                    saveCachedToken(deviceToken.getDeviceToken());
                    registerPush();
                }
            }
        }
    }

    @Override
    public void updateSinglePush(PushToken token) {
        log("updateSinglePush: " + token);
        DeviceToken multi = DeviceToken.asSinglePush("");
        String savedType = getCachedTokenType();
        if (!TextUtils.equals(multi.getTokenType(), savedType)) {
            log("updateSinglePush: token type not equals: old: " + savedType + ", now: " + multi.getTokenType());
            String json = JsonUtils.toJson(Collections.singletonList(token));
            if (!TextUtils.isEmpty(json)) {
                DeviceToken deviceToken = DeviceToken.asSinglePush(Base64.encodeToString(json.getBytes(), Base64.NO_WRAP));
                saveCachedTokenType(deviceToken.getTokenType());
                saveCachedToken(deviceToken.getDeviceToken());
                registerPush();
            }
        } else {
            String oldToken = getCachedToken();
            String json = JsonUtils.toJson(Collections.singletonList(token));
            if (!TextUtils.isEmpty(json)) {
                String enToken = Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
                if (!TextUtils.equals(oldToken, enToken)) {
                    DeviceToken deviceToken = DeviceToken.asSinglePush(enToken);
                    log("updateSinglePush: token  not equals: old: " + oldToken + ", now: " + deviceToken.getDeviceToken());
                    saveCachedTokenType(deviceToken.getTokenType());
                    saveCachedToken(deviceToken.getDeviceToken());
                    registerPush();
                }
            }
        }
    }

    private void registerDevice(DeviceToken token) {
        OldResponseSubscriber<JavaBaseResponse> subscriber = new OldResponseSubscriber<>();
        // The request is traced through MonitorHelper. The call runs on the io scheduler and its
        // result arrives on the main thread.
        subscriber.setRumObject(MonitorHelper.startTrace("Java registerDevices rest/users/{uid}/devices", 8));
        ConfigClient
                .getInstance()
                .registerDevices(LoginSessionManager.getUid(), token)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }

    private void unregisterDevice(DeviceToken token) {
        OldResponseSubscriber<JavaBaseResponse> subscriber = new OldResponseSubscriber<>();
        subscriber.setRumObject(MonitorHelper.startTrace("Java unregisterDevices rest/users/{uid}/devices", 8));
        // The server call takes the token's fields one by one, unlike registration, which sends
        // the DeviceToken object.
        ConfigClient.getInstance()
                .unregisterDevices(LoginSessionManager.getUid(), token.getPlatform(), token.getDeviceType(),
                        token.getDeviceToken(), token.getTokenType())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * synchronized makes the lookup and insert one step for this instance, so two copies of a push
     * id arriving together show once. The record is saved before display, so a bundle later
     * dropped by the processor, for example with show 0, still counts as seen. If saving fails,
     * the push is shown anyway and can show again.
     */
    private synchronized void handlePushBundle(PushBundle bundle) {
        long uid = LoginSessionManager.getUid();
        // Keyed by the current uid, so the same push id can show once for each account that logs
        // in on the device.
        Where where = SQLite.select().from(PushRecord.class).where(PushRecordAdapter.ownUidProperty.eq(uid));
        where.and(PushRecordAdapter.pushIdProperty.eq(bundle.pushId));
        PushRecord record = (PushRecord) where.querySingle();
        if (record == null) {
            record = new PushRecord();
            record.ownUid = uid;
            record.pushId = bundle.pushId;
            saveRecord(record);
            log("processPushMessage: not show: " + bundle.pushId);
            pushProcessor.processPushMessage(bundle);
        } else {
            log("processPushMessage: have show: " + bundle.pushId);
        }
    }

    private void saveRecord(final PushRecord record) {
        try {
            record.save();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveCachedToken(String token) {
        log("updateMultiPush: saveCachedToken: " + token);
        PrefsManager.getInstance().putString("push_token", token);
    }

    private void saveCachedTokenType(String type) {
        log("updateMultiPush: saveCachedTokenType: " + type);
        PrefsManager.getInstance().putString("push_token_type", type);
    }

    /**
     * Both keys are shared with registration. Empty or missing values stop both registerPush and
     * unregisterPush.
     */
    private String getCachedToken() {
        return PrefsManager.getInstance().getString("push_token");
    }

    private String getCachedTokenType() {
        return PrefsManager.getInstance().getString("push_token_type");
    }

    private static void log(String msg) {
    }
}
