/*
 * Forwards SDK log callbacks into the upload pipeline: startLogging installs a listener and
 * stopLogging clears it. Each callback is parsed as JSON and routed by its keyname field. Three
 * recognized kinds become inke.log records whose details are the flattened key-value pairs plus a
 * status label, and any other keyname produces nothing.
 */
package chat.meme.inke.utils.logagent;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quavatro.meelivevideo.utilities.SDKToolkit;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SdkLogForwarder {
    public static void startLogging() {
        SDKToolkit.setLogListener(new SdkLogListener());
    }

    public static void stopLogging() {
        SDKToolkit.setLogListener(null);
    }

    static class SdkLogListener implements SDKToolkit.LogListener {
        private Gson gson = new Gson();

        // 按 keyname 识别 SDK 日志类型并转发
        private void handleLog(String logJson) {
            JsonObject log = new JsonParser().parse(logJson).getAsJsonObject();
            if (log == null || !log.has("keyname")) {
                return;
            }

            String keyname = log.get("keyname").getAsString();
            if (TextUtils.isEmpty(keyname)) {
                return;
            }

            LogBuilder logBuilder = LogBuilder.create("inke.log");
            // keyname matching ignores case. For the bitrate and trace kinds, the inner value
            // string is parsed as a JSON object, while the bitrate error kind forwards the whole
            // log.
            if ("multimediasendbitrate".equalsIgnoreCase(keyname) && log.has("value")) {
                String value = log.get("value").getAsString();
                emitLog(logBuilder, value, "MultimediaSendBitrate");
            } else if ("multimediasendbitrateerror".equalsIgnoreCase(keyname)) {
                emitLog(logBuilder, logJson, "MultimediaSendBitrateError");
            } else if ("TraceLog".equalsIgnoreCase(keyname) && log.has("value")) {
                String value = log.get("value").getAsString();
                emitLog(logBuilder, value, "ErrorLog");
            }

        }

        /**
         * Parses data into a map and copies each entry as a detail via String.valueOf, so Gson
         * numbers appear as doubles such as 5.0. Status is put first, so a data key named status
         * replaces it. Empty data or an empty object sends nothing.
         */
        private void emitLog(LogBuilder logBuilder, String data, String status) {
            if (!TextUtils.isEmpty(data)) {
                Map<String, Object> map = new HashMap<>();
                Type type = new TypeToken<Map<String, Object>>() {}.getType();
                map = gson.fromJson(data, type);
                if (map.size() > 0) {
                    logBuilder.putDetail("status", status);
                    Set<String> keySet = map.keySet();
                    for (String key : keySet) {
                        logBuilder.putDetail(key, String.valueOf(map.get(key)));
                    }
                    logBuilder.send();
                }
            }
        }

        @Override
        public void onSDKLog(String logJson) {
            try {
                handleLog(logJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
