package chat.meme.inke.activity;

import android.text.TextUtils;
import androidx.lifecycle.Observer;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.cache.LiveRedEnvelopeCache;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.event.MessageEvent;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.guest.LandGuestVm;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.caster_task.TaskRtmProcessor;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.rtm.RtmActivityMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.rtm.UserNickInfo;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.TouchEventDelegateView;
import com.facebook.thrift.TException;
import com.obterex.NoOpPushHandler;
import logging.core.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class LiveShowActivity extends BaseActivity
        implements ILiveControlCallback,
        ReactionMessageCache.MessageConsumer,
        Observer<IGiftItem>,
        LiveShowInterface, ShareResultCallback,
        TextRTMManager.KickoutListener,
        GuardManager.GuardListener,
        BingoActivityBridge,
        IBroadcastBridge,
        LiveRoomCommunication,
        IGiftCommunication,
        LudoLifecycleCallback,
        BoxingPkRtmProcessor.IBoxingPkRtmCallback,
        TouchEventDelegateView.OnDelegateTouchListener,
        OnMemeEmojiItemClick {

    protected LandGuestVm landGuestVm;

    protected UserInfoDialog userInfoDialog;

    protected ActivityMessageHandler adapterHolder;

    protected boolean isResumed;

    /**
     * Receives token 101 pushes with all push arguments unchanged.
     */
    protected interface MessageListener {
        void receiveVipViewerMessage(long pubTime, byte svrToken, String errorMsg, long msgId, int msgType);
    }

    protected class ActivityMessageHandler extends NoOpPushHandler {
        private MessageListener messageListener;
        private TaskRtmProcessor taskRtmProcessor;
        //红包RTM消息回调
        LiveRedEnvelopeCache.MessageConsumer redEnvelopeConsumer = new LiveRedEnvelopeCache.MessageConsumer() {
            @Override
            public void processMessages(RtmActivityMessage message) {
                // A null message is ignored, so showRedEnvelope never receives one.
                if (message == null) {
                    return;
                }
                //刷新红包
                showRedEnvelope(message.getPoolId(), message.getTtl(), message.max);
            }
        };
        @Override
        public void push_msg(long pubTime, byte svrToken, String errorMsg, long msgId, int msgType) throws TException {
            // The base handler runs before any dispatch.
            super.push_msg(pubTime, svrToken, errorMsg, msgId, msgType);
            Logger.log("push_msgPushServiceImp receive message from server  %d, message = %s", pubTime, errorMsg);
            String action;
            switch (svrToken) {
                case 101:
                    messageListener.receiveVipViewerMessage(pubTime, svrToken, errorMsg, msgId, msgType);
                    break;
                case 106:
                    // Bad JSON, a missing "action" key or a throw from any branch is only logged.
                    // Actions other than the four listed are ignored.
                    try {
                        JSONObject object = new JSONObject(errorMsg);
                        action = object.getString("action");
                        if ("chat".equals(action) || "video".equals(action)) {
                            GroupChatManager.getInstance().dispatchAction(action, errorMsg);
                        } else if ("activity_achievement".equals(action)) {
                            updateRightOperate(action,errorMsg);
                            // The same payload goes to the right-side operate area and is also
                            // posted as a MessageEvent.
                            EventBus.c().m(new MessageEvent(errorMsg));
                        } else if ("open".equals(action)) {
                            // runOnUiThread makes handleOpenAction run on the UI thread, whichever
                            // thread delivers the push.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleOpenAction();
                                }
                            });
                        }
                    } catch (Throwable e) {
                        Logger.error(e);
                    }
                    break;
                case 115:
                    PersonalInfoHandler.refreshUserInfo(true);
                    break;
                case 111:
                    handleRewardMessage(errorMsg);
                    break;
                case 112:
                    // Returning here leaves push_msg just as break would, since nothing follows
                    // the switch.
                    if (errorMsg == null || isFinishing()) {
                        return;
                    }
                    try {
                        chat.meme.inke.rtm.UserNickInfo userNickInfo = JsonUtils.fromJson(errorMsg, chat.meme.inke.rtm.UserNickInfo.class);
                        long myUid = LoginSessionManager.getUid();
                        // Only a nick update for the logged-in user is shown. A failed parse or
                        // another uid is dropped.
                        if (userNickInfo == null || userNickInfo.getUid() != myUid) {
                            return;
                        }
                        // Users whose invisible setting counts as baron get no message.
                        if (NobleUtils.isBaron(PersonalInfoHandler.getUserInfo().getInvisible())){
                            return;
                        }
                        String nickName = userNickInfo.getNickName();
                        // Falls back to the cached profile nickname when the push has none. If
                        // there is no profile, the push's own value is passed on.
                        if (TextUtils.isEmpty(nickName)) {
                            UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
                            if (userInfo != null) {
                                nickName = userInfo.getNickName();
                            }
                        }
                        addRtmMessage(userNickInfo.getUid(), nickName, userNickInfo.getLevel());
                    } catch (Throwable e) {
                        Logger.error(e);
                    }
                    break;
                default:
            }
        }
    }

    String pendingText = "";
}
