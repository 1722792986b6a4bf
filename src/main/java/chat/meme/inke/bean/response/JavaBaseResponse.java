package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the Java service responses: the server's error code (0 on success) and its message.
 */
public class JavaBaseResponse {

    @Expose
    @SerializedName("errorCode")
    public int errorCode;

    @Expose
    @SerializedName("message")
    public String message;

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /** The response as JSON: the feed screens cache this text and parse it back on the next start. */
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
