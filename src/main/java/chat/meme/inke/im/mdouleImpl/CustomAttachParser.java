/*
 * Converts custom attachment JSON to and from an envelope that holds an int "type" and a "data"
 * member. parse reads the type and pulls the data out either as raw JSON text or as a string. It
 * then picks a CustomAttachment subclass by type. packData builds the same envelope for
 * CustomAttachment.toJson. Any exception, such as a missing "type", is logged and gives null; an
 * unknown type also gives null.
 */
package chat.meme.inke.im.mdouleImpl;

import util.log.Logger;

import chat.meme.inke.im.envelope.RedEnvelopeAttachment;
import chat.meme.inke.im.model.EmojiAttachment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAttachParser implements MsgAttachmentParser {
    public static final String KEY_TYPE = "type";
    public static final String KEY_DATA = "data";

    public static final int TYPE_SUPER_USER = 0;
    public static final int TYPE_ZHONGQIU = 1;
    public static final int TYPE_GIFT = 2;
    public static final int TYPE_POKE = 3;
    public static final int TYPE_POKE_BACK = 4;
    public static final int TYPE_EMOJI = 5;
    public static final int TYPE_GAME = 6;
    public static final int TYPE_RED_ENVELOPE = 7;

    public static final int SUB_TYPE_PUSH_CONTRIBUTION = 1;

    /**
     * A JSONException is only printed, so the returned text may lack keys. For example, type 2
     * with {"giftId":"9"} gives an object holding type 2 and that object as data.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_DATA, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public MsgAttachment parse(String json) {
        int type = 0;
        // Stays empty when "data" is absent, and that empty string is what the attachment
        // constructors below receive.
        String data = "";
        int subType = 0;
        CustomAttachment attachment = null;
        try {
            JsonObject msId = new JsonParser().parse(json).getAsJsonObject();
            type = msId.get(KEY_TYPE).getAsInt();
            if (msId.get(KEY_DATA) != null) {
                // These types carry data as a nested JSON object, so its JSON text is kept as it
                // is. A poke takes this path only when its data is an object; a poke with string
                // data falls to the last branch.
                if (type == TYPE_GIFT || type == TYPE_POKE_BACK
                        || (type == TYPE_POKE && msId.get(KEY_DATA).isJsonObject())
                        || type == TYPE_EMOJI
                        || type == TYPE_GAME || type == TYPE_RED_ENVELOPE) {
                    data = msId.get(KEY_DATA).toString();
                } else if (type == TYPE_SUPER_USER || type == TYPE_ZHONGQIU) {
                    // Super-user and Zhongqiu data is a string that itself holds a JSON object.
                    // Its subType picks the class below, and optInt gives 0 when the key is
                    // missing.
                    data = msId.get(KEY_DATA).getAsString();
                    JSONObject jsonObject = new JSONObject(data);
                    subType = jsonObject.optInt("subType");
                } else {
                    data = msId.get(KEY_DATA).getAsString();
                }
            }
            // Types 2 to 7 return at once and never reach the parseData call below. Types 0 and 1
            // fall through to it, and so does any other type, which leaves attachment null.
            switch (type) {
                case TYPE_SUPER_USER:
                case TYPE_ZHONGQIU:
                    switch (subType) {
                        case SUB_TYPE_PUSH_CONTRIBUTION:
                            // subType 1 selects SuperTopAttachment; any other subType, including
                            // 0, selects SuperUserAttachment.
                            attachment = new SuperTopAttachment(data, type);
                            break;
                        default:
                            attachment = new SuperUserAttachment(data, type);
                            break;
                    }
                    break;
                case TYPE_GIFT:
                    return new GiftAttachment(data, type);
                case TYPE_POKE:
                case TYPE_POKE_BACK:
                    return new PokeAttachment(data, type);
                case TYPE_EMOJI:
                    return new EmojiAttachment(data, type);
                case TYPE_GAME:
                    return new GameAttachment(data, type);
                case TYPE_RED_ENVELOPE:
                    return new RedEnvelopeAttachment(data, type);
                default:
                    break;
            }
            if(attachment != null) attachment.parseData(data);
        } catch (Exception e) {
            Logger.error(e, "%s CustomAttachParser Error", "MEME-IM");
        }
        return attachment;
    }
}
