package chat.meme.inke.im.model;

import androidx.annotation.Keep;

/**
 * Body of an emoji message: the emoji tab and the emoji id in it ("tabId", "emojId").
 */
@Keep
public class ImEmojiMessage {
    public int tabId;
    public int emojId;
}
