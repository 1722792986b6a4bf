/*
 * Immutable data for one text-gift animation: the text to show and the sender's info, read by
 * TextGiftExtension during onPreAnimationStart.
 */
package chat.meme.inke.gift.show.text;

import chat.meme.inke.gift.GiftSenderInfo;
import chat.meme.inke.gift.show.NodeExtension;

public class TextExtension implements NodeExtension {

    public final String text;
    public final GiftSenderInfo senderInfo;

    public TextExtension(String text, GiftSenderInfo senderInfo) {
        this.text = text;
        this.senderInfo = senderInfo;
    }

    @Override
    public String toString() {
        // Used only for readable output; it shows the text and the sender info's own toString.
        return "TextExtension{" +
                "text='" + text + '\'' +
                ", senderInfo=" + senderInfo +
                '}';
    }
}
