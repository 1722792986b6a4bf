/*
 * Shared state for IM data classes that implement ImMessageDataInterface. It holds the UI callback
 * and fragment, four message lists, user info, the NIM message service and its observer service,
 * observer slots for message lists, receipts, attachment progress, single messages, broadcasts and
 * revokes, and a pay-chat presenter. The fields are package-private, so subclasses in this package
 * set them directly, as ImMessageSender does with payChatPresenter.
 */
package chat.meme.inke.im;

import chat.meme.inke.im.base.ImBaseFragment;
import chat.meme.inke.im.base.ImMessageDataInterface;
import chat.meme.inke.im.base.ImMessageUIInterface;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.paid.presenter.IPayChatPresenter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class ImMessageDataBase implements ImMessageDataInterface {

    ImMessageUIInterface uiCallback;
    ImBaseFragment fragment;
    /**
     * The two Vector lists synchronize each call, while the two ArrayList ones do not and need
     * outside locking if shared across threads.
     */
    List<IMessageContent> syncedMessages = new Vector<>();
    List<IMessageContent> pendingMessages = new Vector<>();
    List<IMessageContent> recentMessages = new ArrayList<>();
    List<IMessageContent> cachedMessages = new ArrayList<>();

    /*
          用户相关信息
     */
    MeMeUserInfo userInfo;
    /**
     * Both services are looked up during field initialization, once for each instance built.
     */
    MsgServiceObserve msgServiceObserve = NIMClient.getService(MsgServiceObserve.class);
    MsgService msgService = NIMClient.getService(MsgService.class);
    Observer<List<IMMessage>> messageListObserver;
    Observer<List<MessageReceipt>> receiptObserver;
    Observer<AttachmentProgress> attachmentProgressObserver;
    Observer<IMMessage> messageObserver;
    Observer<BroadcastMessage> broadcastObserver;
    Observer<RevokeMsgNotification> revokeObserver;
    IPayChatPresenter payChatPresenter;

}
