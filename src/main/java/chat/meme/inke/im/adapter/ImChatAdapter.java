/*
 * Backs the chat message list. It keeps the message contents in display order, maps each content's
 * UI type number to a holder class and layout, and keeps the list in step with callbacks from the
 * data layer. Pages of history are put at the front, while new and sent messages are appended.
 * Status, revoke and attachment-progress callbacks find their row by message uuid and redraw it.
 * Sent messages also wait in a pending map until a status callback reports success or invalid.
 * Replying to an incoming nearby greet reports that reply to the server.
 */
package chat.meme.inke.im.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.home.nearby.model.NearbyReplyMessage;
import chat.meme.inke.im.base.ImMessageDataInterface;
import chat.meme.inke.im.base.ImMessageUIInterface;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.model.IMsgStatus;
import chat.meme.inke.im.video.OnAttachmentProgressListener;
import chat.meme.inke.im.viewholders.ImBaseMessageHolder;
import chat.meme.inke.im.viewholders.ImEmojiMessageHolder;
import chat.meme.inke.im.viewholders.ImGameInviteHolder;
import chat.meme.inke.im.viewholders.ImGameResultHolder;
import chat.meme.inke.im.viewholders.ImGameTxtHolder;
import chat.meme.inke.im.viewholders.ImGiftMessageHolder;
import chat.meme.inke.im.viewholders.ImMeMeHelperMessageHolder;
import chat.meme.inke.im.viewholders.ImMyImageMessageHolder;
import chat.meme.inke.im.viewholders.ImMyMeMeHelperMessageHolder;
import chat.meme.inke.im.viewholders.ImMyStringMessageHolder;
import chat.meme.inke.im.viewholders.ImNoticeMessageHolder;
import chat.meme.inke.im.viewholders.ImNullMessageHolder;
import chat.meme.inke.im.viewholders.ImOtherImageMessageHolder;
import chat.meme.inke.im.viewholders.ImOtherStringMessageHolder;
import chat.meme.inke.im.viewholders.ImPokePayedMessageHolder;
import chat.meme.inke.im.viewholders.ImRedEnvelopeMessageHolder;
import chat.meme.inke.im.viewholders.ImStringPokeFreeMessageHolder;
import chat.meme.inke.im.viewholders.ImVideoMessageHolder;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ludoking.chat.R;

import rx.android.schedulers.AndroidSchedulers;

public class ImChatAdapter extends RecyclerView.Adapter implements ImMessageUIInterface, OnAttachmentProgressListener {
    /**
     * Monitor for messageList. The add, remove, count, type and uuid lookup paths synchronize on
     * it.
     */
    private final Object lock = new Object();
    /**
     * Oldest first: history pages are inserted at index 0 and new messages at the end.
     */
    private List<IMessageContent> messageList = new ArrayList<>();
    /**
     * Keyed by the SDK message object. sendMyMessage adds entries, and onStatusChange removes them
     * once the status is success or invalid.
     */
    private Map<IMMessage, IMessageContent> pendingMessages = new HashMap<>(); // 表示没有成功或者失败的状态
    private ImMessageDataInterface dataInterface;
    private MeMeUserInfo userInfo;
    /**
     * Attachment transfer fraction per message uuid, from 0 to 1. onAttachmentProgressChange fills
     * it and getProgress reads it back.
     */
    private Map<String, Float> progressMap = new HashMap<>();
    /**
     * Handed to every red envelope holder through setExpired before its content is bound.
     */
    private boolean redEnvelopeEnabled;

    /**
     * The load and append paths check dataInterface for null before calling it; onCreateViewHolder
     * passes it to invite holders as is.
     */
    public ImChatAdapter(MeMeUserInfo info, ImMessageDataInterface dataInterface) {
        this.userInfo = info;
        this.dataInterface = dataInterface;
    }

    /**
     * Returns an empty string for null or empty input. If encoding throws, the input comes back
     * unencoded. Spaces become plus signs, so "hi there" becomes "hi+there".
     */
    private String encodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            url = URLEncoder.encode(url, "UTF8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Gives the label sent as the reply for non-text nearby replies. Null and every type other
     * than image, audio and custom get the unknown label.
     */
    private String msgTypeName(MsgTypeEnum typeEnum) {
        if (typeEnum == null) {
            return "MsgType:UnKnow";
        }
        int type = typeEnum.getValue();
        if (MsgTypeEnum.image.getValue() == type) {
            return "MsgType:Image";
        } else if (MsgTypeEnum.audio.getValue() == type) {
            return "MsgType:Audio";
        } else if (MsgTypeEnum.custom.getValue() == type) {
            return "MsgType:Custom";
        } else {
            return "MsgType:UnKnow";
        }
    }

    /**
     * Scans from the front and compares uuids. Returns -1 when no row matches or when the scan
     * throws, for example when a row's module is null or not an IMMessage.
     */
    private int indexOfUuid(String uuid) {
        try {
            synchronized (lock) {
                for (int i = 0; i < messageList.size(); i++) {
                    IMMessage m = (IMMessage)messageList.get(i).getModule();
                    if (TextUtils.equals(m.getUuid(), uuid)) {
                        return i;
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Acts only when the newest row is incoming and its remote extension has the nearby_greet key.
     * The report carries the account, that row's message and the success flag. The request is
     * subscribed on the io scheduler and observed on the Android main thread. Any exception is
     * printed and dropped.
     */
    private void replyNearbyGreet(IMMessage greetMessage, boolean success) {
        if (greetMessage == null || messageList == null || messageList.size() == 0 || userInfo == null) {
            return;
        }
        try {
            IMessageContent message = messageList.get(messageList.size() -1);
            if (message == null || message.getDirect() != MsgDirectionEnum.In || message.getRemoteExtension() == null || !message.getRemoteExtension().containsKey("nearby_greet")) {
                return;
            }
            NearbyReplyMessage replyData = new NearbyReplyMessage(userInfo.getAccount(),message.getMessage(),success);
            // Text replies are sent URL-encoded; other types are sent as their type label from
            // msgTypeName.
            if (greetMessage.getMsgType() == MsgTypeEnum.text) {
                replyData.replyMessage = encodeUrl(greetMessage.getContent());
            } else {
                replyData.replyMessage = msgTypeName(greetMessage.getMsgType());
            }
            ConfigClient.getInstance().nearbyCallCallback(replyData)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<>());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set on a full reload and on each single added message. onBindViewHolder clears it the first
     * time row 1 is bound, and while it is set it blocks the request for older history.
     */
    boolean initialLoad = true;
    /**
     * With firstLoad the list is replaced by a fresh one. Otherwise the page of older messages
     * goes in front, in its own order: [c, d] plus page [a, b] gives [a, b, c, d]. A null page is
     * ignored.
     */
    public void addHistoryMessages(List<IMessageContent> datas, boolean firstLoad) {
        if (datas == null) {
            return;
        }
        if (firstLoad) {
            initialLoad = true;
            synchronized (lock) {
                messageList = new ArrayList<>();
                messageList.addAll(datas);
            }
            notifyDataSetChanged();

            if (dataInterface != null) {
                // Hands the last row index to the data layer after a full reload; an empty reload
                // passes -1.
                dataInterface.sendUIHandleMessage(getItemCount() - 1);
            }
        } else {
            synchronized (lock) {
                messageList.addAll(0, datas);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Appends at the tail, redraws all rows and hands the last index to the data layer. It then
     * reapplies the current user info to every row, which redraws a second time.
     */
    public void addNewMessages(List<IMessageContent> newMessages) {
        if (newMessages == null || newMessages.size() <= 0) {
            return;
        }
        timber.log.Timber.e("addDatasAtTail:%d", newMessages.size());

        synchronized (lock) {
            messageList.addAll(newMessages);
        }
        notifyDataSetChanged();

        if (dataInterface != null) {
            dataInterface.sendUIHandleMessage(getItemCount() - 1);
        }
        updateUserInfo(userInfo);
    }

    /**
     * Called with an outgoing message and reports it as a successful nearby greet reply.
     */
    @Override
    public void beforeSendDataToNIM(IMMessage message) {
        replyNearbyGreet(message, true);
    }

    /**
     * Resets initialLoad so that the next bind of row 1 does not request older history. Only the
     * inserted position is notified; the inner block takes the same lock again, which Java allows.
     */
    public void addMessage(IMessageContent msg) {

        synchronized (lock) {
            initialLoad = true;

            synchronized (lock) {
                messageList.add(msg);
            }
            notifyItemInserted(getItemCount() - 1);

            if (dataInterface != null) {
                dataInterface.sendUIHandleMessage(getItemCount() - 1);
            }
        }
    }

    public void clearMessages() {
        messageList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the first content that is equal to the argument. The whole list is redrawn even when
     * nothing matched.
     */
    @Override
    public void deleteMessage(IMessageContent imMessage) {

        synchronized (lock) {
            messageList.remove(imMessage);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        synchronized (lock) {
            return messageList == null ? 0 : messageList.size();
        }
    }

    /**
     * Returns the stored UI content type that both switches below use. An out-of-range position is
     * logged and mapped to 0, and onCreateViewHolder builds an ImNullMessageHolder for 0.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            synchronized (lock) {
                return messageList.get(position).getMessageUiContentType();
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return 0;
        }
    }

    /**
     * Uuids without recorded progress report 0.
     */
    @Override
    public float getProgress(String uuid) {
        if (progressMap != null && !progressMap.isEmpty() && progressMap.containsKey(uuid)) {
            return progressMap.get(uuid);
        }
        return 0;
    }

    public void setRedEnvelopeEnabled(boolean enabled) {
        redEnvelopeEnabled = enabled;
    }

    /**
     * Keeps the info for later nearby replies, copies it into every existing row, then redraws all
     * rows.
     */
    public void updateUserInfo(MeMeUserInfo info) {
        userInfo = info;
        synchronized (lock) {
            for (IMessageContent messageContent : messageList) {
                messageContent.setUserInfo(info);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The fraction is transferred over total in float arithmetic, so 512 of 2048 bytes gives 0.25.
     * Progress for a uuid with no row is not stored.
     */
    @Override
    public void onAttachmentProgressChange(AttachmentProgress progress) {
        int pos = indexOfUuid(progress.getUuid());
        if (pos >= 0 && pos < messageList.size()) {
            Float f = progress.getTransferred() * 1f / progress.getTotal();
            progressMap.put(progress.getUuid(), f);
            notifyItemChanged(pos);
        }
    }

    /**
     * The casts below rely on onCreateViewHolder building the matching holder class for each type
     * number. Both switches have to change together, and a type not listed here is left unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 绑定到第二条时请求更早的历史消息
        if (getItemCount() >= 20 && !initialLoad && position == 1 && null != dataInterface) {
            // The oldest row's module is the anchor passed to requestMoreDatas. Lists with fewer
            // than 20 rows never trigger it.
            Object module;
            synchronized (lock) {
                module = messageList.get(0).getModule();
            }
            dataInterface.requestMoreDatas(module);
        }
        // The first bind of row 1 after a reload only clears the flag, so loading begins at a
        // later bind of row 1.
        if (initialLoad && position == 1) {
            initialLoad = false;
        }

        IMessageContent content = messageList.get(position);
        // The first row gets 0 as the creation time of the message before it.
        long previousMsgCreateDate = position == 0 ? 0 : messageList.get(position - 1).getCreateTime();

        // Plain text rows use the outgoing bubble style for types 1 and 14 and the incoming style
        // for 2 and 15.
        switch (content.getMessageUiContentType()) {
            case 1:
            case 14: {
                ImMyStringMessageHolder textHolder = (ImMyStringMessageHolder) holder;
                textHolder.bindContent(content, previousMsgCreateDate);
                textHolder.setBubbleStyle(true);
                break;
            }
            case 2:
            case 15: {
                ImOtherStringMessageHolder textHolder = (ImOtherStringMessageHolder) holder;
                textHolder.bindContent(content, previousMsgCreateDate);
                textHolder.setBubbleStyle(false);
                break;
            }
            case 3: {
                ImMyImageMessageHolder imageHolder = (ImMyImageMessageHolder) holder;
                imageHolder.bindContent(content, previousMsgCreateDate);
                imageHolder.updatePaidTag();
                break;
            }
            case 4: {
                ImOtherImageMessageHolder imageHolder = (ImOtherImageMessageHolder) holder;
                imageHolder.bindContent(content, previousMsgCreateDate);
                imageHolder.updatePaidTag();
                break;
            }
            case 5:
            case 6: {
                ImNoticeMessageHolder noticeHolder = (ImNoticeMessageHolder) holder;
                noticeHolder.bindNotice(content, previousMsgCreateDate);
                break;
            }
            case 7:
            case 11: {
                ImMeMeHelperMessageHolder meHelperHolder = (ImMeMeHelperMessageHolder) holder;
                meHelperHolder.bindMessage(content, previousMsgCreateDate);
                break;
            }
            case 9:
            case 20: {
                ImVideoMessageHolder imVideoViewHolder = (ImVideoMessageHolder) holder;
                imVideoViewHolder.bindContent(content, previousMsgCreateDate);
                imVideoViewHolder.updatePaidTag();
                break;
            }
            case 10: {
                ImMyMeMeHelperMessageHolder meHelperHolder = (ImMyMeMeHelperMessageHolder) holder;
                meHelperHolder.bindMessage(content, previousMsgCreateDate);
                break;
            }
            case 12:
            case 13: {
                ImGiftMessageHolder giftMessageHolder = (ImGiftMessageHolder) holder;
                giftMessageHolder.bindMessage(content, previousMsgCreateDate);
                break;
            }
            case 16: {
                ImStringPokeFreeMessageHolder imStringPokeFreeMessageHolder = (ImStringPokeFreeMessageHolder) holder;
                imStringPokeFreeMessageHolder.bindPokeContent(content, previousMsgCreateDate);
                // Only type 16, built from the "my" poke layout, also refreshes the read status;
                // type 17 uses the same holder class without it.
                imStringPokeFreeMessageHolder.updateReadStatus(content);
                break;
            }
            case 17: {
                ImStringPokeFreeMessageHolder stringPokeFreeMessageHolder = (ImStringPokeFreeMessageHolder) holder;
                stringPokeFreeMessageHolder.bindPokeContent(content, previousMsgCreateDate);
                break;
            }
            case 18:
            case 19: {
                ImPokePayedMessageHolder pokePayedMessageHolder = (ImPokePayedMessageHolder) holder;
                pokePayedMessageHolder.bindContent(content, previousMsgCreateDate);
                break;
            }
            case 21:
            case 22: {
                ImEmojiMessageHolder emojiHolder = (ImEmojiMessageHolder) holder;
                emojiHolder.bindMessage(content, previousMsgCreateDate);
                break;
            }
            case 23: {
                // Type 23 has no case in onCreateViewHolder, and its default branch creates this
                // holder class.
                ImNullMessageHolder nullHolder = (ImNullMessageHolder) holder;
                nullHolder.bindNullContent(content, previousMsgCreateDate);
                break;
            }
            case 24:
            case 25: {
                ImRedEnvelopeMessageHolder holder1 = (ImRedEnvelopeMessageHolder) holder;
                // The enabled flag is applied before the content is bound.
                holder1.setExpired(redEnvelopeEnabled);
                holder1.bindContent(content, previousMsgCreateDate);
                break;
            }
            case 26:
            case 27: {
                ImGameTxtHolder textHolder = (ImGameTxtHolder) holder;
                textHolder.bindContent(content, previousMsgCreateDate);
                break;
            }
            case 28: {
                ImGameResultHolder resultHolder = (ImGameResultHolder) holder;
                resultHolder.bindMessage(content, previousMsgCreateDate);
                break;
            }
            case 29:
            case 30: {
                ImGameInviteHolder inviteHolder = (ImGameInviteHolder) holder;
                inviteHolder.bindInvite(content, previousMsgCreateDate);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each case pairs a holder class with a "my" or "other" layout. Video holders get this adapter
     * as their progress listener so that updates reach progressMap. Game invite holders get the
     * data interface.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int messageType) {
        ImBaseMessageHolder vh;

        switch (messageType) {
            case 1:
            case 14:
                vh = new ImMyStringMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_my_text_message, parent, false));
                break;
            case 2:
            case 15:
                vh = new ImOtherStringMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_other_text_message, parent, false));
                break;
            case 3:
                vh = new ImMyImageMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_my_image_message, parent, false));
                break;
            case 4:
                vh = new ImOtherImageMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_other_image_message, parent, false));
                break;
            case 5:
            case 6:
                vh = new ImNoticeMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_notice_message, parent, false));
                break;
            case 7:
            case 11:
                vh = new ImMeMeHelperMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_memehelper_message, parent, false));
                break;
            case 9:
                vh = new ImVideoMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_video_message, parent, false));
                vh.setAttachmentProgressListener(this);
                break;
            case 10:
                vh = new ImMyMeMeHelperMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_my_memehelper_message, parent, false));
                break;
            case 12:
                vh = new ImGiftMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_gift_message, parent, false));
                break;
            case 13:
                vh = new ImGiftMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_other_gift_message, parent, false));
                break;
            case 16:
                vh = new ImStringPokeFreeMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_poke_free_my_message, parent, false));
                break;
            case 17:
                vh = new ImStringPokeFreeMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_poke_free_other_message, parent, false));
                break;
            case 18:
                vh = new ImPokePayedMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_pokeback_payed_my_message, parent, false));
                break;
            case 19:
                vh = new ImPokePayedMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_pokeback_payed_other_message, parent, false));
                break;
            case 20:
                vh = new ImVideoMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_other_video_message, parent, false));
                vh.setAttachmentProgressListener(this);
                break;
            case 21:
                vh = new ImEmojiMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_emoji_my, parent, false));
                break;
            case 22:
                vh = new ImEmojiMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_emoji_other, parent, false));
                break;
            case 24:
                vh = new ImRedEnvelopeMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_red_envelope_mine, parent, false));
                break;
            case 25:
                vh = new ImRedEnvelopeMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_red_envelope_other, parent, false));
                break;
            case 26:
                // Game text rows reuse the ordinary my/other text layouts with their own holder
                // class.
                vh = new ImGameTxtHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_my_text_message, parent, false));
                break;
            case 27:
                vh = new ImGameTxtHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_other_text_message, parent, false));
                break;
            case 28:
                vh = new ImGameResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_game_result, parent, false));
                break;
            case 29:
                vh = new ImGameInviteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_game_my_invite, parent, false));
                ((ImGameInviteHolder) vh).setMessageDataInterface(dataInterface);
                break;
            case 30:
                vh = new ImGameInviteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_game_other_invite, parent, false));
                ((ImGameInviteHolder) vh).setMessageDataInterface(dataInterface);
                break;
            // Any other number gets the notice layout with a null-message holder. This covers 0
            // from a failed getItemViewType and also 23.
            default:
                vh = new ImNullMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_notice_message, parent, false));

        }
        return vh;
    }

    /**
     * Searches from the newest row backwards, comparing uuids through convertToCompatModule. It
     * removes the first match, redraws and returns it. Returns null for a null argument, when
     * nothing matches, or when the search throws; a failure is also sent through the log builder.
     */
    @Override
    public IMessageContent onDeleteRevokeMessage(IMMessage imMessage) {
        LogBuilder builder;
        if (imMessage == null) {
            return null;
        }
        synchronized (lock) {
            try {
                for (int i = messageList.size() - 1; i >= 0; i--) {

                    IMMessage element = messageList.get(i).convertToCompatModule();
                    if (element != null && TextUtils.equals(element.getUuid(), imMessage.getUuid())) {
                        IMessageContent content = messageList.remove(i);
                        notifyDataSetChanged();
                        return content;
                    }
                }
            } catch (Exception e){
                builder = LogBuilder.create("CocosGameMeCat");
                builder.putTag("sub-follow",e.getLocalizedMessage());
                builder.send();
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Puts the updated SDK message into the matched row and redraws only that row. When no row has
     * that uuid, every row is redrawn.
     */
    @Override
    public void onMessageStatus(IMMessage imMessage){
        int pos = indexOfUuid(imMessage.getUuid());
        if (pos == -1) {
            notifyDataSetChanged();
            return;
        }

        messageList.get(pos).setModule(imMessage);
        notifyItemChanged(pos);
    }

    /**
     * Sends the same report as beforeSendDataToNIM, with success false.
     */
    @Override
    public void onMsgCheckFailed(IMMessage message) {
        replyNearbyGreet(message, false);
    }

    /**
     * Finds the pending key that isTheSame as the incoming module and copies the new module into
     * that key's stored content. The entry is dropped only on success or an invalid mark, so it
     * stays for any other status. Returns after the first matching key. If nothing matches,
     * nothing is redrawn.
     */
    @Override
    public void onStatusChange(IMessageContent messageContent) {
        try {
            timber.log.Timber.e("onStatusChange :" + pendingMessages.size());
            for (IMMessage imMessage : pendingMessages.keySet()) {
                if (((IMMessage) (messageContent.getModule())).isTheSame(imMessage)) {
                    timber.log.Timber.e("onStatusChange isTheSame");
                    IMessageContent imMessageContent = pendingMessages.get(imMessage);
                    if (imMessageContent != null) {
                        timber.log.Timber.e("onStatusChange messageContent !=null");
                        imMessageContent.setModule((IMMessage) (messageContent.getModule()));
                        if (messageContent.getStatus() == IMsgStatus.success || messageContent.isINVALIDTrue()) { // 成功或者无效
                            pendingMessages.remove(imMessage);
                        }
                    }

                    notifyDataSetChanged();
                    return;
                }
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    @Override
    public void receiveHistoryDatas(List<IMessageContent> newDatas, boolean firstLoad) {
        addHistoryMessages(newDatas, firstLoad);
    }

    @Override
    public void receiveNewDatas(List<IMessageContent> newDatas) {
        addNewMessages(newDatas);
    }

    // 1. 我发送的消息会默认放在最后;
    // 2. 重试时只更新已有消息的状态
    @Override
    public void sendMyMessage(List<IMessageContent> newMessages, boolean isRetry) {
        try {
            timber.log.Timber.e("sendMyMessage: " + newMessages.size());
            if (isRetry) {
                synchronized (lock) {
                    // On retry no rows are added. Every row is compared with every new message by
                    // equals, and each match copies the status onto the row.
                    for (int i = messageList.size() - 1; i >= 0; i--) { // 从倒数最后一条开始查找
                        for (int y = newMessages.size() - 1; y >= 0; y--) {
                            if (messageList.get(i).equals(newMessages.get(y))) {
                                messageList.get(i).setStatus(newMessages.get(y));
                            }
                        }
                    }
                }
            } else {

                addNewMessages(newMessages);

                // If a module is not an IMMessage, the cast throws after the messages were already
                // appended, and the outer catch logs it.
                for (int x = newMessages.size() - 1; x >= 0; x--) {
                    pendingMessages.put((IMMessage) (newMessages.get(x).getModule()), newMessages.get(x)); // 放本地的mem,因为要检查远程的状态
                }
                timber.log.Timber.e("noFinalStatusMessages put: " + pendingMessages.size());

            }
            // Redraws all rows in both branches; the append branch already redrew once inside
            // addNewMessages.
            notifyDataSetChanged();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }
}
