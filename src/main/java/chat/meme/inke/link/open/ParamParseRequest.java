/*
 * Gson request body holding three strings sent under srcUrl, params and msg; @Expose keeps each
 * field when Gson is set to serialize exposed fields only.
 */
package chat.meme.inke.link.open;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParamParseRequest {
    @Expose
    @SerializedName("srcUrl")
    public String srcUrl;
    @Expose
    @SerializedName("params")
    public String params;
    @Expose
    @SerializedName("msg")
    public String msg;

    public ParamParseRequest(String srcUrl, String params, String msg) {
        this.srcUrl = srcUrl;
        this.params = params;
        this.msg = msg;
    }
}
