/*
 * Response carrying the user's role and two refund amounts, read by Gson from "userRole",
 * "dailyRefund" and "firstRefund".
 */
package chat.meme.inke.svip.bean;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SVipState extends FpnnResponse
{
    @SerializedName("userRole")
    @Expose
    public int userRole;

    @SerializedName("dailyRefund")
    @Expose
    public long dailyRefund;

    @SerializedName("firstRefund")
    @Expose
    public long firstRefund;
}
