/*
 * Wraps the NIM SDK MsgTypeEnum as an IMsgType. It reports the enum's integer value, or
 * IMsgType.undef when no enum is held, and converts to and from the SDK enum by its name.
 */
package chat.meme.inke.im.mdouleImpl;

import chat.meme.inke.im.model.IMsgType;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class NIMMsgType extends IMsgType<MsgTypeEnum> {

    public NIMMsgType(MsgTypeEnum msgType) {
        super(msgType);
    }

    @Override
    public int getTypeValue() {
        return this.getType()==null?IMsgType.undef: this.getType().getValue();
    }

    @Override
    public String toString(){
        return  getTypeValue() + " name:" + (getType() == null ? "null" : getType().name());
    }

    @Override
    public MsgTypeEnum convertToCompatModule() {
        // Unlike getTypeValue and toString, this needs a non-null type.
        return MsgTypeEnum.valueOf(getType().name());
    }

    @Override
    public IMsgType convertToMeMeModule() {
        return new NIMMsgType(getType());
    }

    @Override
    public void convertType() {

    }
}
