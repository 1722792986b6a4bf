package chat.meme.inke.foundation.model;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a gateway list: its items and the offset the next page starts at (-1: no more pages).
 */
public class FpnnListResponse<T> extends FpnnResponse {

    @SerializedName("list")
    private List<T> list;

    @SerializedName("startOffset")
    private int startOffset;

    public List<T> getList() {
        return list;
    }

    public int getStartOffset() {
        return startOffset;
    }
}
