/*
 * Adapts an SDK RecentContact, one entry of the recent-conversation list, to the app's
 * IRecentContact model. The constructor wraps the message type, status and session type in adapter
 * objects and runs the sensitive-word check once on the raw content. It also queries the SDK for
 * the latest message by its UUID, so later calls can read that message's attachment and remote
 * extension. getContent turns the type and attachment into a localized preview line. Avatar,
 * nickname, gender, level and user type all come from the latest message's remote extension
 * through getRemoteExtension.
 */
package chat.meme.inke.im.mdouleImpl;

import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.emoji.database.EmojiPoolManager;
import chat.meme.inke.game.chat.ImGameMessageModel;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.im.envelope.ImRedEnvelopeMessage;
import chat.meme.inke.im.envelope.RedEnvelopeAttachment;
import chat.meme.inke.im.model.EmojiAttachment;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.model.IMsgStatus;
import chat.meme.inke.im.model.IMsgType;
import chat.meme.inke.im.model.IRecentContact;
import chat.meme.inke.im.model.ISessionType;
import chat.meme.inke.im.model.ImEmojiMessage;
import chat.meme.inke.im.viewholders.ImGiftMessageHolder;
import chat.meme.inke.manager.SensiWordManager;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.schema.Gender;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ludoking.chat.R;

import org.json.JSONObject;

import util.log.Logger;

public class NIMRecentContact extends IRecentContact<RecentContact> {
    public static final int INVALID = -1;
    private IMsgType iMsgType;
    private IMsgStatus iMsgStatus;
    private ISessionType iSessionType;
    private IMessageContent imMessage;
    /**
     * Last remote extension map read by getRemoteExtension. It is null until a read succeeds and
     * then keeps the last value read, even if the message later has no map.
     */
    private Map<String, Object> remoteMap;
    /**
     * Set once in the constructor. sensitiveProcessedWord is filled only when this is true, so
     * getContent checks this flag before returning it.
     */
    private boolean isSensitiveWord = false;
    private String sensitiveProcessedWord;

    /**
     * All adapters, the filter result and imMessage stay null when the source module is null. In
     * that case getMsgType returns null and getContent falls through to the unknown-type label.
     */
    public NIMRecentContact(RecentContact source) {
        super(source);
        if (getModule() != null) {
            iMsgType = new NIMMsgType(getModule().getMsgType());
            iMsgStatus = new NIMStatusType(getModule().getMsgStatus());
            iSessionType = new NIMSessionType(getModule().getSessionType());
            // The filter runs on the raw contact content at construction time only. Content read
            // later through getModule is not filtered again.
            isSensitiveWord = SensiWordManager.getInstance().containsSensiWord(getModule().getContent());
            if (isSensitiveWord) {
                sensitiveProcessedWord = SensiWordManager.getInstance().replaceSensiWords(getModule().getContent());
            }
            // The SDK query takes a list of UUIDs, so the single recent message id is wrapped in a
            // one-element list. The Block variant returns the messages directly instead of through
            // a callback.
            List<String> uuids = new ArrayList<>(1);
            uuids.add(getRecentMessageId());
            List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
            // If no message is found, imMessage stays null. getMessage then returns null,
            // getRemoteExtension keeps its cached value, and custom previews fall back to the
            // unknown label.
            if (messages != null && !messages.isEmpty()) {
                imMessage = new NIMMessageContent(messages.get(0));
            }
        }
    }

    /***兼容性安全执行***/
    public abstract class SafeRunnable<T> {
        public abstract void run();
    }

    /***兼容性安全获取***/
    public abstract class SafeSupplier<T> {
        public abstract T get();
    }

    /**
     * Catches every Throwable, including Errors, and logs it with the MEME-IM tag. The caller gets
     * no sign that the action failed.
     */
    public void doSafe(SafeRunnable runnable) {
        try{
            runnable.run();
        }catch (Throwable throwable){
            Logger.error(throwable, "%s ,doSafe exception", "MEME-IM");
        }
    }

    /**
     * defaultVal is returned only when the supplier throws. A null returned normally by the
     * supplier is passed through unchanged.
     */
    public <E> E getSafe(SafeSupplier<E> supplier, E defaultVal) {
        try{
            return supplier.get();
        }catch (Throwable throwable){
            Logger.error(throwable, "%s ,getSafe exception", "MEME-IM");
        }
        return defaultVal;
    }

    @Override
    public String getAvatar() {
        if (getRemoteExtension() != null) {
            return (String) getRemoteExtension().get("portrait");
        }
        return "";
    }

    @Override
    public String getContactId() {
        if (getModule() != null) {
            return getModule().getContactId();
        }
        return "";
    }

    /**
     * Checks run in a fixed order: first the SDK's image, text and video types, then custom
     * messages chosen by the queried message's UI content type. Any branch that does not return
     * ends at the "[unknown]" label at the bottom. Examples are a text contact with no module, a
     * custom contact with no queried message, or a game status that returnGameListTitle does not
     * map.
     */
    @Override
    public String getContent() {
        if (getMsgType() != null) {
            // The adapter's type value is compared directly with the SDK's MsgTypeEnum values, so
            // NIMMsgType must report the SDK's numeric codes.
            if (getMsgType().getTypeValue() == MsgTypeEnum.image.getValue()) {
                return String.format("[%s]", StreamingApplication.getMultiLangContext().getString(R.string.msg_type_image));
            } else if (getMsgType().getTypeValue() == MsgTypeEnum.text.getValue()) {
                // 如果有敏感词，直接返回敏感设过滤后的
                if (isSensitiveWord) {
                    return sensitiveProcessedWord;
                }
                if (getModule() != null) {
                    return getModule().getContent();
                }
            } else if (getMsgType().getTypeValue() == MsgTypeEnum.video.getValue()) {
                return String.format("[%s]", StreamingApplication.getMultiLangContext().getString(R.string.msg_history_video));
            } else if (iMsgType != null && iMsgType.getTypeValue() == IMsgType.custom) {
                if (getMessage() != null) {
                    IMessageContent message = getMessage();
                    int messageUiContentType = message.getMessageUiContentType();
                    // Content types 5 and 6 map to fixed block and unblock tip strings without
                    // reading the attachment.
                    if (messageUiContentType == 5) {
                        return StreamingApplication.getMultiLangContext().getString(R.string.blocked_long_tip);
                    } else if (messageUiContentType == 6) {
                        return StreamingApplication.getMultiLangContext().getString(R.string.unblocked_tip);
                    } else if (messageUiContentType == 10
                            || messageUiContentType == 11
                            || messageUiContentType == 7) {
                        // For types 10, 11 and 7, a SuperUserAttachment supplies its message
                        // content and a SuperTopAttachment supplies its title. Any other
                        // attachment, or a null inner message, falls through to the unknown label.
                        if (message.getMessageAttachment() instanceof SuperUserAttachment) {
                            SuperUserAttachment att = (SuperUserAttachment) message.getMessageAttachment();
                            if (att.getMessage() != null) {
                                return att.getMessage().getContent();
                            }
                        } else if (message.getMessageAttachment() instanceof SuperTopAttachment) {
                            SuperTopAttachment att = (SuperTopAttachment) message.getMessageAttachment();
                            if (att.getMessage() != null) {
                                return att.getMessage().getTitle();
                            }
                        }
                    } else if (messageUiContentType == 12 || messageUiContentType == 13) {
                        if (message.getMessageAttachment() == null) {
                            return "";
                        }
                        if (message.getMessageAttachment() instanceof GiftAttachment) {
                            GiftAttachment giftAttachment = (GiftAttachment) message.getMessageAttachment();
                            ImGiftMessage imGiftMessage = giftAttachment.getMessage();
                            if (imGiftMessage != null) {
                                // Type 12 takes the gift_send prefix and type 13 takes
                                // gift_receive; the gift description is then appended. The gift id
                                // string must parse as a long to look up the cached gift item.
                                String content = (messageUiContentType == 12 ?
                                        StreamingApplication.getMultiLangContext().getString(R.string.gift_send) :
                                        StreamingApplication.getMultiLangContext().getString(R.string.gift_receive));
                                content += ImGiftMessageHolder.getGiftDescription(GiftCache.getInstance().getItem(Long.parseLong(imGiftMessage.giftId)), StreamingApplication.getMultiLangContext(), imGiftMessage);
                                return content;
                            }
                        }
                        return "";
                    } else if (messageUiContentType == 14 || messageUiContentType == 15 || messageUiContentType == 16 || messageUiContentType == 17 || messageUiContentType == 18 || messageUiContentType == 19) {
                        if (message.getMessageAttachment() == null) {
                            return "";
                        }
                        if (message.getMessageAttachment() instanceof PokeAttachment) {
                            PokeAttachment pokeAttachment = (PokeAttachment) message.getMessageAttachment();
                            PokeBean imPokeMessage = pokeAttachment.getMessage();
                            String displayNick = "";
                            if (imPokeMessage != null) {
                                // 从model中获取的pokedNick就是displayNick
                                displayNick = imPokeMessage.getPokedNick();
                                // A null nick and the literal text "null" both become empty, so
                                // the preview never shows the word null.
                                if (displayNick == null || "null".equals(displayNick)) {
                                    displayNick = "";
                                }
                            }
                            // Types 16/17 format poke_pokeback with the nick, and 18/19 format
                            // poke_pokeback_passionate. Types 14/15 put the nick in front of
                            // poke_message. These strings come from the application's resources,
                            // not from the multi-language context used in the other branches.
                            if (messageUiContentType == 16 || messageUiContentType == 17) {
                                return StreamingApplication.getInstance().getResources().getString(R.string.poke_pokeback, displayNick);
                            } else if (messageUiContentType == 18 || messageUiContentType == 19) {
                                return StreamingApplication.getInstance().getResources().getString(R.string.poke_pokeback_passionate, displayNick);
                            } else {
                                return displayNick + StreamingApplication.getInstance().getResources().getString(R.string.poke_message);
                            }
                        }
                        return "";
                    } else if (messageUiContentType == 21
                            || messageUiContentType == 22) {
                        if (message.getMessageAttachment() == null) {
                            return "";
                        }
                        if (message.getMessageAttachment() instanceof EmojiAttachment) {
                            EmojiAttachment attachment = (EmojiAttachment) message.getMessageAttachment();
                            ImEmojiMessage imEmojiMessage = attachment.getMessage();
                            if (imEmojiMessage != null) {
                                // The preview is the emoji name that EmojiPoolManager looks up by
                                // the message's emoji id.
                                return EmojiPoolManager.getInstance().getEmojiName(imEmojiMessage.emojId);
                            }
                        }
                        return "";
                    } else if (messageUiContentType == 23) {
                        // Type 23 previews the queried message's own text, using an empty string
                        // when it has none.
                        if (message.getMessage() == null) {
                            return "";
                        }
                        return message.getMessage();
                    } else if (messageUiContentType == 29
                            || messageUiContentType == 30
                            || messageUiContentType == 26
                            || messageUiContentType == 27
                            || messageUiContentType == 28) {
                        // For game types 26 to 30, a null or empty title does not return here.
                        // Control falls through to the unknown label at the end of getContent.
                        String content = returnGameListTitle(message);
                        if (!TextUtils.isEmpty(content)) {
                            return content;
                        }
                    } else if (messageUiContentType == 24
                            || messageUiContentType == 25) {
                        if (message.getMessageAttachment() == null) {
                            return "";
                        }
                        if (message.getMessageAttachment() instanceof RedEnvelopeAttachment) {
                            RedEnvelopeAttachment giftAttachment = (RedEnvelopeAttachment) message.getMessageAttachment();
                            ImRedEnvelopeMessage imRedEnvelopeMessage = giftAttachment.getMessage();
                            // Type 24 takes the envelope_send prefix and type 25 takes
                            // envelope_receive. If the envelope content is missing or empty, an
                            // empty string is returned, not the bare prefix.
                            String content = (messageUiContentType == 24 ?
                                    StreamingApplication.getMultiLangContext().getString(R.string.envelope_send) :
                                    StreamingApplication.getMultiLangContext().getString(R.string.envelope_receive));
                            if (imRedEnvelopeMessage != null && !TextUtils.isEmpty(imRedEnvelopeMessage.getContent())) {
                                content += imRedEnvelopeMessage.getContent();
                                return content;
                            }

                        }
                        return "";
                    }
                }
            }
        }
        return String.format("[%s]", StreamingApplication.getMultiLangContext().getString(R.string.msg_type_unknown));
    }

    /**
     * Expects the attachment to be a GameAttachment. Status 1 gives interactive_come formatted
     * with the game name, 2 gives cancel, 3 gives reject, and 4 to 6 give end. Status 7 gives the
     * game-record label plus the score, for example a score of 120 yields "[<record label> 120]".
     * Any other status returns null, which getContent treats as unknown.
     */
    private String returnGameListTitle(IMessageContent message) {
        GameAttachment gameAttachment = (GameAttachment) message.getMessageAttachment();
        if (gameAttachment == null) {
            return String.format("[%s]", StreamingApplication.getMultiLangContext().getString(R.string.msg_type_unknown));
        }
        ImGameMessageModel imGameMessageModel = gameAttachment.getChatMessageModel();
        if (imGameMessageModel == null) {
            return String.format("[%s]", StreamingApplication.getMultiLangContext().getString(R.string.msg_type_unknown));
        }
        switch (imGameMessageModel.status) {
            case 1:
                return String.format("[%s]", StreamingApplication.getMultiLangContext().getString(R.string.interactive_come, imGameMessageModel.gameName));
            case 2:
                return String.format("[%s]", StreamingApplication.getMultiLangContext().getString(R.string.interactive_cancel2));
            case 3:
                return String.format("[%s]", StreamingApplication.getMultiLangContext().getString(R.string.interactive_reject));
            case 4:
            case 5:
            case 6:
                return String.format("[%s]", StreamingApplication.getMultiLangContext().getString(R.string.interactive_end));
            case 7:
                return String.format("[%s %s]", StreamingApplication.getMultiLangContext().getString(R.string.interactive_gamerecord), imGameMessageModel.recordScore);
            default:
                break;
        }
        return null;
    }

    @Override
    public Map<String, Object> getExtension() {
        if (getModule() != null) {
            return getModule().getExtension();
        }
        return null;
    }

    @Override
    public String getFromAccount() {
        // Wrapped in getSafe, so an exception from the SDK call yields an empty string.
        return getSafe(new SafeSupplier<String>() {
            @Override
            public String get() {
                if (getModule() != null) {
                    return getModule().getFromAccount();
                }
                return "";
            }
        },"");
    }

    @Override
    public String getFromNick() {
        return getRemoteExtension() != null ? (String) getRemoteExtension().get("name") : "";
    }

    @Override
    public Gender getGender() {
        // When there is no remote map, index 0 is used. Otherwise the "gender" value is unboxed as
        // an int.
        return Gender.getGenderFromIndex(getRemoteExtension() != null ? (int) getRemoteExtension().get("gender") : 0);
    }

    @Override
    public int getLevel() {
        if (getRemoteExtension() != null) {
            return (int) getRemoteExtension().get("level");
        }
        return 0;
    }

    @Override
    public IMessageContent getMessage() {
        return imMessage;
    }

    @Override
    public IMsgStatus getMsgStatus() {
        return iMsgStatus;
    }

    @Override
    public IMsgType getMsgType() {
        return iMsgType;
    }

    @Override
    public int getPerformLevel() {
        if (getRemoteExtension() != null) {
            return (int) getRemoteExtension().get("performLevel");
        }
        return 0;
    }

    @Override
    public String getRecentMessageId() {
        if (getModule() != null) {
            return getModule().getRecentMessageId();
        }
        return "";
    }

    @Override
    public int getRelationShip() {
        int type;
        if (getUserType() == 0) {
            if (getMessage() != null && getMessage().getRemoteExtension() != null &&
                    getMessage().getRemoteExtension().containsKey("nearby_greet")) {
                type = 3;
            } else if (PersonalInfoHandler.isFollowed(Long.valueOf(getContactId()))) {
                type = 1;
            } else {
                type = 0;
            }
        } else if (getUserType() == 1) {
            type = 2;
        } else {
            type = -1;
        }
        return type;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        if (getMessage() != null && getMessage().getRemoteExtension() != null) {
            doSafe(new SafeRunnable() {
                @Override
                public void run() {
                    remoteMap = getMessage().getRemoteExtension();
                }
            });

        }
        return remoteMap;
    }

    @Override
    public ISessionType getSessionType() {
        return iSessionType;
    }

    @Override
    public long getTag() {
        if (getModule() != null) {
            return getModule().getTag();
        }
        return -1;
    }

    @Override
    public long getTime() {
        if (getModule() != null) {
            return getModule().getTime();
        }
        return 0;
    }

    @Override
    public int getUnreadCount() {
        if (getModule() != null) {
            return getModule().getUnreadCount();
        }
        return -1;
    }

    @Override
    public int getUserType() {
        if (getRemoteExtension() != null) {
            Object userType = getRemoteExtension().get("userType");
            if (userType instanceof Integer && ((Integer) userType).intValue() == 1) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        // Writes the local extension on the wrapped SDK contact, so a module must be present.
        getModule().setExtension(extension);
    }

    @Override
    public void setMsgStatus(int msgStatus) {
        if (getModule() != null) {
            getModule().setMsgStatus(MsgStatusEnum.statusOfValue(msgStatus));
            iMsgStatus = new NIMStatusType(getModule().getMsgStatus());
        }
    }

    @Override
    public void setTag(long tag) {
        if (getModule() != null) {
            getModule().setTag(tag);
        }
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contactId", getContactId());
            jsonObject.put("fromAccount", getFromAccount());
            jsonObject.put("fromNick", getFromNick());
            if (iMsgType != null) {
                jsonObject.put("msgType", getMsgType());
            } else {
                jsonObject.put("msgType", "null");
            }
            if (iMsgStatus != null) {
                jsonObject.put("msgStatus", getMsgStatus());
            } else {
                jsonObject.put("msgStatus", "null");
            }
            jsonObject.put("content", getContent());
            jsonObject.put("unreadCount", getUnreadCount());
            jsonObject.put("time", getTime());
            jsonObject.put("recentMessageId", getRecentMessageId());
            jsonObject.put("tag", getTag());
            jsonObject.put("userType", getUserType());
            jsonObject.put("relation", getRelationShip());
            if (getMessage() != null) {
                Map<String, Object> remoteExt = getMessage().getRemoteExtension();
                try {
                    remoteExt = getMessage().getRemoteExtension();
                } catch (Exception e) {
                    Logger.error(e, "getRemoteExtension error");
                }
                if (remoteExt != null) {
                    jsonObject.put("remoteMap", remoteExt.toString());
                } else {
                    jsonObject.put("remoteMap", "remoteMap null");
                }
            } else {
                jsonObject.put("remoteMap", "IMessage null");
            }
        } catch (Throwable e) {
            Logger.error(e, "%s NIMRecentContact toString error", "MEME-IM");
        }
        return jsonObject.toString();
    }
}
