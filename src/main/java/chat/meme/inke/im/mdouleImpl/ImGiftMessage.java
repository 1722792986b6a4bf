/*
 * Plain serializable gift payload whose public field names match the JSON keys GiftAttachment
 * writes. @Keep stops code shrinking from renaming or removing them.
 */
package chat.meme.inke.im.mdouleImpl;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ImGiftMessage implements Serializable {
    public String giftId;

    public String giftNum;

    public String giftvalue;

    public String currencyType;

    public String giftLevel;

    public String returnGiftId;

    public List<String> giftWords;

    public String fightCowStatus;
}
