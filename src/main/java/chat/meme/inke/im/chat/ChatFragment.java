/*
 * Runs a one-to-one chat screen: it reads the peer from the intent or the fragment arguments,
 * builds the message, pay-chat and behavior helpers in onCreate, wires the list, keyboard and
 * sub-panels on the first onStart, and sets up input and paid-chat state in onViewReady. Most
 * outgoing messages go through sendWithPayCheck and checkPayAndSend, which ask the pay-chat
 * presenter before handing the message to ImMessager; photo and video sends ask ImMessager's own
 * permission check instead. Results come back through mainHandler as integer message codes, and
 * handleUIMessage turns them into title, list, scroll, send-button, follow-notice and paid-mode
 * updates. EventBus subscribers are registered in onCreate and unregistered in onDestroy. They
 * feed resends, red envelopes, likes and follow refreshes into the same paths.
 */
package chat.meme.inke.im.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.MeMeAppBarLayout;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BannerNotificationActivity;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.bean.response.ControlInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.ContentSentEvent;
import chat.meme.inke.event.IMMessageEvent;
import chat.meme.inke.event.KickEvent;
import chat.meme.inke.event.MessageContentChangedEvent;
import chat.meme.inke.event.MessageContentEvent;
import chat.meme.inke.event.NoticeTextEvent;
import chat.meme.inke.event.PayChatEvent;
import chat.meme.inke.event.RefreshEvent;
import chat.meme.inke.event.TimeFlagEvent;
import chat.meme.inke.event.TitleEvent;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.transition.PositionInfo;
import chat.meme.inke.game.chat.ChatBottomGamePanel;
import chat.meme.inke.game.chat.ChatGameInviteVm;
import chat.meme.inke.game.chat.ImGameMessageModel;
import chat.meme.inke.game.chat.OnChatGameClickListener;
import chat.meme.inke.game.home.InteractionPresenter;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.OnGiftSendListenerDefaults;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.sender.TargetVm;
import chat.meme.inke.gift.sender.TransData;
import chat.meme.inke.gift.show.GiftPlayerFragment;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.gift.show.PendingNodeManager;
import chat.meme.inke.gift.show.dock.GiftDockManager;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.home.game.model.HomeGameMoreListRes;
import chat.meme.inke.im.ImMessager;
import chat.meme.inke.im.adapter.FastReplyAdapter;
import chat.meme.inke.im.adapter.ImChatAdapter;
import chat.meme.inke.im.adapter.ImagePicAdapter;
import chat.meme.inke.im.base.ImBaseFragment;
import chat.meme.inke.im.base.ImCallback;
import chat.meme.inke.im.chat.gift.ChatGiftPlayerFragment;
import chat.meme.inke.im.chat.gift.ImGiftPresenter;
import chat.meme.inke.im.database.BehaviorPresenterImpl;
import chat.meme.inke.im.database.IBehaviorPresenter;
import chat.meme.inke.im.database.UserBehavior;
import chat.meme.inke.im.emoji.ChatEmojiPannel;
import chat.meme.inke.im.envelope.RedEnvelopeDialog;
import chat.meme.inke.im.ImReflectionUtils.PlaceholderEventB;
import chat.meme.inke.im.ImReflectionUtils.TextHolder;
import chat.meme.inke.im.event.RedEnvelopeClickEvent;
import chat.meme.inke.im.ImReflectionUtils.LabeledCount;
import chat.meme.inke.im.ImReflectionUtils.EmojiPanelHolder;
import chat.meme.inke.im.ImReflectionUtils.LongIdList;
import chat.meme.inke.im.mdouleImpl.GameAttachment;
import chat.meme.inke.im.mdouleImpl.GiftAttachment;
import chat.meme.inke.im.mdouleImpl.ImGiftMessage;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.mdouleImpl.NIMMessageContent;
import chat.meme.inke.im.mdouleImpl.PokeAttachment;
import chat.meme.inke.im.messagelist.MessageListItemClick;
import chat.meme.inke.im.model.EmojiAttachment;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.model.ImEmojiMessage;
import chat.meme.inke.im.network.IMVerifyMsgAuthResponse;
import chat.meme.inke.im.network.ImNetworkManager;
import chat.meme.inke.im.network.VerifyMsgAuthCallback;
import chat.meme.inke.im.paid.model.PayChatCheckReq;
import chat.meme.inke.im.paid.model.PayChatCheckResp;
import chat.meme.inke.im.paid.model.PayChatConfigResp;
import chat.meme.inke.im.paid.model.PayChatModel;
import chat.meme.inke.im.paid.presenter.IPayChatPresenter;
import chat.meme.inke.im.paid.presenter.PayChatPresenter;
import chat.meme.inke.im.settings.IMSettingActivity;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.moments.TimeHolder;
import chat.meme.inke.moments.UidHolder;
import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.moments.photo.PhotoChooserBuilder;
import chat.meme.inke.moments.publish.MomentsImagePicker;
import chat.meme.inke.moments.video_photo.model.PublishPhotoVideoBean;
import chat.meme.inke.moments.video_photo.presenter.OnVideoSizeOkListener;
import chat.meme.inke.moments.video_photo.preview.MomentDetailVideoFragment;
import chat.meme.inke.moments.view.HeartAnimView;
import chat.meme.inke.moments.view.MomentPicRecyclerView;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.operate_activity.user_task.UserTaskPanel;
import chat.meme.inke.p2pchat.model.CertifyInfoResponse;
import chat.meme.inke.p2pchat.model.P2PCallBundle;
import chat.meme.inke.p2pchat.presenter.P2PCertifyPresenter;
import chat.meme.inke.p2pchat.ui.P2PCallPanelActivity;
import chat.meme.inke.party.live.emoji.OnEmojResourceListener;
import chat.meme.inke.party.live.model.PartyEmojResListResp;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.schema.Gender;
import chat.meme.inke.svip.VipUtils;
import chat.meme.inke.user.UserFollowGuideDialog;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.PortraitPicker;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.FollowAnimView;
import chat.meme.inke.view.dialog.ConfirmDialog;
import chat.meme.inke.view.dialog.LoadingDialog;

import cn.dreamtobe.kpswitch.IPanelConflictLayout;
import cn.dreamtobe.kpswitch.IPanelHeightTarget;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.facebook.drawee.drawable.ScalingUtils;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.ui.DividerDecoration;
import com.fenvonor.meme.common.utils.AppUtils;
import com.fenvonor.meme.common.utils.HashUtils;
import com.fenvonor.meme.common.utils.PrefsManager;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArraySet;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

import zendesk.commonui.UiConfig;
import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestUiConfig;
import zendesk.support.requestlist.RequestListActivity;

/**
 * Besides the fragment lifecycle, it receives gift-panel sends and button clicks, emoji picks, and
 * the game-list result that InteractionPresenter delivers through onBusinessSuccess.
 */
public class ChatFragment extends ImBaseFragment implements GiftPanelRoot.OnGiftSendListener, GiftPanelRoot.OnSendButtonClickListener,
        GiftPanelRoot.OnWishButtonClickListener, ChatEmojiPannel.OnEmojiItemClick, BaseContract.BaseLifecycleView<HomeGameMoreListRes> {

    @BindView(R.id.avatar_view)
    MeMeDraweeView avatarView;
    @BindView(R.id.nick_name_tv)
    TextView nickNameView;
    @BindView(R.id.label_view)
    TextView labelView;
    @BindView(R.id.community_item_view)
    ConstraintLayout communityView;
    @BindView(R.id.community_like_view)
    ImageView communityLikeView;
    @BindView(R.id.community_like_num)
    TextView communityLikeNum;
    @BindView(R.id.memet_view)
    MeMeDraweeView memetView;
    @BindView(R.id.community_content_view)
    TextView communityContentView;
    @BindView(R.id.video_view)
    MeMeDraweeView videoView;
    @BindView(R.id.image_list_view)
    MomentPicRecyclerView imgRecylerView;
    @BindView(R.id.send_bar)
    ConstraintLayout sendBar;
    @BindView(R.id.panel_root)
    View mPanelRoot;
    @BindView(R.id.sub_panel_emoji)
    ViewGroup subPanelEmoji;
    @BindView(R.id.sub_panel_function)
    ViewGroup subPanelFunction;
    @BindView(R.id.sub_panel_game)
    ViewGroup subPanelGame;
    @BindView(R.id.sub_panel_gift)
    ViewGroup subPanelGift;
    @BindView(R.id.fresh_progress)
    ProgressBar freshProgress;
    @BindView(R.id.im_send_edittext)
    EditText mSendEdt;
    @BindView(R.id.add_favor)
    FollowAnimView followAnimView;
    @BindView(R.id.top_layout)
    ViewGroup followAnimViewLayout;
    @BindView(R.id.tv_follow_notice)
    TextView followNotice;
    @BindView(R.id.hear_anim_view)
    HeartAnimView heartAnimView;
    @BindView(R.id.feedback_layout)
    ViewGroup feedbackTv;
    @BindView(R.id.memet_group)
    Group memetGroup;
    @BindView(R.id.community_group)
    Group communityGroup;
    @BindView(R.id.im_chat_recyclerview)
    public RecyclerView imChatRecycler;
    @BindView(R.id.im_chat_recycler_container)
    public ConstraintLayout imChatRecyclerContainer;
    @BindView(R.id.im_emoji_iv)
    ImageView imEmojiIv;
    @BindView(R.id.im_add_image_iv)
    ImageView imAddImageBtn;
    @BindView(R.id.im_gift_iv)
    ImageView imSendGiftBtn;
    @BindView(R.id.im_send_tv)
    TextView imSendBtn;
    @BindView(R.id.im_game_iv)
    ImageView gameIconView;
    @BindView(R.id.edit_bottom)
    ImageView editBottom;
    @BindView(R.id.im_input_back_iv)
    ImageView inputBackView;
    @BindView(R.id.video_play_icon)
    ImageView videoPlayIcon;
    @BindView(R.id.red_envelope_view)
    MeMeDraweeView redEnvelopeView;
    @BindView(R.id.p2p_chat_call_enter_iv)
    ImageView p2pChatCallEnterView;
    @BindView(R.id.im_chat_paid_bg_view)
    ImageView paidBgView;
    @BindView(R.id.fast_reply_recyclerview)
    RecyclerView fastReplyRecyclerView;
    @BindView(R.id.fast_reply_layout)
    LinearLayout fastReplyLayout;

    /**
     * Set to false on every follow toggle and by setFollowAnimState, and back to true by
     * onFollowResult.
     */
    boolean followEnabled = true;

    /**
     * True while a follow or unfollow request is in flight; followPerson starts nothing new while
     * it is set, and onFollowResult clears it whatever the outcome.
     */
    boolean followRequestPending = false;
    ChatGameInviteVm gameInviteVm;
    /**
     * The line bucket (1, 2 or 3) the send bar was last sized for, so afterTextChanged resizes
     * only when the bucket changes and not on every keystroke.
     */
    int inputLineCount;
    /**
     * Created in onCreate and released and set to null in onDestroy; among the callbacks, only
     * checkPayAndSend's error path and onEventByRefreshAdapter check it for null first.
     */
    ImMessager imChatManager;
    ImChatAdapter chatAdapter;
    /**
     * Created lazily on the camera path of verifyThenPickPhoto; onActivityResult sends a camera
     * photo only when it exists, since it holds the captured photo file.
     */
    PortraitPicker portraitPicker;
    /**
     * When true the chat is embedded in a live room: no gift player, no community card, no game
     * panel, the gift button stays hidden and the adapter enables red-envelope items.
     */
    public boolean fromLiveRoom;

    /**
     * Cleared in onViewReady and filled by the certify response in refreshCallEntry;
     * clickP2pChatCall does nothing while it is null, and the call entry is shown only when it
     * reports open.
     */
    private CertifyInfoResponse certifyInfo;
    private IPayChatPresenter payChatPresenter;
    /**
     * Latest pay-chat settings for this peer. A config response first sets it to null, and a check
     * response (via message 268435463) or a PayChatEvent replaces it; exitPaidMode reads it.
     */
    private PayChatModel payChatModel;
    /**
     * Seeded with the peer's unread P2P count in onCreate and incremented each time the fragment
     * becomes invisible; markPayChatRead posts a read and resets it to 0 only while it is
     * positive.
     */
    private int pendingPayChatReads;
    /**
     * Activity-scoped view model fetched in initGiftPanel, so it stays null until the gift panel
     * is first opened; onClickGift points it at the peer.
     */
    private TargetVm targetVm;
    private RedEnvelopeDialog redEnvelopeDialog;
    /**
     * Last on-screen position of the gift button seen by the layout listener; the red envelope is
     * moved only when this position changes, not on every layout pass.
     */
    private int envelopeLastX = 0;
    private int envelopeLastY = 0;
    /**
     * Non-null once positionRedEnvelope has added its listener, which blocks adding a second one;
     * onClickGift removes the listener from the view tree but leaves this reference set.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Returned by KeyboardUtil.attach on the first onStart and passed back to KeyboardUtil.detach
     * in onDestroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    private GiftPlayerFragment giftPlayerFragment;
    private ImGiftPresenter imGiftPresenter;
    private LoadingDialog loadingDialog;
    /**
     * Set on the first gift-button click; onDestroy clears the shared gift dock and node managers
     * only when a panel was created.
     */
    private boolean giftPanelCreated = false;
    private GiftPanelRoot giftPanel;
    private ChatEmojiPannel emojiPanel;
    private MomentsImagePicker imagePicker;
    /**
     * Selects the white icon set used on the paid background; enterPaidMode sets it, exitPaidMode
     * clears it.
     */
    private boolean paidInputMode = false;
    /**
     * Auth request started by verifyThenPickPhoto; onDestroyView unsubscribes it so a late reply
     * no longer opens the chooser.
     */
    private Subscription subscription;

    public boolean isOfficialAccount = false;
    MeMeUserInfo peerUserInfo = null;
    /**
     * Both poke flags come from the "Poke2" control entry fetched in fetchControlInfo and are
     * written to preferences there.
     */
    private boolean pokeOpen = false;
    private boolean pokeSendEnabled = false;

    protected UserTaskPanel userTaskPanel;
    private long peerAccount;
    /**
     * Whether paid styling is on screen now; enterPaidMode and exitPaidMode compare the incoming
     * pay status with it to decide whether to run the 800 ms background fade.
     */
    private boolean paidModeActive = false;
    /**
     * Starts from the "PayChat"/"sendVideoStatus" control value, is overwritten from payChatModel
     * just before the chooser opens, and becomes the chooser's setShowCamera flag.
     */
    private boolean sendVideoEnabled = false;


    /**
     * Tracks whether the input holds text so afterTextChanged swaps the send and side buttons only
     * on the empty/non-empty edge.
     */
    boolean hasInputText = false;
    /**
     * Set only when the game list has items; setGameIconVisibility does nothing while it is false,
     * so no call site can show the game icon before a non-empty list arrives.
     */
    private boolean hasGameEntry = false;
    /**
     * Starts true and becomes false only when the emoji resource load fails; each new emoji panel
     * shows its tabs only when this is true.
     */
    private boolean emojiLoaded = true;
    /**
     * Suggestion texts from the pay-chat config; randomPublishCon picks one of them after the
     * first successful send.
     */
    private List<String> publishConsList;
    /**
     * Red-envelope switch from the pay-chat config; showGiftButton places the envelope only when
     * it is on.
     */
    private boolean redBagOpen = false;
    private boolean p2pCallEnabled = false;
    /**
     * The peer's moment shown in the community card; bindUserCard, the like handlers and the video
     * click all read it.
     */
    private UserMoment momentInfo;
    private IBehaviorPresenter behaviorPresenter;
    /**
     * Per-peer flags loaded in onCreate: send (suggestion already sent), show (fast replies
     * visible) and closed (community card dismissed). Each change is stored back through
     * behaviorPresenter.requestUpdate.
     */
    private UserBehavior userBehavior;
    private ChatBottomGamePanel bottomGamePanel;
    private InteractionPresenter interactionPresenter;
    /**
     * Successful sends in this fragment instance; the follow guide appears when it reaches exactly
     * 5, so at most once per instance.
     */
    private int sendCount;
    /**
     * Sends a picked video after a type-5 permission check. Code 0 probes the file with a
     * MediaPlayer for duration and size, using 0 when no player can be created, releases it,
     * builds the message, adds the paid transaction id and sends it. Code 100019 shows a
     * stay-in-live toast when the RTM uid is non-zero and equals the logged-in uid, otherwise it
     * opens the account screen; other codes show the free-chat reason. The early returns for a
     * null response or that live case skip the paid-mode update at the end.
     */
    private void sendPaidVideo(PublishPhotoVideoBean selectedBean) {
        imChatManager.checkPayChatPermission(5, "", peerAccount, new IPayChatPresenter.ViewCallBack() {
            @Override
            public void callBackCheck(PayChatCheckResp resp) {

                // The check can answer after the activity is finishing; nothing is sent or shown
                // then.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (resp == null) {
                    CustomToast.makeText(BaseApplication.getContext(), R.string.msg_status_failed, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    switch (resp.code) {
                        case 0:
                            File file = new File(selectedBean.videoPath);
                            long duration = 0;
                            MediaPlayer mp = CommonUtils.createMediaPlayer(file, ChatFragment.this.getActivity());
                            if (mp != null) {
                                // getDuration reports milliseconds, which is what
                                // createVideoMessage receives here.
                                duration = mp.getDuration();
                            }
                            int height = mp == null ? 0 : mp.getVideoHeight();
                            int width = mp == null ? 0 : mp.getVideoWidth();
                            if (mp != null) {
                                // Released right after reading size and duration; the player is
                                // only used as a probe.
                                mp.release();
                            }
                            IMMessage message = imChatManager.createVideoMessage(file, duration, width, height, "", "IM_CHAT_VIDEO_NOS_KEY");
                            if (resp != null) {
                                if (resp.payChat != null) {
                                    attachPaidTransId(message, resp.payChat.transId);
                                }
                            }
                            imChatManager.sendMessage(message, 5, sendCallback);
                            break;
                        case 100019:
                            if (RtmConnectionManager.getCurrentUid() != 0 && RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
                                CustomToast.makeText(getContext(), ChatFragment.this.getResources().getString(R.string.tip_cant_leave_live), Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                IntentUtil.startAccount(getContext(), true, 0);
                            }
                            break;
                        default:
                            if (resp.freeChat != null) {
                                CustomToast.makeText(BaseApplication.getContext(), resp.freeChat.getReason(resp.freeChat.remain), Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }

                // Reached for code 0, the default branch and the non-live 100019 branch; any
                // payChat in the reply goes to the handler as 268435463 so the paid input style
                // follows the server state.
                if (resp != null) {
                    if (resp.payChat != null) {
                        mainHandler.sendMessage(Message.obtain(mainHandler, 268435463, resp.payChat));
                    }
                }
            }
        });
    }

    /**
     * Sends the photo just taken by portraitPicker after a check on the image type value. It
     * follows the same code switch as sendPaidVideo, but here 100019 always opens the account
     * screen and there is no finishing-activity guard; the message is sent with type 1.
     */
    private void sendCameraImage() {
        imChatManager.checkPayChatPermission(MsgTypeEnum.image.getValue(), "", peerAccount, new IPayChatPresenter.ViewCallBack() {
            @Override
            public void callBackCheck(PayChatCheckResp resp) {
                if (resp == null) {
                    CustomToast.makeText(BaseApplication.getContext(), R.string.msg_status_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                switch (resp.code) {
                    case 0:
                        IMMessage message = imChatManager.createImageMessage(portraitPicker.photoFile, "IM_CHAT_VIDEO_NOS_KEY");
                        if (resp.payChat != null) {
                            attachPaidTransId(message, resp.payChat.transId);
                        }
                        imChatManager.sendMessage(message, 1, sendCallback);
                        break;
                    case 100019:
                        IntentUtil.startAccount(getContext(), true, 0);
                        break;
                    default:
                        if (resp.freeChat != null) {
                            CustomToast.makeText(BaseApplication.getContext(), resp.freeChat.getReason(resp.freeChat.remain), Toast.LENGTH_LONG).show();
                        }
                        break;
                }

                if (resp.payChat != null) {
                    mainHandler.sendMessage(Message.obtain(mainHandler, 268435463, resp.payChat));
                }
            }
        });
    }

    /**
     * Sends a chosen gallery image after a type-1 check; only paths.get(0) is used, and
     * onActivityResult calls this only when exactly one path came back.
     */
    private void sendSelectedImage(List<String> paths) {
        imChatManager.checkPayChatPermission(1, "", peerAccount, new IPayChatPresenter.ViewCallBack() {
            @Override
            public void callBackCheck(PayChatCheckResp resp) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (resp == null) {
                    CustomToast.makeText(BaseApplication.getContext(), R.string.msg_status_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                switch (resp.code) {
                    case 0:
                        File file = new File(paths.get(0));
                        IMMessage message = imChatManager.createImageMessage(file, "IM_CHAT_VIDEO_NOS_KEY");
                        if (resp.payChat != null) {
                            attachPaidTransId(message, resp.payChat.transId);
                        }
                        imChatManager.sendMessage(message, 1, sendCallback);
                        break;
                    case 100019:
                        if (RtmConnectionManager.getCurrentUid() != 0 && RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
                            CustomToast.makeText(getContext(), ChatFragment.this.getResources().getString(R.string.tip_cant_leave_live), Toast.LENGTH_LONG).show();
                            return;
                        }
                        IntentUtil.startAccount(getActivity(), true, 0);
                        break;
                    default:
                        if (resp.freeChat != null) {
                            CustomToast.makeText(BaseApplication.getContext(), resp.freeChat.getReason(resp.freeChat.remain), Toast.LENGTH_LONG).show();
                        }
                        break;
                }

                if (resp.payChat != null) {
                    mainHandler.sendMessage(Message.obtain(mainHandler, 268435463, resp.payChat));
                }
            }
        });
    }

    /**
     * Shared success hook for most sends. Failures are ignored here; onFailed does nothing.
     */
    private ImCallback<Object> sendCallback = new ImCallback<Object>() {
        @Override
        public void onSuccess(Object data) {
            if (getActivity() == null || isDetached()) return;
            // Outside live rooms the first success for this peer posts one random suggestion, then
            // sets send to 1 and stores it, so later sessions skip it; with no suggestions the
            // text is "".
            if (!fromLiveRoom && userBehavior.send == 0) {
                imChatManager.sendSuggestCommunity(randomPublishCon());
                userBehavior.send = 1;
                behaviorPresenter.requestUpdate(userBehavior);
            }
            // A successful send also dismisses the fast-reply strip for good, by storing show = 0.
            if (userBehavior.show == 1) {
                userBehavior.show = 0;
                behaviorPresenter.requestUpdate(userBehavior);
                fastReplyLayout.setVisibility(View.GONE);
            }
            // Example: the fifth successful send triggers showFollowGuide; the sixth and later do
            // not, because the test is equality.
            sendCount++;
            if (sendCount == 5) {
                //发送五条后触发
                showFollowGuide();
            }
        }

        @Override
        public void onFailed(Throwable throwable, int code) {
        }
    };

    /**
     * Game-invite click flow. After the network and block checks, a click is dropped silently when
     * an invite for the same gameId is already pending in the view model, and refused with a toast
     * when the gameId is in the blocked set. Otherwise the invite is built and added to the
     * pending list before the room check, and checkGameRoomThenSend removes it again on any
     * failure.
     */
    public OnChatGameClickListener gameClickListener = new OnChatGameClickListener() {
        @Override
        public void onGameClick(ImGameMessageModel model) {
            if (!NetworkUtils.isNetworkConnected()) {
                new CustomToast(getContext(), getContext().getResources().getString(R.string.cast_network_state), Gravity.CENTER, 0, 0).show();
                return;
            }
            // Dereferences peerUserInfo, so a chat opened without user info would fail here; the
            // block list is keyed by account string.
            if (ImNetworkManager.isBlocked(String.valueOf(peerUserInfo.getAccount()))) {
                CustomToast.makeText(getContext(), R.string.blocked_long_tip, Toast.LENGTH_SHORT).show();
                return;
            }
            // Example: a pending invite whose model has gameId 3 makes a second click on game 3
            // return with no toast and no message.
            if (gameInviteVm.getMessagesLiveData() != null && gameInviteVm.getMessagesLiveData().getValue() != null) {
                List<IMMessage> messages = (List<IMMessage>) gameInviteVm.getMessagesLiveData().getValue();
                for (IMMessage message : messages) {
                    if (message.getAttachment() != null && message.getAttachment() instanceof GameAttachment) {
                        if (((GameAttachment) message.getAttachment()).getChatMessageModel() != null && ((GameAttachment) message.getAttachment()).getChatMessageModel().gameId == model.gameId) {
                            return;
                        }
                    }
                }
            }
            if (gameInviteVm.getBlockedUsersLiveData() != null && gameInviteVm.getBlockedUsersLiveData().getValue() != null) {
                CopyOnWriteArraySet<String> set = (CopyOnWriteArraySet<String>) gameInviteVm.getBlockedUsersLiveData().getValue();
                if (set.contains(String.valueOf(model.gameId))) {
                    CustomToast.makeText(getContext(), R.string.interactive_during_nosend, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            IMMessage message = imChatManager.createGameMessage(model, getContext().getResources().getString(R.string.interactive_come, model.gameName));
            gameInviteVm.addMessage(message);

            checkGameRoomThenSend(model, message);
        }
    };
    /**
     * One listener for the bottom buttons, matched by view identity; the red envelope opens the
     * same gift panel as the gift button.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == imEmojiIv) {
                toggleEmojiPanel();
            } else if (v == imAddImageBtn) {
                toggleFunctionPanel();
            } else if (v == imSendGiftBtn || v == redEnvelopeView) {
                onClickGift();
            } else if (v == gameIconView) {
                toggleGamePanel();
            } else if (v == inputBackView) {
                restoreInputButtons();
            }

        }
    };
    /**
     * Releasing a touch on the input collapses the side buttons into a back arrow; returning false
     * leaves focus and cursor handling to the EditText.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showInputBar();
            }

            return false;
        }
    };

    /**
     * Order matters here: readUserFromArgs must run first because peerAccount and peerUserInfo
     * feed nearly every later step, and gameInviteVm must exist before ImMessager is built with
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readUserFromArgs();
        initGameInviteVm();
        interactionPresenter = new InteractionPresenter(this);
        payChatPresenter = new PayChatPresenter(getLifecycle());
        behaviorPresenter = new BehaviorPresenterImpl(getLifecycle());
        imagePicker = new MomentsImagePicker(this);
        // Unread count for this peer, so markPayChatRead below reports a read right away when
        // there is anything unread.
        pendingPayChatReads = ImNetworkManager.getUnreadCount(String.valueOf(peerAccount), SessionTypeEnum.P2P);
        imChatManager = new ImMessager(this, peerUserInfo, gameInviteVm);
        sendVideoEnabled = ControlConfigManager.getInstance().getPayloadBoolean("PayChat", "sendVideoStatus");
        fetchControlInfo(peerAccount);
        // Loaded before any send can succeed, since sendCallback and loadPayChatConfig read its
        // flags without a null check.
        userBehavior = behaviorPresenter.requestQueryBehavior(peerAccount);
        markPayChatRead();
        loadEmojiResources();
        registerEventBus();
    }

    /**
     * Skipped when the peer is already followed. Confirm calls followUser with null callbacks, so
     * onFollowResult is not involved and the follow bar is not changed here.
     */
    private void showFollowGuide() {
        if (PersonalInfoHandler.isFollowed(peerAccount)) {
            return;
        }

        UserFollowGuideDialog dialog = new UserFollowGuideDialog();
        if (peerUserInfo != null) {
            dialog.setUser(peerAccount, peerUserInfo.getAvatar(), peerUserInfo.getName());
        }
        dialog.setSayTextRes(R.string.follw_message1);
        dialog.setButtonTexts(R.string.follw_message2, R.string.follw_message3);
        dialog.setClickListener(new UserFollowGuideDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                PersonalInfoHandler.followUser(peerAccount, null, null, null);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getChildFragmentManager(), "follow_guide");
    }

    /**
     * Wraps a message in a PayChatCheckReq and passes it to checkPayAndSend. Callers use pay type
     * 0 for text and emoji, 3 for gifts and 7 for game invites; red envelopes call checkPayAndSend
     * directly with type 6. A missing presenter is recreated.
     */
    private void sendWithPayCheck(IMMessage message, int payType, String giftId, ImCallback<Object> callback, int emoTabId, int emoId) {
        if (payChatPresenter == null) {
            payChatPresenter = new PayChatPresenter(getLifecycle());
        }
        PayChatCheckReq req = new PayChatCheckReq(payType, peerAccount, giftId, emoTabId, emoId);
        checkPayAndSend(message, req, callback);
    }

    @Override
    public void onSendSuccess(IGiftItem giftItem, int count, int total) {
        // Only the TransData variant turns a send into a chat message.
        OnGiftSendListenerDefaults.onSendSuccess(this, giftItem, count, total);
    }

    /**
     * Turns a finished gift send into a chat message checked with pay type 3 and the gift
     * transaction id. For lucky or random gifts with a reward, the text names the reward gift, but
     * giftId switches to the reward only for lucky gifts. Example: random gift 50 rewarding gift
     * 80 gives text naming gift 80, giftId "50" and returnGiftId "80". A reward id not found in
     * the cache keeps the original title.
     */
    @Override
    public void onSendSuccess(IGiftItem giftItem, int count, int repeatCount, TransData transData) {
        if (giftItem == null) {
            return;
        }

        String giftName = giftItem.getTitle();
        if (giftItem.isLuckyGift() || giftItem.isRandomGift()) {
            if (transData.getRewardGiftId() != 0) {
                GiftItem rewardGift = GiftCache.getInstance().getItem(transData.getRewardGiftId());
                if (rewardGift != null) {
                    giftName = rewardGift.getTitle();
                }
            }
        }
        // The text uses count, not repeatCount; the format fills the count first and then the gift
        // name.
        String sendText = getContext().getResources().getString(R.string.gift_offline_message, count + "", giftName);

        ImGiftMessage giftMessage = new ImGiftMessage();
        if (giftItem.isLuckyGift() && transData.getRewardGiftId() != 0) {
            giftMessage.giftId = String.valueOf(transData.getRewardGiftId());
        } else {
            giftMessage.giftId = String.valueOf(giftItem.getId());
        }

        giftMessage.giftNum = String.valueOf(count);
        giftMessage.giftvalue = String.valueOf(giftItem.getPrice());
        giftMessage.currencyType = giftItem.getCurrency();
        giftMessage.giftLevel = String.valueOf(transData.getOldLevel());
        // Words are attached only when the sender typed something; otherwise giftWords stays
        // unset.
        if (!TextUtils.isEmpty(transData.getInputText())) {
            giftMessage.giftWords = new ArrayList<>();
            giftMessage.giftWords.add(transData.getInputText());
        }
        giftMessage.returnGiftId = String.valueOf(transData.getRewardGiftId());

        IMMessage message = imChatManager.createGiftMessage(sendText, giftMessage);
        sendWithPayCheck(message, 3, transData.getTransId(), sendCallback, 0, 0);
    }

    @Override
    public boolean onWishClick() {
        // Always reports the click as handled after opening the task panel.
        showUserTaskPanel();
        return true;
    }

    @Override
    public boolean onSendClick() {
        // Returns true after showing the blocked toast when the peer is on the block list,
        // otherwise false.
        if (ImNetworkManager.isBlocked(String.valueOf(peerAccount))) {
            CustomToast.makeText(getContext(), R.string.gift_offline_notsend, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public void showUserTaskPanel() {
        userTaskPanel = UserTaskPanel.newInstance();
        userTaskPanel.show(getActivity().getSupportFragmentManager(), "user_task_fragment");
    }

    @Override
    public void onEmojiSelected(Emojicon emojicon) {
        io.github.rockerhieu.emojicon.EmojiconsFragment.input(mSendEdt, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked() {
        io.github.rockerhieu.emojicon.EmojiconsFragment.backspace(mSendEdt);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im_chat;
    }

    @Override
    protected void initData(FragmentState state, Bundle savedInstanceState) {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void showBackNavigation() {
        super.showBackNavigation();
    }

    /**
     * onStart runs on every return to the foreground; the chatAdapter null check limits this setup
     * to the first start. Official accounts skip keyboard and panel wiring because their send bar
     * is hidden.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        if (chatAdapter == null) {
            if (!isOfficialAccount) {
                // Every keyboard show or hide scrolls to the bottom. On show it logs an analytics
                // event whose follow state is read from the follow bar's visibility and forces the
                // send bar visible; if the peer info is missing the event is logged with zeros.
                keyboardLayoutListener = KeyboardUtil.attach(getActivity(), (IPanelHeightTarget) mPanelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
                    @Override
                    public void onKeyboardShowing(boolean isShowing) {
                        scrollToBottom();
                        if (isShowing) {
                            try {
                                AnalyticsTracker.traceEventDetailed("enter_input", imChatManager.getOppUserInfo().getAccount(), 0L, followAnimViewLayout.getVisibility() == View.VISIBLE ? "unfollowed" : "followed", "", 0L, "");
                                sendBar.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                AnalyticsTracker.traceEventDetailed("enter_input", 0L, 0L, "", "", 0L, "");
                            }
                        }

                    }
                });

                // Ties each sub-panel to its trigger button inside mPanelRoot and reports open or
                // close through switchClickListener.
                KPSwitchConflictUtil.attach(mPanelRoot, mSendEdt, switchClickListener,
                        new KPSwitchConflictUtil.SubPanelAndTrigger(subPanelEmoji, imEmojiIv)
                        , new KPSwitchConflictUtil.SubPanelAndTrigger(subPanelFunction, imAddImageBtn)
                        , new KPSwitchConflictUtil.SubPanelAndTrigger(subPanelGame, gameIconView)
                );
                // Releasing a touch on the message list closes the gift panel, sub-panels and
                // keyboard and resets both icons; returning false keeps scrolling working.
                imChatRecycler.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            imAddImageBtn.setImageResource(R.drawable.chat_btn_plus);
                            hideGiftPanel();
                            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                            if (paidInputMode) {
                                imEmojiIv.setImageResource(R.drawable.chat_btn_emoji_white);
                            } else {
                                imEmojiIv.setImageResource(R.drawable.chat_btn_emoji);
                            }
                        }
                        return false;
                    }
                });
                if (mPanelRoot instanceof IPanelConflictLayout) {
                    ((IPanelConflictLayout) mPanelRoot).setIgnoreRecommendHeight(true);
                }
            }


            // Red-envelope items are turned on only for live-room chats.
            chatAdapter = new ImChatAdapter(imChatManager.getOppUserInfo(), imChatManager);
            chatAdapter.setRedEnvelopeEnabled(fromLiveRoom);
            LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
            imChatRecycler.setLayoutManager(linearLayout);
            imChatRecycler.setAdapter(chatAdapter);
            // ImMessager pushes list updates into this adapter from now on; the following line
            // turns off change animations so updated items redraw in place.
            imChatManager.setUiInterface(chatAdapter);
            ((SimpleItemAnimator) imChatRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

            // These clicks go to clickListener, which runs the toggle logic for each button.
            imEmojiIv.setOnClickListener(clickListener);
            imAddImageBtn.setOnClickListener(clickListener);
            imSendGiftBtn.setOnClickListener(clickListener);
            gameIconView.setOnClickListener(clickListener);
            inputBackView.setOnClickListener(clickListener);
            redEnvelopeView.setOnClickListener(clickListener);


        }
    }

    /**
     * Driven by handler message 268435462 around each send: arg1 1 enables the button, anything
     * else disables it.
     */
    private void setSendButtonClickable(boolean clickable) {
        imSendBtn.setClickable(clickable);
    }


    /**
     * 设置回复内容
     *
     * @param publishCons
     */
    private void showFastReplies(List<String> publishCons) {
        if (publishCons.isEmpty() || publishCons.size() < 1) {
            return;
        }
        fastReplyLayout.setVisibility(View.VISIBLE);
        fastReplyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        fastReplyRecyclerView.setHasFixedSize(true);
        FastReplyAdapter replyAdapter = new FastReplyAdapter();
        replyAdapter.setItems(publishCons);
        replyAdapter.setOnItemClickListener(item -> {
            mainHandler.sendMessage(Message.obtain(mainHandler, 268435462, 0, 0));
            if (!NetworkUtils.ensureNetwork()) {
            } else {
                sendWithPayCheck(imChatManager.createTextMessage(item), 0, "", sendCallback, 0, 0);

                userBehavior.show = 0;
                behaviorPresenter.requestUpdate(userBehavior);
                fastReplyLayout.setVisibility(View.GONE);
            }
            mainHandler.sendMessage(Message.obtain(mainHandler, 268435462, 1, 1));
        });
        fastReplyRecyclerView.setAdapter(replyAdapter);
    }

    /**
     * Scoped to the activity, so the game panel and this fragment share one list of pending
     * invites.
     */
    private void initGameInviteVm() {
        gameInviteVm = ViewModelProviders.of(getActivity()).get(ChatGameInviteVm.class);
    }

    /**
     * Adds one layout listener that pins the red envelope above the gift button. On every pass it
     * copies the button's visibility to the envelope, but it recomputes margins only when the
     * button's screen position changes. Example: a button at (900, 1700) gives left margin 900
     * minus 12dp and top margin 1700 minus 74dp.
     */
    private void positionRedEnvelope() {

        if (imSendGiftBtn == null) {
            return;
        }
        if (globalLayoutListener != null) {
            return;
        }
        imSendGiftBtn.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener = () -> {
            if (imSendGiftBtn == null) {
                return;
            }
            int[] xy = new int[2];
            imSendGiftBtn.getLocationOnScreen(xy);
            int addGiftEntranceX = xy[0];
            int addGiftEntranceY = xy[1];

            if (imSendGiftBtn.getVisibility() != View.VISIBLE) {
                redEnvelopeView.setVisibility(View.GONE);
            } else {
                redEnvelopeView.setVisibility(View.VISIBLE);
            }
            if (envelopeLastY == addGiftEntranceY && envelopeLastX == addGiftEntranceX) {
                return;
            }
            envelopeLastX = addGiftEntranceX;
            envelopeLastY = addGiftEntranceY;

            // The animated placeholder is set before the envelope is shown and moved.
            ImageLoader.with(redEnvelopeView).setPlaceholder(R.drawable.red_envelope_anim);

            redEnvelopeView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) redEnvelopeView.getLayoutParams();
            params.setMargins(addGiftEntranceX - DisplayUtils.dpToPxDefault(12), addGiftEntranceY - DisplayUtils.dpToPxDefault(74), 0, 0);
            redEnvelopeView.setLayoutParams(params);
        });
    }

    /**
     * Creates the game panel once and puts it into sub_panel_game; commitAllowingStateLoss lets
     * the commit go through even after state has been saved.
     */
    private void initBottomGamePanel() {

        if (bottomGamePanel == null) {
            bottomGamePanel = ChatBottomGamePanel.newInstance(peerAccount);

            bottomGamePanel.setClickListener(gameClickListener);
            FragmentTransaction transition = getChildFragmentManager().beginTransaction();
            transition.replace(R.id.sub_panel_game, bottomGamePanel);
            transition.commitAllowingStateLoss();
        }
    }

    /**
     * Shows the blocking loader, then asks whether the game room is free. Status -1 is handled as
     * a network failure and 0 sends the invite with pay type 7; checkPayAndSend later dismisses
     * the loader. Any other status shows the cannot-send toast. Every failure dismisses the
     * loader, removes the pending invite and sends a log.
     */
    private void checkGameRoomThenSend(ImGameMessageModel model, IMMessage message) {
        showLoading();

        interactionPresenter.checkGameRoomStatus(model.gameId, peerAccount, new OnChatGameClickListener() {
            @Override
            public void onGameCheckRoom(int status) {
                if (status == -1) {
                    dismissLoading();
                    updateGameInvite(message, 7);
                    CustomToast.makeText(getContext(), R.string.network_connection_failed, Toast.LENGTH_SHORT).show();
                    LogBuilder builder = LogBuilder.create("MeCatGame");
                    builder.putTag("sub-flow", " onCheckGameRoom ");
                    builder.putTag("oppUid", peerAccount);
                    builder.putTag("follow-detail", "game id " + model.gameId);
                    builder.putTag("follow-detail2", status);
                    builder.send();
                    return;
                }

                if (status == 0) {
                    sendWithPayCheck(message, 7, "", sendCallback, 0, 0);
                } else {
                    dismissLoading();
                    updateGameInvite(message, 7);
                    CustomToast.makeText(getContext(), R.string.interactive_during_nosend, Toast.LENGTH_SHORT).show();
                    LogBuilder builder = LogBuilder.create("MeCatGame");
                    builder.putTag("sub-flow", " onCheckGameRoom ");
                    builder.putTag("oppUid", peerAccount);
                    builder.putTag("follow-detail", "game id " + model.gameId);
                    builder.putTag("follow-detail2", status);
                    builder.send();
                }
            }
        });
    }

    /**
     * hasGameEntry is set before setGameIconVisibility because that method does nothing while the
     * flag is false. On an empty list the hide runs before the flag is cleared, so an icon shown
     * earlier is hidden.
     */
    @Override
    public void onBusinessSuccess(HomeGameMoreListRes data) {
        if (data != null && data.list != null && !data.list.isEmpty()) {
            hasGameEntry = true;
            setGameIconVisibility(View.VISIBLE);
            if (bottomGamePanel != null) {
                bottomGamePanel.setGameListRes(data);
            }
        } else {
            setGameIconVisibility(View.GONE);
            hasGameEntry = false;
        }
    }

    /**
     * Dismisses only while the fragment is attached and its activity is alive; callers from async
     * replies rely on this guard.
     */
    private void dismissLoading() {
        if (!isDetached() && getActivity() != null && !getActivity().isFinishing() && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Replaces any open loader with a new non-cancelable one, so back cannot close it while a room
     * or pay check is pending.
     */
    private void showLoading() {
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        loadingDialog = LoadingDialog.create(getContext(), false);
        loadingDialog.setCancelable(false);
        loadingDialog.startLoading();
        loadingDialog.show();
    }

    /**
     * Page the chat shows; 0 is the message list, set again whenever the live-room chat resumes.
     */
    protected int pageState;

    /**
     * Plain setter for the pageState field above; nothing in this class reads it.
     */
    public void setPageState(int pageState) {
        this.pageState = pageState;
    }

    /**
     * Also locks followEnabled; only onFollowResult unlocks it again, so each caller that sets the
     * animation must be followed by a request that reports back.
     */
    private void setFollowAnimState(boolean followed) {

        followEnabled = false;

        if (followAnimView != null) {
            followAnimView.updateImageAnimated(followed);
        }
    }

    /**
     * Merges "paidTransId" into the message's remote extension, starting a new map if none exists.
     * A null or empty transId leaves the message untouched, and the new map is dropped; a null
     * message is ignored.
     */
    private void attachPaidTransId(IMMessage message, String transId) {
        if (message == null) {
            return;
        }
        Map<String, Object> map = message.getRemoteExtension();
        if (map == null) {
            map = new HashMap<>();
        }
        if (!TextUtils.isEmpty(transId)) {
            map.put("paidTransId", transId);
            message.setRemoteExtension(map);
        }
    }

    /**
     * Intent extras win: arguments are read only when the intent had no user info. friendType
     * defaults to -1 from the intent but to 0 from arguments. The chat counts as official when the
     * user is an admin or friendType is 1, and peerAccount stays 0 when no user was found.
     */
    private void readUserFromArgs() {
        Intent data = getActivity().getIntent();
        int friendType = -1;
        if (data != null) {
            if (getActivity().getIntent().hasExtra("im_userinfo")) {
                peerUserInfo = (MeMeUserInfo) getActivity().getIntent().getSerializableExtra("im_userinfo");
                friendType = getActivity().getIntent().getIntExtra("im_user_type", -1);
            }
        }
        if (peerUserInfo == null) {
            if (getArguments() != null) {
                peerUserInfo = (MeMeUserInfo) getArguments().getSerializable("im_userinfo");
                friendType = getArguments().getInt("im_user_type");
            }
        }
        if ((peerUserInfo != null && peerUserInfo.isAdmin() == 1) || friendType == 1) {
            isOfficialAccount = true;
            AnalyticsTracker.traceEventDetailed("open_official_message", 0, 0, "", "", 0, "");
        }
        if (peerUserInfo != null) {
            peerAccount = peerUserInfo.getAccount();
        }
    }

    /**
     * A no-op until a non-empty game list has set hasGameEntry.
     */
    private void setGameIconVisibility(int visibility) {
        if (!hasGameEntry) {
            return;
        }
        gameIconView.setVisibility(visibility);
    }

    /**
     * On failure the animation is reset to the stored follow state. On success the
     * follow prompt is hidden.
     */
    public void onFollowResult(FollowAnimView followAnimView, boolean success) {
        // The stored follow state is read after the request, so on failure the animation snaps
        // back to the server-side state; both flags are cleared whatever the outcome.
        boolean followed = PersonalInfoHandler.isFollowed(peerAccount);
        if (!success) {
            setFollowAnimState(followed);
        } else {
            if (followAnimViewLayout != null) {
                followAnimViewLayout.setVisibility(View.GONE);
            }
        }

        followRequestPending = false;
        followEnabled = true;
    }

    /**
     * Runs the full config load (both flags false), which sets paid mode, red envelope, fast
     * replies and the community card. Official accounts get only the feedback entry. Other chats
     * get the gift player (outside live rooms), an ImGiftPresenter that receives incoming gifts
     * through ImMessager, and a send button hidden until text is typed.
     */
    @Override
    protected void onViewReady() {
        loadPayChatConfig(false,false);
        showBackNavigation();
        certifyInfo = null;
        if (isOfficialAccount) {
            sendBar.setVisibility(View.GONE);
            feedbackTv.setVisibility(View.VISIBLE);
            communityView.setVisibility(View.GONE);
            fastReplyLayout.setVisibility(View.GONE);
        } else {
            if (!fromLiveRoom) {
                initGiftPlayer();
            }

            imGiftPresenter = new ImGiftPresenter(getLifecycle(), !fromLiveRoom);
            if (peerUserInfo != null) {
                imGiftPresenter.initRecord(peerUserInfo.getAccount());
            }
            imChatManager.setReceiveCallback(imGiftPresenter);

            if (fromLiveRoom) {
                communityView.setVisibility(View.GONE);
            }
            imSendBtn.setVisibility(View.GONE);
            mSendEdt.setOnTouchListener(touchListener);
            mSendEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mSendEdt == null || imAddImageBtn == null || imSendBtn == null || editBottom == null) {
                        return;
                    }
                    if (mSendEdt.getLineCount() < 2) {
                        if (inputLineCount != 1) {
                            setViewHeight(sendBar, DisplayUtils.dpToPx(getActivity(), 48));
                            inputLineCount = 1;
                        }
                    } else if (mSendEdt.getLineCount() == 2) {
                        if (inputLineCount != 2) {
                            setViewHeight(sendBar, DisplayUtils.dpToPx(getActivity(), 60));
                            inputLineCount = 2;
                        }
                    } else if (mSendEdt.getLineCount() >= 3) {
                        if (inputLineCount != 3) {
                            setViewHeight(sendBar, DisplayUtils.dpToPx(getActivity(), 80));
                            inputLineCount = 3;
                        }
                    }

                    // Runs only on the empty/non-empty edge. The first character swaps the game
                    // icon (made invisible, so it keeps its space) for the send button. Clearing
                    // the text reverses this; the gift button comes back only outside live rooms
                    // and while the back arrow is hidden.
                    if (s.length() > 0 && !hasInputText) {
                        setGameIconVisibility(View.INVISIBLE);
                        imSendBtn.setVisibility(View.VISIBLE);
                        editBottom.setEnabled(true);
                        hasInputText = true;
                    } else if (s.length() == 0 && hasInputText) {
                        imSendBtn.setVisibility(View.GONE);
                        if (!fromLiveRoom) {
                            setGameIconVisibility(View.VISIBLE);
                            if (inputBackView.getVisibility() != View.VISIBLE) {
                                showGiftButton();
                            }
                        } else {
                            hideGiftButton();
                            setGameIconVisibility(View.INVISIBLE);
                        }
                        editBottom.setEnabled(false);
                        hasInputText = false;
                    }
                }
            });

            // The send-side control stays disabled until afterTextChanged sees text.
            editBottom.setEnabled(false);
            refreshCallEntry();
            if (!fromLiveRoom) {
                initBottomGamePanel();
                // The game list request answers through onBusinessSuccess, which decides whether
                // the game icon may appear.
                interactionPresenter.loadGameMoreList(5, 2, 0, 100);
            }
        }
    }

    /**
     * Loads this peer's pay-chat config and has three uses: (false, false) is the full setup from
     * onViewReady, (true, false) opens the media chooser and (true, true) opens the camera.
     * payChatModel is cleared first, so a null reply leaves no stale config behind. Paid mode is
     * entered only on the setup path.
     */
    private void loadPayChatConfig(boolean checkPermission, boolean openCamera) {
        payChatPresenter.getOtherPayChatConfig(peerAccount, new IPayChatPresenter.ViewCallBack() {
            @Override
            public void callBackConfig(PayChatConfigResp resp) {
                payChatModel = null;
                if (resp == null) {
                    return;
                }

                if (resp.payChat == null) {
                    return;
                }

                if (isDetached()) {
                    return;
                }

                payChatModel = resp.payChat;
                if (resp.payChat.payStatus && !checkPermission) {
                    enterPaidMode(resp.payChat);
                }
                if (checkPermission) {

                    // setPayStatus decides whether the message-auth request is skipped before
                    // picking media.
                    verifyThenPickPhoto(resp.payChat.setPayStatus, openCamera);
                }
                if (!checkPermission && !openCamera) {
                    redBagOpen = resp.redBagOpen;

                    // The envelope appears only for non-official chats with red bags on, a visible
                    // gift button and the preference still true; onClickGift sets that preference
                    // false.
                    if (!isOfficialAccount && redBagOpen && imSendGiftBtn.getVisibility() == View.VISIBLE) {

                        if (SettingsHandler.getPersistPreferences().getBoolean("IS_SHOW_RED_ENVELOPE", true)) {
                            positionRedEnvelope();
                        }
                    }
                    publishConsList = resp.publishCons;
                    // Fast replies show while the stored show flag is 1; the strip is hidden
                    // otherwise.
                    if (!isOfficialAccount && userBehavior.show == 1) {
                        showFastReplies(resp.chatBubbles);
                    } else {
                        fastReplyLayout.setVisibility(View.GONE);
                    }
                    // The community card is shown only outside live rooms, for non-official peers,
                    // and until the user closes it, which stores closed = 1.
                    if (!isOfficialAccount && !fromLiveRoom && userBehavior.closed == 0) {
                        momentInfo = resp.mommentInfo;
                        bindUserCard(resp.emojId);
                    } else {
                        communityView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Fetches control entries for "Poke2" on an IO thread and handles them on the main thread. The
     * payload's "open" and "isSend" values count as true only when they are Boolean true. Any
     * exception while reading, such as a missing data object, is logged and nothing is stored.
     */
    private void fetchControlInfo(long peerAccount) {
        OldResponseSubscriber<ControlInfo> listener = new OldResponseSubscriber<ControlInfo>() {
            @Override
            public void onResponseSucceed(ControlInfo response) {
                super.onResponseSucceed(response);

                if (response == null) {
                    return;
                }
                try {
                    ControlInfo.ControlDataList control = response.getData();
                    if (control.list == null || control.list.isEmpty()) {
                        return;
                    }
                    for (ControlInfo.ControlData data : control.list) {
                        String key = data.getCode();
                        // 单独处理Poke功能
                        Object o1 = data.getPayload().get("open");
                        Object o2 = data.getPayload().get("isSend");
                        // A missing or non-Boolean payload value counts as false.
                        boolean open = o1 instanceof Boolean && (boolean) o1;
                        boolean send = o2 instanceof Boolean && (boolean) o2;
                        if ("Poke2".equals(key)) {
                            pokeOpen = open;
                            pokeSendEnabled = send;
                        }
                    }
                    // Stored per peer, for example key "12345_personal_msg" for account 12345,
                    // while the send flag uses one global key; both are written even when no entry
                    // matched, keeping the current field values.
                    PrefsManager.getInstance().putBoolean(peerAccount + "_personal_msg", pokeOpen);
                    PrefsManager.getInstance().putBoolean("IS_SEND_POKE_MSG", pokeSendEnabled);
                } catch (Exception e) {
                    timber.log.Timber.e(e);
                }
            }
        };

        ConfigClient.getInstance().getControlInfo(ControlConfigManager.getInstance().joinKeys("Poke2"), 0, peerAccount).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(listener);

    }

    /**
     * With fromPayChat true the auth request is skipped and onSuccess runs directly with null;
     * otherwise verifyMsgAuth2 runs and its subscription is kept for cleanup. The camera path
     * opens the camera only after the permission check passes, and its result comes back as
     * request 10001. Otherwise a single-item chooser opens, and its result comes back as request
     * 1000.
     */
    private void verifyThenPickPhoto(boolean fromPayChat, boolean verifyCamera) {
        VerifyMsgAuthCallback callBack = new VerifyMsgAuthCallback(getContext()) {
            @Override
            public void onSuccess(IMVerifyMsgAuthResponse authResponse) {
                if (verifyCamera) {
                    if (portraitPicker == null) {
                        portraitPicker = new PortraitPicker((BaseActivity) getActivity(), null);
                    }
                    if (portraitPicker.checkPermissions("android.permission.CAMERA")) {
                        portraitPicker.openCameraForActivity(getActivity());
                    }
                    return;
                }
                if (payChatModel != null) {
                    // The latest config overrides the control-config value before it becomes the
                    // chooser's camera option.
                    sendVideoEnabled = payChatModel.sendVideoStatus;
                }
                PhotoChooserBuilder builder = PhotoChooserBuilder.fromFragment(ChatFragment.this);
                builder.setMaxCount(1);
                builder.setShowCamera(sendVideoEnabled);
                builder.setShowImages(false);
                builder.start();
            }

            @Override
            public void onFailed(Throwable t) {

            }

            @Override
            public void onBlocked(int des) {

            }
        };
        if (fromPayChat) {
            callBack.onSuccess(null);
        } else {
            subscription = imChatManager.verifyMsgAuth2(callBack);
        }
    }

    /**
     * Unregisters from EventBus, detaches the keyboard listener and releases ImMessager. The
     * shared gift dock and node managers are cleared here only when this fragment created a gift
     * panel; onDestroyView clears them too outside live rooms.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        if (keyboardLayoutListener != null && getActivity() != null) {
            KeyboardUtil.detach(getActivity(), keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
        imChatManager.release();
        imChatManager = null;
        if (imagePicker != null) {
            imagePicker.release();
        }
        if (giftPanelCreated) {
            GiftDockManager.getInstance().clear();
            NodeManager.getInstance().clear();
            PendingNodeManager.getInstance().clearPending();
        }

    }

    /**
     * Puts a chat gift player with room type 100 into big_animation_container, so gifts received
     * here can play.
     */
    private void initGiftPlayer() {
        giftPlayerFragment = new ChatGiftPlayerFragment();
        giftPlayerFragment.setRoomType(100);
        FragmentTransaction transition = getChildFragmentManager().beginTransaction();
        transition.replace(R.id.big_animation_container, giftPlayerFragment);
        transition.commitAllowingStateLoss();
    }

    /**
     * The listener only flips emojiLoaded; the flag is read whenever the emoji panel is next
     * built.
     */
    private void loadEmojiResources() {
        LiveRoomResourceHelper.getInstance().requestEmojiResList(new SoftReference<>(new OnEmojResourceListener() {
            @Override
            public void onEmojComplete() {
                emojiLoaded = true;
            }

            @Override
            public void onEmojiFailed() {
                emojiLoaded = false;
            }
        }));
    }

    /**
     * Removes the gift player fragment, clears the shared gift managers outside live rooms and
     * cancels a pending message-auth request.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (giftPlayerFragment != null) {
            FragmentTransaction transition = getChildFragmentManager().beginTransaction();
            transition.remove(giftPlayerFragment);
            transition.commitAllowingStateLoss();
        }
        if (!fromLiveRoom) {
            GiftDockManager.getInstance().clear();
            NodeManager.getInstance().clear();
            PendingNodeManager.getInstance().clearPending();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Handles only BACK on ACTION_UP. Pending game invites come first: the leave-confirm dialog is
     * shown and the key is used. Then any open panel is closed and the key is used; the gift panel
     * is closed only when its own input is not shown. Returning false lets the host act on back.
     */
    public boolean handleBackKey(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (confirmLeaveGames()) {
                    return true;
                }
                if (mPanelRoot.getVisibility() == View.VISIBLE || subPanelGift.getVisibility() == View.VISIBLE) {
                    imAddImageBtn.setImageResource(R.drawable.chat_btn_plus);
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                    if (giftPanel != null && !giftPanel.isInputShown()) {
                        hideGiftPanel();
                        sendBar.setVisibility(View.VISIBLE);
                    }
                    if (paidInputMode) {
                        imEmojiIv.setImageResource(R.drawable.chat_btn_emoji_white);
                    } else {
                        imEmojiIv.setImageResource(R.drawable.chat_btn_emoji);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Toggles the emoji sub-panel and closes the function, game and gift panels. A fresh emoji
     * panel fragment is built on every toggle but is attached only when the sub-panel ends up
     * visible.
     */
    private void toggleEmojiPanel() {

        togglePanel(subPanelEmoji);
        imAddImageBtn.setImageResource(R.drawable.chat_btn_plus);
        hideIfVisible(subPanelFunction);
        hideIfVisible(subPanelGame);
        hideGiftPanelIfShown();
        if (subPanelEmoji.getVisibility() == View.VISIBLE) {
            subPanelEmoji.setVisibility(View.VISIBLE);
        } else {
            subPanelEmoji.setVisibility(View.GONE);
        }

        updateEmojiIcon(paidInputMode);
        emojiPanel = ChatEmojiPannel.newInstance();
        emojiPanel.setShowTabs(emojiLoaded);
        emojiPanel.setItemClickListener(this);
        if (subPanelEmoji.getVisibility() == View.VISIBLE) {

            FragmentTransaction transition = getChildFragmentManager().beginTransaction();
            transition.replace(R.id.sub_panel_emoji, emojiPanel);
            transition.commit();
        }
    }

    /**
     * Three cases. Panel root hidden: show the root and this sub-panel, shouldOpen true. Root and
     * this sub-panel visible: switch to the keyboard and hide it, shouldOpen false. Root visible
     * with another sub-panel: show this one and leave shouldOpen null, so switchClickListener is
     * not called and focus does not change.
     */
    private void togglePanel(View subPanel) {
        sendBar.setVisibility(View.VISIBLE);
        Boolean shouldOpen = null;
        if (mPanelRoot.getVisibility() == View.VISIBLE) {
            if (subPanel.getVisibility() == View.VISIBLE) {
                KPSwitchConflictUtil.showKeyboard(mPanelRoot, mSendEdt);
                shouldOpen = false;
                subPanel.setVisibility(View.GONE);
            } else {
                subPanel.setVisibility(View.VISIBLE);
            }
        } else {
            KPSwitchConflictUtil.showPanel(mPanelRoot);
            shouldOpen = true;
            subPanel.setVisibility(View.VISIBLE);
        }
        if (switchClickListener != null && shouldOpen != null) {
            switchClickListener.onClickSwitch(subPanel, shouldOpen);
        }
    }

    /**
     * Picks one of four icons: the white set while paid input is on, the normal set otherwise,
     * with a keyboard or text-input icon while the emoji panel is open.
     */
    private void updateEmojiIcon(boolean isHintShown) {
        if (isHintShown) {
            if (subPanelEmoji.getVisibility() == View.VISIBLE) {
                imEmojiIv.setImageResource(R.drawable.chat_btn_keyboard_white);// keyboard
            } else {
                imEmojiIv.setImageResource(R.drawable.chat_btn_emoji_white);
            }
        } else {
            if (subPanelEmoji.getVisibility() == View.VISIBLE) {
                imEmojiIv.setImageResource(R.drawable.chat_btn_textinput);// keyboard
            } else {
                imEmojiIv.setImageResource(R.drawable.chat_btn_emoji);
            }
        }
    }

    /**
     * Checks a send with the pay-chat presenter, then sends or refuses it. Any payChat in the
     * reply is attached and forwarded as 268435463 before the code is examined, so paid mode
     * updates even when the send is refused. A null reply shows a failure toast and drops a
     * pending game invite. Code 0 sends through sendMessageByType, 100019 handles the live or
     * account case, and any other code hands the message to onSendBlockedByCode.
     */
    private void checkPayAndSend(IMMessage message, PayChatCheckReq req, ImCallback<Object> sendCallback) {
        if (payChatPresenter == null) {
            payChatPresenter = new PayChatPresenter(getLifecycle());
        }
        payChatPresenter.checkPayChat(req, new IPayChatPresenter.ViewCallBack() {
            @Override
            public void callBackCheck(PayChatCheckResp resp) {
                // No loader is dismissed and nothing is sent once the activity is finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                dismissLoading();


                if (resp == null) {

                    CustomToast.makeText(BaseApplication.getContext(), R.string.msg_status_failed, Toast.LENGTH_SHORT).show();
                    updateGameInvite(message, req.type);
                    return;
                }

                if (resp != null) {
                    if (resp.payChat != null) {
                        attachPaidTransId(message, resp.payChat.transId);
                        mainHandler.sendMessage(Message.obtain(mainHandler, 268435463, resp.payChat));
                    }
                }
                switch (resp.code) {
                    case 0:
                        // For a peer who does not follow back, a text identical to the last three
                        // sends is refused, and message 268435460 puts the text back into the
                        // input. Example: sending "hi" a fourth time in a row restores "hi"
                        // instead of sending it.
                        if (resp.freeChat != null) {
                            if (!resp.freeChat.isFollowing) {
                                if (message.getMsgType().getValue() == MsgTypeEnum.text.getValue()) {
                                    if (imChatManager.isTripleSent(message.getContent())) {
                                        mainHandler.sendMessage(Message.obtain(mainHandler, 268435460, R.string.im_so_many_message, 0, message.getContent()));
                                        return;
                                    }
                                }
                            }
                        }
                        imChatManager.sendMessageByType(req.transId, req.type, message, sendCallback);
                        // Type 6 is the red-envelope path; the toast appears only while the
                        // envelope dialog exists.
                        if (req.type == 6) {
                            if (redEnvelopeDialog != null) {
                                new CustomToast(getContext(), getContext().getResources().getString(R.string.envelope11), Gravity.CENTER, 0, 0).show();
                            }
                        }
                        break;
                    case 100019:
                        updateGameInvite(message, req.type);
                        if (RtmConnectionManager.getCurrentUid() != 0 && RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
                            CustomToast.makeText(getContext(), ChatFragment.this.getResources().getString(R.string.tip_cant_leave_live), Toast.LENGTH_LONG).show();
                        } else {
                            IntentUtil.startAccount(getActivity(), true, 0);
                        }
                        break;
                    default:
                        updateGameInvite(message, req.type);
                        imChatManager.onSendBlockedByCode(resp.code, message);
                        if (resp.freeChat != null) {
                            CustomToast.makeText(BaseApplication.getContext(), resp.freeChat.getReason(resp.freeChat.remain), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }

            // Request failure: ImMessager handles the auth error if it still exists, the loader
            // closes and a pending game invite is dropped.
            @Override
            public void callBackError(int errCode) {

                if (imChatManager != null) {
                    imChatManager.onVerifyAuthError(null, sendCallback, message);
                }
                dismissLoading();
                updateGameInvite(message, req.type);
            }
        });
    }

    /**
     * Only type 7 (game invites) is tracked in the pending list; for other types this does
     * nothing. The list being empty is what lets back leave without the confirm dialog.
     */
    private void updateGameInvite(IMMessage message, int type) {
        if (gameInviteVm != null && message != null) {
            if (type == 7) {
                gameInviteVm.removeMessage(message);
            }
        }
    }

    /**
     * Toggles the function sub-panel and closes the others; while it is open the plus button shows
     * the text-input icon.
     */
    private void toggleFunctionPanel() {
        togglePanel(subPanelFunction);
        hideIfVisible(subPanelGame);
        hideIfVisible(subPanelEmoji);
        hideGiftPanelIfShown();
        if (subPanelFunction.getVisibility() == View.VISIBLE) {
            imAddImageBtn.setImageResource(R.drawable.chat_btn_textinput);
            subPanelFunction.setVisibility(View.VISIBLE);
        } else {
            imAddImageBtn.setImageResource(R.drawable.chat_btn_plus);
            subPanelFunction.setVisibility(View.GONE);
        }

        updateEmojiIcon(paidInputMode);
    }

    /**
     * Toggles the game sub-panel and closes the function and emoji panels; the gift panel and
     * icons are left as they are.
     */
    private void toggleGamePanel() {
        togglePanel(subPanelGame);
        hideIfVisible(subPanelFunction);
        hideIfVisible(subPanelEmoji);
    }

    /**
     * Shows the moment's images in a four-column grid with 4dp white dividers; the adapter reads
     * momentInfo.
     */
    private void bindImageGrid() {

        imgRecylerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        DividerDecoration.Builder builder = DividerDecoration.newBuilder(BaseApplication.getContext());
        builder.setColor(BaseApplication.getContext().getResources().getColor(R.color.white));
        builder.setThicknessDp(4);
        builder.setIncludeLast(false);
        DividerDecoration decoration = builder.build();
        imgRecylerView.addItemDecoration(decoration);
        ImagePicAdapter adapter = new ImagePicAdapter();
        adapter.setMoment(momentInfo);
        imgRecylerView.setAdapter(adapter);

    }

    /**
     * Shows the video cover, or the placeholder when there is no cover URL. The throttled click
     * opens the video detail only when the moment has picture info; it passes the view's window
     * position and size for the transition.
     */
    private void bindMomentVideo() {
        videoView.setVisibility(View.VISIBLE);
        videoPlayIcon.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(momentInfo.getVideoCovers())) {

            ImageLoader.withScaleType(videoView, ScalingUtils.ScaleType.CENTER_CROP)
                    .setPlaceholder(R.drawable.moments_place_image);
        } else {

            ImageLoader loader = ImageLoader.withScaleType(videoView, ScalingUtils.ScaleType.CENTER_CROP);
            loader.setLoading(R.drawable.moments_place_image);
            loader.setFailure(R.drawable.moments_place_image);
            loader.load(momentInfo.getVideoCovers());

        }

        if (momentInfo.getPicInfo() != null && !momentInfo.getPicInfo().isEmpty()) {
            videoView.setOnClickListener(new ClickThrottleListener(v -> {
                if (!NetworkUtils.isNetworkConnected()) {
                    new CustomToast(getContext(), getContext().getResources().getString(R.string.cast_network_state), Gravity.CENTER, 0, 0).show();
                    return;
                }
                if (momentInfo != null) {
                    String videoUrl = momentInfo.getMomentVideoUrl();
                    int[] location = new int[2];
                    videoView.getLocationInWindow(location);
                    IntentUtil.startTranslucentWrapper((Activity) getContext(), 4, MomentDetailVideoFragment.class.getName(), MomentDetailVideoFragment.buildArguments(videoUrl, momentInfo.getPrice(), true, 0, momentInfo, PositionInfo.create(location[0], location[1], videoView.getWidth(), videoView.getHeight())), "moment_video", null);
                }
            }));
        }

    }

    /**
     * Fills the community card from momentInfo. A moment id above 0 shows the moment: text when
     * present, a video for mtype 1, an image grid for mtype 0 and neither for other types, plus
     * likes. Otherwise a meme emoji from the cached resource list for emojId is shown, and tapping
     * it sends that emoji with tab 1. A null momentInfo hides the card.
     */
    private void bindUserCard(int emojId) {
        if (momentInfo != null) {
            ImageLoader.with(avatarView).load(momentInfo.getPortraitUrl());

            nickNameView.setText(momentInfo.getNickname());
            switch (Gender.getGenderFromIndex(momentInfo.getGender())) {
                case GENDER_MALE:
                    nickNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cmn_ic_boy_gray, 0);
                    break;
                case GENDER_FEMALE:
                    nickNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cmn_ic_girl_gray, 0);
                    break;
                default:
                    nickNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cmn_ic_sex_no_gray, 0);
                    break;
            }
            if (momentInfo.isNewUser()) {
                labelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.GONE);
            }
            if (momentInfo.getMomentId() > 0) {
                communityGroup.setVisibility(View.VISIBLE);
                memetGroup.setVisibility(View.GONE);
                if (TextUtils.isEmpty(momentInfo.getContent())) {
                    communityContentView.setVisibility(View.GONE);
                } else {
                    communityContentView.setVisibility(View.VISIBLE);
                    communityContentView.setText(momentInfo.getContent());
                }
                if (momentInfo.getMtype() == 1) {
                    bindMomentVideo();
                } else if (momentInfo.getMtype() == 0) {
                    bindImageGrid();
                }
                communityLikeNum.setText(CommonUtils.formatLong(momentInfo.getLikeCount()));
                if (momentInfo.getIsLiked() != 0) {
                    communityLikeView.setImageResource(R.drawable.cmnt_icon_like_s);
                } else {
                    communityLikeView.setImageResource(R.drawable.cmnt_icon_like_n);
                }
            } else {
                communityGroup.setVisibility(View.GONE);
                memetGroup.setVisibility(View.VISIBLE);
                PartyEmojResListResp.EmojiResList item = LiveRoomResourceHelper.getInstance().getEmojiResList(emojId);
                if (item != null) {
                    ImageLoader loader = ImageLoader.with(memetView);
                    loader.setLoading(R.drawable.mepet_img_success);
                    loader.loadUrl(item.pic2);
                    memetView.setOnClickListener(v -> {
                        if (!NetworkUtils.ensureNetwork()) {
                        } else {
                            // Only positive emoji ids are sent; the id goes in both as giftId and
                            // as the emoji id of the pay check.
                            if (item.id > 0) {
                                String name = item != null ? CommonUtils.getLocalizedValue(item.name) : "";
                                IMMessage msgP2p = imChatManager.createEmojiMessage(name, 1, item.id);
                                sendWithPayCheck(msgP2p, 0, String.valueOf(item.id), sendCallback, 1, item.id);
                            }
                        }
                    });
                }
            }

            communityView.setVisibility(View.VISIBLE);
        } else {
            communityView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns "" when there are no suggestions, the only entry for a one-item list, or a random
     * entry otherwise.
     */
    private String randomPublishCon() {
        if (publishConsList == null || publishConsList.isEmpty()) {
            return "";
        }
        String data = "";
        if (publishConsList.size() == 1) {
            data = publishConsList.get(0);
        } else {
            int index = new Random().nextInt(publishConsList.size());
            data = publishConsList.get(index);
        }
        return data;
    }

    /**
     * Sets the help-desk identity, then opens the Zendesk request list with attachments enabled
     * and tags for SDK level, model and maker; any exception is logged rather than thrown.
     */
    @OnClick
    public void clickFeedback() {
        try {

            CommonUtils.setZendeskIdentity();
            RequestUiConfig.Builder builder = RequestActivity.builder();
            builder.withFiles();
            builder.withTags("Android", "1.0.1", "100002", Build.VERSION.SDK_INT + "", Build.MODEL, Build.MANUFACTURER

            );
            UiConfig config = builder.config();
            RequestListActivity.builder()
                    .show(getActivity(), config);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }



    /**
     * Hides the group only if it is visible.
     */
    private void hideIfVisible(ViewGroup group) {
        if (group.getVisibility() == View.VISIBLE) {
            group.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a like only while the moment is not marked liked; the heart animation plays when the
     * presenter reports success.
     */
    @OnClick
    public void clickLiveView() {
        if (momentInfo != null) {
            if (momentInfo.getIsLiked() != 1) {
                payChatPresenter.likeCommunity(momentInfo.momentId, momentInfo.getLikeCount(), new IPayChatPresenter.ViewCallBack() {
                    @Override
                    public void callBackLike() {
                        heartAnimView.playAnimation();
                    }
                });

            }
        }
    }

    /**
     * Creates the gift panel on the first click and returns when it is already open. It hides the
     * keyboard, send bar and other panels, then reveals the gift panel in a task posted 50 ms
     * later. While the red envelope is visible, the pending gift id and flag are set on the panel,
     * and the envelope is removed for good by storing IS_SHOW_RED_ENVELOPE as false.
     */
    private void onClickGift() {
        if (!giftPanelCreated) {
            giftPanelCreated = true;
            initGiftPanel();
        }
        if (subPanelGift.getVisibility() == View.VISIBLE) {
            return;
        }
        CommonUtils.hideKeyboard(mSendEdt);
        sendBar.setVisibility(View.GONE);
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
        hideIfVisible(subPanelFunction);
        hideIfVisible(subPanelEmoji);
        hideIfVisible(subPanelGame);
        subPanelGift.postDelayed(() -> {
            subPanelGift.setVisibility(View.VISIBLE);
            giftPanel.showPanelAnimated(true);
        }, 50);
        imAddImageBtn.setImageResource(R.drawable.chat_btn_plus);
        // targetVm is set in initGiftPanel, which runs above on the first click, so it is normally
        // present here.
        if (targetVm != null)
            targetVm.setTarget(peerAccount, null);

        if (redEnvelopeView.getVisibility() == View.VISIBLE) {
            giftPanel.setPendingGiftId(-1314L);
            giftPanel.setPendingFlag(true);
        } else {
            giftPanel.setPendingFlag(false);
        }
        if(redEnvelopeView.getVisibility() == View.VISIBLE){
            imSendGiftBtn.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            redEnvelopeView.setClickable(false);
            redEnvelopeView.setVisibility(View.GONE);
            SettingsHandler.getPersistPreferences().edit().putBoolean("IS_SHOW_RED_ENVELOPE", false).apply();
        }
        updateEmojiIcon(paidInputMode);
    }

    /**
     * Showing the gift button also places the red envelope while red bags are on and the envelope
     * has not been dismissed.
     */
    private void showGiftButton() {
        imSendGiftBtn.setVisibility(View.VISIBLE);
        boolean isShow = SettingsHandler.getPersistPreferences().getBoolean("IS_SHOW_RED_ENVELOPE", true);
        if (redBagOpen && isShow) {
            positionRedEnvelope();
        }
    }

    private void hideGiftButton() {
        imSendGiftBtn.setVisibility(View.GONE);
    }

    /**
     * Updates layout params only when the height actually differs, which avoids extra layout
     * passes while typing.
     */
    public void setViewHeight(View view, int h) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.height != h) {
            params.height = h;
            view.setLayoutParams(params);
        }
    }

    /**
     * Collapses the plus, gift (outside live rooms) and call buttons behind a back arrow;
     * restoreInputButtons reverses this. It does nothing while the arrow is already shown.
     */
    private void showInputBar() {
        if (inputBackView.getVisibility() != View.VISIBLE) {
            imAddImageBtn.setVisibility(View.GONE);
            if (!fromLiveRoom) {
                imSendGiftBtn.setVisibility(View.GONE);
            }
            if (p2pCallEnabled && certifyInfo != null && certifyInfo.isOpen()) {
                p2pChatCallEnterView.setVisibility(View.GONE);
            }

            inputBackView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick
    public void clickSelectImage() {
        // Loads the config in permission mode; the media chooser opens from its reply.
        loadPayChatConfig(true,false);

    }

    @OnClick
    public void clickOpenCamera() {
        // The camera is refused while the logged-in user is the RTM current uid; otherwise the
        // config is loaded in camera mode.
        if (RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
            new CustomToast(getContext(), getContext().getString(R.string.tip_use_camera)).show();
        } else {
            loadPayChatConfig(true,true);
        }
    }

    /**
     * Disables the send button, then sends the input as pay type 0 when online. More than 1000
     * characters is refused for non-official chats. The input is cleared as soon as the message is
     * handed off, before the pay check answers, and a refused triple send puts the text back. The
     * re-enable message is queued after the disable, so the handler always applies them in that
     * order.
     */
    @OnClick
    public void clickSendMessage() {
        if (mSendEdt == null) {
            return;
        }
        mainHandler.sendMessage(Message.obtain(mainHandler, 268435462, 0, 0));
        if (!NetworkUtils.ensureNetwork()) {
        } else {
            if (mSendEdt.getText().length() > 1000 && !isOfficialAccount /*non official account*/) {
                new CustomToast(getActivity(), getActivity().getString(R.string.im_so_long_message)).show();
            } else {
                sendWithPayCheck(imChatManager.createTextMessage(mSendEdt.getText().toString()), 0, "", sendCallback, 0, 0);
                if (mSendEdt != null && mSendEdt.getText() != null) {
                    mSendEdt.getText().clear();
                }
            }
        }
        mainHandler.sendMessage(Message.obtain(mainHandler, 268435462, 1, 1));
    }

    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }

    /**
     * Toggles follow for the peer. followEnabled and followRequestPending together ignore taps
     * while a request is pending. The animation changes before the request; onFollowResult reverts
     * it on failure.
     */
    @OnClick
    public void followPerson(View view) {
        if (followEnabled && !followRequestPending) {
            followEnabled = false;
            boolean followed = PersonalInfoHandler.isFollowed(imChatManager.getOppUserInfo().getAccount());
            if (followed) {
                setFollowAnimState(false);
                followRequestPending = true;
                PersonalInfoHandler.unfollowUser(imChatManager.getOppUserInfo().getAccount(), this::onFollowResult, null);
            } else {
                setFollowAnimState(true);
                followRequestPending = true;
                PersonalInfoHandler.followByParams(new FollowParams(imChatManager.getOppUserInfo().getAccount(), 1), this::onFollowResult, "direct_conversation", null);
            }
        }
    }

    /**
     * A one-shot auto greeting for chats opened with key_from 10001. The extra is removed first,
     * so showing the chat again does not resend it. The text is sent directly, with nearby_greet
     * set to 1 in the remote extension and no pay check.
     */
    @Override
    public void onVisibleToUser() {
        if (getActivity() != null && getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            if (intent.hasExtra("key_from") && intent.getIntExtra("key_from", 0) == 10001) {
                intent.removeExtra("key_from");
                String autoSenderText = intent.getStringExtra("auto_sender_text");
                if (!TextUtils.isEmpty(autoSenderText)) {
                    IMMessage textMessage = MessageBuilder.createTextMessage(String.valueOf(peerAccount), SessionTypeEnum.P2P, autoSenderText);
                    Map<String, Object> content = new HashMap<>();
                    content.put("nearby_greet", 1);
                    textMessage.setRemoteExtension(content);
                    imChatManager.sendIMMessage(textMessage, sendCallback);
                    mainHandler.sendMessage(Message.obtain(mainHandler, 268435462, 1, 1));
                }
            }
        }
    }

    @Override
    public void onInvisibleToUser() {
        super.onInvisibleToUser();
        // Each hide counts as pending reads, so the next markPayChatRead reports them.
        pendingPayChatReads++;
    }

    @Override
    public MeMeAppBarLayout getAppBarLayout() {
        if(getView() != null){
            // Points the toolbar stub at this layout's stub before the base class builds the app
            // bar.
            toolbarViewStub = getView().findViewById(R.id.im_toolbar_viewstub);
        }
        return super.getAppBarLayout();
    }

    /**
     * Follows the peer without checking followEnabled or followRequestPending, unlike
     * followPerson.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        setFollowAnimState(true);
        followRequestPending = true;
        PersonalInfoHandler.followByParams(new FollowParams(imChatManager.getOppUserInfo().getAccount(), 1), this::onFollowResult, "direct_conversation", null);
    }

    /**
     * No thread mode is given, so it runs on the posting thread.
     */
    @Subscribe
    public void onDeleteMessage(ContentSentEvent event) {
        imChatManager.deleteMessage(event.content);
    }

    /**
     * Only messages whose session id matches the peer's account are appended, as local messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventByRefreshAdapter(IMMessageEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (event == null || event.imMessage == null) {
            return;
        }
        if (imChatManager == null) {
            return;
        }
        if (!TextUtils.equals(event.imMessage.getSessionId(), String.valueOf(peerAccount))) {
            return;
        }
        imChatManager.appendLocalMessage(event.imMessage, false);
    }

    /**
     * Resends a failed message. A blocked peer gets a blocked notice (8001) instead. Otherwise the
     * message type value picks the resend path: 0 text, 1 image, 3 video, 100 custom attachment;
     * other types are left as they are. The old entry is deleted only when a new message was
     * built, so a missing image file keeps the failed entry.
     */
    @Subscribe
    public void onRepeatSendMessage(MessageContentEvent event) {
        IMMessage message = (IMMessage) event.content.getModule();
        if (ImNetworkManager.isBlocked(message.getSessionId())) {
            imChatManager.sendBlockedNotice(message.getSessionId(), 8001);
        } else {

            if (!NetworkUtils.ensureNetwork()) {
                return;
            }
            IMMessage newMessage = null;
            switch (message.getMsgType().getValue()) {
                case 0:
                    newMessage = resendTextMessage(message);
                    break;
                case 1:
                    newMessage = resendImageMessage(event.content);
                    break;
                case 3:
                    newMessage = resendVideoMessage(event.content);
                    break;
                case 100:
                    newMessage = resendAttachmentMessage(message);
                    break;
                default:
                    break;
            }

            if (newMessage != null) {
                imChatManager.deleteMessage(event.content);
            }
        }

    }


    /**
     * Gift and emoji attachments are resent offline with the original "transId" extension, or ""
     * when absent; pokes go through sendPokeMessage with their poke id. Each keeps any
     * paidTransId. Unknown attachments and missing payloads return null.
     */
    private IMMessage resendAttachmentMessage(IMMessage message) {

        if (message.getAttachment() == null) {
            return null;
        }
        IMMessage resendMessage = null;


        if (message.getAttachment() instanceof GiftAttachment) {
            ImGiftMessage giftMessage = ((GiftAttachment) message.getAttachment()).getMessage();
            if (giftMessage != null) {
                resendMessage = imChatManager.createGiftMessage(message.getContent(), giftMessage);
            }
            String transId = "";
            if (message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("transId")) {
                transId = (String) message.getRemoteExtension().get("transId");
            }
            if (resendMessage != null) {
                if (message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("paidTransId")) {
                    attachPaidTransId(resendMessage, (String) message.getRemoteExtension().get("paidTransId"));
                }
                imChatManager.sendOffLineMessage(resendMessage, transId);
            }

        } else if (message.getAttachment() instanceof PokeAttachment) {
            PokeBean pokeMessage = ((PokeAttachment) message.getAttachment()).getMessage();
            if (pokeMessage != null) {
                resendMessage = imChatManager.createPokeMessage(message.getContent(), pokeMessage);
                if (resendMessage != null) {
                    if (message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("paidTransId")) {
                        attachPaidTransId(resendMessage, (String) message.getRemoteExtension().get("paidTransId"));
                    }
                    imChatManager.sendPokeMessage(resendMessage, pokeMessage.getPokeId());
                }
            }

        } else if (message.getAttachment() instanceof EmojiAttachment) {
            ImEmojiMessage emoMessage = ((EmojiAttachment) message.getAttachment()).getMessage();
            if (emoMessage != null) {
                resendMessage = imChatManager.createEmojiMessage(message.getContent(), emoMessage.tabId, emoMessage.emojId);
            }
            String transId = "";
            if (message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("transId")) {
                transId = (String) message.getRemoteExtension().get("transId");
            }
            if (resendMessage != null) {
                if (message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("paidTransId")) {
                    attachPaidTransId(resendMessage, (String) message.getRemoteExtension().get("paidTransId"));
                }
                imChatManager.sendOffLineMessage(resendMessage, transId);
            }
        }
        return resendMessage;
    }

    /**
     * Rebuilds the text and sends it directly as type 0, keeping its paidTransId, with no new pay
     * check.
     */
    private IMMessage resendTextMessage(IMMessage message) {
        IMMessage resendMessage = imChatManager.createTextMessage(message.getContent());

        if (resendMessage != null) {
            if (message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("paidTransId")) {
                attachPaidTransId(resendMessage, (String) message.getRemoteExtension().get("paidTransId"));
            }
            imChatManager.sendMessage(resendMessage, 0, sendCallback);
        }

        return resendMessage;
    }

    /**
     * Uses the local file recovered from the message; with no file it returns null and nothing is
     * sent.
     */
    private IMMessage resendImageMessage(IMessageContent message) {
        File file = ImMessager.getSnapChatFile(message);

        if (file == null) {
            return null;
        }

        IMMessage resendMessage = imChatManager.createImageMessage(file, "IM_CHAT_VIDEO_NOS_KEY");
        if (message != null && resendMessage != null) {
            if (message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("paidTransId")) {
                attachPaidTransId(resendMessage, (String) message.getRemoteExtension().get("paidTransId"));
            }
            imChatManager.sendMessage(resendMessage, 1, sendCallback);
        }

        return resendMessage;
    }

    /**
     * Probes the original video file again for duration and size, falling back to 0s, and resends
     * it as type 5 with its paidTransId.
     */
    private IMMessage resendVideoMessage(IMessageContent message) {
        VideoAttachment video = (VideoAttachment) message.getMessageAttachment();
        File file = new File(video.getPath());
        MediaPlayer mp = CommonUtils.createMediaPlayer(file, getActivity());
        long duration = mp == null ? 0 : mp.getDuration();
        int height = mp == null ? 0 : mp.getVideoHeight();
        int width = mp == null ? 0 : mp.getVideoWidth();
        if (mp != null) {
            mp.release();
        }
        IMMessage resendMessage = imChatManager.createVideoMessage(file, duration, width, height, "", "IM_CHAT_VIDEO_NOS_KEY");
        if (message != null) {
            if (message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("paidTransId")) {
                attachPaidTransId(resendMessage, (String) message.getRemoteExtension().get("paidTransId"));
            }
            imChatManager.sendMessage(resendMessage, 5, sendCallback);
        }

        return resendMessage;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this peer as the active chat while in the foreground; onStop clears it.
        imChatManager.restoreChattingAccount();
        // A visible red-envelope dialog refreshes its balance on return, for example after a
        // top-up.
        if (redEnvelopeDialog != null && redEnvelopeDialog.isShowing()) {
            redEnvelopeDialog.refreshBalance();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending reads are also reported when the screen is left.
        markPayChatRead();
    }

    @Override
    public void onStop() {
        super.onStop();
        imChatManager.clearChattingAccount();
    }

    /**
     * Posts a signed read for this peer, only when online and only when reads are pending. The
     * signature hashes signKey, peerAccount and the current millis joined as text; for example
     * account 42 at ts 1000 hashes signKey + "421000". The counter resets without waiting for the
     * reply.
     */
    private void markPayChatRead() {
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        if (pendingPayChatReads <= 0) {
            return;
        }

        String signKey = (String) ControlConfigManager.getInstance().getPayloadValue("PayChat", "signKey");

        long ts = System.currentTimeMillis();
        String text = signKey + peerAccount + ts;
        String hash = HashUtils.hash(text);

        payChatPresenter.readPayChat(ts, peerAccount, hash, null);
        pendingPayChatReads = 0;
    }

    /**
     * When the refreshed ids include the peer, the peer's info is fetched again and handed to
     * ImMessager.
     */
    @Subscribe
    public void onUserInfo(LongIdList event) {
        if (event.ids == null) {
            return;
        }
        for (Long id : event.ids) {
            if (imChatManager.getOppUserInfo().getAccount() == id) {
                FollowedUserHelper.fetchUserInfo(String.valueOf(id), new FollowedUserHelper.UserInfoCallback() {
                    @Override
                    public void onUserInfo(MeMeUserInfo userInfo) {
                        imChatManager.setOppUserInfo(userInfo);
                    }
                });
            }
        }
    }


    /**
     * Sends a memet emoji with pay type 0; ids of 0 or less and offline clicks are ignored.
     */
    @Override
    public void onMemetEmojiClick(PartyEmojResListResp.EmojiPanelRes item, int tabIndex) {

        if (item == null) {
            return;
        }
        if (!NetworkUtils.ensureNetwork()) {
            return;
        }
        if (item.id > 0) {
            IMMessage msgP2p = imChatManager.createEmojiMessage(item.name, tabIndex, item.id);
            sendWithPayCheck(msgP2p, 0, String.valueOf(item.id), sendCallback, tabIndex, item.id);
        }

    }


    /**
     * A holder with text sends that text like the send button does; one without text sends its
     * emoji instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendRedEnvelopeMessage(EmojiPanelHolder events) {
        if (!TextUtils.isEmpty(events.text)) {
            mainHandler.sendMessage(Message.obtain(mainHandler, 268435462, 0, 0));
            if (!NetworkUtils.ensureNetwork()) {
            } else {

                IMMessage msgP2p = imChatManager.createTextMessage(events.text);
                sendWithPayCheck(msgP2p, 0, "", sendCallback, 0, 0);
            }
            mainHandler.sendMessage(Message.obtain(mainHandler, 268435462, 1, 1));
        } else {
            onMemetEmojiClick(events.emojiPanelRes, events.emojiIndex);
        }
    }

    /**
     * Builds a new picker for publishing, with video allowed, the folder taken from the event text
     * and the count set to -1. It replaces the picker from onCreate, so later permission and
     * activity results go to this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishMoment(TextHolder expose) {
        imagePicker = new MomentsImagePicker(this);
        imagePicker.setAllowVideo(true);
        imagePicker.setFolder(expose.text);
        imagePicker.setMaxCount2(-1);
        imagePicker.startPublish();
    }

    /**
     * Official chats redraw the whole list; a set flag also hides the follow bar once the peer is
     * followed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(TimeFlagEvent event) {
        if (isOfficialAccount) {
            chatAdapter.notifyDataSetChanged();
        }
        if (event.flag) {
            if (PersonalInfoHandler.isFollowed(peerAccount)) {
                followAnimViewLayout.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearMessages(PlaceholderEventB expose) {
        chatAdapter.clearMessages();
    }

    /**
     * Reads the amount range from preferences (10 to 100 when unset). The dialog is kept in a
     * field so resume, blocking and sending can refresh or dismiss it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickRedEnvelope(RedEnvelopeClickEvent expose) {
        redEnvelopeDialog = new RedEnvelopeDialog(getActivity(), R.style.BaseTranslucentDialog);
        int min = SettingsHandler.getPersistPreferences().getInt("MIN_AMOUNT", 10);
        int max = SettingsHandler.getPersistPreferences().getInt("MAX_AMOUNT", 100);
        redEnvelopeDialog.setRange(min, max);
        redEnvelopeDialog.show();
    }

    /**
     * Marks the card's moment liked and adds one to its count when the event's id matches; the
     * TimeHolder handler below does the reverse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UidHolder holder) {
        if (momentInfo != null) {
            if (momentInfo.getMomentId() == holder.value) {
                communityLikeView.setImageResource(R.drawable.cmnt_icon_like_s);
                momentInfo.setIsLiked(1);
                momentInfo.setLikeCount(momentInfo.getLikeCount() + 1);
                communityLikeNum.setText(CommonUtils.formatLong(momentInfo.getLikeCount()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeHolder holder) {
        if (momentInfo != null) {
            if (momentInfo.getMomentId() == holder.value) {
                communityLikeView.setImageResource(R.drawable.cmnt_icon_like_n);
                momentInfo.setLikeCount(momentInfo.getLikeCount() - 1);
                momentInfo.setIsLiked(0);
                communityLikeNum.setText(CommonUtils.formatLong(momentInfo.getLikeCount()));
            }

        }
    }

    /**
     * Guarded so a repeated call cannot register twice.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(KickEvent message) {
        new CustomToast(getActivity(), getString(R.string.meme_photo_album_save_complete)).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(MessageContentChangedEvent message) {
        NIMMessageContent msg = message.messageContent;
        if (msg != null) {
            chatAdapter.addMessage(msg);
        }
    }

    /**
     * Opens the peer's profile.
     */
    @OnClick
    public void gotoGeneralUserInfo() {
        GeneralUserInfoActivity.start(getContext(), peerAccount);
    }

    @OnClick
    public void clickCommunityClose() {
        // Stored per peer, so loadPayChatConfig keeps the card hidden in later sessions.
        userBehavior.closed = 1;
        behaviorPresenter.requestUpdate(userBehavior);
        communityView.setVisibility(View.GONE);
    }

    /**
     * Passes the event title where the other calls pass the peer account, with notice code 8002.
     */
    @Subscribe
    public void onSendMessage(TitleEvent event) {
        imChatManager.sendBlockedNotice(event.title, 8002);
    }

    @Subscribe
    public void onClickUrl(NoticeTextEvent event) {
        Intent intent = BannerNotificationActivity.createIntent(getActivity(), event.text);
        getActivity().startActivity(intent);
    }

    /**
     * Permission results are forwarded to the current image picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (imagePicker != null) {
            imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Result 1000 comes from the chooser. A picked video is size-checked before the paid send;
     * otherwise exactly one image path is sent. Result 1002 comes from the settings screen: codes
     * 12 and 14 post an 8002 notice, 11 and 13 an 8001 notice, and 10, 13 and 14 reload the first
     * messages. Result 10001 with RESULT_OK sends the camera photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        timber.log.Timber.e("refresh requestCode: " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sees every result first, whatever the request code.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 1000) {
            if (!NetworkUtils.ensureNetwork()) {
                return;
            }
            // A null result from the chooser is ignored.
            if (data == null) {
                return;
            }
            PublishPhotoVideoBean selectedBean = data.getParcelableExtra("checked_video");
            if (selectedBean != null) {
                // The size check runs asynchronously; the video is sent only from its success
                // callback.
                CommonUtils.checkVideoSize(selectedBean.videoPath, new OnVideoSizeOkListener() {
                    @Override
                    public void doSuccess() {
                        sendPaidVideo(selectedBean);
                    }
                });
                return;
            }
            List<String> paths = PhotoChooserBuilder.getCheckedImages(data);
            if (paths.size() == 1) {
                sendSelectedImage(paths);
            }
        } else if (requestCode == 1002) {
            if (resultCode == 12 || resultCode == 14) {
                imChatManager.sendBlockedNotice(String.valueOf(imChatManager.getOppUserInfo().getAccount()), 8002);
            } else if (resultCode == 11 || resultCode == 13) {
                imChatManager.sendBlockedNotice(String.valueOf(imChatManager.getOppUserInfo().getAccount()), 8001);
            }
            if (resultCode == 10 || resultCode == 13 || resultCode == 14) {
                imChatManager.requestFirstDatas();
            }
        } else if (requestCode == 10001 && resultCode == Activity.RESULT_OK && portraitPicker != null) {
            sendCameraImage();
        }
    }

    /**
     * The settings screen answers with request 1002, handled in onActivityResult.
     */
    public void openSettings(MeMeUserInfo userInfo) {
        Intent intent = IMSettingActivity.createIntent(getContext(), userInfo);
        startActivityForResult(intent, 1002);
    }

    /**
     * Routes a UI message onto mainHandler so handleUIMessage runs on the handler's thread; it is
     * dropped while no handler exists.
     */
    @Override
    public void handleImMessage(Message msg) {
        timber.log.Timber.e("sendUIMessage");
        if (mainHandler != null) {
            mainHandler.sendMessage(msg);
        }
    }

    /**
     * Applies handler messages to the UI by code. Any exception is logged and the method returns
     * false; handled codes return true.
     */
    @Override
    @SuppressLint("StringFormatInvalid")
    public boolean handleUIMessage(Message msg) {
        timber.log.Timber.e("handleUIMessage");
        try {
            switch (msg.what) {
                case 268435457:
                    // Peer info: styles the title (noble badge for levels 2 and 3, VIP style
                    // otherwise), adds the settings icon for non-admin, non-official peers,
                    // updates the adapter and asks for the relationship while unfollowed.
                    final MeMeUserInfo userInfo = (MeMeUserInfo) msg.obj;
                    if (userInfo != null) {
                        TextView title = getAppBarLayout().getTitleTextView();
                        String name = userInfo.getName();
                        int nobleLv = userInfo.getNoble();
                        if (nobleLv == 2 || nobleLv == 3) {
                            NobleUtils.setNobleBadgeText(title, name, nobleLv, 2);
                        } else {
                            VipUtils.applyVipNameStyle(title, name, userInfo.getUserRole());
                        }
                        if (canShowSettings() && (userInfo.isAdmin() == 0) && !isOfficialAccount) {
                            setRightImage2(R.drawable.chat_icon_personal);
                            setRightImageClickListener2(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openSettings(userInfo);
                                    AnalyticsTracker.traceEventDetailed("chat_click", userInfo.getAccount(), 0L, "setting", "", 0L, "");
                                }
                            });
                        }


                        if (chatAdapter != null) {
                            chatAdapter.updateUserInfo(userInfo);
                        }
                        if (!PersonalInfoHandler.isFollowed(imChatManager.getOppUserInfo().getAccount()) && !isOfficialAccount) {
                            imChatManager.queryRelationship(userInfo.getAccount());
                        }
                    }
                    break;
                case 268435458:
                    List<IMessageContent> messageContents = (List<IMessageContent>) msg.obj;
                    // A list of contents to show; a non-zero arg1 marks them as sent by this user.
                    boolean isSend = msg.arg1 != 0;
                    chatAdapter.sendMyMessage(messageContents, isSend);
                    break;
                case 268435459:
                    // Scroll target clamped to the last item. Example: 10 items and arg1 15 scroll
                    // to 9.
                    int index = Math.min(chatAdapter.getItemCount() - 1, msg.arg1);
                    imChatRecycler.scrollToPosition(index);
                    break;
                case 268435460:
                    // Puts text back into the input with the cursor at the end, as in a refused
                    // triple send.
                    if (msg.obj instanceof String) {
                        if (mSendEdt != null) {
                            mSendEdt.setText((String) msg.obj);
                            mSendEdt.setSelection(mSendEdt.getText().length());
                        }
                    }
                    break;
                case 268435461:
                    // Follow notice: hidden once the peer is followed, otherwise shown with the
                    // generic text for arg1 0 or the text naming the peer for other values.
                    if (PersonalInfoHandler.isFollowed(peerAccount)) {
                        followAnimViewLayout.setVisibility(View.GONE);
                        return true;
                    }
                    if (msg.arg1 == 0) {
                        followNotice.setText(getContext().getString(R.string.im_msg_follow_notice));
                    } else {

                        followNotice.setText(getContext().getString(R.string.followed_message_nofify, imChatManager.getOppUserInfo().getName()));
                    }
                    followAnimViewLayout.setVisibility(View.VISIBLE);
                    break;
                case 268435462:
                    // Send-button toggle: arg1 1 enables it.
                    if (msg.arg1 == 1) {
                        setSendButtonClickable(true);
                    } else {
                        setSendButtonClickable(false);
                    }
                    break;
                case 268435463: {
                    // A pay-chat model from a check reply updates the stored model and enters or
                    // leaves paid mode by its payStatus.
                    if (msg.obj == null) {
                        break;
                    }

                    PayChatModel payChatModel = (PayChatModel) msg.obj;
                    this.payChatModel = payChatModel;
                    if (payChatModel != null) {
                        if (payChatModel.payStatus) {
                            enterPaidMode(payChatModel);
                        } else {
                            exitPaidMode();
                        }
                    }

                    break;
                }
                case 268435464: {
                    chatAdapter.notifyDataSetChanged();
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return false;
        }
        return true;
    }

    public boolean canShowSettings() {
        // Always true here; the settings icon in handleUIMessage also needs this to be true.
        return true;
    }

    /**
     * Sends a red envelope of count.count with pay type 6. A blocked peer gets a toast and the
     * dialog closes. Offline or non-positive amounts return with the dialog still open. After
     * handing off, the dialog closes at once, before the pay check answers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendRedEnvelope(LabeledCount count) {

        if (count == null)
            return;

        if (ImNetworkManager.isBlocked(String.valueOf(peerAccount))) {
            CustomToast.makeText(getContext(), R.string.envelope_block, Toast.LENGTH_SHORT).show();
            redEnvelopeDialog.dismiss();
            return;
        }

        if (!NetworkUtils.ensureNetwork()) {
            return;
        }
        if (count.count <= 0) return;


        IMMessage messageP2P = imChatManager.createRedEnvelopeMessage(count.label, count.count);
        checkPayAndSend(messageP2P, new PayChatCheckReq(6, count.count, peerAccount), sendCallback);
        redEnvelopeDialog.dismiss();

    }

    /**
     * Applies a pushed pay model only when its payStatus differs from what is on screen. Example:
     * paid styling already on and payStatus true leaves the view alone; payStatus false runs
     * exitPaidMode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventByRefreshPaidModel(PayChatEvent events) {
        if (events == null || events.payModel == null) {
            return;
        }

        payChatModel = events.payModel;
        if (payChatModel != null) {
            boolean currentPaid = events.payModel.payStatus;
            if (currentPaid == paidModeActive) {
                // do nothing
            } else {
                paidInputMode = currentPaid;
                if (currentPaid) {
                    enterPaidMode(events.payModel);
                } else {
                    exitPaidMode();
                }
            }
        }
    }

    /**
     * Fades the paid background in over 800 ms only when paid styling is not yet on. The live-room
     * variant of the background is chosen when the fade starts. The hint shows the formatted price
     * and the input turns white.
     */
    private void enterPaidMode(PayChatModel payChatModel) {
        paidInputMode = true;
        imEmojiIv.setImageResource(R.drawable.chat_btn_emoji_white);
        if (payChatModel.payStatus != paidModeActive) {
            editBottom.setBackgroundResource(R.drawable.bg_bottom_paid_chat_edittext);
            ObjectAnimator animator = ObjectAnimator.ofFloat(paidBgView, View.ALPHA, 0, 1);
            animator.setDuration(800);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (fromLiveRoom) {
                        paidBgView.setBackgroundResource(R.drawable.im_bg_charge_half);
                    } else {
                        paidBgView.setBackgroundResource(R.drawable.im_bg_charge);
                    }
                }
            });
            animator.start();
        }
        if (payChatModel != null) {
            mSendEdt.setHint(getResources().getString(R.string.Paid_private_price2, CommonUtils.formatInt(payChatModel.price)));
        }
        mSendEdt.setHintTextColor(Color.parseColor("#ffffff"));
        mSendEdt.setTextColor(Color.parseColor("#ffffff"));
        paidModeActive = true;

    }

    private void exitPaidMode() {
        paidInputMode = false;
        updateEmojiIcon(false);
        // The fade runs only when the stored model's status differs from what is shown; after
        // fading out, the plain background color returns at full alpha.
        if (payChatModel.payStatus != paidModeActive) {
            editBottom.setBackgroundResource(R.drawable.bg_bottom_edittext);
            ObjectAnimator animator = ObjectAnimator.ofFloat(paidBgView, View.ALPHA, 1, 0);
            animator.setDuration(800);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    paidBgView.setBackgroundColor(getResources().getColor(R.color.new_background_color));
                    paidBgView.setAlpha(1);
                }
            });
            animator.start();
        }
        mSendEdt.setHint(R.string.send_message_hint);
        mSendEdt.setHintTextColor(Color.parseColor("#bcbcbc"));
        mSendEdt.setTextColor(Color.parseColor("#3c3c3c"));
        paidModeActive = false;
    }

    public boolean isFromLiveRoom() {
        return fromLiveRoom;
    }

    /**
     * Opens the one-to-one call panel with the certify status and prices; it needs both the peer
     * info and the certify reply, and inside a live room it only shows a not-available toast.
     */
    @OnClick
    public void clickP2pChatCall() {
        if (peerUserInfo == null) {
            return;
        }
        if (certifyInfo == null) {
            return;
        }
        if (fromLiveRoom) {
            new CustomToast(getContext(), R.string.makefriend_1v1nouse).show();
        } else {
            P2PCallBundle callBundle = new P2PCallBundle(peerUserInfo.getAccount(), certifyInfo.status, peerUserInfo.getName(), peerUserInfo.getAvatar(), certifyInfo.videoPrice, certifyInfo.radioPrice);
            P2PCallPanelActivity.start(getActivity(), callBundle);
            AnalyticsTracker.traceEventDetailed("link_start_button", peerUserInfo.getAccount(), 0L, "message", "", 0L, "");
        }
    }

    /**
     * Shows or hides the refresh spinner when it has been bound.
     */
    public void setLoadingVisible(boolean flag) {
        if (freshProgress != null) {
            freshProgress.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns true and shows a confirm dialog while game invites are pending, so callers stop
     * their own back handling. OK revokes every pending message, sends a copy of each game invite
     * with status 2, clears the list and leaves the chat 200 ms later; cancel changes nothing.
     */
    private boolean confirmLeaveGames() {
        if (gameInviteVm != null) {
            LiveData data = gameInviteVm.getMessagesLiveData();
            if (data != null && data.getValue() != null && !((List) data.getValue()).isEmpty()) {
                ConfirmDialog dialog = new ConfirmDialog(getContext());
                dialog.setMessageTextRes(R.string.interactive_quit);
                dialog.setOkTextRes(R.string.confirm);
                dialog.setCancelTextRes(R.string.cancel);
                dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void onOkClick() {
                        List<IMMessage> messages = (List<IMMessage>) gameInviteVm.getMessagesLiveData().getValue();
                        for (IMMessage message : messages) {
                            imChatManager.revokeMessage(message, true, null);
                            if (message.getAttachment() != null && message.getAttachment() instanceof GameAttachment) {
                                ImGameMessageModel model = ((GameAttachment) message.getAttachment()).getChatMessageModel();
                                model.status = 2;
                                IMMessage revokeMessage = imChatManager.createGameMessage(model, "");

                                imChatManager.sendIMMessage(revokeMessage, null);
                            }
                        }
                        ((List) gameInviteVm.getMessagesLiveData().getValue()).clear();
                        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().executeDelayed(new Runnable() {
                            @Override
                            public void run() {
                                exitChat();
                            }
                        }, 200L);
                    }
                });
                dialog.show();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackClicked() {
        // Pending invites trigger the confirm dialog instead of leaving.
        if (confirmLeaveGames()) {
            return;
        }
        exitChat();
    }

    /**
     * Closes panels and keyboard first. A host implementing MessageListItemClick handles back
     * itself; any other host is finished.
     */
    private void exitChat() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
        Activity activity = getActivity();
        if (activity instanceof MessageListItemClick) {
            ((MessageListItemClick) activity).onBackClick();
        } else {
            finishActivity();
        }
    }

    /**
     * Sets the call, gift and game buttons for live-room or normal mode. For a chat with oneself
     * it stops there. The "1V1" switch then decides whether the call entry can appear, and the
     * certify reply, which arrives later, shows it only when calls are open for the peer.
     */
    private void refreshCallEntry() {
        if (fromLiveRoom) {
            p2pChatCallEnterView.setBackgroundResource(R.drawable.chat_btn_video_no);
            hideGiftButton();
            setGameIconVisibility(View.INVISIBLE);
        } else {
            p2pChatCallEnterView.setBackgroundResource(R.drawable.chat_btn_video);
            showGiftButton();
            setGameIconVisibility(View.VISIBLE);
        }

        if (peerAccount == LoginSessionManager.getUid()) {
            return;
        }

        p2pCallEnabled = ControlConfigManager.getInstance().isOpen("1V1");

        if (!p2pCallEnabled) {
            p2pChatCallEnterView.setVisibility(View.GONE);
            return;
        }


        new P2PCertifyPresenter().getCertifyInfo(peerUserInfo.getAccount(), new P2PCertifyPresenter.OnP2pCertifyListener() {
            @Override
            public void onCallOpenCertify(boolean isCertify) {

            }

            @Override
            public void onCallCertifyResponse(CertifyInfoResponse response) {
                certifyInfo = response;
                if (response != null && response.isOpen()) {
                    if (fromLiveRoom) {
                        p2pChatCallEnterView.setBackgroundResource(R.drawable.chat_btn_video_no);
                    } else {
                        p2pChatCallEnterView.setBackgroundResource(R.drawable.chat_btn_video);
                    }
                    p2pChatCallEnterView.setVisibility(View.VISIBLE);
                } else {
                    p2pChatCallEnterView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opening a panel scrolls to the bottom and drops input focus; switching back to the keyboard
     * restores focus and logs an input event with the follow state.
     */
    private KPSwitchConflictUtil.SwitchClickListener switchClickListener = new KPSwitchConflictUtil.SwitchClickListener() {
        @Override
        public void onClickSwitch(View v, boolean switchOpen) {

            if (switchOpen) {
                scrollToBottom();
                mSendEdt.clearFocus();
            } else {
                mSendEdt.requestFocus();
                try {
                    AnalyticsTracker.traceEventDetailed("enter_input", imChatManager.getOppUserInfo().getAccount(), 0L, followAnimViewLayout.getVisibility() == View.VISIBLE ? "unfollowed" : "followed", "", 0L, "");
                } catch (Exception e) {
                    AnalyticsTracker.traceEventDetailed("enter_input", 0L, 0L, "", "", 0L, "");
                }
            }
        }


    };

    /**
     * Posts a scroll 200 ms later; the last index is read when the task runs, so items added in
     * between are included. It goes through handleImMessage as code 268435459.
     */
    public void scrollToBottom() {
        if (mainHandler == null) {
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain(mainHandler, 268435459);
                if (chatAdapter != null) {
                    message.arg1 = chatAdapter.getItemCount() - 1;
                    handleImMessage(message);
                }
            }
        }, 200L);
    }

    /**
     * Shows or hides the gift panel and swaps the send bar the other way; the soft input mode is
     * set to 32 while shown and 16 otherwise, but only while no gift animation is visible.
     */
    public void setGiftPanelShown(boolean show) {
        sendBar.setVisibility(show ? View.GONE : View.VISIBLE);
        subPanelGift.setVisibility(show ? View.VISIBLE : View.GONE);
        CommonUtils.hideKeyboard(mSendEdt);
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
        if (giftPlayerFragment != null && !giftPlayerFragment.isAnimVisible()) {
            AppUtils.setFragmentSoftInputMode(this, show ? 32 : 16);
        }
    }

    /**
     * Hides only the gift panel; unlike hideGiftPanel it leaves the send bar and scroll position
     * alone.
     */
    private void hideGiftPanelIfShown() {

        if (subPanelGift.getVisibility() == View.VISIBLE) {
            subPanelGift.setVisibility(View.GONE);
            if (giftPlayerFragment != null && !giftPlayerFragment.isAnimVisible()) {
                AppUtils.setFragmentSoftInputMode(this, 16);
            }

        }
    }

    /**
     * Always brings the send bar back, and scrolls to the bottom when the gift panel was open.
     */
    private void hideGiftPanel() {
        sendBar.setVisibility(View.VISIBLE);
        if (subPanelGift.getVisibility() == View.VISIBLE) {
            scrollToBottom();
            subPanelGift.setVisibility(View.GONE);
            if (giftPlayerFragment != null && !giftPlayerFragment.isAnimVisible()) {
                AppUtils.setFragmentSoftInputMode(this, 16);
            }
        }
    }

    /**
     * Reverses showInputBar: the plus, gift (outside live rooms) and call buttons return and the
     * back arrow hides.
     */
    private void restoreInputButtons() {
        imAddImageBtn.setVisibility(View.VISIBLE);
        if (!fromLiveRoom) {
            imSendGiftBtn.setVisibility(View.VISIBLE);
        }
        if (p2pCallEnabled && certifyInfo != null && certifyInfo.isOpen()) {
            p2pChatCallEnterView.setVisibility(View.VISIBLE);
        }
        inputBackView.setVisibility(View.GONE);
    }

    /**
     * Builds the offline gift panel for this peer with this fragment as its send, send-button and
     * wish listener. Its communication reports room type 64 and the peer's avatar, reusing one
     * UserLiteInfo, or null without peer info. Visibility changes go through
     * ChatFragmentVisibleListener, and the panel is put into sub_panel_gift.
     */
    private void initGiftPanel() {
        giftPanel = GiftPanelRoot.newOfflineInstance(1, 0L, peerAccount);
        giftPanel.setSendListener(this);
        giftPanel.setSendButtonClickListener(this);
        giftPanel.setWishButtonClickListener(this);
        giftPanel.setBackgroundColor(0xFA303033);
        giftPanel.setContainerBackgroundColor(0xFA303033);

        giftPanel.setCommunication(new IGiftCommunication() {
            private UserLiteInfo castUserInfo;

            @Override
            public int getRoomType() {
                return 64;
            }

            @Override
            public UserLiteInfo getCastUserInfo() {
                if (peerUserInfo == null) {
                    return null;
                }
                if (castUserInfo == null) {
                    castUserInfo = new UserLiteInfo();
                }
                castUserInfo.setPortraitUrl(peerUserInfo.getAvatar());
                return castUserInfo;
            }
        });
        giftPanel.setVisibleChangeListener(new ChatFragmentVisibleListener(this));
        targetVm = ViewModelProviders.of(getActivity()).get(TargetVm.class);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.sub_panel_gift, giftPanel);
        transaction.commitAllowingStateLoss();
    }
}
