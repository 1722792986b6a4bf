/*
 * Keeps the app's local settings in a lazily created singleton that wraps the "streaming_profile"
 * SharedPreferences file, with static helpers that each read or write one key with a fixed
 * default. Two more preference files, "PREF_PERSIST" and "share_pref_all", are reached through
 * static getters. A serialized LoginInfo record is stored through FileUtils under "login_info".
 * The login response and system config are cached in instance fields and backed by JSON strings in
 * preferences, and login reads and saves are serialized by one static lock. resetSettings wipes
 * the main file and PrefsManager, then writes back the values it captured beforehand.
 */
package chat.meme.inke.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Pair;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.operate_activity.cast_preview.CastPreviewManager;
import chat.meme.inke.profile.ProfilePicManager;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.logagent.LogUploader;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.share.ShareUtil;

import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.service.PushService;
import com.fenvonor.meme.common.utils.PrefsManager;

import com.alibaba.android.arouter.launcher.ARouter;
import util.log.Logger;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

public class SettingsHandler {

    /**
     * Null only when the constructor was given a null context. Among the accessors,
     * readLoginResponse and getStreamingPreferences are the ones that check for that case.
     */
    private SharedPreferences preferences = null;
    private static SettingsHandler instance;
    /**
     * Opened lazily by getPersistPreferences and kept for the life of the process. resetSettings
     * does not clear this file itself.
     */
    private static SharedPreferences persistPreferences;

    /**
     * Memory cache of the login response. saveLoginResponse fills it directly, and
     * readLoginResponse fills it from the stored JSON. resetSettings sets it back to null.
     */
    private LoginResponse loginResponse;
    /**
     * Memory cache of the system config. saveSystemConfig sets it; getSystemConfig fills it from
     * JSON on first read.
     */
    private SystemConfig systemConfig;

    /**
     * A null context leaves preferences null. The constructor does not fall back to another
     * context; only initInstance does that.
     */
    private SettingsHandler(Context context) {
        if (context != null) {
            preferences = context.getSharedPreferences("streaming_profile",
                    Context.MODE_PRIVATE);
        }
        loginResponse = null;
    }

    /**
     * Static, so it serializes saveLoginResponse and readLoginResponse across threads and
     * instances. Both methods release it in a finally block.
     */
    private static ReentrantLock loginLock = new ReentrantLock();

    /**
     * Passes the context on so that getInstanceWithContext can create the singleton from it if
     * none exists yet.
     */
    public static LoginResponse loadLoginResponse(Context context) {
        return readLoginResponse(context, true);
    }


    /**
     * Only changes an existing LoginInfo record. When nothing is stored, no record is created and
     * the flag is lost.
     */
    public static void setShowChooseLogin(boolean showChooseLogin) {
        Logger.debug(" chhoselogin " +showChooseLogin);
        LoginInfo info = getLoginInfo();
        if(info == null){
            return;
        }
        info.showChooseLogin = showChooseLogin;
        FileUtils.saveObject("login_info",info);
    }

    /**
     * Takes the lock before doing anything, then builds an analytics log with the thread name and
     * a stack trace. A null argument returns early, but the finally block still unlocks and sends
     * the log.
     */
    public void saveLoginResponse(LoginResponse loginResponse) {
        loginLock.lock();
        LogBuilder bld = LogBuilder.create("login_analytics");
        bld.putDetail("sub-flow", "save-info");
        bld.putDetail("thread-id", Thread.currentThread().getName());
        bld.putStackTrace("stack-trace", new Exception("Stack trace"));
        try {

            if (loginResponse == null) {
                bld.putDetail("flow-msg", loginResponse == null ? "response == null" : "getInstance() == null");
                return;
            }

            // Guest responses are never written to disk; only the memory cache below holds them.
            // After a process restart, readLoginResponse will not find a guest login.
            if (!loginResponse.isGuest()) {
                // commit writes synchronously. The elapsed milliseconds and the boolean result go
                // into the log.
                long sp_begin = System.currentTimeMillis();
                boolean res_sp = preferences.edit().putString("pref_login_info",
                        JsonUtils.toJson(loginResponse)).commit();

                long sp_end = System.currentTimeMillis();
                bld.putDetail("sp-save-lost", sp_end - sp_begin);
                bld.putDetail("flow-msg", "apply preferences");
                bld.putDetail("flow-result", res_sp);
            }

            // Set for guests and non-guests alike, so readLoginResponse returns this object from
            // memory from now on.
            this.loginResponse = loginResponse;
            bld.putDetail("tk", maskToken(loginResponse.getSessionToken()));

        } finally {
            // The lock is released before send runs, so the log upload does not happen while other
            // login reads and saves wait.
            loginLock.unlock();
            bld.send();
        }
    }

    // only the token length goes to the log
    private static String maskToken(String token) {
        // For example, a six-character token is logged as "length=6", and a null token as "null".
        return token == null ? "null" : "length=" + token.length();
    }

    /**
     * Looks in memory first, then the "pref_login_info" JSON, caching the parsed result. Returns
     * null when there is no instance, no preferences file, or no stored JSON. The whole lookup
     * runs under loginLock.
     */
    public static LoginResponse readLoginResponse(Context context, boolean isLog) {

        loginLock.lock();
        LogBuilder bld = LogBuilder.create("login_analytics");
        try {

            // If the singleton does not exist yet, it is created here from the caller's context.
            SettingsHandler instance = getInstanceWithContext(context);
            if (instance == null) {
                bld.putDetail("flow-msg", "getInstance() == null");
                return null;
            }
            if (instance.loginResponse != null) {

                bld.putDetail("flow-msg", "info exist in memory");
                bld.putDetail("tk", maskToken(instance.loginResponse.getSessionToken()));
                return instance.loginResponse;

            } else {

                // Only possible when the singleton was built without a context. Reporting "no
                // login" here avoids a NullPointerException.
                if (instance.preferences == null) {
                    bld.putDetail("flow-msg", "preferences == null");
                    return null;
                }

                long sp_begin = System.currentTimeMillis();

                String json = instance.preferences.getString("pref_login_info", null);
                long sp_end = System.currentTimeMillis();
                bld.putDetail("sp-read-lost", sp_end - sp_begin);

                if (json == null) {
                    bld.putDetail("flow-msg", "info not exist on disk");
                    return null;
                }

                long json_begin = System.currentTimeMillis();
                // Caching the parsed object means later calls take the memory branch and skip both
                // disk and JSON work.
                instance.loginResponse = JsonUtils.fromJson(json, LoginResponse.class);
                long json_end = System.currentTimeMillis();
                bld.putDetail("json-parse-lost", json_end - json_begin);

                bld.putDetail("flow-msg", "info exist in disk");
                bld.putDetail("tk", maskToken(instance.loginResponse.getSessionToken()));
                return instance.loginResponse;
            }
        } finally {
            loginLock.unlock();
        }
    }

    /**
     * Resolves the push service through ARouter. When no implementation is registered, navigation
     * yields null and nothing is unregistered.
     */
    private static void unregisterPushService() {
        PushService service = ARouter.getInstance().navigation(PushService.class);
        if (service != null) {
            service.unregisterPush();
        }
    }


    /**
     * Passes a null context, so a singleton created by this call falls back to the application
     * instance.
     */
    public static LoginResponse getLoginResponse(boolean isLog) {
        return readLoginResponse(null, isLog);
    }

    public static LoginResponse loadLoginResponse() {
        return loadLoginResponse(null);
    }

    /**
     * Writes today's "yyyy-MM-dd" string from getTodayDate; isActivatedToday compares against it.
     * apply writes asynchronously.
     */
    public static void saveDailyActiveDate() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }

        instance.preferences.edit().putString("pref_daily_active_time", getTodayDate()).apply();
    }

    /**
     * The key combines the type and the uid. For a type whose toString is T and uid 42, the key is
     * "pref_old_user_T_42". isOldUser builds the same key.
     */
    public static void setOldUser(UserInfo user, UserInfo.NewComerType op) {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }

        String key = String.format("%s_%s_%d", "pref_old_user", op.toString(), user.getUid());
        instance.preferences.edit().putBoolean(key, true).apply();
    }


    /**
     * The live id is appended without a separator; live id 7 gives "KEY_SHOW_MAIN_HAND_CLICK7".
     * Any exception, including a null preferences field, is reported as false.
     */
    public static boolean isMainHandClickShown(long liveId) {
        try {
            SettingsHandler instance = getInstance();
            if (instance == null) {
                return false;
            }
            return instance.preferences.getBoolean("KEY_SHOW_MAIN_HAND_CLICK" + liveId, false);
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * False when unset, when there is no instance, or on any exception. clearNewUserData removes
     * the key, so this returns false again afterwards.
     */
    public static boolean isNewcomer300Shown() {
        try {
            SettingsHandler instance = getInstance();
            if (instance == null) {
                return false;
            }
            return instance.preferences.getBoolean("KEY_SHOW_NEWCOMER_300", false);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNewcomerGuideShown() {
        try {
            SettingsHandler instance = getInstance();
            if (instance == null) {
                return false;
            }
            return instance.preferences.getBoolean("KEY_SHOW_NEWCOMER_GUIDE", false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Mode 1 is the default both when there is no instance and when the key was never set.
     */
    public static int getNotificationMode() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return 1;
        }
        return instance.preferences.getInt("PREF_NOTIFICATION_MODE", 1);
    }

    public static void setBeautyGuideShown(boolean shown) {
        // Stored as a plain boolean key, so getBooleanPref("pref_beauty_guide_shown") reads it
        // back.
        setBooleanPref("pref_beauty_guide_shown", shown);
    }

    /**
     * Drops the newcomer guide flags once the user is no longer new.
     */
    public static void clearNewUserData() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }
        // Removes both newcomer keys in one edit, so the two matching getters return false
        // afterwards.
        instance.preferences.edit().remove("KEY_SHOW_NEWCOMER_300").remove("KEY_SHOW_NEWCOMER_GUIDE").apply();
    }

    /**
     * A null or empty key is ignored instead of being written.
     */
    public static void setBooleanPref(String key, boolean value) {
        SettingsHandler instance = getInstance();
        if (instance == null || TextUtils.isEmpty(key)) {
            return;
        }

        instance.preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Callers must handle two empty results: null when there is no instance, and "" when no order
     * was ever saved.
     */
    public static String getShareButtonOrder() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return null;
        }
        return instance.preferences.getString("pref_share_button_order", "");
    }

    /**
     * If the singleton has no preferences, the same "streaming_profile" file is opened from
     * BaseApplication's context. Any exception, such as a NullPointerException from a null
     * instance, yields null.
     */
    public static SharedPreferences getStreamingPreferences() {
        try {
            SharedPreferences preferences = getInstance().preferences;
            if (preferences == null) {
                preferences = BaseApplication.getContext().getSharedPreferences(
                        "streaming_profile", Context.MODE_PRIVATE);
            }
            return preferences;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The file is opened once and cached in the static field. If opening fails, null is returned,
     * the field stays null and the next call tries again.
     */
    public static SharedPreferences getPersistPreferences() {
        try {
            if (persistPreferences == null) {
                persistPreferences = BaseApplication.getContext().getSharedPreferences(
                        "PREF_PERSIST", Context.MODE_PRIVATE);
            }
            return persistPreferences;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 返回上次弹窗的时间，显示弹窗的次数
     */
    public static Pair<Long, Integer> getFollowPopupRecord() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return new Pair<>(0l, 0);
        }
        // Stored as "<timestamp>\n<count>". For example, "5000\n3" parses to (5000, 3).
        String record = instance.preferences.getString("PREF_SHOW_FOLLOW_POPUP", null);
        if (!TextUtils.isEmpty(record)) {
            try {
                // Without a newline, pos is -1 and substring(0, -1) throws. That lands in the
                // catch below.
                int pos = record.indexOf('\n');

                long timeStamp = Long.valueOf(record.substring(0, pos));
                int times = Integer.valueOf(record.substring(pos + 1));

                return new Pair<>(timeStamp, times);
            } catch (Throwable e) {
                // A record that cannot be parsed is deleted, so the next save starts counting from
                // 1 again.
                instance.preferences.edit().remove("PREF_SHOW_FOLLOW_POPUP").commit();
            }
        }

        return new Pair<>(0l, 0);
    }

    /**
     * The date follows the device's default time zone. Two calls on either side of local midnight
     * give different strings.
     */
    private static String getTodayDate() {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(System.currentTimeMillis());
        CharSequence sb = DateFormat.format("yyyy-MM-dd", calendar);
        return sb.toString();
    }

    /**
     * Returns null when there is no instance and "" when no config was ever saved.
     */
    public static String getWishTaskConfig() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return null;
        }
        return instance.preferences.getString("pref_wish_task_config", "");
    }

    /**
     * With no instance this reports true, so callers act as if the app was already active today. A
     * date that was never saved is null, and today.equals(null) is false.
     */
    public static boolean isActivatedToday() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return true;
        }
        String lastDate = instance.preferences.getString("pref_daily_active_time", null);
        String today = getTodayDate();
        Logger.debug("last activation date = %s, today = %s", lastDate == null ? "null" : lastDate, today);
        return today.equals(lastDate);
    }

    /**
     * Synchronized, and only the first call builds the instance; later calls ignore their context.
     * A null context is replaced by the application instance.
     */
    public static synchronized void initInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                context = StreamingApplication.getInstance();
            }
            instance = new SettingsHandler(context);
        }
    }

    /**
     * Read-and-clear: the first call returns true and stores false, and every later call returns
     * false. resetSettings also writes false, so a logout does not look like a fresh install.
     */
    public static boolean isFirstInstall() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return false;
        }
        boolean first = instance.preferences.getBoolean("first_install", true);
        if (first) {
            instance.preferences.edit().putBoolean("first_install", false).apply();
        }
        return first;
    }

    /**
     * Defaults to true. It stays true until disableSwitchScreenFirst stores false, which
     * resetSettings carries over.
     */
    public static boolean isSwitchScreenFirst() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return true;
        }
        return instance.preferences.getBoolean("switch_screen_first", true);
    }

    /**
     * Returns 0 both for a null or empty tag and for a key that was never set. setLongPref writes
     * these values.
     */
    public static long getStoredLong(String tag) {
        SettingsHandler instance = getInstance();
        if (instance == null || TextUtils.isEmpty(tag)) {
            return 0;
        }
        return instance.preferences.getLong(tag, 0);
    }

    /**
     * Uses the same key format as setOldUser and defaults to false.
     */
    public static boolean isOldUser(UserInfo user, UserInfo.NewComerType op) {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return false;
        }
        String key = String.format("%s_%s_%d", "pref_old_user", op.toString(), user.getUid());
        return instance.preferences.getBoolean(key, false);
    }

    /**
     * Removes the whole LoginInfo record, including the phone number and login type.
     */
    public static void clearLoginInfo() {
        FileUtils.deleteCachedObject("login_info");
    }

    public static void setAppFirstOpen(boolean isFirst) {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }
        instance.preferences.edit().putBoolean("pref_app_first_open", isFirst).apply();
    }

    public static void setCameraFacing(int cameraFacing) {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }
        instance.preferences.edit().putInt("pref_camera_facing", cameraFacing).apply();
    }

    public static void setCastShareType(int type) {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }
        instance.preferences.edit().putInt("CAST_SHARE_TYPE", type).apply();
    }

    /**
     * Updates the memory cache first, then persists the JSON with apply. getSystemConfig reads
     * memory first, so it sees the new value before the disk write finishes.
     */
    public static void saveSystemConfig(SystemConfig systemConfig) {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }
        instance.systemConfig = systemConfig;
        String systemConfigString = JsonUtils.toJson(systemConfig);
        instance.preferences.edit().putString("pref_system_config", systemConfigString).apply();
    }

    public static void setEnvironment(int environment) {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }
        instance.preferences.edit().putInt("pref_environment", environment).apply();
    }

    /**
     * Stored per user as a long under "user_fans_count_<uid>" in the main file; uid 42 gives
     * "user_fans_count_42". This is a different file and type from the int counter
     * "user_fans_count" in "share_pref_all".
     */
    public static void saveFansCount(UserInfo userInfo) {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }
        String key = String.format("%s_%d", "user_fans_count", userInfo.getUid());
        Logger.debug("saveFansCount key: " + key);
        instance.preferences.edit().putLong(key, userInfo.getFollowers()).apply();
    }

    /**
     * Returns the value from before the increment and stores value + 1. Missing or negative values
     * count as -1. Trace: absent gives -1 and stores 0; the next call returns 0 and stores 1.
     */
    public static int getAndIncrementFansCount() {

        final SharedPreferences preferences = SettingsHandler.getSharedPrefsAll();
        if (preferences == null) {
            return 0;
        }
        final String key = "user_fans_count";
        int val = preferences.getInt(key, -1);
        // -100 is the block value written by setFansCountBlocked. It returns Integer.MAX_VALUE and
        // leaves the stored value unchanged.
        if (val == -100) {
            return Integer.MAX_VALUE;
        }
        val = (val < 0 ? -1 : val);
        preferences.edit().putInt(key, val + 1).apply();
        return val;
    }

    /**
     * Package-private. Null or empty ids are ignored, so an existing id cannot be blanked out.
     */
    static void saveGuestId(String guestId) {
        SettingsHandler instance = getInstance();
        if (instance == null || TextUtils.isEmpty(guestId)) {
            return;
        }
        instance.preferences.edit().putString("pref_guest_id", guestId).apply();
    }

    /**
     * Wipes the main settings file and PrefsManager and drops the RTM connection and cached login.
     * Values needed afterwards are captured first. If resetAll is true, the system config captured
     * beforehand is saved back.
     */
    public static void resetSettings(boolean resetAll, boolean unregisterPush) {

        LogUploader.getInstance().logWithStatus("setting.clear", "keepConfig: " + resetAll);

        // Read before the wipe, while LoginSessionManager still reports the current uid. It is
        // stored again further down under that same uid.
        boolean isLevelChanged = SettingsHandler.isLevelChangeBroadcast();

        long currentUid = LoginSessionManager.getUid();

        PersonalInfoHandler.addFan(currentUid);

        RtmConnectionManager.closeRtm();

        RtmConnectionManager.resetInstance();

        PersonalInfoHandler.clearState();

        // Captured before the clear, because clear removes "pref_system_config".
        SystemConfig config = getSystemConfig();

        // 保留guestId
        String guestId = getOrCreateGuestId();

        if (unregisterPush) {
            unregisterPushService();
        }

        PrefsManager.getInstance().clear();

        // Read before the clear and written back after it. This runs even when the instance is
        // null.
        int environment = getEnvironment();
        SettingsHandler instance = getInstance();
        if (instance != null) {
            // Captured before the clear, because clearing makes the flag read as true again. It is
            // restored only if it had already been disabled.
            boolean shouldShowSwitchScreen = isSwitchScreenFirst();
            // commit writes synchronously, so the clear reaches disk before the restore writes
            // that follow.
            instance.preferences.edit().clear().commit();
            instance.loginResponse = null;

            if (resetAll) {
                saveSystemConfig(config);
            }
            SettingsHandler.saveGuestId(guestId);

            // Stops isFirstInstall from reporting a fresh install after the reset.
            instance.preferences.edit().putBoolean("first_install", false).commit();
            if (!shouldShowSwitchScreen) {
                SettingsHandler.disableSwitchScreenFirst();
            }

            setLevelChangeBroadcast(currentUid,isLevelChanged);

        }
        setEnvironment(environment);

        ProfilePicManager.getInstance().reset();

        CastPreviewManager.getInstance().clear();
    }

    /**
     * Loads the stored record, or starts a new one with loginType 2. It then overwrites only
     * nickname, portrait and level, so the phone fields of an existing record survive.
     */
    public static void updateLoginInfo(UserInfo userInfo) {
        LoginInfo info = (LoginInfo) FileUtils.loadObject("login_info", LoginInfo.class);
        if (info == null) {
            info = new LoginInfo();
            info.loginType = 2;
        }

        info.nickName = userInfo.getNickName();
        // The cover URL wins when it is non-empty. Otherwise the portrait URL is used.
        if(TextUtils.isEmpty(userInfo.getCoverUrl())){
            info.portraitURL = userInfo.getPortraitUrl();
        }else{
            info.portraitURL = userInfo.getCoverUrl();
        }
        info.level = userInfo.getLevel();
        FileUtils.saveObject("login_info", info);
    }




    /**
     * Opens "share_pref_all" from BaseApplication's context on every call. It returns null when
     * that context is null.
     */
    public static SharedPreferences getSharedPrefsAll() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences("share_pref_all",
                Context.MODE_PRIVATE);
        return preferences;
    }

    /**
     * Removing the key restarts getAndIncrementFansCount at -1 and also lifts the -100 block.
     */
    public static void clearFansCount() {
        final SharedPreferences preferences = SettingsHandler.getSharedPrefsAll();
        if (preferences == null) {
            return;
        }
        final String key = "user_fans_count";
        preferences.edit().remove(key).apply();
    }

    /**
     * A positive country code and a non-empty number replace the record with a fresh one of
     * loginType 1, dropping nickname, portrait and level. Any other input deletes the record.
     */
    public static void saveLoginByPhone(long countryCode, String phoneNumber) {
        Logger.debug("手机登录: " + countryCode + " -> " + phoneNumber);
        if (countryCode > 0 && !TextUtils.isEmpty(phoneNumber)) {
            LoginInfo info = new LoginInfo();
            info.showChooseLogin =false;
            info.loginType = 1;
            info.phoneCountryCode = countryCode;
            info.phoneNumber = phoneNumber;
            FileUtils.saveObject("login_info", info);
        } else {
            FileUtils.deleteCachedObject("login_info");
        }
    }

    /**
     * If a record exists and type 3 is requested, nothing changes. Otherwise the type is stored
     * and showChooseLogin is set to false; with no record, a new one is created even for type 3.
     */
    public static void setLoginType2(int islogin) {
        Logger.debug(" type: " + islogin);
        LoginInfo data = getLoginInfo();
        if (data != null && islogin == 3) {
            return;
        }
        if (data == null) {
            data = new LoginInfo();
        }
        //save login type

        data.showChooseLogin =false;
        data.loginType = islogin;
        FileUtils.saveObject("login_info", data);
    }

    /**
     * Defaults to true when the key is unset, but returns false when there is no instance.
     */
    public static boolean isAppFirstOpen() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return false;
        }
        return instance.preferences.getBoolean("pref_app_first_open", true);
    }

    /**
     * The getter call ensures the static field is initialized, so writing through
     * persistPreferences directly is valid here.
     */
    public static void saveBindPhoneDialogTime() {
        SharedPreferences preferences = getPersistPreferences();
        if (preferences == null) {
            return;
        }
        persistPreferences.edit().putLong("last_time_bind_phone_dialog",
                System.currentTimeMillis()).apply();

    }

    /**
     * Returns false for a null or empty key, for a missing key, or when there is no instance.
     */
    public static boolean getBooleanPref(String key) {
        SettingsHandler instance = getInstance();
        if (instance == null || TextUtils.isEmpty(key)) {
            return false;
        }
        return instance.preferences.getBoolean(key, false);
    }

    public static void setLocationConfig(boolean on) {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }
        instance.preferences.edit().putBoolean("pref_location_config", on).apply();
    }

    /**
     * The key is per user; uid 42 gives "KEY_BROADCAST_LEVEL_CHANGE:42". It defaults to false, and
     * exceptions are reported as false.
     */
    public static boolean isLevelChangeBroadcast() {
        try {
            SettingsHandler instance = getInstance();
            if (instance == null) {
                return false;
            }
            return instance.preferences.getBoolean("KEY_BROADCAST_LEVEL_CHANGE"+":"+ LoginSessionManager.getUid(), false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Integer.MIN_VALUE is the sentinel for "never set", both with no instance and with no stored
     * value.
     */
    public static int getCameraFacing() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return Integer.MIN_VALUE;
        }
        return instance.preferences.getInt("pref_camera_facing", Integer.MIN_VALUE);
    }

    public static void setShareButtonOrder(String order) {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }
        instance.preferences.edit().putString("pref_share_button_order", order).apply();
    }

    /**
     * The default is 5 only when the build is an alpha build and WeChat is installed; otherwise it
     * is 1. That default is used only when no type was stored.
     */
    public static int getCastShareType() {
        int default_ = AppHelper.isAlphaBuild() && ShareUtil.isWeChatInstalled()
                ? 5 : 1;
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return default_;
        }
        return instance.preferences.getInt("CAST_SHARE_TYPE", default_);
    }

    /**
     * Reads the previous record and writes the current time with the count plus one. A previous
     * (5000, 3) becomes "<now>\n4"; with no previous record the count becomes 1. commit writes
     * synchronously.
     */
    public static void saveFollowPopupRecord() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }
        long now = System.currentTimeMillis();

        Pair<Long, Integer> pair = getFollowPopupRecord();

        String data = String.format("%d\n%d", now, pair.second + 1);

        instance.preferences.edit().putString("PREF_SHOW_FOLLOW_POPUP", data).commit();
    }

    /**
     * False when unset, when there is no instance, or on any exception. setCastTipShown removes
     * the key instead of storing false.
     */
    public static boolean isCastTipShown() {
        try {
            SettingsHandler instance = getInstance();
            if (instance == null) {
                return false;
            }
            return instance.preferences.getBoolean("KEY_CAST_TIP", false);
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Stores the current time in milliseconds under "PREF_LAST_UPDATE_POPUP".
     */
    public static void saveLastUpdatePopupTime() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }
        instance.preferences.edit().putLong("PREF_LAST_UPDATE_POPUP", System.currentTimeMillis()).apply();
    }

    /**
     * Memory cache first, then parses the stored JSON once and caches it. Returns null if nothing
     * was saved or the stored string is empty.
     */
    public static SystemConfig getSystemConfig() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return null;
        }

        if (instance.systemConfig == null) {
            String systemConfigStr = instance.preferences.getString("pref_system_config", null);
            if (!TextUtils.isEmpty(systemConfigStr)) {
                instance.systemConfig = JsonUtils.fromJson(systemConfigStr, SystemConfig.class);
            }
        }
        return instance.systemConfig;
    }

    public static void setWishTaskConfig(String config) {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }
        instance.preferences.edit().putString("pref_wish_task_config", config).apply();
    }

    /**
     * Returns 0 when there is no instance or no stored value. resetSettings keeps this value
     * across a wipe.
     */
    public static int getEnvironment() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            Logger.info("没有Instance");
            return 0;
        }
        return instance.preferences.getInt("pref_environment", 0);
    }

    /**
     * Null or empty tags are ignored. Values are read back with getStoredLong.
     */
    public static void setLongPref(String tag, long val) {
        SettingsHandler instance = getInstance();
        if (instance == null || TextUtils.isEmpty(tag)) {
            return;
        }
        instance.preferences.edit().putLong(tag, val).apply();
    }

    /**
     * -1 means no count was saved for this user. The key format matches saveFansCount.
     */
    public static long getFansCount(long userId) {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return -1;
        }
        String key = String.format("%s_%d", "user_fans_count", userId);
        Logger.debug("getFansCount key: " + key);
        return instance.preferences.getLong(key, -1);
    }

    /**
     * Takes the uid explicitly, so resetSettings can write for the uid it captured. Passing false
     * removes the key, which reads back as false anyway. Exceptions are swallowed.
     */
    public static void setLevelChangeBroadcast(long uid,boolean isLevelChanged) {
        try {
            SettingsHandler instance = getInstance();
            if (instance == null) {
                return;
            }
            if (!isLevelChanged) {
                instance.preferences.edit().remove("KEY_BROADCAST_LEVEL_CHANGE"+":"+uid).apply();
            } else {
                instance.preferences.edit().putBoolean("KEY_BROADCAST_LEVEL_CHANGE"+":"+uid, true).apply();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the record written by saveLoginByPhone, setLoginType2, updateLoginInfo and
     * setShowChooseLogin.
     */
    public static LoginInfo getLoginInfo() {
        return FileUtils.loadObject("login_info", LoginInfo.class);
    }

    /**
     * Synchronized lazy creation from the application instance. The warning carries a stack trace
     * that shows which caller reached this before initInstance had run.
     */
    public static synchronized SettingsHandler getInstance() {
        if (instance == null) {
            Logger.warn(new Exception(), "Init SettingHandler");
            initInstance(StreamingApplication.getInstance());
        }
        return instance;
    }

    /**
     * Same as getInstance, but a singleton created here uses the caller's context. That context
     * may be null, in which case initInstance falls back to the application.
     */
    private static synchronized SettingsHandler getInstanceWithContext(Context context) {
        if (instance == null) {
            Logger.warn(new Exception(), "Init SettingHandler");
            initInstance(context);
        }
        return instance;
    }

    /**
     * Per-live-id key like the main-hand flag. False removes the key instead of storing false, and
     * exceptions are swallowed.
     */
    public static void setWishGuideShown(long liveId, boolean isWishGuideShown) {
        try {
            SettingsHandler instance = getInstance();
            if (instance == null) {
                return;
            }
            if (!isWishGuideShown) {
                instance.preferences.edit().remove("KEY_SHOW_WISH_GUIDE" + liveId).apply();
            } else {
                instance.preferences.edit().putBoolean("KEY_SHOW_WISH_GUIDE" + liveId, true).apply();
            }
        } catch (Exception e) {
        }
    }

    public static void setCastTipShown(boolean isShown) {
        try {
            SettingsHandler instance = getInstance();
            if (instance == null) {
                return;
            }
            if (!isShown) {
                instance.preferences.edit().remove("KEY_CAST_TIP").apply();
            } else {
                instance.preferences.edit().putBoolean("KEY_CAST_TIP", true).apply();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The argument order is flag first, then live id, the reverse of setWishGuideShown. The key
     * matches isMainHandClickShown.
     */
    public static void setMainHandClickShown(boolean isClickShown, long liveId) {
        try {
            SettingsHandler instance = getInstance();
            if (instance == null) {
                return;
            }
            if (!isClickShown) {
                instance.preferences.edit().remove("KEY_SHOW_MAIN_HAND_CLICK" + liveId).apply();
            } else {
                instance.preferences.edit().putBoolean("KEY_SHOW_MAIN_HAND_CLICK" + liveId, true).apply();
            }
        } catch (Exception e) {

        }
    }

    /**
     * False removes the key. clearNewUserData also removes it.
     */
    public static void setNewcomerGuideShown(boolean isNewcomerGuideShown) {
        try {
            SettingsHandler instance = getInstance();
            if (instance == null) {
                return;
            }
            if (!isNewcomerGuideShown) {
                instance.preferences.edit().remove("KEY_SHOW_NEWCOMER_GUIDE").apply();
            } else {
                instance.preferences.edit().putBoolean("KEY_SHOW_NEWCOMER_GUIDE", true).apply();
            }
        } catch (Exception e) {

        }
    }

    public static void setNewcomer300Shown(boolean isNewcomer300Shown) {
        try {
            SettingsHandler instance = getInstance();
            if (instance == null) {
                return;
            }
            if (!isNewcomer300Shown) {
                instance.preferences.edit().remove("KEY_SHOW_NEWCOMER_300").apply();
            } else {
                instance.preferences.edit().putBoolean("KEY_SHOW_NEWCOMER_300", true).apply();
            }
        } catch (Exception e) {

        }
    }


    public static boolean isWishGuideShown(long liveId) {
        try {
            SettingsHandler instance = getInstance();
            if (instance == null) {
                return false;
            }
            return instance.preferences.getBoolean("KEY_SHOW_WISH_GUIDE" + liveId, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true when the persist file is unavailable. Otherwise it returns true unless
     * DateUtils2.isSameDay reports the stored time and now as the same day; a time never saved
     * reads as 0.
     */
    public static boolean shouldShowBindPhoneDialog() {
        SharedPreferences preferences = getPersistPreferences();
        if (preferences == null) {
            return true;
        }
        long lastTime = getBindPhoneDialogTime();
        return !DateUtils2.isSameDay(lastTime, System.currentTimeMillis());
    }

    /**
     * Returns 0 both when the file is unavailable and when no time was ever saved.
     */
    public static long getBindPhoneDialogTime() {
        SharedPreferences preferences = getPersistPreferences();
        if (preferences == null) {
            return 0l;
        }
        return getPersistPreferences().getLong("last_time_bind_phone_dialog", 0);
    }

    /**
     * Defaults to true when the key is unset, but returns false without an instance.
     */
    public static boolean isLocationConfig() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return false;
        }
        return instance.preferences.getBoolean("pref_location_config", true);
    }

    public static void setNotificationMode(int notificationMode) {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }
        instance.preferences.edit().putInt("PREF_NOTIFICATION_MODE", notificationMode).apply();
    }

    /**
     * commit writes synchronously. resetSettings calls this right after its own commit, to carry
     * over the disabled state.
     */
    public static void disableSwitchScreenFirst() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }
        instance.preferences.edit().putBoolean("switch_screen_first", false).commit();
    }

    /**
     * Returns "" both without an instance and when nothing was saved, so callers need no null
     * check.
     */
    public static String getFirstFollowIds() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return "";
        }
        return instance.preferences.getString("first_follow_ids", "");
    }

    public static void saveFirstFollowIds(String ids) {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }
        instance.preferences.edit().putString("first_follow_ids", ids).commit();
    }

    /**
     * On the first call, a random UUID is generated and stored. Later calls return that stored id,
     * and resetSettings carries it over a wipe. Returns null only when there is no instance.
     */
    public static String getOrCreateGuestId() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return null;
        }
        String guestId = instance.preferences.getString("pref_guest_id", null);
        if (TextUtils.isEmpty(guestId)) {
            guestId = UUID.randomUUID().toString();
            SettingsHandler.saveGuestId(guestId);
        }
        return guestId;
    }

    /**
     * A one-way flag: no method shown sets it back to false, but resetSettings clears it with the
     * rest of the file.
     */
    public static void markFirstGiftClick() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }
        instance.preferences.edit().putBoolean("first_gift_click", true).apply();
    }

    public static boolean isFirstGiftClicked() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return false;
        }
        return instance.preferences.getBoolean("first_gift_click", false);
    }

    /**
     * Writes the -100 value that getAndIncrementFansCount treats as blocked. clearFansCount
     * removes it.
     */
    public static void setFansCountBlocked() {
        final SharedPreferences preferences = SettingsHandler.getSharedPrefsAll();
        if (preferences == null) {
            return;
        }
        final String key = "user_fans_count";
        preferences.edit().putInt(key, -100).apply();
    }

    /**
     * Returns the raw stored int, including -100 when blocked, and -1 when unset or when the file
     * is unavailable.
     */
    public static int getSharedFansCount() {
        final SharedPreferences preferences = SettingsHandler.getSharedPrefsAll();
        if (preferences == null) {
            return -1;
        }
        final String key = "user_fans_count";
        return preferences.getInt(key, -1);
    }

    /**
     * Returns 0 when there is no instance or no stored topic id.
     */
    public static int getGroupChatTopicId() {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return 0;
        }
        return instance.preferences.getInt("group_chat_topic_id", 0);
    }

    public static void setGroupChatTopicId(int topicId) {
        SettingsHandler instance = getInstance();
        if (instance == null) {
            return;
        }
        instance.preferences.edit().putInt("group_chat_topic_id", topicId).commit();
    }

    /**
     * The record saved to a file under "login_info" via FileUtils, so its fields must stay
     * Serializable. The outer class writes the private fields directly. Login types written by the
     * outer class are 1, 2 and the caller-supplied value in setLoginType2.
     */
    public static class LoginInfo implements Serializable {

        /**
         * Starts as true. saveLoginByPhone and setLoginType2 set it to false, and
         * setShowChooseLogin sets it to any value.
         */
        private boolean showChooseLogin = true;

        public boolean isShowChooseLogin() {
            return showChooseLogin;
        }

        /**
         * 手机号
         */
        private String phoneNumber;
        /**
         * Exposed through getCountryCode and setCountryCode rather than accessors named after the
         * field.
         */
        private long phoneCountryCode;

        private String nickName;
        private String portraitURL;

        private long level;

        /**
         * Defaults to 1. updateLoginInfo overrides this with 2 when it has to create a new record.
         */
        private int loginType = 1;

        public long getLevel() {
            return level;
        }

        public void setLevel(long level) {
            this.level = level;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPortraitURL() {
            return portraitURL;
        }

        public void setPortraitURL(String portraitURL) {
            this.portraitURL = portraitURL;
        }

        public int getLoginType() {
            return loginType;
        }

        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }

        public long getCountryCode() {
            return phoneCountryCode;
        }

        public void setCountryCode(long countryCode) {
            this.phoneCountryCode = countryCode;
        }

        @Override
        public String toString() {
            return "LoginInfo{" +
                    "phoneNumber='" + phoneNumber + '\'' +
                    ", phoneCountryCode=" + phoneCountryCode +
                    ", nickName='" + nickName + '\'' +
                    ", portraitURL='" + portraitURL + '\'' +
                    ", level=" + level +
                    ", showChooseLogin=" + showChooseLogin +
                    ", loginType=" + loginType +
                    '}';
        }
    }

}
