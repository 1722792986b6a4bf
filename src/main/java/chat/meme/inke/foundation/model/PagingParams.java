package chat.meme.inke.foundation.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A request for one page of a list, starting at the given offset.
 */
public class PagingParams extends SecureParams {

    @Expose
    @SerializedName("offset")
    private int offset;

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
