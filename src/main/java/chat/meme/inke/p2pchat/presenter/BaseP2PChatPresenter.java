/*
 * Shared presenter logic for one-to-one chat rooms. start attaches this presenter to the shared
 * RTM push dispatcher and TextRTMManager, replays cached messages when returning from
 * picture-in-picture, and starts a ten-second heartbeat timer; stop detaches the same pieces. New
 * chat messages are turned into SelectableItem rows for the view. Group pushes are parsed for
 * ticket, balance-warning and stream-finish notices and posted to the main handler before any view
 * work. Subclasses choose through isPaid which of those notices apply and define exit, and the
 * setters must run before start because start and the callbacks read those fields.
 */
package chat.meme.inke.p2pchat.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.NetworkState;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.parameter.HeartBeatParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.PingInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.gift.DrawableCache;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.live.guest.AnchorGuestInfo;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.p2pchat.model.ChatItem;
import chat.meme.inke.p2pchat.model.IconItem;
import chat.meme.inke.p2pchat.model.P2PUser;
import chat.meme.inke.p2pchat.model.SelectableItem;
import chat.meme.inke.p2pchat.model.TextItem;
import chat.meme.inke.p2pchat.ui.IBaseP2PChatView;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.rtm.LiveRoomListenerDefaults;
import chat.meme.inke.rtm.LiveStatusMessage;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogUploader;
import chat.meme.inke.utils.timer.ManagedTimer;
import chat.meme.inke.utils.timer.TimerManager;

import com.facebook.thrift.TException;
import com.obterex.NoOpPushHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ludoking.chat.R;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseP2PChatPresenter implements TextRTMManager.KickoutListener {
    protected P2PUser user;
    protected IBaseP2PChatView view;
    protected long liveId;
    private int roomType;
    protected String sessionId;
    public FragmentActivity activity;

    /**
     * Pixel size for gift icons, derived once from 23dp; 0 means it has not been computed yet.
     */
    private int giftIconSize;


    /**
     * TextRTMManager passes its whole message list plus the changed window. Only the slice from
     * startPosition to startPosition + count is converted; for example, startPosition 5 with count
     * 2 handles messages 5 and 6. Exceptions such as an out-of-range slice are printed and
     * swallowed, so they do not propagate back into the manager.
     */
    private TextRTMManager.TextRtmChangedListener textRtmListener = new TextRTMManager.TextRtmChangedListener() {
        @Override
        public void onMessageChanged(List<RTMMessage> messages, int startPosition, int count) {
            try {
                if (isActivityGone()) return;

                // A count of zero or less carries nothing new.
                if (count <= 0) return;
                List<RTMMessage> subList = messages.subList(startPosition, startPosition + count);
                handleMessages(subList);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Push callbacks arrive off the main thread, so every action that reaches the view is posted
     * to StreamingApplication.mainHandler. Pushes that arrive before that handler exists are
     * dropped.
     */
    private NoOpPushHandler pushListener = new NoOpPushHandler() {
        @Override
        public void push_group_msg(long gid, long uid, byte msgtype, String content, long cursor, int flag) throws TException {
            super.push_group_msg(gid, uid, msgtype, content, cursor, flag);
            if (isActivityGone()) return;

            if (StreamingApplication.mainHandler == null) return;


            // Type 106 pushes carry JSON whose action field must be "chat"; the operate field then
            // selects ticketUpdate or balanceWarning.
            if (msgtype == 106) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String action = jsonObject.optString("action");
                    if ("chat".equals(action)) {
                        String operation = jsonObject.optString("operate");
                        //主播端没有进行获取身份刷新入账操作
                        if ("ticketUpdate".equals(operation) && !isPaid()) {
                            long liveId = jsonObject.optLong("liveId");
                            long target = jsonObject.optLong("uid");
                            // ticket is read with getLong, so a push without it throws and is
                            // dropped by the catch below; liveId and uid fall back to 0 via
                            // optLong.
                            long tickets = jsonObject.getLong("ticket");
                            // The parsed values are captured by the Runnable and checked against
                            // the current room in onTicketUpdate.
                            StreamingApplication.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onTicketUpdate(liveId, target, tickets);
                                }
                            });
                        } else if ("balanceWarning".equals(operation)) {
                            // Only the room id is taken from the push; onBalanceWarning ignores
                            // warnings for other rooms.
                            long liveId = jsonObject.optLong("liveId");
                            //如果是付费的，那么就提示余额不足
                            if (isPaid()) {
                                StreamingApplication.mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onBalanceWarning(liveId);
                                    }
                                });
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msgtype == 104) {
                //直播结束通知无需处理
            } else if (msgtype == 120) {
                // Type 120 pushes are parsed as LiveStatusMessage. Unparseable content or an empty
                // action is ignored before anything is posted.
                final LiveStatusMessage message = JsonUtils.fromJson(content, LiveStatusMessage.class);
                if (message == null) return;
                final String action = message.getAction();
                if (TextUtils.isEmpty(action)) return;

                StreamingApplication.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleLiveStatus(action, message);
                    }
                });
            }
        }

        @Override
        public void push_msg(long fromUid, byte msgType, String message, long msec, int command) throws TException {
            super.push_msg(fromUid, msgType, message, msec, command);

        }

        // Only "streamFinish" is acted on; every other action is ignored.
        private void handleLiveStatus(String action, LiveStatusMessage message) {
            if (action.equals("streamFinish")) {
                exit();
                finishActivity();
            }
        }
    };

    /**
     * heartBeatParams stays null until initHeartBeat runs, and startHeartBeat does nothing before
     * then.
     */
    protected HeartBeatParams heartBeatParams;
    protected ManagedTimer heartBeatTimer;

    /**
     * The params capture liveId at this moment, so setLiveId must be called before start.
     */
    private void initHeartBeat() {
        heartBeatParams = new HeartBeatParams(liveId);
        startHeartBeat();
    }

    /**
     * All three checks require type 61. The chat check matches type 61 alone, so it would also
     * match gifts; handleMessages therefore tests gifts first.
     */
    private boolean isGiftMessage(RTMMessage message) {
        return (message.getType() == 61)
                && message.giftItem != null;
    }

    private boolean isImageMessage(RTMMessage message) {
        return (message.getType() == 61)
                && "msg_type_image".equals(message.extensionType);
    }

    private boolean isChatMessage(RTMMessage message) {
        return (message.getType() == 61);
    }


    /**
     * Converts messages in order. A gift becomes an IconItem, a message with an extensionType
     * becomes a ChatItem, and any other type-61 message becomes a TextItem; other types are
     * skipped. checked marks the logged-in user's own messages by comparing fromUid with the
     * session uid.
     */
    @SuppressLint("StringFormatMatches")
    private void handleMessages(List<RTMMessage> messages) {

        List<RTMMessage> rtmMessages = messages;
        Iterator<RTMMessage> iterator = rtmMessages.iterator();
        List<SelectableItem> items = new ArrayList<>();
        while (iterator.hasNext()) {
            RTMMessage message = iterator.next();
            if (isGiftMessage(message)) {

                IconItem iconItem = new IconItem();
                iconItem.checked = message.fromUid == LoginSessionManager.getUid();
                iconItem.enabled = false;
                // If the gift payload has no resolved IGiftItem, the IconItem is still added, but
                // without an icon or text.
                if (isGiftMessage(message) && message.giftItem.getGiftItem() != null) {
                    if (giftIconSize == 0) {
                        giftIconSize = DisplayUtils.dpToPxDefault(23.0F);
                    }
                    IGiftItem giftItem = message.giftItem.getGiftItem();
                    iconItem.icon = DrawableCache.getInstance().getScaledDrawable(giftIconSize,
                            giftItem, message.giftItem.giftLevel);
                    GiftSendMessage giftModuleMessage = message.giftItem;

                    // The prompt string is formatted with sender nickname, receiver nickname,
                    // count and gift title.
                    iconItem.text = activity.getString(R.string.chat_prompt_one, giftModuleMessage.getNickname(), message.giftItem.receiverNick,
                            String.valueOf(giftModuleMessage.count), giftItem.getTitle());

                }
                items.add(iconItem);
            } else if (!TextUtils.isEmpty(message.extensionType)) {

                // ChatItem's generic fields carry the image: title is the message UUID, avatarUrl
                // the full image, subtitle the thumbnail, and count and duration the width and
                // height.
                ChatItem chatItem = new ChatItem();
                chatItem.title = message.messageUUID;
                chatItem.checked = message.fromUid == LoginSessionManager.getUid();
                //自己的需要显示消息发送的状态
                chatItem.position = chatItem.checked ? message.messageStatus : 0;
                chatItem.avatarUrl = message.chatImageUrl;
                chatItem.subtitle = message.chatThumbnailImageUrl;
                chatItem.count = message.chatImageWidth;
                chatItem.duration = message.chatImageHeight;
                items.add(chatItem);

            } else if (isChatMessage(message)) {
                TextItem item = new TextItem();
                item.checked = message.fromUid == LoginSessionManager.getUid();
                item.text = message.chatContent;
                items.add(item);
            } else if (isImageMessage(message)) {
                ChatItem chatItem = new ChatItem();
                chatItem.title = message.messageUUID;
                chatItem.checked = message.fromUid == LoginSessionManager.getUid();
                //自己的需要显示消息发送的状态
                chatItem.position = chatItem.checked ? message.messageStatus : 0;
                chatItem.avatarUrl = message.chatImageUrl;
                chatItem.subtitle = message.chatThumbnailImageUrl;
                chatItem.count = message.chatImageWidth;
                chatItem.duration = message.chatImageHeight;
                items.add(chatItem);
            }
            // TODO: 处理其他类型的消息
        }

        // The view is only called when at least one message produced a row, and it is not
        // null-checked here.
        if (items.size() > 0) {

            view.onReceiveChatMessage(items);
        }
    }

    /**
     * Applies only when the push names this room and the logged-in user. accumulateTicket is a
     * running total passed straight to the view, not an increment.
     */
    private void onTicketUpdate(long streamId, long uid, long accumulateTicket) {
        if (streamId == liveId &&
                uid == LoginSessionManager.getUid()) {
            if (this.view != null) {
                this.view.onIncomeUpdate(accumulateTicket);
            }
        }
    }

    /**
     * The request is bound to the ON_DESTROY lifecycle and runs on the io scheduler. onStart
     * stamps the start time, and the result path computes the duration and updates the server
     * clock offset.
     */
    private void sendHeartBeat(HeartBeatParams params) {

        FpnnClient.sendHeartBeat(null, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), null, params, new SimpleSubscriber<ObjectReturn<PingInfo>>(null) {

            long startTime = System.currentTimeMillis();
            Map<String, String> eventParams = new HashMap<>();

            // Fills the duration, status and stream id into eventParams. The time argument is not
            // used.
            void reportResult(boolean success, long time) {
                if (isActivityGone()) return;
                if (eventParams == null) {
                    eventParams = new HashMap<>();
                }

                long duration = System.currentTimeMillis() - startTime;
                eventParams.put("duration", String.valueOf(duration));
                eventParams.put("status", success ? "success" : "failure");
                eventParams.put("stream-id", String.valueOf(liveId));

                // Only failed heartbeats in paid rooms are uploaded; successful ones only fill the
                // map.
                if (isPaid() && !success) {
                    LogUploader.getInstance().log("actor.biz.p", eventParams, null);
                }
            }

            @Override
            public void onNext(ObjectReturn<PingInfo> pingInfoObjectReturn) {
                super.onNext(pingInfoObjectReturn);
                if (pingInfoObjectReturn == null) return;

                PingInfo pingInfo = pingInfoObjectReturn.getReturnObject(PingInfo.class);

                if (pingInfo == null) return;

                // The offset is server time minus local time; for example, server 1,000,500
                // against local 1,000,000 gives +500 ms. A non-positive time leaves the previous
                // offset unchanged.
                if (pingInfo.time > 0) {
                    long offset = pingInfo.time - System.currentTimeMillis();
                    RtmConnectionManager.setTimeOffset(offset);
                }

                reportResult(true, pingInfo.time);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                reportResult(false, 0);

                timber.log.Timber.d("Ping Error" + errorStatus.toString());
            }

            @Override
            public void onStart() {
                super.onStart();
                if (eventParams == null) {
                    eventParams = new HashMap<>();
                }
                // The start time is reset when the subscription actually starts, so the duration
                // excludes any delay between creating the subscriber and subscribing.
                startTime = System.currentTimeMillis();
                eventParams.put("start-time", String.valueOf(startTime));
                eventParams.put("start-time2", NetworkState.dateFormat.format(new Date(startTime)));
            }
        });
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    /**
     * The first call creates and registers a pausable, repeating timer that first fires after 10 s
     * and then every 10 s. Later calls only resume that existing timer.
     */
    protected void startHeartBeat() {
        if (heartBeatParams == null) return;

        if (heartBeatTimer == null) {
            heartBeatTimer = new ManagedTimer(activity, "heart_beat", new Runnable() {
                @Override
                public void run() {
                    sendHeartBeat(heartBeatParams);
                }
            });
            heartBeatTimer.setDelayMillis(10000L);
            heartBeatTimer.setPeriodMillis(10000L);
            heartBeatTimer.setRecursive(true);
            heartBeatTimer.setPausable(true);
            TimerManager.getInstance().addTimer(heartBeatTimer);
        } else {
            heartBeatTimer.resume();
        }
    }


    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing when no activity has been set.
     */
    public void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    public int getRoomType2() {
        return roomType;
    }

    public abstract boolean isPaid();

    /**
     * Async callbacks check this first, so results that arrive after the screen closes, or before
     * setActivity, are dropped.
     */
    public boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

    protected boolean isInPipMode() {
        return view != null && view.isFromPipMode();
    }

    /**
     * Registered with TextRTMManager in start and removed in stop.
     */
    @Override
    public void onKickMeOut() {
        //另一个地方登录，需要退出当前活动
        exit();
    }

    protected boolean isUserEnteredPipMode() {
        return view != null && view.isUserEnterPipMode();
    }

    /**
     * stop keeps TextRTMManager attached to the dispatcher when the user entered
     * picture-in-picture. So on return from picture-in-picture, the cached messages are replayed
     * instead of adding the manager again.
     */
    public void start() {
        LocaleUtils.getLanguageTag();
        if (isInPipMode()) {
            List<RTMMessage> messages = TextRTMManager.getInstance().getMessages();
            if (messages != null && messages.size() > 0) {
                handleMessages(messages);
            }
        } else {
            RtmConnectionManager.getPushDispatcher().addListener(TextRTMManager.getInstance());
        }

        RtmConnectionManager.getPushDispatcher().addListener(pushListener);
        TextRTMManager.getInstance().addKickoutListener(this);
        // Reports this room's type and turns off the cast, share-award, great-gift and guest
        // features. Gift dispatch, cast user and one-time gifts use LiveRoomListenerDefaults.
        TextRTMManager.getInstance().setLiveRoomListener(new TextRTMManager.LiveRoomListener() {
            @Override
            public int getRoomType() {
                return roomType;
            }

            @Override
            public boolean isCastRoom() {
                return false;
            }

            @Override
            public boolean isShareAwardEnable() {
                return false;
            }

            @Override
            public boolean hasGreatGiftShowing() {
                return false;
            }

            @Override
            public AnchorGuestInfo getLandGuestInfo() {
                return null;
            }

            @Override
            public boolean dispatchGiftMessage(GiftSendMessage data) {
                return LiveRoomListenerDefaults.dispatchGiftMessage(this, data);
            }

            @Override
            public UserLiteInfo getCastUserInfo() {
                return LiveRoomListenerDefaults.getCastUserInfo(this);
            }

            @Override
            public void handleOnceGift(long type) {
                LiveRoomListenerDefaults.handleOnceGift(this, type);
            }
        });

        TextRTMManager.getInstance().setTextRtmChangedListener(textRtmListener);

        // The heartbeat starts last, after every listener is attached.
        initHeartBeat();
    }

    /**
     * Undoes start. It relies on start having run, because it reads the heartbeat timer's name.
     */
    public void stop() {
        RtmConnectionManager.getPushDispatcher().removeListener(pushListener);

        if (!isUserEnteredPipMode()) {
            RtmConnectionManager.getPushDispatcher().removeListener(TextRTMManager.getInstance());
        }

        TextRTMManager.getInstance().removeKickoutListener(this);
        TextRTMManager.getInstance().setLiveRoomListener(null);
        TextRTMManager.getInstance().setTextRtmChangedListener(null);
        TimerManager.getInstance().removeTimer(heartBeatTimer.getTimerName());
    }


    /**
     * Only ever shows the warning. Hiding it happens through BalanceP2PChatPresenter's server
     * check.
     */
    protected void onBalanceWarning(long streamId) {
        if (streamId == liveId) {
            if (this.view != null) {
                this.view.onBalanceWarningVisibleChange(true);
            }
        }
    }

    public abstract void exit();

    public void setUser(P2PUser user) {
        this.user = user;
    }

    public void setView(IBaseP2PChatView view) {
        this.view = view;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
