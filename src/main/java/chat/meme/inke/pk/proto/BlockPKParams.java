/*
 * Request body that turns a PK block on or off, sent as blockStat: 1 blocks, 0 unblocks.
 */
package chat.meme.inke.pk.proto;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockPKParams extends SecureParams {
    /**
     * 1:拉黑, 0: 取消拉黑
     */
    @Expose
    @SerializedName("blockStat")
    public int blockStat;

    public BlockPKParams(int blockStat) {
        this.blockStat = blockStat;
    }
}
