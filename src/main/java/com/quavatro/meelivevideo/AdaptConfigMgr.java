/*
 * Keeps one shared holder of device adaptation settings: it asks a server, over HTTP, which
 * features this phone model should use and answers feature checks from the result. setContext must
 * supply SharedPreferences before initCache runs. initCache then reuses the answer stored today or
 * calls requestDeviceInfo, which fetches the answer and passes it to parse; parse writes the flags
 * into the preferences. The Support* methods read those stored flags, except while debug mode is
 * on: then they return the fields set through IDebugHelper.
 */
package com.quavatro.meelivevideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端适配逻辑管理类
 */
public class AdaptConfigMgr {

    private final String TAG = AdaptConfigMgr.class.getSimpleName();

    /**
     * Starts true and the constructor never clears it, so every Support* method returns the debug
     * fields until resetDebugHelper runs.
     */
    private boolean isDebug = true;
    private boolean isOpenBeautyForDebug = true;
    private boolean isOpenMagicForDebug = false;
    private boolean isOpenHardcodeForDebug = false;
    // 为调试设置分辨率等级等同于服务器的hd_push
    private int resolutionLevelForDebug = 0;
    private boolean isOpenLinkForDebug = false;
    /**
     * Set once in the constructor; when true, SupportBeauty returns false outside debug mode
     * whatever the server said.
     */
    private boolean camera360isOverdue = false;

    private static AdaptConfigMgr _instance;

    /**
     * Filled by setContext, or by parse if still null; while null, the Support* methods fall back
     * to false or 0, but initCache and requestDeviceInfo read it directly and need it set.
     */
    private SharedPreferences mCache;
    /**
     * Must end with "?" because getRequestUrl appends the query parameters directly; setUrlHost
     * keeps that rule.
     */
    private String REQUEST_URL = "http://service.example/api/sdk/info?";

    private static final String KEY_JSON_INFO_STRING = "inkeKeyForJson";
    private static final String KEY_HARDCODE_INT = "inkeKeyForHardcode";
    private static final String KEY_RESPONSE_STATE = "inkeKeyForResponseState";
    private static final String KEY_MAGIC_INT = "inkeKeyForMagic";
    private static final String KEY_BEAUTY_INT = "inkeKeyForBeauty";
    private static final String KEY_HD_PUSH_INT = "inkeKeyForHDPush";
    private static final String KEY_ERROR_MSG_STRING = "inkekeyForErrorMsg";
    private static final String KEY_LINK_INT = "inkeKeyForLink";
    private static final String KEY_SERVER_VERSION_String = "inkeKeyForServerVersion";
    private static final String KEY_CACHE = "inkeKeyForCache";
    private static final String KEY_CACHE_TIMESTAMP = "inkeKeyForCacheTimestamp";

    /**
     * Static lock shared by getInstance and destrorySelf so creating and clearing the singleton
     * cannot interleave.
     */
    private static final Object mLock = new Object();

    private AdaptConfigMgr() {
        // Sets the overdue flag when today's date is strictly later than the fixed date below; on
        // that fixed day itself the flag stays false.
        String dateNow = new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(System.currentTimeMillis()));
        String dateCamera360IsOverdue = "2018-06-09";
        if (isDate2Bigger(dateCamera360IsOverdue, dateNow)) {
            camera360isOverdue = true;
        }
    }

    /**
     * Returns true only when str2 is a later day than str1 in yyyy-MM-dd form; equal dates, an
     * earlier str2 or an unparsable string all give false.
     */
    public static boolean isDate2Bigger(String str1, String str2) {
        boolean isBigger = false;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = df.parse(str1);
            dt2 = df.parse(str2);
            if (dt1.getTime() < dt2.getTime()) {
                isBigger = true;
            } else if (dt1.getTime() >= dt2.getTime()) {
                isBigger = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isBigger;
    }

    public interface IDebugHelper {

        void setHardcodeForDebug(boolean isOpen);

        void setMagicForDebug(boolean isOpen);

        void setBeautyForDebug(boolean isOpen);

        void setResolutionLevelForDebug(int resolutionLevel);
    }

    private String getCpuInfo() {
        StringBuilder buffer = new StringBuilder();
        String params = buffer.toString();
        //TODO：此处预留接口
        params += "cpu_info=";

        return params;
    }

    private String getDevModel() {
        StringBuilder buffer = new StringBuilder();
        String params = buffer.toString();
        params += "dev_model=" + toURLEncoded(Build.MODEL);
        //TODO：此处预留接口

        return params;
    }

    /**
     * Creates the instance on first call under mLock; after destrorySelf the next call builds a
     * fresh one with default fields and no preferences.
     */
    public static AdaptConfigMgr getInstance() {
        synchronized (mLock) {
            if (_instance == null) {
                _instance = new AdaptConfigMgr();
            }
            return _instance;
        }
    }

    private String getRequestUrl() {
        // Produces REQUEST_URL followed by "dev_model=<encoded model>&cpu_info=&min_sdk_ver=3",
        // since getCpuInfo adds no value after the key.
        String strUrl = REQUEST_URL
                + getDevModel()
                + "&" + getCpuInfo()
                +"&min_sdk_ver=3";

        //TODO：此处预留接口

        return strUrl;

    }

    /**
     * Inner class, so its setters write straight into the enclosing manager's debug fields read by
     * the Support* methods.
     */
    private class DebugHelper implements IDebugHelper {

        public DebugHelper() {
            // set true to open debug mode
            isDebug = true;
        }

        @Override
        public void setHardcodeForDebug(boolean isOpen) {
            isOpenHardcodeForDebug = isOpen;
        }

        @Override
        public void setMagicForDebug(boolean isOpen) {
            isOpenMagicForDebug = isOpen;
        }

        @Override
        public void setBeautyForDebug(boolean isOpen) {
            isOpenBeautyForDebug = isOpen;
        }

        @Override
        public void setResolutionLevelForDebug(int resolutionLevel) {
            resolutionLevelForDebug = resolutionLevel;
        }
    }

    private DebugHelper mDebugHelper = null;

    /**
     * Built lazily; its constructor turns debug mode back on, so fetching the helper after
     * resetDebugHelper re-enables debug values.
     */
    public IDebugHelper getDebugHelper() {
        if (mDebugHelper == null) {
            mDebugHelper = new DebugHelper();
        }
        return mDebugHelper;
    }

    /**
     * Turns off debug mode so Support* answers come from the cached server flags; the helper is
     * dropped and rebuilt on the next getDebugHelper.
     */
    public void resetDebugHelper() {
        mDebugHelper = null;
        isDebug = false;
    }

    private boolean isStrictSoftCodec = false;
    private boolean isStrictHardCodec = false;

    /**
     * Rejects null or empty input, trims it and ensures a trailing "?", so "host/path" becomes
     * "host/path?" and a value already ending in "?" is kept as is.
     */
    public void setUrlHost(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("host must be nonull!");
        }
        REQUEST_URL = null;
        if (!url.trim().endsWith("?")) {
            REQUEST_URL = url.trim() + "?";
        } else {
            REQUEST_URL = url.trim();
        }
    }

    // set true to run in soft-code mode
    public void setStrictSoftCodec(boolean isStrictSoftCodec) {
        this.isStrictSoftCodec = isStrictSoftCodec;
    }

    // set true to run in hard-code mode
    public void setStrictHardCodec(boolean isStrictHardCodec) {
        this.isStrictHardCodec = isStrictHardCodec;
    }

    /**
     * Runs on a new thread, so each callback is invoked on that thread, not the caller's.
     */
    public void initCache(final AdaptReqCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reqState = mCache.getBoolean(KEY_RESPONSE_STATE, false);
                long lastReqTimestamp = mCache.getLong(KEY_CACHE_TIMESTAMP, 0);
                Calendar current = Calendar.getInstance();
                int currentDate = current.get(Calendar.DAY_OF_YEAR);

                Calendar last = Calendar.getInstance();
                last.setTimeInMillis(lastReqTimestamp);
                // Example: a request stored on day 100 is reused when today is day 100 of the same
                // year; on day 101 the difference is 1 and a new request is made.
                int lastDate = last.get(Calendar.DAY_OF_YEAR);

                // the cached answer is only reused on the same day of the same year
                if (current.get(Calendar.YEAR) == last.get(Calendar.YEAR)
                        && (currentDate - lastDate) < 1 && reqState) {
                    if (callback != null) {
                        String json = mCache.getString(KEY_JSON_INFO_STRING, null);
                        if (!TextUtils.isEmpty(json)) {
                            callback.onAdaptReqSuccess(200, json);
                        } else {
                            requestDeviceInfo(callback);
                        }
                    }
                } else {
                    // The timestamp is written before the request; if it fails, KEY_RESPONSE_STATE
                    // is false, so a later call on the same day still retries.
                    mCache.edit().putLong(KEY_CACHE_TIMESTAMP, Calendar.getInstance().getTimeInMillis()).apply();
                    requestDeviceInfo(callback);
                }
            }
        }).start();

    }

    /**
     * Blocking fetch; it reports success per 200 response and one failure at the end if no attempt
     * got 200.
     */
    private void requestDeviceInfo(AdaptReqCallback callback) {

        int respCode = 0;
        int redirectionCount = 3;

        // The post-decrement allows exactly three attempts (counter values 3, 2, 1), and the loop
        // stops early on the first 200.
        while (respCode != 200 && redirectionCount-- > 0) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;


            try {
                URL url = new URL(getRequestUrl());
                connection = (HttpURLConnection) url.openConnection();
                // Only the connect phase is limited, to 5000 ms; reading the body has no timeout
                // set here.
                connection.setConnectTimeout(5000);
                if ((respCode = connection.getResponseCode()) == 200) {
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    // Marks the stored answer usable so initCache can reuse it on the same day.
                    mCache.edit().putBoolean(KEY_RESPONSE_STATE, true).apply();

                    parse(response.toString(), mCache);

                    android.util.Log.e("dev", "wl get json:" + response.toString());
                    if (callback != null) {
                        callback.onAdaptReqSuccess(respCode, response.toString());
                    }

                } else {
                    // 请求失败
                    mCache.edit().putBoolean(KEY_RESPONSE_STATE, false).apply();
                }

            } catch (IOException e) {
                // An IO error while reading a 200 body resets the code so the loop tries again and
                // the final failure check still fires.
                if (respCode == 200) {
                    respCode = 0;
                }
                mCache.edit().putBoolean(KEY_RESPONSE_STATE, false).apply();
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // respCode is the last attempt's status, or 0 if no response code was ever read.
        if (respCode != 200) {
            if (callback != null) {
                callback.onAdaptReqFailure(respCode, null);
            }
        }
    }

    /**
     * Stores the body and server flags in sp only when dm_error is 0 and every listed field is
     * present; it returns false for empty input, a non-zero error code or a JSON error.
     */
    private boolean parse(String json, SharedPreferences sp) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }

        if (mCache == null) {
            mCache = sp;
        }
        SharedPreferences.Editor edit = sp.edit();
        // Only staged here: the editor is applied in the success chain below, so a rejected
        // response leaves the previously stored JSON in place.
        edit.putString(KEY_JSON_INFO_STRING, json);

        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("dm_error");

            if (code == 0) {

                JSONObject info = jsonObject.getJSONObject("info");
                if (info == null) {
                    return false;
                }
                // Any missing key throws JSONException before apply runs, so none of these values
                // are written in that case.
                edit.putInt(KEY_HD_PUSH_INT, info.getInt("hd_push"))
                        .putInt(KEY_HARDCODE_INT, info.getInt("hardcode"))
                        .putInt(KEY_MAGIC_INT, info.getInt("magic"))
                        .putInt(KEY_BEAUTY_INT, info.getInt("beauty"))
                        .putInt(KEY_LINK_INT, info.getInt("link"))
                        .putString(KEY_SERVER_VERSION_String, info.getString("server_api_ver"))
                        .putString(KEY_ERROR_MSG_STRING, jsonObject.getString("error_msg"))
                        .apply();
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Joins the beauty, hardcode, magic and hd_push flags in that order between bars, e.g.
     * "|1|0|1|2|"; returns an empty string when no preferences are set.
     */
    public String getWhiteListString() {
        String whiteList = "";
        if (mCache != null) {
            whiteList = "|" +
                    mCache.getInt(KEY_BEAUTY_INT, 0) + "|" +
                    mCache.getInt(KEY_HARDCODE_INT, 0) + "|" +
                    mCache.getInt(KEY_MAGIC_INT, 0) + "|" +
                    mCache.getInt(KEY_HD_PUSH_INT, 0) + "|";
        }
        return whiteList;
    }

    /**
     * Outside debug mode the overdue flag wins; otherwise beauty is on only when the stored flag
     * is exactly 1.
     */
    public boolean SupportBeauty() {
        if (isDebug) {
            return isOpenBeautyForDebug;
        } else {
            if (camera360isOverdue) {
                return false;
            }
            return mCache != null && mCache.getInt(KEY_BEAUTY_INT, 0) == 1;
        }
    }

    public boolean SupportMagic() {
        if (isDebug) {
            return isOpenMagicForDebug;
        } else {
            return mCache != null && mCache.getInt(KEY_MAGIC_INT, 0) == 1;
        }
    }

    /**
     * In non-debug mode setStrictHardCodec takes priority over setStrictSoftCodec; with neither
     * set, the stored flag must be 1.
     */
    public boolean SupportHardcode() {
        if (isDebug) {
            return isOpenHardcodeForDebug;
        } else {
            if (isStrictHardCodec) {
                return true;
            } else if (isStrictSoftCodec) {
                return false;
            }

            return mCache != null && mCache.getInt(KEY_HARDCODE_INT, 0) == 1;
        }
    }

    public boolean SupportLink() {
        if (isDebug) {
            return isOpenLinkForDebug;
        } else {
            return mCache != null && mCache.getInt(KEY_LINK_INT, 0) == 1;
        }
    }

    /**
     * Returns the stored hd_push level as an int, 0 when nothing is stored; debug mode returns
     * resolutionLevelForDebug instead.
     */
    public int SupportHDLevel() {
        if (isDebug) {
            return resolutionLevelForDebug;
        } else {
            return mCache != null ? mCache.getInt(KEY_HD_PUSH_INT, 0) : 0;
        }
    }

    /**
     * Only clears the static reference; callers still holding the old instance keep using it.
     */
    public void destrorySelf() {
        synchronized (mLock) {
            _instance = null;
        }
    }

    /**
     * The first non-null context wins; later calls keep the existing preferences. Returns this
     * instance.
     */
    public AdaptConfigMgr setContext(Context context) {
        // Preferences are opened in private mode (0) under the name held in KEY_CACHE.
        if (context != null && mCache == null) {
            mCache = context.getSharedPreferences(KEY_CACHE, 0);
        }
        return this;
    }

    /**
     * Null or empty input gives an empty string, as does any encoding failure; URLEncoder turns
     * spaces into "+", so "Model X" becomes "Model+X".
     */
    private String toURLEncoded(String paramString) {
        if (paramString == null || paramString.equals("")) {
            return "";
        }

        try {
            String str = new String(paramString.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        return "";
    }

    /**
     * Mirrors toURLEncoded: null, empty or undecodable input all yield an empty string, with the
     * exception silently dropped.
     */
    public String toURLDecoded(String paramString) {
        if (paramString == null || paramString.equals("")) {
            return "";
        }

        try {
            String str = new String(paramString.getBytes(), "UTF-8");
            str = URLDecoder.decode(str, "UTF-8");
            return str;
        } catch (Exception localException) {
        }

        return "";
    }

}
