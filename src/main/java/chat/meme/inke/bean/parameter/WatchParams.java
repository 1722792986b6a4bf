/*
 * Parameters for a watch-stream action: the stream id, the action's description text, a count that
 * starts at 1, an isFirst flag and the viewer's language.
 */
package chat.meme.inke.bean.parameter;

import chat.meme.inke.schema.WatchStreamAction;
import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WatchParams extends SecureParams {

    @Expose
    @SerializedName("streamId")
    private long streamId;

    @Expose
    @SerializedName("action")
    private String action;

    @Expose
    @SerializedName("count")
    private int count = 1;

    @Expose
    @SerializedName("isFirst")
    private boolean isFirst = false;

    @Expose
    @SerializedName("viewer_language")
    public String viewer_language = LocaleUtils.getCurrentLanguage();

    public String getAction() {
        return action;
    }

    public int getCount() {
        return count;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setAction(WatchStreamAction action) {
        // A null action keeps the previous text, which stays null if no action was ever set.
        if (action != null) {
            this.action = action.getDescription();
        }
    }

    /**
     * Not checked; any int, including 0 or negative, is sent as given.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }
}
