/*
 * Holds prop configurations fetched from the server in a process-wide singleton, keyed by prop id.
 * requestPropConfig builds the secure list request through FpnnClient. parsePropConfig turns a
 * response of the same type into a fresh id-to-config map and marks the manager loaded, and
 * getPropConfig reads from that map. Until a list has been parsed, lookups return null.
 */
package chat.meme.inke.prop;

import android.util.Log;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.model.FpnnListResponse;
import chat.meme.inke.network.FpnnClient;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class PropConfigManager {
    private static final String logTag = "h";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile PropConfigManager instance;
    private HashMap<Long, PropConfig> propConfigMap;
    /**
     * Stays false when parsing returns early on a null or unreadable response, and once set to
     * true it is never reset.
     */
    private volatile boolean loaded;

    private PropConfigManager() {
    }

    public static PropConfigManager getInstance() {
        if (instance == null) {
            synchronized (PropConfigManager.class) {
                if (instance == null) {
                    instance = new PropConfigManager();
                }
            }
        }
        return instance;
    }

    public PropConfig getPropConfig(long propId) {
        // The map stays null until the first non-empty list is parsed, so earlier lookups return
        // null instead of failing.
        if (propConfigMap == null) {
            return null;
        }
        return propConfigMap.get(propId);
    }

    public Observable<ObjectReturn<FpnnListResponse<PropConfig>>> requestPropConfig() {
        // When no client exists this returns null instead of an Observable, so callers must check
        // the result before subscribing.
        if (FpnnClient.getInstance() == null) {
            return null;
        }
        return FpnnClient.getInstance().getPropListConfig(new FpnnSecureRequest<>(new SecureParams()));
    }

    public boolean isLoaded() {
        return loaded;
    }

    public synchronized void parsePropConfig(ObjectReturn<FpnnListResponse<PropConfig>> objectReturn) {
        if (objectReturn == null) {
            Log.w(logTag, "parsePropConfig: ObjectReturn<FpnnListResponse<PropConfig>> is null");
            return;
        }
        FpnnListResponse<PropConfig> response = null;
        try {
            response = objectReturn.getResultObj(
                    new TypeToken<FpnnListResponse<PropConfig>>() {
                    }.getType());
        } catch (Exception e) {
            Log.w(logTag, "parsePropConfig: ", e);
        }
        if (response == null) {
            Log.w(logTag, "parsePropConfig: FpnnListResponse<PropConfig> getList()");
            return;
        }
        List<PropConfig> infoList = response.getList();
        // An empty or missing list keeps the previous map but still marks loading as done. If two
        // entries share an id, the last one wins.
        if (infoList != null && infoList.size() > 0) {
            HashMap<Long, PropConfig> map = new HashMap<>();
            for (PropConfig propConfig : infoList) {
                map.put(propConfig.getId(), propConfig);
            }
            propConfigMap = map;
        }
        loaded = true;
    }
}
