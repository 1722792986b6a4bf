/*
 * Request body for paging through transactions by start offset and fetch count. The language tag
 * held in its own field is not sent.
 */
package chat.meme.inke.bean.parameter;

import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionParams extends SecureParams{

    @SerializedName("startOffset")
    @Expose
    public int startOffset;

    @SerializedName("fetchCount")
    @Expose
    public int fetchCount;

    /**
     * Marked transient, so Gson skips it by default; the inherited language field from
     * SecureParams is the one sent under "language".
     */
    @SerializedName("language")
    @Expose
    public transient String language;


    public TransactionParams(int startOffset, int fetchCount) {
        this.startOffset = startOffset;
        this.fetchCount = fetchCount;
        this.language = LocaleUtils.getLanguageTag();
    }
}
