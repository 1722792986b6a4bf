/*
 * A custom message attachment carrying a PokeBean. One constructor parses a raw JSON string and
 * the other re-parses an existing SDK attachment's JSON; both fill the bean through parseData.
 * packData writes the bean's fields back into a JSONObject under fixed keys such as action,
 * pokeType and pokedNick.
 */
package chat.meme.inke.im.mdouleImpl;

import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.utils.JsonUtils;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class PokeAttachment extends CustomAttachment {

    PokeBean mIMPokeMessage;

    public PokeAttachment(String json, int type) {
        // The base class gets a null attachment here, so the poke data comes only from the given
        // JSON.
        super( null, type);
        this.parseData(json);
    }

    public PokeAttachment(MsgAttachment attachment, int type) {
        super(attachment, type);
        // The existing attachment is serialized with toJson(false) and parsed again, so it must be
        // non-null.
        this.parseData(attachment.toJson(false));
    }

    public PokeBean getMessage() {
        return mIMPokeMessage;
    }

    @Override
    protected JSONObject packData() {
        // Reads every field from mIMPokeMessage, so parseData must have produced a bean. A
        // JSONException is printed and the partly filled object is still returned.
        JSONObject object = new JSONObject();
        try {
            object.put("action", mIMPokeMessage.getAction());
            object.put("pokeType", mIMPokeMessage.getPokeType());
            object.put("performUid", mIMPokeMessage.getPerformUid());
            object.put("pokedUid", mIMPokeMessage.getPokedUid());
            object.put("pokedNick", mIMPokeMessage.getPokedNick());
            object.put("pokeId", mIMPokeMessage.getPokeId());
            object.put("pokeDiamond", mIMPokeMessage.getPokeDiamond());
            object.put("level", mIMPokeMessage.getLevel());
            object.put("userRole", mIMPokeMessage.getUserRole());
            object.put("noble", mIMPokeMessage.getNoble());
            object.put("streamId", mIMPokeMessage.getStreamId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    @Override
    protected void parseData(String jsonStr) {
        // Replaces the bean on each call.
        mIMPokeMessage = JsonUtils.fromJson(jsonStr, PokeBean.class);
    }

}
