/*
 * Holds a game chat message as an ImGameMessageModel parsed from JSON. Both constructors parse at
 * once, either from the wrapped attachment's own JSON or from a data string. packData turns the
 * model back into a JSONObject by reparsing the model's toString text.
 */
package chat.meme.inke.im.mdouleImpl;

import chat.meme.inke.game.chat.ImGameMessageModel;
import chat.meme.inke.utils.JsonUtils;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class GameAttachment extends CustomAttachment {

    private ImGameMessageModel chatMessageModel;

    public GameAttachment(MsgAttachment msgAttachment, int type) {
        super(msgAttachment, type);
        // Calls toJson on msgAttachment, so this constructor needs a non-null attachment.
        parseData(msgAttachment.toJson(false));
    }

    public ImGameMessageModel getChatMessageModel() {
        return chatMessageModel;
    }

    @Override
    protected void parseData(String data) {
        chatMessageModel = JsonUtils.fromJson(data, ImGameMessageModel.class);
    }

    public GameAttachment(String data, int type) {
        super(null, type);
        parseData(data);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = null;
        try {
            // Relies on the model's toString giving JSON text. On a JSONException null is
            // returned, and that null becomes the data passed to CustomAttachParser.packData.
            data = new JSONObject(chatMessageModel.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
