/*
 * Runs the screen of a one-to-one voice call. It joins or resumes an audio session on the shared
 * P2PEngine and drives a presenter that reports income, chat messages, balance warnings and room
 * exit back to it. It also shows chat messages, gifts and a call timer. In onCreate it either
 * joins the engine or, when resuming from a picture-in-picture panel for the same chatId, takes
 * the elapsed time and hint text from that panel. onViewCreated then builds the views, picks the
 * presenter from the incoming flag and loads the gift panel. Minimizing starts a
 * picture-in-picture service and finishes the activity without exiting the presenter or destroying
 * the engine, so the call keeps running; any other finish exits the presenter.
 */
package chat.meme.inke.p2pchat.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.sender.TargetVm;
import chat.meme.inke.gift.show.GiftPlayerFragment;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.gift.show.dock.GiftDockManager;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.p2pchat.P2PChatMessageAdapter;
import chat.meme.inke.p2pchat.P2PChatNavigator;
import chat.meme.inke.p2pchat.model.SelectableItem;
import chat.meme.inke.p2pchat.model.TextItem;
import chat.meme.inke.p2pchat.presenter.BaseP2PChatPresenter;
import chat.meme.inke.p2pchat.presenter.SimpleBalanceP2PChatPresenter;
import chat.meme.inke.p2pchat.presenter.SimpleTicketP2PChatPresenter;
import chat.meme.inke.p2pchat.presenter.P2PEngineProxy;
import chat.meme.inke.pip.PictureInPictureService;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.pip.PipPanel;
import chat.meme.inke.pip.P2PPipPanel;
import chat.meme.inke.radio.live.LiveRoomImagePanelLayout;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.theme.skin.SkinHelper;
import chat.meme.inke.theme.skin.SkinRes;
import chat.meme.inke.utils.DrawableSpan;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.SpanBuilder;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.FollowAnimView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavatro.meelivevideo.p2pchat.engine.P2PEngine;
import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.ui.DividerDecoration;

import java.util.HashMap;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the presenter's view through IP2PAudioChatView and as the bottom input layout's
 * listener for text and image messages, so both kinds of callbacks arrive here.
 */
public class P2PAudioChatFragment extends BaseP2PChatFragment implements IP2PAudioChatView, LiveRoomImagePanelLayout.OnImageMessageSenderListener, BottomMessageInputLayout.OnTextMessageSenderListener {
    @BindView(2131427519)
    View balanceWarningView;
    @BindView(2131427564)
    MeMeDraweeView bgDraweeView;
    @BindView(2131427570)
    BottomMessageInputLayout bottomMessageInputLayout;
    /**
     * Makes sure the last-minute coupon notice is shown at most once per call; onElapsedSeconds
     * sets it before posting the update.
     */
    private volatile boolean couponNoticeShown;
    /**
     * Set once the user moves the call into picture-in-picture (startPip).
     */
    private boolean isStarted;
    @BindView(2131428066)
    View followView;
    @BindView(2131428192)
    FrameLayout giftPanelPlaceHolder;
    /**
     * Shared engine instance from P2PEngineProxy, so state such as mute and speakerphone carries
     * over when the call comes back from picture-in-picture.
     */
    private P2PEngine rtcEngine;
    private GiftPlayerFragment giftPlayerFragment;
    /**
     * Null until showGiftPanel runs, which is why showOrHideGiftPanel checks it before use.
     */
    private GiftPanelRoot giftPanelRoot;
    @BindView(2131428193)
    SimpleDraweeView giftButton;
    /**
     * Created lazily on the first onIncomeUpdate that passes the incoming check, then reused for
     * every later update.
     */
    private DrawableSpan incomeIcon;
    /**
     * Last value received in onIncomeUpdate; onRoomExit passes it to the finished screen.
     */
    private long income;
    @BindView(2131428250)
    TextView incomeView;
    @BindView(2131428319)
    TextView mCouponNoticeTv;
    @BindView(2131428500)
    TextView nameView;
    private P2PChatMessageAdapter messageAdapter;
    @BindView(2131428502)
    RecyclerView messageRecyclerView;
    @BindView(2131428503)
    ImageView muteView;
    private BaseP2PChatPresenter presenter;
    @BindView(2131428534)
    ConstraintLayout rootConstraintLayout;
    @BindView(2131428591)
    MeMeDraweeView avatarAnimDraweeview;
    @BindView(2131428592)
    MeMeDraweeView avatarAraweeview;
    @BindView(2131428698)
    ImageView speakerView;
    private TargetVm targetViewModel;
    @BindView(2131428899)
    TextView timerView;

    /**
     * Only the incoming flag is set here; peer, chat id and price come from the base fragment.
     */
    public static P2PAudioChatFragment newInstance(boolean incoming) {
        P2PAudioChatFragment fragment = new P2PAudioChatFragment();
        fragment.setIncoming(incoming);
        return fragment;
    }

    protected boolean supportsPip() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds every @BindView field and @OnClick handler against this inflated root,
        // so those views are non-null only after this point.
        View root = inflater.inflate(R.layout.fragment_p2p_audio_chat, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreate has already called createTimer, and onCreate runs before onViewCreated, so the
        // timer exists before it is started here.
        startTimer();
        // Scoped to the activity, so the gift panel child fragment can reach the same TargetVm
        // that onGiftClick fills in.
        this.targetViewModel = ViewModelProviders.of(getActivity()).get(TargetVm.class);
        this.bottomMessageInputLayout.attachFragment(this);
        this.bottomMessageInputLayout.setOnImageMessageSenderListener(this);
        this.bottomMessageInputLayout.setOnTextMessageSenderListener(this);
        // Views are set up before the presenter starts, so callbacks such as onReceiveChatMessage
        // find messageAdapter already created.
        setupViews();
        if (this.incoming) {
            // The presenter class follows the incoming flag: SimpleBalance when true, SimpleTicket
            // when false; onElapsedSeconds relies on this to call checkBalance.
            this.presenter = new SimpleBalanceP2PChatPresenter();
        } else {
            this.presenter = new SimpleTicketP2PChatPresenter();
        }
        this.presenter.setActivity(getActivity());
        this.presenter.setView(this);
        this.presenter.setUser(this.peerUser);
        this.presenter.setLiveId(this.chatId);
        this.presenter.setSessionId(this.peerNick);
        this.presenter.setRoomType(256);
        // All setters must run before start, because start is the point where the presenter begins
        // using the activity, user, live id and session values.
        this.presenter.start();
        fetchCountryAndShowGift(view);
        // A positive callPrice is treated as free minutes. With incoming set, a persistent notice
        // with that count is shown; otherwise only a toast is shown.
        if (this.callPrice > 0) {
            if (this.incoming) {
                this.mCouponNoticeTv.setVisibility(View.VISIBLE);
                this.mCouponNoticeTv.setText(getString(R.string.free_voucher_useing_msg, String.valueOf(this.callPrice)));
            } else {
                CustomToast.makeTextFromResource(getContext(), R.string.free_voucher_useing_anchor_msg).show();
            }
        }
        if (this.giftButton != null) {
            updateGiftButtonIcon();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // closePipForUid runs before the isFromPipMode check because it sets the pip mode flag
        // through setPipMode.
        this.rtcEngine = P2PEngineProxy.getInstance();
        closePipForUid(this.chatId);
        this.rtcEngine.setOnUserOfflineListener(this);
        // When resuming from a P2PPipPanel, the engine is not re-initialized or re-joined. The
        // elapsed duration and the hint text, which startPip stored as enter_hint_text, are
        // restored from the panel.
        if (isFromPipMode()) {
            PipPanel panel = PipManager.getInstance().getPanel();
            if (panel instanceof P2PPipPanel) {
                P2PPipPanel p2pPipPanel = (P2PPipPanel) panel;
                setStartTime(p2pPipPanel.getDurationMs());
                this.channelName = p2pPipPanel.getEnterHintText();
            }
        } else {
            Context context = getContext();
            if (context != null) {
                // The application context is passed to the engine so it does not hold this
                // fragment's activity. With no context, the join is skipped entirely.
                this.rtcEngine.init(context.getApplicationContext());
                this.rtcEngine.videoMode(false);
                this.rtcEngine.join(this.peerId, this.chatId + "", (int) LoginSessionManager.getUid());
            }
        }
        createTimer();
    }

    // The gift panel targets the callee: the caller looks up the peer's country, the callee uses its own.
    private void fetchCountryAndShowGift(View view) {
        // With incoming set, the gift target is the peer's uid; otherwise it is the logged-in
        // user's own uid.
        long anchorUid;
        if (this.incoming) {
            anchorUid = this.peerUser.getUid();
        } else {
            anchorUid = LoginSessionManager.getUid();
        }
        BaseActivity activity = (BaseActivity) getActivity();
        if (this.incoming) {
            UserInfoParams params = new UserInfoParams(this.peerUser.getUid());
            final long targetUid = anchorUid;
            // The request is tied to the activity's ON_STOP lifecycle event and runs on the io
            // scheduler. Its result is delivered on the main thread, so showGiftPanel can commit
            // fragment transactions.
            FpnnClient.getUserLiteInfo(activity, BaseActivity.LifeCycleEvent.ON_STOP, Schedulers.io(), AndroidSchedulers.mainThread(), params,
                    new SimpleSubscriber<ObjectReturn<UserLiteInfo>>(null) {
                @Override
                public void onNext(ObjectReturn<UserLiteInfo> result) {
                    super.onNext(result);
                    // A null result still opens the gift panel, with no country, and skips the
                    // activity-alive check.
                    if (result == null) {
                        P2PAudioChatFragment.this.showGiftPanel(targetUid, null);
                        return;
                    }
                    // Apart from the null case, the panel is only shown while the activity is
                    // neither finishing nor destroyed.
                    if (P2PAudioChatFragment.this.getActivity() != null
                            && !P2PAudioChatFragment.this.getActivity().isFinishing()
                            && !P2PAudioChatFragment.this.getActivity().isDestroyed()) {
                        UserLiteInfo userInfo = result.getReturnObject(UserLiteInfo.class);
                        if (userInfo != null) {
                            P2PAudioChatFragment.this.showGiftPanel(targetUid, userInfo.country);
                        } else {
                            P2PAudioChatFragment.this.showGiftPanel(targetUid, null);
                        }
                    }
                }
            });
        } else {
            UserLiteInfo mineInfo = PersonalInfoHandler.getUserInfo();
            // Uses the locally cached profile, so no network call is made; if the profile is
            // missing, the country is null.
            showGiftPanel(anchorUid, mineInfo != null ? mineInfo.country : null);
        }
    }

    private void startPip() {
        // Must be set before finishCall, which reads it through isUserEnterPipMode to decide
        // whether to keep the call alive.
        this.isStarted = true;
        String cover = null;
        String nick = null;
        if (this.peerUser != null) {
            cover = this.peerUser.getAvatar();
            nick = this.peerUser.getNick();
        }
        // The intent rebuilds this call screen when the picture-in-picture panel is reopened.
        Intent intent = P2PChatNavigator.buildIntent(getContext(), this.peerUser, this.chatId, this.incoming, this.callPrice);
        HashMap<String, String> extraMap = new HashMap<>();
        // Every extra is stored as a string, so a null channelName becomes the entry for
        // enter_hint_text as is.
        extraMap.put("time_cost", String.valueOf(this.getElapsedTime()));
        extraMap.put("is_caller", String.valueOf(this.incoming));
        extraMap.put("enter_hint_text", this.channelName);
        extraMap.put("free_minutes", String.valueOf(this.callPrice));
        PictureInPictureService.start(BaseApplication.getContext(), 3, true, this.chatId, cover, cover, null, nick, intent, extraMap);
    }

    /**
     * Scrolls to the last index, count minus one. For example, 5 messages scroll to position 4,
     * and an empty list scrolls to position 0.
     */
    private void scrollToBottom() {
        int messageCount = this.messageAdapter.getItemCount();
        if (messageCount > 0) {
            messageCount--;
        }
        this.messageRecyclerView.smoothScrollToPosition(messageCount);
    }

    private void setupViews() {
        ImageLoader bgLoader = ImageLoader.with(this.bgDraweeView);
        // The background is the peer's avatar, resized to the screen's short side and blurred.
        bgLoader.resize(DisplayUtils.getScreenShortSide());
        bgLoader.blur(10);
        bgLoader.load(this.peerUser.getAvatar());
        ImageLoader avatarAnimLoader = ImageLoader.with(this.avatarAnimDraweeview);
        avatarAnimLoader.resize(DisplayUtils.dpToPxDefault(114.0f));
        avatarAnimLoader.blur(10);
        avatarAnimLoader.loadResource(R.drawable.webp_group_chat_voice);
        ImageLoader avatarLoader = ImageLoader.with(this.avatarAraweeview);
        avatarLoader.resize(DisplayUtils.dpToPxDefault(86.0f));
        avatarLoader.load(this.peerUser.getAvatar());
        TextView textView = this.nameView;
        textView.setText(this.peerUser.getNick());
        this.messageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The divider color is 0 and its thickness is 8dp, with a divider after the last item too.
        // It acts as spacing between messages.
        DividerDecoration.Builder builder = DividerDecoration.newBuilder(getContext());
        builder.setColor(0);
        builder.setThicknessDp(8);
        builder.setIncludeLast(true);
        this.messageRecyclerView.addItemDecoration(builder.build());
        this.messageAdapter = new P2PChatMessageAdapter(getContext());
        this.messageRecyclerView.setAdapter(this.messageAdapter);
        // A fixed intro line is always the first message. channelName follows it only when
        // non-empty, for example after resuming from picture-in-picture.
        TextItem textItem = new TextItem();
        textItem.enabled = true;
        textItem.text = getString(R.string.enrance_allcountry_bb);
        this.messageAdapter.addMessage(textItem);
        if (!TextUtils.isEmpty(this.channelName)) {
            textItem = new TextItem();
            textItem.enabled = true;
            textItem.text = this.channelName;
            this.messageAdapter.addMessage(textItem);
        }
        scrollToBottom();
        this.rootConstraintLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed so child views still receive it.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    P2PAudioChatFragment.this.bottomMessageInputLayout.hideInputPanel();
                    P2PAudioChatFragment.this.showOrHideGiftPanel(false);
                    if (!(P2PAudioChatFragment.this.getActivity() == null || P2PAudioChatFragment.this.getActivity().isFinishing())) {
                        DisplayUtils.setImmersiveMode(P2PAudioChatFragment.this.getActivity());
                    }
                }
                return false;
            }
        });
        // Without incoming set, the mute button is hidden; with it set, the income label is
        // hidden. onIncomeUpdate matches this and only updates income in the first case.
        if (!this.incoming) {
            this.muteView.setVisibility(View.GONE);
        } else {
            this.incomeView.setVisibility(View.GONE);
        }
        boolean isFollow = PersonalInfoHandler.isFollowed(this.peerUser.getUid());
        // The follow button is hidden for users already followed.
        this.followView.setVisibility(isFollow ? View.GONE : View.VISIBLE);
        // The icons are read from the engine's current state rather than set to defaults, so a
        // call resumed with mute or speakerphone on shows them correctly.
        if (this.rtcEngine.isLocalAudioMuted()) {
            this.muteView.setImageResource(R.drawable.live_btn_mute_s);
        } else {
            this.muteView.setImageResource(R.drawable.live_private_btn_mute_n);
        }
        if (this.rtcEngine.isSpeakerphoneEnabled()) {
            this.speakerView.setImageResource(R.drawable.live_private_btn_handsfree_s);
        } else {
            this.speakerView.setImageResource(R.drawable.live_private_btn_handsfree_n);
        }
        // Draws the income label with a starting value of 0 before the presenter reports any
        // income.
        onIncomeUpdate(0);
    }

    /**
     * Does nothing until showGiftPanel has created the panel.
     */
    private void showOrHideGiftPanel(boolean show) {
        if (this.giftPanelRoot != null) {
            if (show) {
                this.giftPanelRoot.showPanel();
            } else {
                this.giftPanelRoot.hide();
            }
        }
    }

    /**
     * If no panel is shown, nothing changes. If the shown panel's getStartTime equals this chatId,
     * the panel is hidden and pip mode is set so onCreate resumes it. Any other panel is closed
     * and pip mode is cleared.
     */
    private void closePipForUid(long chatId) {
        if (PipManager.getInstance().isPanelShown()) {
            if (PipManager.getInstance().getStartTime() == chatId) {
                PipManager.getInstance().hide();
                setPipMode(true);
                return;
            }
            setPipMode(false);
            PipManager.getInstance().close();
        }
    }

    private void enterPipWithPermission() {
        try {
            // From API 23 on, drawing the floating panel needs overlay permission. Without it, the
            // system settings screen is opened with request code 7003, and the call stays on
            // screen instead of finishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(getContext())) {
                    startPip();
                    finishCall();
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                    startActivityForResult(intent, 7003);
                }
            } else {
                startPip();
                finishCall();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishCall();
        }
    }

    private void finishCall() {
        // presenter.exit is skipped once startPip has run, so the call goes on in the floating
        // panel; the activity is finished either way.
        if (!isUserEnterPipMode()) {
            this.presenter.exit();
        }
        getActivity().finish();
    }

    private void minimizeCall() {
        // supportsPip always returns true here, so minimizing always goes through the overlay
        // permission path.
        if (supportsPip()) {
            enterPipWithPermission();
        } else {
            finishCall();
        }
    }

    @OnClick({2131428503})
    void onMuteClick() {
        // Toggles from the engine's actual state instead of a local flag, updating the icon before
        // changing the engine.
        if (this.rtcEngine.isLocalAudioMuted()) {
            this.muteView.setImageResource(R.drawable.live_private_btn_mute_n);
            this.rtcEngine.muteLocalAudio(false);
        } else {
            this.muteView.setImageResource(R.drawable.live_btn_mute_s);
            this.rtcEngine.muteLocalAudio(true);
        }
    }

    @OnClick({2131428698})
    void onSpeakerClick() {
        if (this.rtcEngine.isSpeakerphoneEnabled()) {
            this.speakerView.setImageResource(R.drawable.live_private_btn_handsfree_n);
            this.rtcEngine.setEnableSpeakerphone(false);
            return;
        }
        this.speakerView.setImageResource(R.drawable.live_private_btn_handsfree_s);
        this.rtcEngine.setEnableSpeakerphone(true);
    }

    @OnClick({2131428896})
    void onMinimizeClick() {
        minimizeCall();
    }

    @OnClick({2131427370})
    public void showMyAccountBalance() {
        openMainActivity();
    }

    @OnClick({2131428193})
    void onGiftClick() {
        showOrHideGiftPanel(true);
        // The target is set on the activity-scoped TargetVm so the gift panel sends to the peer.
        this.targetViewModel.setTarget(this.peerUser.getUid(), this.peerUser.getNick());
    }

    @OnClick({2131428019})
    void onFollowClick() {
        // The button is hidden before the request returns and is shown again only if the follow
        // fails.
        this.followView.setVisibility(View.GONE);
        PersonalInfoHandler.followByParams(new FollowParams(this.peerUser.getUid()), new PersonalInfoHandler.FollowListener() {
            @Override
            public void onActionResult(FollowAnimView view, boolean isSuccess) {
                if (!isSuccess) {
                    P2PAudioChatFragment.this.followView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({2131427737})
    void onCommentClick() {
        this.bottomMessageInputLayout.showInputPanel();
    }

    @OnClick({2131428020})
    void onExitClick() {
        // The positive button minimizes to picture-in-picture through onMinimizeClick, and the
        // negative button finishes the call.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(R.string.chat_call_sure);
        alertBuilder.setMessage(R.string.chat_call_over);
        alertBuilder.setCancelable(true).setPositiveButton(R.string.radio_close1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                P2PAudioChatFragment.this.onMinimizeClick();
            }
        }).setNegativeButton(R.string.radio_close2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                P2PAudioChatFragment.this.finishCall();
            }
        }).show();
    }

    @Override
    public boolean isUserEnterPipMode() {
        // True only after startPip has set isStarted.
        return supportsPip() && this.isStarted;
    }

    @Override
    public boolean isFromPipMode() {
        return super.isFromPipMode();
    }

    /**
     * Each call creates fresh player and panel fragments. replace keeps one of each per container,
     * and commitAllowingStateLoss lets this run from an async callback after state is saved.
     */
    public void showGiftPanel(long anchorId, String countryCode) {
        this.giftPlayerFragment = new GiftPlayerFragment();
        this.giftPlayerFragment.setRoomType(256);
        FragmentTransaction playerFragmentTransaction = getChildFragmentManager().beginTransaction();
        playerFragmentTransaction.replace(R.id.big_animation_container, this.giftPlayerFragment);
        playerFragmentTransaction.commitAllowingStateLoss();
        this.giftPanelRoot = GiftPanelRoot.newInstance(anchorId, 256, countryCode);
        FragmentTransaction giftPanelTransaction = getChildFragmentManager().beginTransaction();
        giftPanelTransaction.replace(R.id.gift_panel_placeholder, this.giftPanelRoot);
        giftPanelTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onElapsedSeconds(long elapsedSeconds) {
        super.onElapsedSeconds(elapsedSeconds);
        // Free time counts down only with incoming set. For example, callPrice 3 gives 180
        // seconds: at 125 seconds leastTime is 55, so the notice changes once. At 180 seconds
        // leastTime is 0, so callPrice drops to 0 and later ticks skip this block.
        if (this.callPrice > 0 && this.incoming) {
            long leastTime = (((long) this.callPrice) * 60) - elapsedSeconds;
            if (leastTime <= 0) {
                this.callPrice = 0;
                // UI changes are posted to the view, so they run on the UI thread whichever thread
                // delivers the tick.
                this.mCouponNoticeTv.post(new Runnable() {
                    @Override
                    public void run() {
                        P2PAudioChatFragment.this.mCouponNoticeTv.setVisibility(View.GONE);
                    }
                });
            } else if (leastTime <= 60 && !this.couponNoticeShown) {
                this.couponNoticeShown = true;
                this.mCouponNoticeTv.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the SimpleBalance presenter, which is chosen when incoming is set,
                        // has checkBalance.
                        if (P2PAudioChatFragment.this.presenter instanceof SimpleBalanceP2PChatPresenter) {
                            ((SimpleBalanceP2PChatPresenter) P2PAudioChatFragment.this.presenter).checkBalance();
                        }
                        P2PAudioChatFragment.this.mCouponNoticeTv.setText(R.string.free_voucher_useing_msg2_bb);
                    }
                });
            }
        }
    }

    @Override
    protected void onDurationText(final String text) {
        // The text is dropped while the activity is finishing or destroyed; otherwise it is posted
        // to the timer view's UI thread.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            this.timerView.post(new Runnable() {
                @Override
                public void run() {
                    P2PAudioChatFragment.this.timerView.setText(text);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.bottomMessageInputLayout != null) {
            this.bottomMessageInputLayout.refreshImagePanel();
        }
        // presenter is null if the view was never created, so it is checked before stop.
        if (this.presenter != null) {
            this.presenter.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The engine is kept alive when the call moved to picture-in-picture, because the floating
        // panel continues the same session.
        if (!isUserEnterPipMode() && this.rtcEngine != null) {
            this.rtcEngine.destroy();
        }
        // Clears the gift animation singletons so later screens do not reuse this call's nodes or
        // docks.
        NodeManager.getInstance().clear();
        GiftDockManager.getInstance().clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkinHelper.SkinEvent event) {
        // Only skin events of type 5 refresh the gift icon; other types are ignored here.
        if (event.type == 5) {
            updateGiftButtonIcon();
        }
    }

    private void updateGiftButtonIcon() {
        if (this.giftButton != null) {
            SkinRes skin = SkinHelper.getInstance().getCurrentRes();
            // With no skin or an empty gift icon URL, the built-in drawable is used; otherwise it
            // is loaded with that drawable as placeholder.
            if (skin == null || TextUtils.isEmpty(skin.getGiftIc())) {
                this.giftButton.setImageResource(R.drawable.gift_btn_layer);
                return;
            }
            ImageLoader giftLoader = ImageLoader.with(this.giftButton);
            giftLoader.placeholder(R.drawable.gift_btn_layer);
            giftLoader.load(skin.getGiftIc());
        }
    }

    @Override
    public void onRoomExit() {
        if (this.incoming) {
            // The finished screen is chosen by the incoming flag. Both receive the timer text as
            // shown at exit, and only the second also gets the accumulated income.
            P2PChatCallerFinishedActivity.start(getActivity(), this.peerUser, this.timerView.getText().toString(), this.chatId, this.peerUser.getUid(), this.peerUser.getAvatar());
        } else {
            P2PChatReceiveFinishedActivity.launch(getActivity(), this.peerUser, this.timerView.getText().toString(), this.income);
        }
    }

    @Override
    public void onIncomeUpdate(long income) {
        // Only applies without incoming set, when the income label is visible; otherwise the value
        // is neither stored nor shown.
        if (!this.incoming) {
            this.income = income;
            if (this.incomeIcon == null) {
                this.incomeIcon = new DrawableSpan(getContext().getResources().getDrawable(R.drawable.cmn_ic_bbbean_small));
            }
            // The text is built as the earnings label, a space, the icon span drawn over one space
            // character, another space, then the formatted amount.
            SpanBuilder spanBuilder = new SpanBuilder();
            spanBuilder.appendString(getString(R.string.chat_call_earnings));
            spanBuilder.appendChar(' ');
            spanBuilder.openSpan(this.incomeIcon);
            spanBuilder.appendChar(' ');
            spanBuilder.closeSpan();
            spanBuilder.appendString(" ");
            spanBuilder.appendString(CommonUtils.formatLong(income));
            this.incomeView.setText(spanBuilder.build());
        }
    }

    @Override
    public void onReceiveChatMessage(List<SelectableItem> messages) {
        // New messages are appended and the list scrolls so the newest one is visible.
        this.messageAdapter.addMessages(messages);
        scrollToBottom();
    }

    @Override
    public void onBalanceWarningVisibleChange(boolean visible) {
        // Returns early while more than one minute of free time remains. callPrice minutes are
        // converted to milliseconds and compared with getElapsedTime. For example, callPrice 2
        // gives 120000 ms, and at 30000 ms elapsed 90000 ms remain, so the warning is left
        // unchanged. With callPrice 0 the warning always follows the presenter.
        if (!(this.callPrice <= 0 || (((long) this.callPrice) * 60) * 1000 - getElapsedTime() <= 60000)) {
            return;
        }
        if (visible) {
            this.balanceWarningView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the warning's space in the layout.
            this.balanceWarningView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSendTextMessage(String textMessage) {
        UserLiteInfo mineInfo = PersonalInfoHandler.getUserInfo();
        // Built from the local user's profile and sent with message type 61. It is also handed to
        // TextRTMManager, whereas image messages split these two steps across
        // onAddLocalImageMessage and onSendImageMessageToServer.
        RTMMessage<String> message = new RTMMessage<>(mineInfo.getUid(), mineInfo.getNickName(), mineInfo.getLevel(), mineInfo.getCustomId(), mineInfo.getUserRole(), textMessage);
        sendRtmMessage(message, (byte) 61);
        TextRTMManager.getInstance().enqueueMessage(message);
    }

    @Override
    public void onSendImageMessageToServer(RTMMessage messageList) {
        // Image messages carry their own type, which is cast to a byte for sending.
        sendRtmMessage(messageList, (byte) messageList.type);
    }

    @Override
    public void onAddLocalImageMessage(RTMMessage messageList) {
        TextRTMManager.getInstance().enqueueMessage(messageList);
    }

    @Override
    public void onImageMessageUpdate(String messageId, int messageStatus) {
        // Lets the adapter update a pending image message's send status, keyed by its id.
        this.messageAdapter.updateMessageStatus(messageId, messageStatus);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        super.onUserOffline(uid, reason);
        // Reacts only when the user going offline is not the local user and the reason is 0 or 1.
        // The presenter exit is run on the UI thread while the activity is still active.
        if (uid != LoginSessionManager.getUid() && ((reason == 0 || reason == 1) && getActivity() != null && !getActivity().isFinishing())) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (P2PAudioChatFragment.this.presenter != null) {
                        P2PAudioChatFragment.this.presenter.exit();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the input layout, which handles picking and sending images.
        this.bottomMessageInputLayout.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the input layout in the same way.
        this.bottomMessageInputLayout.handlePermissionResult(requestCode, permissions, grantResults);
    }
}
