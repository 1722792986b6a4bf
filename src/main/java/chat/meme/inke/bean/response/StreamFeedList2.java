/*
 * Wraps a StreamFeedList under the "data" key of a JavaBaseResponse. getList returns it, or null
 * when the key is absent.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 广场 - 列表
 */
public class StreamFeedList2 extends JavaBaseResponse {

    @SerializedName("data")
    @Expose
    public StreamFeedList streamList;

    public StreamFeedList getList() {
        return streamList;
    }
}
