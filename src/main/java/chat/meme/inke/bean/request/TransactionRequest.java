package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for one page of the user's past transactions from the given offset.
 */
public class TransactionRequest extends SecureParams {

    @Expose
    @SerializedName("offset")
    public int offset;

    public TransactionRequest(int offset) {
        this.offset = offset;
    }
}
