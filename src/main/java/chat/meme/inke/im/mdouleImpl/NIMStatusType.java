/*
 * Wraps the SDK's MsgStatusEnum as an IMsgStatus. A null status reports IMsgStatus.success, and
 * any other status reports the SDK's numeric value. convertToCompatModule maps back by enum
 * constant name.
 */
package chat.meme.inke.im.mdouleImpl;

import chat.meme.inke.im.model.IMsgStatus;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

public class NIMStatusType extends IMsgStatus<MsgStatusEnum> {
    public NIMStatusType(MsgStatusEnum source) {
        super(source);
    }

    @Override
    public int getTypeValue() {
        return getType() == null ? IMsgStatus.success : getType().getValue();
    }

    @Override
    public String toString() {
        return getTypeValue() + " name:" + (getType() == null ? "null" : getType().name());
    }

    @Override
    public IMsgStatus convertToMeMeModule() {
        return new NIMStatusType(getType());
    }

    @Override
    public void convertType() {

    }

    @Override
    public MsgStatusEnum convertToCompatModule() {
        // The name lookup needs a non-null wrapped status.
        return MsgStatusEnum.valueOf(getType().name());
    }
}
