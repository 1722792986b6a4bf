/*
 * Base class for custom attachments: it keeps the numeric type and leaves reading and writing of
 * the payload to subclasses through parseData and packData. toJson wraps packData's object
 * together with the type through CustomAttachParser.packData. fromJson passes only non-null text
 * to parseData.
 */
package chat.meme.inke.im.mdouleImpl;

import chat.meme.inke.im.model.IMsgAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public abstract class CustomAttachment extends IMsgAttachment<MsgAttachment> implements MsgAttachment {

    /**
     * 消息子类型
     */
    public int type;

    /**
     * 构造方法
     */
    public CustomAttachment(MsgAttachment msgAttachment,int type) {
        super(msgAttachment);
        this.type = type;
    }

    public void fromJson(String data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(String data);

    protected abstract JSONObject packData();
}
