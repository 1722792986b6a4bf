/*
 * Carries the two portrait strings and the sender info attached to a 520 gift as a NodeExtension;
 * @Keep stops code shrinking from removing or renaming it.
 */
package chat.meme.inke.operate_activity.act_520;

import androidx.annotation.Keep;

import chat.meme.inke.gift.GiftSenderInfo;
import chat.meme.inke.gift.show.NodeExtension;

@Keep
public class GiftAct520Extension implements NodeExtension {

    public String castPortrait;
    public String fromPortrait;
    public GiftSenderInfo senderInfo;

    public GiftAct520Extension(String castPortrait, String fromPortrait, GiftSenderInfo senderInfo) {
        this.castPortrait = castPortrait;
        this.fromPortrait = fromPortrait;
        this.senderInfo = senderInfo;
    }

    /**
     * Prints fromPortrait and senderInfo; castPortrait is not part of the output.
     */
    @Override
    public String toString() {
        return "GiftAct520Extension{" +
                "fromPortrait='" + fromPortrait + '\'' +
                ", senderInfo=" + senderInfo +
                '}';
    }
}
