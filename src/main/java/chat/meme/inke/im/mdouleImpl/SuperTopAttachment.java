/*
 * Wraps a custom message whose JSON is parsed into a SuperTopMessage. The JSON comes either from
 * an existing attachment, re-serialized with toJson(false), or from a raw string with no
 * attachment. packData returns null, so this type only reads data and never writes it back.
 */
package chat.meme.inke.im.mdouleImpl;

import chat.meme.inke.utils.JsonUtils;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public class SuperTopAttachment extends CustomAttachment {

    private SuperTopMessage message;

    public SuperTopMessage getMessage() { return message; }

    public SuperTopAttachment(MsgAttachment extension, int type) {
        super(extension, type);
        String jsonStr = extension.toJson(false);
        parseData(jsonStr);
    }

    public SuperTopAttachment(String data, int type) {
        super(null, type);
        parseData(data);
    }

    @Override
    protected JSONObject packData() {
        return null;
    }

    @Override
    protected void parseData(String json) {
        message = JsonUtils.fromJson(json, SuperTopMessage.class);
    }
}
