/*
 * Response for a grab result: a grabCode, the sender's nickname and a map from pid strings to
 * integer counts, each mapped by Gson from its SerializedName key.
 */
package chat.meme.inke.grab_popular.bean;

import androidx.annotation.Keep;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

@Keep
public class GrabResultResponse extends JavaBaseResponse {


    @Expose
    @SerializedName("grabCode") public int grabCode;


    @Expose
    @SerializedName("senderNick") public String senderNick;

    @Expose
    @SerializedName("pidCountMap") public Map<String, Integer> pidCountMap;

}
