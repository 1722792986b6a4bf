/*
 * Unwraps a reply whose "result" field is an encrypted string holding a JSON object that maps
 * names to whole numbers. Nothing is decoded at parse time. The first getValue call runs
 * extractContent, which decrypts result through LoginSessionManager. It then parses the text with
 * a Gson whose custom deserializer builds a TreeMap, and keeps that map in response for later
 * calls.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.LoginSessionManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class IntegerReturn extends FpnnResponse {

    @Expose
    @SerializedName("result")
    private String result;
    private Map<String, Long> response;

    private void extractContent() {
        if (this.result != null) {
            String decoded = LoginSessionManager.decryptString(this.result);

            Type type = new TypeToken<Map<String, Long>>() {}.getType();
            Gson gson = new GsonBuilder()
                                    .registerTypeAdapter(type, new JsonDeserializer<Map<String, Long>>() {
                                        @Override
                                        public TreeMap<String, Long> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                                            TreeMap<String, Long> res = new TreeMap<>();
                                            JsonObject jobj = json.getAsJsonObject();
                                            Set<Map.Entry<String, JsonElement>> map = jobj.entrySet();
                                            for (Map.Entry<String, JsonElement> entry : map) {
                                                // Each value must be a JSON number or a numeric
                                                // string, because getAsLong throws otherwise.
                                                res.put(entry.getKey(), entry.getValue().getAsLong());
                                            }
                                            return res;
                                        }
                                    }).create();
            this.response =  gson.fromJson(decoded, type);
        }
    }

    public long getValue() {
        if (this.response == null) {
            this.extractContent();
        }
        if (this.response == null || this.response.isEmpty()) {
            return 0;
        }

        // The map is a TreeMap, so the first entry has the smallest key in string order; for
        // {"b":5,"a":3} this returns 3.
        return this.response.entrySet().iterator().next().getValue();
    }

    public long getValue(String key) {
        if (this.response == null) {
            this.extractContent();
        }
        if (this.response == null) {
            return 0;
        }

        Long value = this.response.get(key);
        // A missing key yields 0, the same as a stored value of 0, so callers cannot tell the two
        // apart.
        return value == null ? 0 : value;
    }
}
