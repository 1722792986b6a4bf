/*
 * Runs the screen for a one-to-one video call: it binds the layout, shows the avatar and name that
 * suit the call direction, sets up the chat list, and drives a P2PEngine that lays out a large and
 * a small video surface and joins the call channel. Outgoing calls join as soon as the view is
 * created, with a TicketP2PChatPresenter; incoming calls wait for startCall, which creates a
 * BalanceP2PChatPresenter, starts the timer and then joins. The presenter reports back through the
 * IBaseP2PChatView callbacks for income, balance warning, received messages and room exit. Bottom
 * buttons and a gesture container toggle audio, video, gifts, text and image input. The gift
 * player and gift panel child fragments are added once a country is known, and interactionLocked
 * gates the tap gestures and surface switching.
 */
package chat.meme.inke.p2pchat.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Setter;
import butterknife.ViewCollections;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.beauty.BeautyPanelDialog;
import chat.meme.inke.beauty.ToolsBarPop;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.sender.TargetVm;
import chat.meme.inke.gift.show.GiftPlayerFragment;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.gift.show.PendingNodeManager;
import chat.meme.inke.gift.show.dock.GiftDockManager;
import chat.meme.inke.groupchat.presenter.TokenPresenter;
import chat.meme.inke.groupchat.presenter.listener.ITokenPresenter;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.p2pchat.P2PChatMessageAdapter;
import chat.meme.inke.p2pchat.model.ChatItem;
import chat.meme.inke.p2pchat.model.SelectableItem;
import chat.meme.inke.p2pchat.model.SetStreamPushVideoRequestParams;
import chat.meme.inke.p2pchat.model.TextItem;
import chat.meme.inke.p2pchat.presenter.BalanceP2PChatPresenter;
import chat.meme.inke.p2pchat.presenter.BaseP2PChatPresenter;
import chat.meme.inke.p2pchat.presenter.TicketP2PChatPresenter;
import chat.meme.inke.radio.live.LiveRoomImagePanelLayout;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.theme.skin.SkinHelper;
import chat.meme.inke.theme.skin.SkinRes;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.DrawableSpan;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.SpanBuilder;
import chat.meme.inke.view.FollowAnimView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavatro.meelivevideo.p2pchat.engine.P2PEngine;
import com.fenvonor.meme.common.ui.DividerDecoration;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 一对一视频聊天界面
public class P2PVideoChatFragment extends BaseP2PChatFragment implements LiveRoomImagePanelLayout.OnImageMessageSenderListener, BottomMessageInputLayout.OnTextMessageSenderListener, IBaseP2PChatView {

    /**
     * Receives the down/up touch callbacks that hide panels or toggle the interactive overlay; its
     * listener is installed in initViews.
     */
    @BindView(R.id.gesture_container)
    GestureContainer gestureContainer;
    /**
     * Created in initEngine; every join, mute, camera and surface call goes through it, so it must
     * exist before onViewCreated reaches engine.join.
     */
    private P2PEngine engine;

    /**
     * Stays null until the call actually starts: it is set in onViewCreated for outgoing calls and
     * in startCall for incoming ones. That is why every use checks it for null.
     */
    private BaseP2PChatPresenter chatPresenter;

    /**
     * The six bottom controls that the beauty dialog hides together and shows again when it is
     * dismissed, through visibilitySetter.
     */
    @BindViews({R.id.exit_view, R.id.comment_view, R.id.speaker_view, R.id.mute_view, R.id.more_view, R.id.gift_view})
    List<View> bottomViews;

    @BindView(R.id.avatar_draweeview)
    MeMeDraweeView avatarDraweeView;

    @BindView(R.id.timer_view)
    TextView timerView;

    @BindView(R.id.name_view)
    TextView nameView;

    @BindView(R.id.income_View)
    TextView incomeView;

    @BindView(R.id.speaker_view)
    ImageView speakerView;

    @BindView(R.id.mute_view)
    ImageView muteView;

    @BindView(R.id.follow_view)
    View followView;

    @BindView(R.id.message_input_layout)
    BottomMessageInputLayout bottomMessageInputLayout;

    @BindView(R.id.big_animation_container)
    FrameLayout bigAnimationRoot;

    @BindView(R.id.gift_view)
    SimpleDraweeView giftButton;

    @BindView(R.id.gift_panel_placeholder)
    FrameLayout giftPanelPlaceHolder;

    @BindView(R.id.message_recyclerView)
    RecyclerView messageRecyclerView;

    private GiftPlayerFragment giftPlayerFragment;
    private GiftPanelRoot giftPanelRoot;

    private P2PChatMessageAdapter messageAdapter;

    private DrawableSpan beanIcon;
    /**
     * Last income value pushed by the presenter. It is kept so that onRoomExit can pass it to the
     * finished screen on outgoing calls.
     */
    private long income;

    @BindView(R.id.balance_warning_view)
    View balanceWarningView;

    @BindView(R.id.interactive_container)
    View interactiveContainer;

    @BindView(R.id.full_screen_video_container)
    FrameLayout surfaceDecorContainer;

    /**
     * Set to true in onCreate and flipped only after the server acknowledges a setStreamPushVideo
     * request, so it always matches the last confirmed push state.
     */
    private boolean localVideoEnabled;
    /**
     * When true, onDown, onUp and onSmallScreenVideoMaskClick do nothing, and
     * updateInteractiveVisibility hides the overlay while keeping its layout space.
     */
    private boolean interactionLocked;

    private BeautyPanelDialog beautyDialog;
    private TargetVm targetViewModel;

    /**
     * Lets ButterKnife apply one visibility constant to each view in bottomViews; the index
     * argument is ignored.
     */
    Setter<View, Integer> visibilitySetter = new Setter<View, Integer>() {
        @Override
        public void set(View target, Integer value, int index) {
            target.setVisibility(value);
        }
    };

    /**
     * Fills the header, the message list and the follow/income views. It needs the bound views and
     * the call fields already set, and it must run before anything that calls messageAdapter.
     */
    private void initViews() {


        // An incoming call shows the peer's avatar and nick; an outgoing call shows the local
        // user's own profile instead.
        if (incoming) {
            ImageLoader avatarLoader = ImageLoader.with(avatarDraweeView);
            avatarLoader.size(DisplayUtils.dpToPxDefault(86));
            avatarLoader.load(peerUser.getAvatar());
            nameView.setText(peerUser.getNick());
        } else {
            UserLiteInfo userLiteInfo = PersonalInfoHandler.getUserInfo();
            ImageLoader avatarLoader = ImageLoader.with(avatarDraweeView);
            avatarLoader.size(DisplayUtils.dpToPxDefault(86));
            avatarLoader.load(userLiteInfo.getPortraitUrl());
            nameView.setText(userLiteInfo.getNickName());
        }

        // setup chat message list
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Draws an 8dp spacer with color 0 after every row, including the last one, so messages
        // are separated without a visible line.
        DividerDecoration.Builder builder = DividerDecoration.newBuilder(getContext());
        builder.setColor(0);
        builder.setThicknessDp(8);
        builder.setIncludeLast(true);
        DividerDecoration divider = builder.build();
        messageRecyclerView.addItemDecoration(divider);

        messageAdapter = new P2PChatMessageAdapter(getContext());
        messageRecyclerView.setAdapter(messageAdapter);

        // The first row is always this fixed notice text, added before any chat traffic.
        TextItem textItem = new TextItem();
        textItem.enabled = true;
        textItem.text = getString(R.string.enrance_allcountry_bb);

        messageAdapter.addMessage(textItem);

        // 加入渠道信息
        if (!TextUtils.isEmpty(channelName)) {
            TextItem channelItem = new TextItem();
            channelItem.enabled = true;
            channelItem.text = channelName;
            messageAdapter.addMessage(channelItem);
        }

        scrollToLatestMessage();

        // The listener splits a tap into two steps. onDown closes any open input or gift panel and
        // remembers whether one was open. onUp then toggles the overlay only if nothing was open,
        // so a tap that only dismisses a panel does not also hide the controls.
        gestureContainer.setOnSimpleGestureListener(new GestureContainer.OnSimpleGestureListener() {
            boolean panelWasOpen = false;

            @Override
            public void onDown() {
                if (interactionLocked) {
                    return;
                }

                // hideInputPanel is called first so that the input panel is closed even when the
                // gift panel is also visible; the result is true if either panel was showing.
                panelWasOpen = (bottomMessageInputLayout.hideInputPanel()
                        || giftPanelPlaceHolder.getVisibility() == View.VISIBLE);
                setGiftPanelShown(false);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    DisplayUtils.setImmersiveMode(getActivity());
                }
            }

            @Override
            public void onUp() {
                if (interactionLocked) {
                    return;
                }
                if (!panelWasOpen) {
                    if (interactiveContainer.getVisibility() == View.VISIBLE) {
                        // Fades out over 200 ms. Only when the fade ends does it stop any gift
                        // animation and set the container to GONE, so the fade stays visible.
                        interactiveContainer.animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (giftPlayerFragment != null) {
                                    giftPlayerFragment.stopAnimation();
                                }
                                interactiveContainer.setVisibility(View.GONE);
                            }
                        }).start();
                    } else {
                        // The container must be VISIBLE before the alpha animation starts. The
                        // listener is cleared so the hide callback from an earlier fade cannot run
                        // and set it back to GONE.
                        interactiveContainer.setVisibility(View.VISIBLE);
                        interactiveContainer.animate().alpha(1).setListener(null).setDuration(200).start();
                    }
                }
                // Reset on every up event, so each gesture decides again from its own onDown.
                panelWasOpen = false;
            }

        });

        // The follow button only appears on incoming calls with a peer who is not yet followed; an
        // outgoing call or an existing follow hides it.
        boolean isFollowed = PersonalInfoHandler.isFollowed(peerUser.getUid());
        if (isFollowed || !incoming) {
            followView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
        }

        if (incoming) {
            incomeView.setVisibility(View.GONE);
        }

        // Draws the income label with 0 at start. onIncomeUpdate returns at once for incoming
        // calls, whose income view is already GONE.
        onIncomeUpdate(0);
    }

    /**
     * Uses INVISIBLE rather than GONE when locked, so the overlay keeps its layout size and can be
     * shown again without a relayout.
     */
    private void updateInteractiveVisibility() {
        if (interactionLocked) {
            interactiveContainer.setVisibility(View.INVISIBLE);
        } else {
            interactiveContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the country needed to build the gift panels. An outgoing call uses the cached local
     * profile synchronously. An incoming call fetches the peer's lite info and falls back to a
     * null country on a null response, a null info object or a network error.
     */
    private void loadUserCountry(View view) {
        long uid;
        if (incoming) {
            uid = peerUser.getUid();
        } else {
            uid = LoginSessionManager.getUid();
        }

        BaseActivity activity = (BaseActivity) getActivity();
        if (!incoming) {
            UserLiteInfo userLiteInfo = PersonalInfoHandler.getUserInfo();
            showGiftPanels(uid, userLiteInfo != null ? userLiteInfo.country : null);
            return;
        }

        UserInfoParams params = new UserInfoParams(peerUser.getUid());
        // The request runs on the io scheduler, is delivered on the main thread, and is bound to
        // the activity's ON_STOP event.
        FpnnClient.getUserLiteInfo(activity, BaseActivity.LifeCycleEvent.ON_STOP, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), params, new SimpleSubscriber<ObjectReturn<UserLiteInfo>>(null) {
            @Override
            public void onNext(ObjectReturn<UserLiteInfo> response) {
                super.onNext(response);

                if (response == null) {
                    showGiftPanels(uid, null);
                } else if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                } else {
                    UserLiteInfo info = response.getReturnObject(UserLiteInfo.class);
                    if (info != null) {
                        showGiftPanels(uid, info.country);
                    } else {
                        showGiftPanels(uid, null);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showGiftPanels(uid, null);
            }
        });
    }

    /**
     * Returns without creating the engine when the fragment has no context. Otherwise it
     * configures the engine for video, wires token refresh and offline events, and sets up the two
     * surface layouts.
     */
    private void initEngine() {
        if (getContext() == null) {
            return;
        }

        engine = P2PEngine.Factory.create();
        engine.init(getContext().getApplicationContext());
        // The local and remote views get the same RGB float color, each channel in the 0..1 range.
        engine.setLocalColor(0.11764706F, 0.11764706F, 0.11764706F);
        engine.setRemoteColor(0.11764706F, 0.11764706F, 0.11764706F);
        engine.videoMode(true);
        // One TokenPresenter is created lazily, tied to this fragment's lifecycle, and reused for
        // every later token request. Each new token is handed to the engine's callback, if the
        // engine supplied one.
        engine.setOnRequestTokenListener(new P2PEngine.OnRequestTokenListener() {

            private TokenPresenter tokenPresenter;

            @Override
            public void onRequestToken(TokenCallback tokenCallback) {
                if (tokenPresenter == null) {
                    tokenPresenter = new TokenPresenter(getLifecycle());
                }
                tokenPresenter.requestNewToken(new ITokenPresenter.OnTokenRefreshListener() {
                    @Override
                    public void onRefreshAgoraToken(String newToken) {
                        if (tokenCallback != null) {
                            tokenCallback.onTokenGot(newToken);
                        }
                    }
                });
            }
        });

        engine.setOnUserOfflineListener(this);

        // The large surface fills the screen in portrait (short side by long side). The small one
        // is 84x112dp, pinned to the top-right corner with a 24dp top margin and a 12dp right
        // margin.
        FrameLayout.LayoutParams largeLayout = new FrameLayout.LayoutParams(DisplayUtils.getScreenShortSide(), DisplayUtils.getScreenLongSide());
        FrameLayout.LayoutParams smallLayout = new FrameLayout.LayoutParams(DisplayUtils.dpToPxDefault(84), DisplayUtils.dpToPxDefault(112));
        smallLayout.gravity = Gravity.TOP | Gravity.RIGHT;
        smallLayout.topMargin = DisplayUtils.dpToPxDefault(24);
        smallLayout.rightMargin = DisplayUtils.dpToPxDefault(12);

        engine.setSurfaceLayoutParams(P2PEngine.SurfaceParams.create(largeLayout, false), P2PEngine.SurfaceParams.create(smallLayout, true));
        engine.setSurfaceDecor(surfaceDecorContainer);
    }

    /**
     * Does nothing until a presenter has been assigned. It wires in the activity, this view, the
     * peer, the call id and room type 512 before start, so the presenter has everything it needs
     * when it begins.
     */
    private void initPresenter() {
        if (chatPresenter != null) {
            chatPresenter.setActivity(getActivity());
            chatPresenter.setView(this);
            chatPresenter.setUser(peerUser);
            chatPresenter.setLiveId(chatId);
            chatPresenter.setSessionId(peerNick);
            chatPresenter.setRoomType(512);
            chatPresenter.start();
        }
    }

    /**
     * Direction is fixed at creation: true means this fragment receives the call and must wait for
     * startCall before joining.
     */
    public static P2PVideoChatFragment newInstance(boolean incoming) {
        P2PVideoChatFragment instance = new P2PVideoChatFragment();
        instance.setIncoming(incoming);
        return instance;
    }

    /**
     * Scrolls to the last row, or to position 0 when the list is empty. For example, 3 items gives
     * position 2 and 0 items gives 0.
     */
    private void scrollToLatestMessage() {
        int count = messageAdapter.getItemCount();
        int targetPosition = count;
        if (count > 0) {
            targetPosition = count - 1;
        }
        messageRecyclerView.smoothScrollToPosition(targetPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localVideoEnabled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_p2p_video_chat, container, false);

        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * No-op until showGiftPanels has created giftPanelRoot, so gestures before the country lookup
     * finishes are safe to ignore.
     */
    private void setGiftPanelShown(boolean show) {
        if (giftPanelRoot == null) {
            return;
        }

        if (show) {
            giftPanelRoot.showPanel();
        } else {
            giftPanelRoot.hide();
        }
    }

    /**
     * Uses the gift icon from the current skin when it has one, with the built-in drawable as
     * placeholder while it loads. Otherwise it sets the built-in drawable directly. Called at
     * start and on skin change events.
     */
    private void refreshGiftButtonSkin() {
        if (giftButton == null) {
            return;
        }
        SkinRes res = SkinHelper.getInstance().getCurrentRes();
        if (res != null && !TextUtils.isEmpty(res.getGiftIc())) {
            ImageLoader giftLoader = ImageLoader.with(giftButton);
            giftLoader.placeholder(R.drawable.gift_btn_layer);
            giftLoader.load(res.getGiftIc());
        } else {
            giftButton.setImageResource(R.drawable.gift_btn_layer);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the gift target set in onGiftClick is shared with the other
        // fragments of the same activity.
        targetViewModel = ViewModelProviders.of(getActivity()).get(TargetVm.class);
        // The timer is created for both directions, but only outgoing calls start it here;
        // incoming calls start it in startCall.
        createTimer();

        if (!incoming) {
            startTimer();
        }

        bottomMessageInputLayout.attachFragment(this);
        bottomMessageInputLayout.setOnImageMessageSenderListener(this);
        bottomMessageInputLayout.setOnTextMessageSenderListener(this);
        // 作了区分，这里关闭拍照
        bottomMessageInputLayout.getLiveRoomImagePanelLayout().setPhotoTakeVisible(false);

        // Order matters here. The views and adapter must exist before anything adds messages, and
        // the engine must be initialized before engine.join; initPresenter runs before join so the
        // presenter is started before the channel connects.
        initViews();
        updateInteractiveVisibility();
        initEngine();
        if (!incoming) {
            chatPresenter = new TicketP2PChatPresenter();
            initPresenter();
            // Joins with the peer id, the call id as a string and the local uid narrowed to int.
            engine.join(peerId, chatId + "", (int) LoginSessionManager.getUid());
        }

        loadUserCountry(view);
        if (giftButton != null) {
            refreshGiftButtonSkin();
        }
    }


    /**
     * Only acts for an incoming call that has not started yet; the null check stops a second call
     * from creating another presenter or joining twice. After joining it re-adds the channel name
     * row and calls switchSurface.
     */
    public void startCall() {
        updateInteractiveVisibility();
        if (incoming && chatPresenter == null) {
            chatPresenter = new BalanceP2PChatPresenter();
            initPresenter();
            startTimer();
            engine.join(peerId, chatId + "", (int) LoginSessionManager.getUid());


            if (!TextUtils.isEmpty(channelName)) {
                TextItem channelItem = new TextItem();
                channelItem.enabled = true;
                channelItem.text = channelName;
                messageAdapter.addMessage(channelItem);
                scrollToLatestMessage();
            }

            engine.switchSurface();
        }
    }


    /**
     * Replaces any existing gift player and gift panel, so calling this again swaps in fresh
     * fragments. commitAllowingStateLoss lets it run from the async country callback even after
     * state has been saved.
     */
    public void showGiftPanels(long alter, String country) {
        giftPlayerFragment = new GiftPlayerFragment();
        giftPlayerFragment.setRoomType(512);
        FragmentTransaction transaction1 = getChildFragmentManager().beginTransaction();
        transaction1.replace(R.id.big_animation_container, giftPlayerFragment);
        transaction1.commitAllowingStateLoss();

        giftPanelRoot = GiftPanelRoot.newInstance(alter, 512, country);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.gift_panel_placeholder, giftPanelRoot);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Ignored once the activity is finishing or gone. Otherwise the text is posted to the timer
     * view, so it is set on the view's thread whatever thread the timer ticks on.
     */
    @Override
    protected void onDurationText(final String text) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        timerView.post(new Runnable() {
            @Override
            public void run() {
                timerView.setText(text);
            }
        });

    }

    /**
     * Only stores the flag; the overlay follows it the next time updateInteractiveVisibility runs,
     * from onViewCreated or startCall.
     */
    public void setInteractionLocked(boolean interactionLocked) {
        this.interactionLocked = interactionLocked;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatPresenter != null) {
            chatPresenter.stop();
        }
        if (engine != null) {
            engine.destroy();
        }
    }

    /**
     * The engine is destroyed before super.onDestroyView, while the surface views still exist. The
     * shared gift dock, node and pending-node managers are then emptied so queued gifts from this
     * call are not kept.
     */
    @Override
    public void onDestroyView() {
        if (engine != null) {
            engine.destroy();
        }

        super.onDestroyView();
        if (bottomMessageInputLayout != null) {
            bottomMessageInputLayout.refreshImagePanel();
        }
        GiftDockManager.getInstance().clear();
        NodeManager.getInstance().clear();
        PendingNodeManager.getInstance().clearPending();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkinHelper.SkinEvent event) {
        // Only skin events of type 5 reload the gift button; other types are ignored.
        if (event.type == 5) {
            refreshGiftButtonSkin();
        }
    }

    /**
     * Asks for confirmation first. Confirming tells the presenter to exit, if one exists, and then
     * finishes the activity; cancel does nothing.
     */
    @OnClick
    void onExitClick() {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.chat_call_sure)
                .setMessage(R.string.chat_call_over)
                .setPositiveButton(R.string.radio_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (chatPresenter != null) {
                            chatPresenter.exit();
                        }
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Hides the button at once, and shows it again only if the follow request reports followed as
     * false.
     */
    @OnClick
    void onFollowClick() {
        followView.setVisibility(View.GONE);
        PersonalInfoHandler.followByParams(new FollowParams(peerUser.getUid()), new PersonalInfoHandler.FollowListener() {
            @Override
            public void onActionResult(FollowAnimView view, boolean followed) {
                if (!followed) {
                    followView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick
    void onCommentClick() {
        bottomMessageInputLayout.showInputPanel();
    }

    /**
     * Opens the panel if it is ready, and always points the shared gift target at the peer, so a
     * gift goes to the other person in the call.
     */
    @OnClick
    void onGiftClick() {

        if (giftPanelRoot != null) {
            giftPanelRoot.showPanel();
        }
        targetViewModel.setTarget(peerUser.getUid(), peerUser.getNick());
    }

    /**
     * Incoming calls get three items (camera toggle, beauty, flip camera); outgoing calls get only
     * the last two. The click index is shifted by one when not incoming, so outgoing item 0 maps
     * to case 1 (beauty) and item 1 to case 2 (flip camera).
     */
    @OnClick
    void onMoreClick(final View view) {
        ToolsBarPop pop = ToolsBarPop.create(getContext());

        if (incoming) {
            pop.addItem(new ToolsBarPop.ToolsBarItem(localVideoEnabled ? R.drawable.live_btn_xcamera_n : R.drawable.live_btn_ocamera_n, -1, getString(localVideoEnabled ? R.string.close : R.string.chat_call_shutdown1), true));
        }
        pop.addItem(new ToolsBarPop.ToolsBarItem(R.drawable.live_setting_beautify_icon, -1, getString(R.string.beautify), true));
        pop.addItem(new ToolsBarPop.ToolsBarItem(R.drawable.live_setting_reverse_icon, -1, getString(R.string.turncamera), true));

        pop.setItemClickListener(new ToolsBarPop.ItemClickListener() {
            @Override
            public void onItemClick(View v, int index) {
                if (!incoming) {
                    index++;
                }
                switch (index) {
                    case 0: {
                        // The server is told about the new push state first. Only after onNext
                        // does the engine change local video and the flag flip; if the request
                        // fails, both stay as they were.
                        final boolean enable = !localVideoEnabled;
                        FpnnClient.setStreamPushVideo(SetStreamPushVideoRequestParams.create(chatId, enable), new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
                            @Override
                            public void onNext(ObjectReturn<CodeFpnnResponse> response) {
                                super.onNext(response);
                                engine.enableLocalVideo(enable);
                                localVideoEnabled = enable;
                            }
                        });
                        break;
                    }
                    case 1: {
                        BeautyPanelDialog dialog = new BeautyPanelDialog();
                        beautyDialog = dialog;
                        dialog.show(getChildFragmentManager(), null);

                        // The bottom controls are hidden while the beauty dialog is open and shown
                        // again when it is dismissed.
                        dialog.setOnDismissListener(dialog1 -> {
                            ViewCollections.set(bottomViews, visibilitySetter, View.VISIBLE);
                        });
                        ViewCollections.set(bottomViews, visibilitySetter, View.INVISIBLE);

                        break;
                    }
                    case 2: {
                        //切换摄像头
                        engine.switchCamera();

                    }
                }
            }
        });

        pop.show(view, 1, 2);
    }

    @OnClick
    public void showMyAccountBalance() {
        openMainActivity();
    }

    /**
     * Reads the engine's current mute state and flips it, setting the icon to match the new state,
     * so the icon cannot drift from the engine.
     */
    @OnClick
    void onMuteClick() {
        // 关闭或者打开mic
        if (engine.isLocalAudioMuted()) {
            muteView.setImageResource(R.drawable.live_private_btn_mute_n);
            engine.muteLocalAudio(false);
        } else {
            muteView.setImageResource(R.drawable.live_btn_mute_s);
            engine.muteLocalAudio(true);
        }
    }

    /**
     * Same toggle pattern as the mic, applied to the peer's audio played on this device.
     */
    @OnClick
    void onSpeakerClick() {
        if (engine.isRemoteAudioMuted()) {
            speakerView.setImageResource(R.drawable.live_private_btn_xvoice_n);
            engine.muteRemoteAudio(false);
        } else {
            speakerView.setImageResource(R.drawable.live_private_btn_xvoice_s);
            engine.muteRemoteAudio(true);
        }
    }

    /**
     * Swaps the large and small video surfaces, unless interaction is locked.
     */
    @OnClick
    void onSmallScreenVideoMaskClick() {
        if (!interactionLocked) {
            engine.switchSurface();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only recovers video when the engine reports the camera as locked, passing the lock flag
        // and the call direction so the engine can restore the right layout.
        if (engine != null && engine.checkCameraIsLock()) {
            engine.recoveryVideo(interactionLocked, incoming);
        }
    }

    @Override
    public void onBalanceWarningVisibleChange(boolean visible) {
        // INVISIBLE rather than GONE, so showing or hiding the warning does not move the views
        // around it.
        balanceWarningView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Opens the finished screen that matches the direction, passing the timer's current text as
     * the duration; outgoing calls also pass the last stored income.
     */
    @Override
    public void onRoomExit() {
        if (incoming) {
            String duration = timerView.getText().toString();
            P2PChatCallerFinishedActivity.start(getActivity(), peerUser, duration, chatId, peerUser.getUid(), peerUser.getAvatar());
        } else {
            P2PChatReceiveFinishedActivity.launch(getActivity(), peerUser, timerView.getText().toString(), income);
        }

    }

    /**
     * Incoming calls never show income. For outgoing calls the label reads the earnings text, a
     * space, the bean icon drawn over a single space character, then the formatted amount. The
     * icon span is built once and reused.
     */
    @Override
    public void onIncomeUpdate(long income) {
        if (incoming) {
            return;
        }
        this.income = income;
        if (beanIcon == null) {
            beanIcon = new DrawableSpan(getContext().getResources().getDrawable(R.drawable.cmn_ic_bbbean_small));
        }

        SpanBuilder builder = new SpanBuilder();
        builder.appendString(getString(R.string.chat_call_earnings));
        builder.appendChar(' ');
        builder.openSpan(beanIcon);
        builder.appendChar(' ');
        builder.closeSpan();
        builder.appendString(" ");
        builder.appendString(CommonUtils.formatLong(income));
        incomeView.setText(builder.build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bottomMessageInputLayout.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        bottomMessageInputLayout.handlePermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows the text in the list as a checked, local item before sending. It then builds an RTM
     * message from the local profile and sends it with type byte 61.
     */
    @Override
    public void onSendTextMessage(String text) {
        TextItem textItem = new TextItem();
        textItem.checked = true;
        textItem.text = text;
        messageAdapter.addMessage(textItem);
        scrollToLatestMessage();

        UserLiteInfo userLiteInfo = PersonalInfoHandler.getUserInfo();
        RTMMessage<String> msg = new RTMMessage<>(userLiteInfo.getUid(),
                userLiteInfo.getNickName(), userLiteInfo.getLevel(),
                userLiteInfo.getCustomId(), userLiteInfo.getUserRole(), text);
        sendRtmMessage(msg, (byte) 61);
    }

    @Override
    public void onAddLocalImageMessage(RTMMessage rtmMessage) {
        ChatItem chatItem = new ChatItem();
        chatItem.title = rtmMessage.messageUUID;
        chatItem.count = rtmMessage.chatImageWidth;
        chatItem.duration = rtmMessage.chatImageHeight;
        chatItem.subtitle = chatItem.avatarUrl = rtmMessage.chatThumbnailImageUrl;
        chatItem.checked = true;
        chatItem.position = 1;
        messageAdapter.addMessage(chatItem);
        scrollToLatestMessage();
    }

    @Override
    public void onSendImageMessageToServer(RTMMessage rtmMessage) {
        // The message type byte is taken from the message's own type field.
        sendRtmMessage(rtmMessage, (byte) rtmMessage.type);
    }

    @Override
    public void onImageMessageUpdate(String messageId, int resultCode) {
        messageAdapter.updateMessageStatus(messageId, resultCode);
    }


    @Override
    public void onReceiveChatMessage(List<SelectableItem> messages) {
        // Appends the whole batch and then scrolls once to the newest row.
        messageAdapter.addMessages(messages);
        scrollToLatestMessage();
    }

    /**
     * Reacts only when the uid going offline is not the local user and the reason is 0 or 1. The
     * exit is posted to the UI thread, and nothing is posted if the activity is already gone or
     * finishing.
     */
    @Override
    public void onUserOffline(final int uid, int reason) {
        super.onUserOffline(uid, reason);

        if (uid != LoginSessionManager.getUid()
                && (reason == 0 || reason == 1)) {
            // 对方离开房间，主动退出
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (chatPresenter != null) {
                        chatPresenter.exit();
                    }
                }
            });
        }
    }
}
