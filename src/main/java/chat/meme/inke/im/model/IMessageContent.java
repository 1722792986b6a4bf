/*
 * Abstract message wrapper over a compat message object held by IModule. It declares what the app
 * reads and changes on a message: sender info, text, remote extension map, content and UI content
 * types, uid, create time, status and direction, plus checks for validity, read state, blacklists
 * and whether the sender is the current user.
 */
package chat.meme.inke.im.model;

import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public abstract class IMessageContent<MsgCompat> extends IModule<MsgCompat>
        implements IModuleConvert<IMessageContent, IMMessage> {

    public IMessageContent(MsgCompat module) {
        super(module);
    }

    @Override
    public IMMessage convertToCompatModule() {
        // Callers get null unless a subclass overrides this conversion.
        return null;
    }

    ////////////////////////////////////////CompatFunSet Start/////////////////////////////////////
    public abstract boolean setModule(MsgCompat module);

    public abstract MeMeUserInfo getUserInfo();

    public abstract void setUserInfo(MeMeUserInfo userInfo);

    public abstract Map<String, Object> getRemoteExtension();

    public abstract void setRemoteExtension(Map<String, Object> remoteExtension);

    public abstract String getMessage();

    public abstract void setMessage(String message);

    public abstract int getMessageContentType();

    public abstract int getMessageUiContentType();

    public abstract Object getMessageAttachment();

    public abstract long getUid();

    public abstract long getCreateTime();

    public abstract int getStatus();

    public abstract MsgDirectionEnum getDirect();

    /**
     * The status arrives untyped, so each subclass decides which status objects it accepts and
     * reports the outcome through the boolean.
     */
    public abstract boolean setStatus(Object msgStatus);

    public abstract boolean isFinalStatus();

    public abstract boolean isINVALIDTrue();

    public abstract boolean isValidMsg();

    public abstract boolean isInMyBlacklist();

    public abstract boolean isInOppositeBlacklist();

    public abstract boolean isMe();

    public abstract boolean isReaded();


    ////////////////////////////////////////CompatFunSet End////////////////////////////////////
}
