package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the caller's balance still covers the call; sufficient 0 means it does not.
 */
public class BalanceCheckResponse extends FpnnResponse {

    @SerializedName("sufficient")
    public int sufficient;
}
