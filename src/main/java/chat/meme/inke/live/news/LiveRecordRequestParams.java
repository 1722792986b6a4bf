/*
 * Request body for one page of live records. The fragment passes -1 as offset for the first page
 * and the previous reply's offset after that, with a count of 20.
 */
package chat.meme.inke.live.news;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveRecordRequestParams extends SecureParams {
    @SerializedName("offset")
    @Expose
    private long offset;
    @SerializedName("count")
    @Expose
    private long count;

    public LiveRecordRequestParams(long offset, long number) {
        this.offset = offset;
        this.count = number;
    }
}
