/*
 * Persists the message-notification switch and the status-bar notification settings in the
 * "sp_logout_not_clear" preferences file. The switch is stored as a plain boolean. The whole
 * StatusBarNotificationConfig is written as one JSON string by saveConfig and rebuilt field by
 * field by loadConfig, so the JSON key names in those two methods must stay matched.
 */
package chat.meme.inke.im.notify;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.fenvonor.meme.common.utils.PrefsManager;

import ludoking.chat.R;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class NotificationConfigStore {

    private static final String SP_NAME = "sp_logout_not_clear";

    private static final String KEY_NOTIFY_TOGGLE = "sb_notify_toggle";

    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    public static boolean isNotifyToggleOn() {
        // An unset switch reads as on.
        return PrefsManager.getInstance(SP_NAME).getBoolean(KEY_NOTIFY_TOGGLE, true);
    }


    public static void setNotifyToggle(boolean onOff) {
        PrefsManager.getInstance(SP_NAME).putBoolean(KEY_NOTIFY_TOGGLE, onOff);

    }

    /**
     * Returns null when nothing has been saved under the config key yet.
     */
    public static StatusBarNotificationConfig loadStatusBarConfig() {
        return loadConfig(KEY_STATUS_BAR_NOTIFICATION_CONFIG);
    }

    public static void saveStatusBarConfig(StatusBarNotificationConfig config) {
        saveConfig(KEY_STATUS_BAR_NOTIFICATION_CONFIG, config);
    }

    // 查询保存的勿扰配置
    private static StatusBarNotificationConfig loadConfig(String key) {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // A missing key gives "", which counts as nothing saved.
        String json = PrefsManager.getInstance(SP_NAME).getString(key, "");
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            // Fields are filled in order, and if parsing fails part way the fields set before the
            // failure are kept in the returned config. Missing keys take the opt defaults of
            // false, 0 or "". For example, JSON {"ring":true} loads with ring true, vibrate false
            // and ledARGB 0.
            JSONObject object = new JSONObject(json);
            config.downTimeBegin = object.optString("downTimeBegin");
            config.downTimeEnd = object.optString("downTimeEnd");
            config.downTimeToggle = object.optBoolean("downTimeToggle");
            Boolean enableNotification = object.optBoolean("downTimeEnableNotification");
            config.downTimeEnableNotification = enableNotification == null ? true : enableNotification;
            Boolean ring = object.optBoolean("ring");
            config.ring = ring == null ? true : ring;
            Boolean vibrate = object.optBoolean("vibrate");
            config.vibrate = vibrate == null ? true : vibrate;
            // The small icon is always set to ic_push here; a saved notificationSmallIconId is
            // never read back.
            config.notificationSmallIconId = R.drawable.ic_push;
            config.notificationSound = object.optString("notificationSound");
            config.hideContent = object.optBoolean("hideContent");
            config.ledARGB = object.optInt("ledargb");
            config.ledOnMs = object.optInt("ledonms");
            config.ledOffMs = object.optInt("ledoffms");
            config.titleOnlyShowAppName = object.optBoolean("titleOnlyShowAppName");
            Boolean folded = object.optBoolean("notificationFolded");
            config.notificationFolded = folded == null ? true : folded;
            Integer foldType = object.optInt("notificationFoldType");
            // Fold style is restored only when its key exists. saveConfig omits the key for a null
            // style, so a null style round-trips as null.
            config.notificationFoldStyle = !object.has("notificationFoldType") ? null : NotificationFoldStyle.value(foldType);
            config.notificationColor = object.optInt("notificationColor");
            // getString throws when "notificationEntrance" is absent, so the entrance then stays at
            // its default.
            config.notificationEntrance = (Class<? extends Activity>) Class.forName(object.getString("notificationEntrance"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return config;
    }

    private static void saveConfig(String key, StatusBarNotificationConfig config) {
        // Most keys match the config field names. The LED fields use the lowercase keys "ledargb",
        // "ledonms" and "ledoffms", which loadConfig reads back the same way.
        JSONObject object = new JSONObject();
        try {
            object.put("downTimeBegin", config.downTimeBegin);
            object.put("downTimeEnd", config.downTimeEnd);
            object.put("downTimeToggle", config.downTimeToggle);
            object.put("downTimeEnableNotification", config.downTimeEnableNotification);
            object.put("ring", config.ring);
            object.put("vibrate", config.vibrate);
            object.put("notificationSmallIconId", config.notificationSmallIconId);
            object.put("notificationSound", config.notificationSound);
            object.put("hideContent", config.hideContent);
            object.put("ledargb", config.ledARGB);
            object.put("ledonms", config.ledOnMs);
            object.put("ledoffms", config.ledOffMs);
            object.put("titleOnlyShowAppName", config.titleOnlyShowAppName);
            object.put("notificationFolded", config.notificationFolded);
            if (config.notificationFoldStyle != null) {
                object.put("notificationFoldType", config.notificationFoldStyle.getValue());
            }
            object.put("notificationColor", config.notificationColor);
            // If notificationEntrance is null, this throws, and the partial object is still stored
            // below.
            object.put("notificationEntrance", config.notificationEntrance.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Overwrites any config saved earlier under the same key.
        PrefsManager.getInstance(SP_NAME).putString(key, object.toString());
    }

}
