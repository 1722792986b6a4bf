/*
 * A network report sent as an FpnnResponse: a type string plus key-value details serialized under
 * "msg". The map is created with the object, so addExtraData works at once, and adding an existing
 * key replaces its earlier value.
 */
package chat.meme.inke.bean;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class NetworkReport extends FpnnResponse {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("msg")
    private Map<String, String> extraData = new HashMap<>();

    public NetworkReport(String type) {
        this.type = type;
    }

    public void addExtraData(String key, String value) {
        this.extraData.put(key, value);
    }
}
