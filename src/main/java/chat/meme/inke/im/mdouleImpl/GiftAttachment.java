/*
 * Carries a gift as an ImGiftMessage. It can be built from an existing attachment's JSON, from a
 * data string, or directly from a message object. packData writes all eight gift fields into a
 * flat JSON object for sending. parseData reads that object back through JsonUtils and replaces
 * the whole message.
 */
package chat.meme.inke.im.mdouleImpl;

import chat.meme.inke.utils.JsonUtils;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftAttachment extends CustomAttachment {

    private ImGiftMessage giftMessage;

    public GiftAttachment(MsgAttachment msgAttachment, int type) {
        super(msgAttachment, type);
        parseData(msgAttachment.toJson(false));
    }

    public ImGiftMessage getMessage() {
        return giftMessage;
    }

    /**
     * Used when composing a gift: nothing is parsed, and the given message is stored as it is.
     */
    public GiftAttachment(ImGiftMessage giftMessage, int type) {
        super(null, type);
        this.giftMessage = giftMessage;
    }

    public GiftAttachment(String data, int type) {
        super(null, type);
        parseData(data);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            // org.json's put drops a key whose value is null, so null string fields are left out
            // of the object.
            data.put("giftId", giftMessage.giftId);
            data.put("giftNum", giftMessage.giftNum);
            data.put("giftvalue", giftMessage.giftvalue);
            data.put("currencyType", giftMessage.currencyType);
            data.put("giftLevel", giftMessage.giftLevel);
            data.put("returnGiftId", giftMessage.returnGiftId);
            // giftWords is always written as an array, which is empty when the list is null.
            JSONArray giftwords = new JSONArray();
            if(giftMessage.giftWords != null) {
                for(String word : giftMessage.giftWords) {
                    giftwords.put(word);
                }
            }
            data.put("giftWords", giftwords);
            data.put("fightCowStatus", giftMessage.fightCowStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void parseData(String data) {
        giftMessage = JsonUtils.fromJson(data, ImGiftMessage.class);
    }
}
