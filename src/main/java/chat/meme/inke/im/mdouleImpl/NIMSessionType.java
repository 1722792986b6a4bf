/*
 * Wraps the SDK's SessionTypeEnum as an ISessionType. getTypeValue reports the SDK's numeric
 * value, or ISessionType.None for a null type. convertToCompatModule maps back to the SDK enum by
 * constant name.
 */
package chat.meme.inke.im.mdouleImpl;

import chat.meme.inke.im.model.ISessionType;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class NIMSessionType extends ISessionType<SessionTypeEnum> {
    public NIMSessionType(SessionTypeEnum source) {
        super(source);
    }

    @Override
    public int getTypeValue() {
        return getType() == null ? ISessionType.None : getType().getValue();
    }

    @Override
    public String toString() {
        return getTypeValue() + " name:" + (getType() == null ? "null" : getType().name());
    }

    @Override
    public ISessionType convertToMeMeModule() {
        return new NIMSessionType(getType());
    }

    @Override
    public void convertType() {

    }

    @Override
    public SessionTypeEnum convertToCompatModule() {
        // The name lookup needs a non-null wrapped type.
        return SessionTypeEnum.valueOf(getType().name());
    }
}
