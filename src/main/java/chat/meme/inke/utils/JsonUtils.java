/*
 * Wraps one lazily created Gson so callers convert between JSON and objects without handling
 * exceptions: anything thrown by Gson while parsing or serializing is logged and turned into a
 * null or default return.
 */
package chat.meme.inke.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import util.log.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtils {
    /**
     * Created on first use by initGson, which each public method calls before touching it.
     */
    private static Gson gson;

    private static void initGson() {
        if (gson == null) {
            gson = new Gson();
        }
    }


    /**
     * Null or empty input returns null without calling Gson; a parse failure also returns null
     * after logging.
     */
    public static <T> T fromJson(String str, Class<T> type) {
        initGson();
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        T ret = null;
        try {
            ret = gson.fromJson(str, type);
        } catch (Throwable e) {
            Logger.e(e);
        }
        return ret;
    }

    /**
     * 支持泛型的解析
     * 例如：fromJsonType(jsonStr, new TypeToken<List<AudioInfo>>() {}.getType());
     */
    public static <T> T fromJsonType(String str, Type type) {
        if (str == null || type == null) {
            return null;
        }
        initGson();
        T ret = null;
        try {
            ret = gson.fromJson(str, type);
        } catch (Throwable e) {
            Logger.e(e);
        }
        return ret;
    }

    /**
     * A null string yields an empty list; on a parse failure the assignment never happens, so the
     * empty list is returned, not null.
     */
    public static <T> ArrayList<T> fromJsonList(final String str, Type type) {

        ArrayList<T> list = new ArrayList<T>();
        initGson();
        if (str == null) {
            return list;
        }

        try {
            list = gson.fromJson(str, type);
        } catch (Throwable e) {
            Logger.e(e);
        }
        return list;
    }

    public static Gson getGson() {
        initGson();
        return gson;
    }

    public static <T> String toJson(T data) {
        initGson();
        if (data == null) {
            return null;
        }
        String ret = null;
        try {
            ret = gson.toJson(data);
        } catch (Throwable e) {
            Logger.e(e);
        }
        return ret;
    }

}
