package chat.meme.inke.prop;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Server config of one prop: its id, picture and the texts per locale tag ({"title": ...}).
 */
@Keep
public class PropConfig {

    @SerializedName("id")
    private long id;

    @SerializedName("showUrl")
    private String showUrl;

    @SerializedName("desc")
    private Map<String, Object> desc;

    public long getId() {
        return id;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public Map<String, Object> getDesc() {
        return desc;
    }
}
