/*
 * Holds the JSON reply of a transaction record query, mapped by Gson through the serialized key
 * names: an int offset and a list of TransactionInfo entries, each entry carrying an amount, a
 * date and a reason.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @description 交易记录响应
 */
public class TransactionResponse extends FpnnResponse implements Serializable {

    @Expose
    @SerializedName("offset")
    public int offset;

    @Expose
    @SerializedName("list")
    public List<TransactionInfo> list;

    public static class TransactionInfo {
        // 交易积分
        @Expose
        @SerializedName("amount")
        public long amount;

        // 交易时间
        @Expose
        @SerializedName("date")
        public long date;

        // 交易理由
        @Expose
        @SerializedName("reason")
        public String reason;
    }
}
