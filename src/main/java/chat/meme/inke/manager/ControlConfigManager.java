/*
 * Keeps a process-wide cache of server-side feature controls, keyed by code, and answers lookups
 * against it. fetchControlInfo uses the volatile loading flag so only one request is in flight at
 * a time. requestControlInfo sends a fixed comma-joined list of codes with the user id. On a
 * response with error code 0, it builds a new map, swaps it in whole and posts ControlChangedEvent
 * on EventBus. Until the first such response the map is empty, so getControlData returns null and
 * isOpen returns false.
 */
package chat.meme.inke.manager;

import android.text.TextUtils;

import chat.meme.inke.bean.response.ControlInfo;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.utils.LoginSessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;

public class ControlConfigManager {
    private volatile boolean loading = false;
    /**
     * Never filled in place: each successful response assigns a new map, and volatile makes the
     * new reference visible to reader threads.
     */
    private volatile HashMap<String, ControlInfo.ControlData> controlDataMap = new HashMap<>();

    public static ControlConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * The list must be non-empty: with no items the builder is empty and substring(0, -1) throws.
     * Example: ["A", "B"] builds "A,B," and the last character is cut to give "A,B".
     */
    private String joinList(List<String> arrays) {
        StringBuilder builder = new StringBuilder();
        for (String s : arrays) {
            builder.append(s).append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * The codes requested from the server; a code not in this list never gets an entry in the map.
     */
    private List<String> buildControlKeys() {
        List<String> list = new ArrayList<>();
        list.add("MBean2MB");
        list.add("Answer");
        list.add("RechargeRecord");
        list.add("GroupChat");
        list.add("VideoChat");
        list.add("CommercialAgent");
        list.add("MeMeFloat2");
        list.add("AnchorSign");
        list.add("DeleteAccountForPerky");
        list.add("Noble");
        list.add("1V1");
        list.add("SoundEffects");
        list.add("PK");
        list.add("NonConnPK");
        list.add("BigFansRank");
        list.add("DepositFollow");
        list.add("MB2GCoin");
        list.add("ChristmasSkin");
        list.add("ChatRisk");
        list.add("WalletShowGameList");
        list.add("VIP");
        list.add("MyTask");
        list.add("SexyCover");
        list.add("PayChat");
        list.add("PushNotice");
        list.add("ChatLevelLimit");
        list.add("FirstDeposite");
        list.add("4gDownload");
        list.add("NickLength");
        list.add("homeGame");
        list.add("MShopRedFlag");
        return list;
    }
    private void requestControlInfo() {
        String joinKeys =joinList(buildControlKeys());
        OldResponseSubscriber subscriber = new OldResponseSubscriber<ControlInfo>() {
            @Override
            public void onResponseSucceed(ControlInfo info) {
                super.onResponseSucceed(info);
                // Cleared on both success and failure so that a later fetchControlInfo can start a
                // new request.
                loading = false;
                // When the error code is non-zero, the old map stays and no event is posted.
                if (info != null && info.getErrorCode() == 0) {
                    HashMap<String, ControlInfo.ControlData> newMap = new HashMap<>();
                    ControlInfo.ControlDataList data = info.getData();
                    List<ControlInfo.ControlData> list = data.list;
                    if (list != null && !list.isEmpty()) {
                        for (ControlInfo.ControlData infoBean : data.list) {
                            String code = infoBean.getCode();
                            // If two entries share a code, the later one replaces the earlier.
                            newMap.put(code, infoBean);
                        }
                    }
                    // Codes missing from this response drop out of the cache, because the old map
                    // is replaced, not merged.
                    controlDataMap = newMap;
                    EventBus.getDefault().post(new ControlChangedEvent());
                }
            }

            @Override
            public void onResponseFailed(int errorCode, String errorMsg) {
                super.onResponseFailed(errorCode, errorMsg);
                loading = false;
            }
        };
        // Both subscribeOn and observeOn use the io scheduler, so the callbacks above and the
        // EventBus post run on a background thread.
        ConfigClient.getInstance().getControlInfo(joinKeys, LoginSessionManager.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Works like joinList on varargs; calling it with no keys throws for the same reason.
     */
    public String joinKeys(String... keys) {
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            builder.append(key).append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * The first unlocked check returns cheaply while a request is pending. The check repeated
     * under the lock ensures only one caller sets loading and starts the request.
     */
    public void fetchControlInfo() {
        if (loading) {
            return;
        }
        synchronized (this) {
            if (loading) {
                return;
            }
            loading = true;
            requestControlInfo();
        }

    }

    /**
     * Returns true only when the stored value is a Boolean true. A missing code, a missing key or
     * any other type, such as the string "true", gives false.
     */
    public boolean getPayloadBoolean(String code, String key) {
        Map<String, Object> payload = getPayload(code);
        if (payload != null) {
            Object value = payload.get(key);
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }

        return false;
    }

    public ControlInfo.ControlData getControlData(String code) {
        return TextUtils.isEmpty(code) ? null : controlDataMap.get(code);
    }

    public String getIconUrl(String code) {
        ControlInfo.ControlData controlData = getControlData(code);
        String url = "";
        if (controlData != null) {
            // The value is cast to String; the result is "" when there is no data, no payload or
            // no icon_url key.
            if (controlData.getPayload() != null && !controlData.getPayload().isEmpty() && controlData.getPayload().containsKey("icon_url")) {
                url = (String) controlData.getPayload().get("icon_url");
            }
        }
        return url;
    }

    public Map<String, Object> getPayload(String code) {
        ControlInfo.ControlData data = getControlData(code);
        return data != null ? data.getPayload() : null;
    }

    public String getUrl(String code) {
        ControlInfo.ControlData data = getControlData(code);
        return data != null ? data.url : "";
    }

    public Object getPayloadValue(String code, String key) {
        Map<String, Object> payload = getPayload(code);
        if (payload != null) {
            return payload.get(key);
        }
        return null;
    }

    public boolean isOpen(String code) {
        return getPayloadBoolean(code, "open");
    }

    /**
     * Writes false into the cached payload map itself. getPayloadBoolean and isOpen then report
     * false for that flag until the next successful fetch replaces the map.
     */
    public void resetPayloadFlag(String code, String flag) {
        Map<String, Object> payload = getPayload(code);
        if (payload != null) {
            payload.put(flag, false);
        }
    }

    // 私有保持单例模式
    private ControlConfigManager() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static final class InstanceHolder {
        private static final ControlConfigManager INSTANCE = new ControlConfigManager();
    }

    /**
     * Carries no data; subscribers must read the new values through the getters.
     */
    public static class ControlChangedEvent {}
}
