/*
 * Adapts an NIM SDK IMMessage to the app's IMessageContent. It reads text, time, direction, status
 * and extensions from the wrapped message and picks the chat row type to show.
 * getMessageUiContentType passes the SDK type and the sender check to getUiTypeByMessageType. That
 * method chooses a number from the attachment class, the game state, the poke type or extension
 * flags. The sender check parses the from-account as a long and compares it with the logged-in
 * uid. Messages flagged kNEMessageAlwaysFailed show as failed when they are the user's own and
 * count as invalid otherwise.
 */
package chat.meme.inke.im.mdouleImpl;

import util.log.Logger;

import chat.meme.inke.game.chat.ImGameMessageModel;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.im.envelope.RedEnvelopeAttachment;
import chat.meme.inke.im.model.EmojiAttachment;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.model.IMsgStatus;
import chat.meme.inke.im.network.ImNetworkManager;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.utils.DateUtils2;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public class NIMMessageContent extends IMessageContent<IMMessage> {
    /**
     * Last parsed sender uid. It is -1 until getUid or isMe parses a numeric account, and it keeps
     * its old value when parsing fails.
     */
    long fromUid = -1;
    /**
     * Read once when the object is created, so a later change of logged-in user is not reflected
     * here.
     */
    long myUid = PersonalInfoHandler.getUserInfo().getUid();
    /**
     * Copy of the text taken in the constructor, which setMessage can replace without touching the
     * wrapped message.
     */
    String content;
    /**
     * Set by setUserInfo and read only when choosing the row type; getUserInfo does not return it.
     */
    MeMeUserInfo meMeUserInfo;
    public NIMMessageContent(IMMessage imMessage) {
        super(imMessage);
        content = imMessage.getContent();
    }

    /**
     * Maps the message type and direction to the ui item type of the message.
     */
   private int getUiTypeByMessageType(int messageType, boolean isMe) {
        // Each pair below is "mine, then someone else's": a text from me gives 1, and from another
        // user gives 2.
        if(messageType == MsgTypeEnum.text.getValue()) {
            return isMe ? 1 : 2;
        } else if(MsgTypeEnum.image.getValue() == messageType){
            return isMe ? 3 : 4;

        } else if(3 == messageType){
            return isMe ? 9 : 20;

        }else if(MsgTypeEnum.custom == MsgTypeEnum.statusOf(messageType)){
            // Without a wrapped message the default row 8 is used.
            if(getModule() == null){
                return 8;
            }
            // Attachment checks run in this order: gift, emoji, game, red envelope, poke. The
            // first match returns.
            if(getModule().getAttachment() != null && getModule().getAttachment() instanceof GiftAttachment){
                return isMe ? 12 : 13;
            }

            if(getModule().getAttachment() != null && getModule().getAttachment() instanceof EmojiAttachment){
                return isMe ? 21 : 22;
            }

            // A game with a null model or an unlisted status falls through to the checks that
            // follow.
            if(getModule().getAttachment() != null && getModule().getAttachment() instanceof GameAttachment){
                GameAttachment gameAttachment = (GameAttachment) getModule().getAttachment();
                ImGameMessageModel chatMessageModel = gameAttachment.getChatMessageModel();
                if(chatMessageModel != null){
                    switch (chatMessageModel.status){
                        case 1:
                            // seconds left until the game's end time
                            int lasteTime = (int)((chatMessageModel.endTime - DateUtils2.getUtcTimeMillis()) / 1000L);
                            // Truncation counts anything under a second as expired. endTime 2000
                            // ms before now gives -2, and 500 ms ahead gives 0. Expired games are
                            // set to status 5 in the model itself, which isNeedRevokeMessageByGame
                            // then sees.
                            if(lasteTime <= 0){
                                chatMessageModel.status = 5;
                                if(isMe){
                                    return 26;
                                }else {
                                    return 27;
                                }
                            }else {
                                if(isMe){
                                    return 29;
                                }else {
                                    return 30;
                                }
                            }
                        case 7:
                            // Status 7 uses row 28 whoever sent it.
                            return 28;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            if(isMe){
                                return 26;
                            }else {
                                return 27;
                            }
                    }
                }
            }

            if(getModule().getAttachment() != null && getModule().getAttachment() instanceof RedEnvelopeAttachment) {
                return isMe ? 24 : 25;
            }

            // Poke types 1, 2 and 3 map to 14/15, 16/17 and 18/19. Any other type, or a null bean,
            // ends at row 8.
            if(getModule().getAttachment() != null && getModule().getAttachment() instanceof PokeAttachment) {
                PokeBean pokeMessage = ((PokeAttachment) getModule().getAttachment()).mIMPokeMessage;
                if(pokeMessage != null){
                    if(pokeMessage.getPokeType() == 1){
                        return isMe ? 14 : 15;
                    }
                    if(pokeMessage.getPokeType() == 2){
                        return isMe ? 16 : 17;
                    }
                    if(pokeMessage.getPokeType() == 3){
                        return isMe ? 18 : 19;
                    }
                }
            } else if(getModule().getLocalExtension() != null){
                // Blocked-notice values 8001 and 8002 give rows 5 and 6. The cast needs the stored
                // value to be an Integer.
                if(getModule().getLocalExtension().containsKey("CUSTOM_MESSAGE_LOCAL_TYPE_BLOCKED_NOTICE") &&
                        (int)getModule().getLocalExtension().get("CUSTOM_MESSAGE_LOCAL_TYPE_BLOCKED_NOTICE") == 8001) {
                    return 5;
                } else if(getModule().getLocalExtension().containsKey("CUSTOM_MESSAGE_LOCAL_TYPE_BLOCKED_NOTICE") &&
                        (int)getModule().getLocalExtension().get("CUSTOM_MESSAGE_LOCAL_TYPE_BLOCKED_NOTICE") == 8002){
                    return 6;
                }
            } else if(getModule().getRemoteExtension() != null){
                if (meMeUserInfo != null) {
                    Logger.d("getRemoteExtension meMeUserInfo: %d", meMeUserInfo.isAdmin());
                }
                // These checks run in order: userType 1 gives 7, then suggestCommunity 1001 gives
                // 23, then an admin user info gives 7. All of them come before the super-user
                // check below.
                if(getModule().getRemoteExtension().containsKey("userType") &&
                        (int)getModule().getRemoteExtension().get("userType") == 1) {
                    return 7;
                } else if(getModule().getRemoteExtension().containsKey("suggestCommunity") &&
                        (int)getModule().getRemoteExtension().get("suggestCommunity") == 1001){
                    return 23;
                }else if(meMeUserInfo != null && meMeUserInfo.isAdmin() == 1) {
                    return 7;
                }
                // Reached only through the remote-extension branch, so a SuperUserAttachment on a
                // message without remote extensions gets row 8.
                if(getModule().getAttachment() instanceof SuperUserAttachment) {
                    return isMe ? 10 : 11;
                }
            }
        }
        return 8;
    }
    @Override
    public long getCreateTime() {
        // Requires a wrapped message; unlike getDirect, this method does not check for null.
        return getModule().getTime();
    }

    @Override
    public MsgDirectionEnum getDirect() {
        if (getModule() != null){
            return getModule().getDirect();
        }
        return null;
    }

    @Override
    public String getMessage() {
        return content;
    }

    @Override
    public void setMessage(String message) {
        this.content = message;
    }

    @Override
    public Object getMessageAttachment() {
        // Logs the attachment's JSON before returning it, so it needs a non-null attachment.
        Logger.d("getMessageAttachment" + getModule().getAttachment().toJson(false));
        return getModule().getAttachment();
    }

    @Override
    public int getMessageContentType() {
        return getModule().getMsgType().getValue();
    }

    @Override
    public int getMessageUiContentType() {
        return getUiTypeByMessageType(getModule().getMsgType().getValue(), isMe());
    }

    @Override
    public int getStatus() {
        // The user's own always-failed messages report IMsgStatus.fail; every other message
        // reports the SDK status value.
        if(isMe() && isINVALIDTrue()){
            return IMsgStatus.fail;
        }
        return getModule().getStatus().getValue();
    }

    @Override
    public long getUid() {
        // The account is parsed again on each call. For a non-numeric account the previous fromUid
        // is returned, which starts at -1.
        try {
            fromUid = Long.parseLong(getModule().getFromAccount());
            return fromUid;
        } catch (Exception e) {
            Logger.e(e);
        }
        return fromUid;
    }

    @Override
    public boolean isMe() {
        try {
            // A non-numeric account is logged and treated as someone else's.
            fromUid = Long.parseLong(getModule().getFromAccount());
            return fromUid == myUid;
        } catch (Exception e) {
            Logger.e(e);
        }
        return false;
    }

    @Override
    public boolean isReaded() {
        return getModule().isRemoteRead();
    }

    @Override
    public boolean isINVALIDTrue() {
        // A missing map or a missing key means false, and a value that is not Boolean is logged
        // and treated as false.
        if(getModule().getRemoteExtension() == null){
            return false;
        }
        Object alwaysFailed = getModule().getRemoteExtension().get("kNEMessageAlwaysFailed");
        if(alwaysFailed == null){
            return false;
        }
        try {
            return (boolean) alwaysFailed;
        } catch (Exception e) {
            Logger.e(e);
        }
        return false;
    }

    @Override
    public boolean isValidMsg() {
        // Only messages from others that carry the always-failed flag are invalid. The user's own
        // flagged messages stay valid and show as failed through getStatus.
        if(isINVALIDTrue() && !isMe()){
            return false;
        }
        return true;
    }

    /**
     * True for game messages whose model status is 3 to 6. This includes games that
     * getUiTypeByMessageType has just marked expired with status 5.
     */
    public boolean isNeedRevokeMessageByGame() {
        if (getMessageContentType() == MsgTypeEnum.custom.getValue() && getModule().getAttachment() != null
                && getModule().getAttachment() instanceof GameAttachment) {
            GameAttachment gameAttachment = (GameAttachment) getModule().getAttachment();
            if (gameAttachment.getChatMessageModel() != null) {
                switch (gameAttachment.getChatMessageModel().status) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setUserInfo(MeMeUserInfo userInfo) {
        meMeUserInfo = userInfo;
    }

    @Override
    public MeMeUserInfo getUserInfo() {
        // Always null; the info passed to setUserInfo is used only for choosing the row type.
        return null;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> linkedHashMap) {
        if(getModule() != null){
            getModule().setRemoteExtension(linkedHashMap);
        }
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        if(getModule() != null){
            return getModule().getRemoteExtension();
        }
        return null;
    }

    @Override
    public boolean isInMyBlacklist() {
        // Looks up the blacklist by the message's session id and is false when no message is
        // wrapped.
        return getModule() != null && ImNetworkManager.isInBlacklist(getModule().getSessionId());
    }

    @Override
    public boolean isInOppositeBlacklist() {
        return false;
    }

    @Override
    public boolean isFinalStatus() {
        // A message is final only once the SDK reports success.
        return getModule().getStatus() == MsgStatusEnum.success;
    }

    @Override
    public boolean setStatus(Object status) {
        // Expects a MsgStatusEnum. Any other object, or an exception from setStatus, is logged and
        // reported as false.
        try{
            getModule().setStatus(((MsgStatusEnum) status));
        } catch (Exception e){
            Logger.e(e);
            return false;
        }
        return true;
    }

    @Override
    public IMMessage convertToCompatModule() {
        return getModule();
    }

    @Override
    public boolean setModule(IMMessage module) {
        // Replaces the wrapped message, but content keeps the old message's text unless setMessage
        // is called.
        this.module = module;
        return true;
    }

    @Override
    public IMessageContent convertToMeMeModule() {
        return null;
    }

}
