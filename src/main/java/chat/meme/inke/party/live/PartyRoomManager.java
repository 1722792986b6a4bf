/*
 * Process-wide singleton that holds the current party room's state and links it to group-chat
 * events, room-info requests and a timed topic banner. setup stores the host flag, mode, room id
 * and listener, and that must happen before registerCallBack subscribes groupChatCallBack to
 * GroupChatManager. Accept and quit events, plus room-info replies, are routed to the
 * IGroupChatInitListener according to roomMode and whether this user is host. reset unregisters
 * the callback, clears the room id, title, listener and party presenter, and removes any pending
 * banner-hide task. Network requests run on the io scheduler and deliver results on the main
 * thread to listeners held by SoftReference.
 */
package chat.meme.inke.party.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.event.GuestJoinEvent;
import chat.meme.inke.groupchat.listeners.GroupChatCallBack;
import chat.meme.inke.groupchat.presenter.GroupChatPlacePresenter;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatInitListener;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatPlaceListener$GroupChatPlaceViewPresenter;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatPlaceListener$GroupChatPresenter;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.party.cast.CastPartyPresenter;
import chat.meme.inke.party.cast.IPartyPresenter;
import chat.meme.inke.party.cast.OnPartyListener;
import chat.meme.inke.radio.live.model.BulletinUpdateRequestParams;
import chat.meme.inke.radio.live.model.RadioRoomInfoRequestParams;
import chat.meme.inke.radio.live.model.RadioRoomInfoResponse;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;
import chat.meme.videosdk.audio.AgoraVideoLiveEngine;

import com.fenvonor.meme.common.BaseApplication;

import java.lang.ref.SoftReference;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class PartyRoomManager {

    /**
     * Created lazily in getInstance and never set back to null; reset only empties fields of the
     * same object.
     */
    private static PartyRoomManager instance;
    private long roomId;
    private String roomTitle;
    private boolean isHost;
    private int roomMode;

    private IPartyPresenter partyPresenter;
    private IGroupChatInitListener groupChatInitListener;
    private IGroupChatPlaceListener$GroupChatPresenter groupChatPresenter;
    private Animation topicAnimation;
    private Runnable hideRunnable;
    private Subscription subscription;

    private PartyRoomManager() {
    }

    /**
     * Every call takes the class lock before checking, so concurrent first calls still produce a
     * single instance.
     */
    public static PartyRoomManager getInstance() {
        synchronized (PartyRoomManager.class) {
            if (instance == null) {
                synchronized (PartyRoomManager.class) {
                    instance = new PartyRoomManager();
                }
            }
            return instance;
        }
    }

    /**
     * Modes are compared exactly as passed to setup: 32 is treated as Agora video here and 128 as
     * voice below.
     */
    private boolean isAgoraVideoMode() {
        return roomMode == 32;
    }

    private boolean isVoiceMode() {
        return roomMode == 128;
    }

    /**
     * The presenter is built on the first call and reused afterwards, so the context, lifecycle
     * and result handler from that first call stay in effect; reset does not clear
     * groupChatPresenter.
     */
    public void joinGroupChat(long uid, int roomType, Context context, Lifecycle lifecycle) {
        if(groupChatPresenter == null) {
            groupChatPresenter = new GroupChatPlacePresenter(context, new IGroupChatPlaceListener$GroupChatPlaceViewPresenter() {
                @Override
                public void acceptJoinResult(CodeFpnnResponse codeFpnnResponse, long targetId) {
                    // Only code 0 is a success and is broadcast as a GuestJoinEvent; codes 3 and 1
                    // each show their own toast, and any other code shows the network-failure
                    // text.
                    if (codeFpnnResponse.code == 0) {
                        EventBus.getDefault().post(new GuestJoinEvent());
                    } else {
                        if (codeFpnnResponse.code == 3) {
                            CustomToast.makeTextFromResource(BaseApplication.getContext(), R.string.multi_toast5).show();
                        } else if (codeFpnnResponse.code == 1) {
                            CustomToast.makeTextFromResource(BaseApplication.getContext(), R.string.multi_video_applyfor_moreuser).show();
                        } else {
                            CustomToast.makeTextFromResource(BaseApplication.getContext(), R.string.network_connection_failed).show();
                        }
                    }
                }
            } , lifecycle);
        }
        groupChatPresenter.acceptJoinChat(uid, roomType);
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void fetchRoomInfo (Lifecycle lifecycle) {

        // As in joinGroupChat, the first call fixes the presenter and its lifecycle until reset
        // clears partyPresenter; groupChatCallBack passes a null lifecycle, which is used only if
        // no presenter exists yet.
        if(partyPresenter == null) {
            partyPresenter = new CastPartyPresenter(lifecycle);
        }

        partyPresenter.doGetChatRoomInfo(true, new IPartyPresenter.OnViewCallBack() {
            @Override
            public void doCallBackChatRoomInfo(boolean isError, ChatRoomResp resp) {
                // A reply with no list is dropped without notifying anyone.
                if(resp == null || resp.list == null) {
                    return;
                }

                 // For a voice-room guest, the second list entry is taken as the seat to join and
                 // the listener learns whether it is the current user. Example: list [host, 42]
                 // with own uid 42 gives onJoinVoice(true, 42); a one-entry list does nothing.
                 if(groupChatInitListener != null && !isHost && isVoiceMode()) {
                     if(resp.list.size() >= 2) {
                         long userId = resp.list.get(1).uid;
                         boolean isSelf = userId == PersonalInfoHandler.getUserInfo().getUid();
                         groupChatInitListener.onJoinVoice(isSelf, userId);
                     }
                 } else if(isAgoraVideoMode()) {
                     GroupChatManager.getInstance().updateUidPositions(resp.list);
                 }
            }
        });
    }

    public void fetchRadioRoomInfo(long roomId, SoftReference<OnPartyListener> softReference) {

        // Any earlier request still in flight is unsubscribed, so only the newest reply reaches a
        // listener.
        if(subscription != null) {
            subscription.unsubscribe();
        }

        RadioRoomInfoRequestParams requestParams = new RadioRoomInfoRequestParams();
        requestParams.streamId = roomId;

        subscription = FpnnClient.getInstance().getRadioRoomInfo(new FpnnSecureRequest<>(requestParams))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<RadioRoomInfoResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<RadioRoomInfoResponse> response) {
                super.onNext(response);
                if(response == null) {
                    return;
                }
                RadioRoomInfoResponse infoResponse = response.getResultObj(RadioRoomInfoResponse.class);
                if(infoResponse == null) {
                    return;
                }
                // The listener is held softly, so once it has been collected the reply is dropped.
                if (softReference.get() != null) {
                    softReference.get().onPartyRoomInfo(infoResponse);
                }
            }
        });
    }

    /**
     * Cancels the slide-in and hides the view at once; any pending hideRunnable stays scheduled
     * and later hides the same view again if it is still referenced.
     */
    public void hideTopicCard(TextView textView) {
        if (topicAnimation != null){
            topicAnimation.cancel();
        }
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * groupChatCallBack and fetchRoomInfo read these fields, so this must run before events
     * arrive; reset clears roomId and the listener but leaves isHost and roomMode as they were.
     */
    public void setup(boolean isHost, int roomMode, long roomId, IGroupChatInitListener listener) {
        this.isHost = isHost;
        this.roomMode = roomMode;
        this.roomId = roomId;
        this.groupChatInitListener = listener;
    }

    /**
     * A single shared instance, so registerCallBack and unregisterCallBack add and remove the same
     * object.
     */
    private GroupChatCallBack groupChatCallBack = new GroupChatCallBack() {
        @Override
        public void onAccept(long targetId, int sessionMode, String streamId, String streamToken) {
            if(groupChatInitListener == null) {
                return;
            }
            // In voice mode the host joins voice on every accept. A guest joins only when it was
            // the one accepted, and otherwise re-reads the seat list through fetchRoomInfo.
            // Outside voice mode, only a guest in Agora video mode reacts, and only to its own
            // acceptance.
            if(isVoiceMode()) {
                if(isHost) {
                    groupChatInitListener.onJoinVoice(true, targetId);
                } else {
                    boolean isSelf = targetId == LoginSessionManager.getUid();
                    if(isSelf) {
                        groupChatInitListener.onJoinVoice(true, targetId);
                    } else {
                        fetchRoomInfo(null);
                    }
                }
            } else {
                if(!isHost && isAgoraVideoMode() && targetId == LoginSessionManager.getUid()) {
                    groupChatInitListener.onJoinAgoraVideo();
                }
            }
        }

        @Override
        public void onQuit(long targetId) {
            if(groupChatInitListener == null) {
                return;
            }
            // A guest quitting Agora video first leaves the engine channel named by the decimal
            // room id, for example roomId 1234 leaves channel "1234". In voice mode, host and
            // guest alike turn their own quit into onJoinVoice(false, ...).
            if(!isHost && isAgoraVideoMode()) {
                if(targetId == LoginSessionManager.getUid()) { //self
                    AgoraVideoLiveEngine.getVideoLiveEngine(BaseApplication.getContext()).leaveChannel(String.valueOf(roomId));
                    groupChatInitListener.onLeaveAgoraVideo();
                }
            } else if(isVoiceMode()) {
                if(targetId == LoginSessionManager.getUid()) { //self
                    groupChatInitListener.onJoinVoice(false, targetId);
                }
            }
        }
    };

    public void registerCallBack() {
        GroupChatManager.getInstance().addCallback(groupChatCallBack);
    }

    /**
     * Unregistering first keeps later group-chat events from reaching this object. Dropping the
     * listener and party presenter makes the next room build fresh ones, and the pending banner
     * hide is removed from the main executor.
     */
    public void reset() {
        unregisterCallBack();
        roomId = 0L;
        roomTitle = "";
        groupChatInitListener = null;
        partyPresenter = null;
        if(topicAnimation != null) {
            topicAnimation.cancel();
            topicAnimation.reset();
        }
        topicAnimation = null;
        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().cancel(hideRunnable);
    }

    public void unregisterCallBack() {
        GroupChatManager.getInstance().removeCallback(groupChatCallBack);
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    /**
     * The room is identified by the current RTM group id, not by the stored roomId. The server's
     * return code goes to onPartyRoomInfoChange, and a missing reply, a missing result or a
     * collected listener ends the call silently.
     */
    public void updateRoomInfo(String title, String bulletin, String roomCoverUrl, boolean isAudit, final SoftReference<OnPartyListener> softReference) {

        BulletinUpdateRequestParams requestParams = new BulletinUpdateRequestParams();
        requestParams.title = title;
        requestParams.bulletin = bulletin;
        requestParams.streamId = RtmConnectionManager.getGroupId();
        requestParams.needAudit = isAudit;
        requestParams.roomCoverUrl = roomCoverUrl;


        FpnnClient.getInstance().setVoiceRoomInfo(new FpnnSecureRequest<>(requestParams)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {

            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> respObjectReturn) {
                super.onNext(respObjectReturn);
                if(respObjectReturn == null) {
                    return;
                }
                if(softReference.get() != null) {
                    CodeFpnnResponse response = respObjectReturn.getResultObj(CodeFpnnResponse.class);
                    if(response == null) {
                        return;
                    }
                    softReference.get().onPartyRoomInfoChange(response.getRetCode());
                }
            }
        });
    }

    /**
     * Empty text sends nothing. Otherwise the localized notice label is prefixed to the text and
     * queued as an RTM message whose type is set to 2.
     */
    public void sendNoticeMessage(String noticeText) {
        if(TextUtils.isEmpty(noticeText)) {
            return;
        }
        RTMMessage<String> rtmMessage = new RTMMessage<>(BaseApplication.getContext().getString(R.string.partyroom_notice) + noticeText);
        rtmMessage.setType(2);
        TextRTMManager.getInstance().enqueueMessage(rtmMessage);
    }


    /**
     * Returns unchanged for a null view or an empty title. Each call loads a new animation into
     * topicAnimation, replacing the one that reset and hideTopicCard cancel.
     */
    public void showTopicCard(final TextView textView, String title) {
        if(textView == null) {
            return;
        }

        if(TextUtils.isEmpty(title)) {
            return;
        }

        topicAnimation = AnimationUtils.loadAnimation(BaseApplication.getContext(), R.anim.party_topic_slide_in_from_right);
        textView.setVisibility(View.VISIBLE);
        textView.clearAnimation();
        textView.setAnimation(topicAnimation);
        String topicTitle = BaseApplication.getContext().getString(R.string.partyroom_card_title) + title;
        textView.setText(topicTitle);

        // The soft reference lets the delayed hide skip a view that has since been collected.
        SoftReference<TextView> ref = new SoftReference<>(textView);

        // After the next layout the view is marked selected, which a TextView needs for marquee
        // scrolling; the listener removes itself so it fires only once.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener(){

                    @Override
                    public void onGlobalLayout() {
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        textView.setSelected(true);

                    }
                }
        );

        topicAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each finished animation cancels and replaces hideRunnable, so only the most
                // recent one is pending when reset() removes it.
                if(hideRunnable != null) {
                    StreamingApplication.getInstance().getAppExecutors().getMainExecutor().cancel(hideRunnable);
                }
                hideRunnable = ()->{
                    if(ref.get() == null) {
                        return;
                    }
                    ref.get().setVisibility(View.GONE);
                };
                // The banner hides itself ten seconds after the slide-in ends, for example an
                // animation that ends at 2 s hides the banner at 12 s.
                StreamingApplication.getInstance().getAppExecutors().getMainExecutor().executeDelayed(hideRunnable, 10 * 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        topicAnimation.start();
    }
}
