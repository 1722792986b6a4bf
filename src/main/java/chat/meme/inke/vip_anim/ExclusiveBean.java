/*
 * Gson response shape whose data object carries four string lists, each read from the JSON key
 * named in its annotation; a key absent from the JSON leaves its list null.
 */
package chat.meme.inke.vip_anim;

import androidx.annotation.Keep;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExclusiveBean extends JavaBaseResponse {

    @Expose
    @SerializedName("data")
    public DataBean data;

    @Keep
    public static class DataBean {

        @SerializedName("Test")
        public List<String> Test;

        @SerializedName("Default")
        public List<String> Default;

        @SerializedName("Perky")
        public List<String> Perky;

        @SerializedName("India")
        public List<String> India;

    }
}
