/*
 * Describes a SensiWord resource check: data gives a version number, a needUpdate flag and a URL,
 * on top of JavaBaseResponse's fields. All of these are public and set by Gson.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SensiWordResponse extends JavaBaseResponse implements Serializable{

    @Expose
    @SerializedName("data")
    public SensiWordData data;

    public static class SensiWordData {
        @Expose
        @SerializedName("version")
        public long version;

        @Expose
        @SerializedName("needUpdate")
        public boolean needUpdate;

        @Expose
        @SerializedName("url")
        public String url;
    }
}
