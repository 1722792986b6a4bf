/*
 * Custom attachment that only records its type: parseData ignores its input and packData returns
 * null, so no payload is read or written.
 */
package chat.meme.inke.im.mdouleImpl;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public class NIMMsgImageAttachment extends CustomAttachment {

    public NIMMsgImageAttachment(MsgAttachment msgAttachment, int type) {
        super(msgAttachment, type);
    }

    @Override
    protected void parseData(String data) {

    }

    public int getType(){
        return type;
    }


    @Override
    protected JSONObject packData() {
        return null;
    }
}
