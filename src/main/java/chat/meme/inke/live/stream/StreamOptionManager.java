package chat.meme.inke.live.stream;

import android.util.Log;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Stream options pushed by the server, per option type and key (e.g. "bitrateOption" /
 * "bitrate-event"). Each update replaces the options of its type and posts an OptionUpdateEvent
 * for every key that was there before or is there now.
 */
public class StreamOptionManager {

    private static final String TAG = "StreamOptionManager";

    private static final StreamOptionManager instance = new StreamOptionManager();

    private final Map<String, Map<String, Object>> options = new HashMap<>();

    private StreamOptionManager() {
    }

    public static StreamOptionManager getInstance() {
        return instance;
    }

    public synchronized boolean hasOption(String type, String key) {
        Map<String, Object> typed = options.get(type);
        return typed != null && typed.containsKey(key);
    }

    public synchronized Object getOption(String type, String key) {
        Map<String, Object> typed = options.get(type);
        return typed == null ? null : typed.get(key);
    }

    /**
     * content is a JSON object of key to option; an empty or unparsable content clears the type.
     */
    public <T> void updateOptions(String type, String content, TypeToken<LinkedTreeMap<String, T>> token) {
        LinkedTreeMap<String, T> parsed = null;
        try {
            parsed = JsonUtils.fromJsonType(content, token.getType());
        } catch (Exception e) {
            Log.w(TAG, "updateOptions: ", e);
        }
        Map<String, Object> next = new HashMap<>();
        if (parsed != null) {
            next.putAll(parsed);
        }
        Map<String, Object> previous;
        synchronized (this) {
            previous = options.put(type, next);
        }
        java.util.Set<String> keys = new java.util.HashSet<>(next.keySet());
        if (previous != null) {
            keys.addAll(previous.keySet());
        }
        for (String key : keys) {
            EventBus.getDefault().post(new OptionUpdateEvent(key));
        }
    }
}
