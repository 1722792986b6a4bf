/*
 * JSON payload carrying an egg id and a stream id; the private fields have no getters and are
 * reached only through Gson's reflection.
 */
package chat.meme.inke.operate_activity.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmashEggRequest {

    public SmashEggRequest(long eggId,long streamId){
        this.eggId=eggId;
        this.streamId=streamId;
    }

    @Expose
    @SerializedName("eggId")
    private long eggId;

    @Expose
    @SerializedName("streamId")
    private long streamId;
}
