/*
 * Wraps an emoji message as a custom IM attachment. Both constructors pass JSON text to parseData,
 * which fills emojiMessage through JsonUtils. packData writes that message's tabId and emojId back
 * out as a JSONObject.
 */
package chat.meme.inke.im.model;

import chat.meme.inke.im.mdouleImpl.CustomAttachment;
import chat.meme.inke.utils.JsonUtils;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class EmojiAttachment extends CustomAttachment {

    private ImEmojiMessage emojiMessage;

    public EmojiAttachment(MsgAttachment msgAttachment, int type) {
        super(msgAttachment, type);
        // The SDK attachment is turned into JSON text with toJson(false), so both constructors
        // share one parsing path.
        parseData(msgAttachment.toJson(false));
    }

    public EmojiAttachment(String msgAttachment, int type) {
        super(null, type);
        parseData(msgAttachment);
    }

    public ImEmojiMessage getMessage() {
        return emojiMessage;
    }

    @Override
    public JSONObject packData() {
        // This needs emojiMessage to be set. A JSONException from put is only printed, and the
        // object built so far is still returned.
        JSONObject data = new JSONObject();
        try {
            data.put("tabId", emojiMessage.tabId);
            data.put("emojId", emojiMessage.emojId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void parseData(String data) {
        emojiMessage = JsonUtils.fromJson(data, ImEmojiMessage.class);
    }
}
