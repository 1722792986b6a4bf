/*
 * Paging request body: offset and fetchCount pick one slice of a room's viewer list.
 */
package chat.meme.inke.live.viewer.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of a room's viewer list.
 */
public class ViewerListRequestParams extends SecureParams {

    @Expose
    @SerializedName("streamId")
    public long streamId;

    /**
     * Where the page starts. For example, an offset of 20 with a fetchCount of 20 asks for the
     * second page of 20.
     */
    @Expose
    @SerializedName("offset")
    public int offset;

    @Expose
    @SerializedName("fetchCount")
    public int fetchCount;
}
