/*
 * Gson-mapped reply to a photo purchase, carrying the URL from "photoUrl".
 */
package chat.meme.inke.moments.model;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuyMomentPhotoResponse extends FpnnResponse {
    @Expose
    @SerializedName("photoUrl")
    public String photoUrl;
}
