/*
 * Shows one moment in detail and handles the viewer's actions on it: like and unlike, comments and
 * replies, gifts, sharing and video playback. The moment comes from the fragment arguments or is
 * fetched by ids through loadMoment, and onViewReady builds the moment view, tab pager, input
 * panel and gift dock once a moment is held. Server calls run on the io scheduler and report back
 * on the main thread, where they update the views and post EventBus holder events; the fragment's
 * own subscribers then resync like state, comment count, photo access and tickets. Leaving through
 * finishActivity or back press posts the final moment and, for mtype 1, sets the activity result.
 */
package chat.meme.inke.moments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.activity.ShareActivity;
import chat.meme.inke.animation.rebound.ReboundListener;
import chat.meme.inke.animation.rebound.ReboundSpring;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.event.MomentEvent;
import chat.meme.inke.foundation.transition.PositionInfo;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.OnGiftSendListenerDefaults;
import chat.meme.inke.gift.sender.TargetVm;
import chat.meme.inke.gift.sender.TransData;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.im.emoji.EmojiPanelLayout;
import chat.meme.inke.im.emoji.EmojiPanelSendListener;
import chat.meme.inke.im.emoji.IEmoticonSelectedListener;
import chat.meme.inke.im.notification.MomentGiftBundle;
import chat.meme.inke.manager.SensiWordManager;
import chat.meme.inke.me_pet.MePetDressActivity;
import chat.meme.inke.me_pet.view.MePetView;
import chat.meme.inke.moments.comments.UserCommentsAdapter;
import chat.meme.inke.moments.detail.MomentsPageAdapter;
import chat.meme.inke.moments.gift.GiftSendEvent;
import chat.meme.inke.moments.gift.gift_dock.SimpleGiftDockFragment;
import chat.meme.inke.moments.model.AddCommentParams;
import chat.meme.inke.moments.model.AddCommentResponse;
import chat.meme.inke.moments.model.MomentInfoParams;
import chat.meme.inke.moments.model.PhotoInfo;
import chat.meme.inke.moments.model.SetLikeParams;
import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.moments.video_photo.preview.MomentDetailVideoFragment;
import chat.meme.inke.moments.view.UserMomentView;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.operate_activity.gift_bag.notify.GiftBagNotifyEvent;
import chat.meme.inke.operate_activity.user_task.UserTaskPanel;
import chat.meme.inke.p2pchat.P2PCallState;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.dialog.ConfirmDialog;

import cn.dreamtobe.kpswitch.IPanelConflictLayout;
import cn.dreamtobe.kpswitch.IPanelHeightTarget;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener, IEmoticonSelectedListener,
        EmojiPanelSendListener, GiftPanelRoot.OnWishButtonClickListener, GiftPanelRoot.OnGiftSendListener,
        GiftPanelRoot.OnNodeInterceptorListener {

    /**
     * Pager whose pages are given by MomentsPageAdapter; onPageSelected maps page 0 to the gift
     * tab, page 1 to comments for special types or likes otherwise, and page 2 to comments.
     */
    @BindView(R.id.fragment_pager)
    ViewPager fragmentPager;
    @BindView(R.id.emoji_iv)
    ImageView imEmojiIv;
    @BindView(R.id.panel_root)
    View mPanelRoot;
    /**
     * Comment input; whether it is enabled also decides whether reply events and openOnStart may
     * show the keyboard.
     */
    @BindView(R.id.send_edittext)
    EditText mSendEdit;
    @BindView(R.id.sub_panel_emoji)
    EmojiPanelLayout subPanelEmoji;
    /**
     * Touch layer whose ACTION_DOWN closes the gift panel or the keyboard and emoji panel (see
     * onViewReady).
     */
    @BindView(R.id.touch_process)
    View touchProcessView;
    @BindView(R.id.gift_iv)
    ImageView giftView;
    @BindView(R.id.like_view)
    ImageView likeView;
    @BindView(R.id.gift_count)
    TextView momentGiftButton;
    @BindView(R.id.me_pet_comment_root)
    View mePetCommentRoot;
    /**
     * Selected state marks the next comment as a pet comment and is passed as the last
     * AddCommentParams argument.
     */
    @BindView(R.id.me_pet_moment_cb)
    Button mePetCommentCb;
    @BindView(R.id.me_pet_moment_view)
    MePetView mePetView;

    protected UserTaskPanel userTaskPanel;

    private MomentGiftBundle giftBundle;
    private MomentsPageAdapter pageAdapter;
    /**
     * Read from the arguments; when true, onViewReady shows the keyboard if input is enabled.
     */
    private boolean openOnStart = false;
    /**
     * Read from the arguments; when true, onViewReady opens pager page 0 and, without a
     * giftBundle, opens the gift panel after a delay.
     */
    private boolean openGiftTab = false;
    private UserMomentView momentView;
    private UserMoment moment;
    private UserMoment sharedMoment;
    /**
     * Kept current by the KeyboardUtil listener; hideKeyboardPanel reads it together with
     * emojiPanelShowing.
     */
    private boolean keyboardShowing;
    private boolean emojiPanelShowing;
    /**
     * Target of the next comment; set by a reply event and reset to 0 after each send or empty
     * send, so 0 means no reply target.
     */
    private long replyCommentId = 0;
    private TargetVm targetVm;
    private GiftPanelRoot giftPanel;
    /**
     * Spring that drives the like button's scale; destroyed before a new one starts and in
     * onDestroy.
     */
    private ReboundSpring likeSpring;

    /**
     * Either read from the arguments or taken from the moment; 0 means unknown, which is how
     * onViewCreated and onViewReady decide where the ids come from.
     */
    private long momentId;
    private long userId;

    /**
     * True from onAttach until onDestroyView; guards posting the delayed gift-panel runnable.
     */
    private boolean attached = false;

    /**
     * Delayed onClickGift call; kept so onDestroyView can remove it from the view's queue.
     */
    private Runnable giftPanelRunnable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the gift panel code sharing this activity sees the same
        // target set in onClickGift.
        targetVm = ViewModelProviders.of(getActivity()).get(TargetVm.class);

        // Two start cases: a moment from the arguments has its ids copied out and is refreshed
        // from the server; only an id from the arguments means the moment must be fetched. If both
        // a moment and an id are present, nothing is loaded here.
        if (momentId == 0 && moment != null) {
            momentId = moment.getMomentId();
            userId = moment.getUid();
            loadMoment();
        } else if (moment == null && momentId != 0) {
            loadMoment();
        }
    }

    /**
     * Fetches the moment by userId and momentId, stores it and runs onViewReady; the subscription
     * is tied to ON_DESTROY.
     */
    private void loadMoment() {
        FpnnClient.getMoment(this, BaseActivity.LifeCycleEvent.ON_DESTROY,
                rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                new MomentInfoParams(userId, momentId)
                , new SimpleSubscriber<ObjectReturn<UserMoment>>(StreamingApplication.getInstance()) {
                    @Override
                    public void onNext(ObjectReturn<UserMoment> userMomentObjectReturn) {
                        super.onNext(userMomentObjectReturn);
                        UserMoment userMoment = userMomentObjectReturn == null ? null : userMomentObjectReturn.getReturnObject(UserMoment.class);
                        if (userMoment != null) {
                            // A moment already held keeps its own view count, so the local count
                            // wins over the server's; e.g. held 10 and server 12 gives 11, with no
                            // held moment it gives 13.
                            int viewCount = 0;
                            viewCount = userMoment.getViewCount();
                            if (moment != null) {
                                viewCount = moment.getViewCount();
                            }
                            moment = userMoment;
                            moment.setViewCount(viewCount + 1);
                            onViewReady();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        timber.log.Timber.e(e);
                        // Any load error is treated as a missing moment: toast, notify listeners
                        // and close the screen.
                        new CustomToast(getContext(), getContext().getString(R.string.moment_donot_exist)).show();

                        // LongStringHolder carries the moment id, plus the first photo URL for
                        // mtype 1 when the view exists; this fragment's own handler closes the
                        // screen for a matching id.
                        if (moment != null) {
                            if (moment.getMtype() == 1 && momentView != null) {
                                EventBus.getDefault().post(new LongStringHolder(momentId, momentView.getFirstPhotoUrl()));
                            } else {
                                EventBus.getDefault().post(new LongStringHolder(momentId));
                            }
                        }
                        finishActivity();
                    }
                });
    }

    /**
     * Opens the user task dialog from the wish button; on dismiss the activity returns to
     * immersive mode.
     */
    private void showUserTaskPanel() {
        userTaskPanel = UserTaskPanel.newInstance();
        userTaskPanel.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DisplayUtils.setImmersiveMode(getActivity());
            }
        });
        //noinspection ConstantConditions
        userTaskPanel.show(getActivity().getSupportFragmentManager(), "user_task_fragment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moments_detail;
    }

    /**
     * Returns true only when it actually hid something, letting callers know a touch was used;
     * false if neither keyboard nor emoji panel is flagged or the panel root is gone.
     */
    private boolean hideKeyboardPanel() {
        if (!keyboardShowing && !emojiPanelShowing) {
            return false;
        }

        if (mPanelRoot == null) {
            return false;
        }

        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
        // keyboardShowing is not reset here because the KeyboardUtil listener updates it when the
        // keyboard really hides.
        emojiPanelShowing = false;
        return true;
    }

    @Override
    protected void onVisible() {

    }

    /**
     * Only type 1 and 2 moments get this treatment; other types keep the like button and input as
     * set elsewhere.
     */
    private void updateUiForMoment() {
        if (!isSpecialType()) {
            return;
        }

        likeView.setVisibility(View.GONE);

        // Input starts disabled and is enabled only if at least one photo has access 0; e.g.
        // access values 1, 1, 0 enable it, while all 1 leave it disabled.
        setInputEnabled(false);
        for (PhotoInfo photo : moment.getPicInfo()) {
            if (photo != null && photo.access == 0) {
                setInputEnabled(true);
                break;
            }
        }

        // With input disabled, the hint text depends on type; type 2 and type 1 each get their own
        // string.
        if (!mSendEdit.isEnabled() && moment.getType() == 2) {
            mSendEdit.setHint(R.string.chat_dynamic_details4);
        } else if (!mSendEdit.isEnabled() && moment.getType() == 1) {
            mSendEdit.setHint(R.string.chat_dynamic_details3);
        }

    }

    /**
     * Wires the text field, emoji panel and keyboard so they switch without layout jumps; needs
     * the bound views, so it runs from onViewReady.
     */
    private void initInputPanel() {

        subPanelEmoji.setListener(this);
        subPanelEmoji.showSendPanel(this);

        mSendEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        mSendEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);

        mSendEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only when a comment was actually sent, so an empty send falls
                // through to default IME handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    boolean result = !sendComment();
                    return result;
                }
                return false;
            }
        });

        KeyboardUtil.attach(getActivity(), (IPanelHeightTarget) mPanelRoot,
                new KeyboardUtil.OnKeyboardShowingListener() {
                    @Override
                    public void onKeyboardShowing(boolean isShowing) {
                        keyboardShowing = isShowing;
                        // Bringing up the keyboard also moves the pager to the comment tab.
                        if (isShowing) {
                            switchToDefaultTab();
                        }
                    }
                });

        // Links the emoji icon to the emoji sub panel inside mPanelRoot; the callback records
        // whether the panel or the keyboard is now shown.
        KPSwitchConflictUtil.attach(mPanelRoot, mSendEdit, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View v, boolean switchToPanel) {
                emojiPanelShowing = switchToPanel;
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(subPanelEmoji, imEmojiIv));

        if (mPanelRoot instanceof IPanelConflictLayout) {
            ((IPanelConflictLayout) mPanelRoot).setIgnoreRecommendHeight(true);
        }
    }

    /**
     * First click creates the gift panel, which shows itself on creation; later clicks toggle it.
     */
    @OnClick
    public void onClickGift() {
        // Forces the flag so hideKeyboardPanel does not return early and both keyboard and emoji
        // panel are closed before the gift panel appears.
        keyboardShowing = true;
        hideKeyboardPanel();

        if (giftPanel == null) {
            initGiftPanel();
        } else if (isGiftPanelShown()) {
            hideGiftPanel();
        } else {
            showGiftPanel();
        }

        // Points the shared gift target at the moment's author.
        if (targetVm != null) {
            targetVm.setTarget(userId, null);
        }
    }

    /**
     * Toggles pet comment mode; without user info nothing happens.
     */
    @OnClick
    public void onClickMePetComment() {
        if (PersonalInfoHandler.getUserInfo() == null) {
            return;
        }

        // Turning the mode on needs petCharm above 0, otherwise a dialog offers the pet dress
        // screen; turning it off is always allowed.
        if (!mePetCommentCb.isSelected() && (PersonalInfoHandler.getUserInfo().petCharm <= 0)) {
            ConfirmDialog dialog = new ConfirmDialog(getContext());
            dialog.setMessageTextRes(R.string.me_community_pet_comment_msg);
            dialog.setCancelTextRes(R.string.cancel);
            dialog.setOkTextRes(R.string.me_community_buy_clothes);
            dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void onOkClick() {
                    MePetDressActivity.start(getContext());
                }
            });
            dialog.show();
        } else {
            mePetCommentCb.setSelected(!mePetCommentCb.isSelected());
        }
    }

    /**
     * Copies the launch arguments into fields; without arguments the screen is closed.
     */
    @Override
    protected void initData(FragmentState state, Bundle bundle) {

        if (getArguments() != null) {
            moment = getArguments().getParcelable("extra_user_moment");
            openOnStart = getArguments().getBoolean("extra_to_open", false);
            openGiftTab = getArguments().getBoolean("extra_to_gift_tab", false);
            momentId = getArguments().getLong("extra_moment_id", 0);
            userId = getArguments().getLong("extra_user_id", 0);
            giftBundle = getArguments().getParcelable("extra_to_gift_flag");
        } else {
            finishActivity();
        }
    }

    // Types 1 and 2 are paid photo / video moments
    private boolean isSpecialType() {
        // Pager page 1 holds comments for these types, page 2 for all others; see
        // switchToDefaultTab and onPageSelected.
        return moment.getType() == 1
                || moment.getType() == 2;
    }

    /**
     * Runs the full screen setup once a moment is held; returns early while moment is null, so
     * loadMoment calls it again after a fetch.
     */
    @Override
    protected void onViewReady() {

        // Ids are filled from the moment when only the moment was passed in, so later server calls
        // and the gift panel have them.
        if (momentId == 0 && moment != null) {
            momentId = moment.getMomentId();
            userId = moment.getUid();
        }

        if (moment == null) {
            return;
        }

        showBackNavigation();
        setTitleText2(getString(R.string.moment_detail));

        initMomentView();
        updateLikeIcon();
        updateUiForMoment();
        initInputPanel();
        addGiftDock();
        // Gift launch shows page 0; without a giftBundle the gift panel opens 1000 ms later, only
        // if the view exists and the fragment is still attached.
        if (openGiftTab) {
            fragmentPager.setCurrentItem(0);
            if (giftBundle == null) {
                if (getView() != null && attached) {
                    giftPanelRunnable = new Runnable() {
                        @Override
                        public void run() {
                            onClickGift();
                        }
                    };
                    getView().postDelayed(giftPanelRunnable, 1000);
                }
            }
        } else {
            // The listener only fires on changes, so the initial page is bound by hand.
            onPageSelected(fragmentPager.getCurrentItem());
        }

        if (openOnStart && mSendEdit.isEnabled()) {
            KeyboardUtil.showKeyboard(mSendEdit);
        }

        touchProcessView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_DOWN an open gift panel is closed and the touch consumed; otherwise
                // keyboard or emoji panel is closed and the touch still passes through.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isGiftPanelShown()) {
                        hideGiftPanel();
                        return true;
                    } else if (hideKeyboardPanel()) {
                    }
                }
                return false;
            }
        });
    }

    /**
     * Shared click handler that picks its action by which view was clicked.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == momentGiftButton) {
                // Gift count opens page 0 and like count page 1; the comment count goes through
                // switchToDefaultTab since its page depends on type.
                if (fragmentPager.getCurrentItem() != 0) {
                    fragmentPager.setCurrentItem(0);
                }
            } else if (v == momentView.getLikeCountView()) {
                if (fragmentPager.getCurrentItem() != 1) {
                    fragmentPager.setCurrentItem(1);
                }
            } else if (v == momentView.getCommentsCountView()) {
                switchToDefaultTab();
            } else if (v == momentView.getVideoContainer()) {

                try {
                    // Video does not open while a call is busy or a picture-in-picture panel of
                    // type 3 is shown.
                    if (P2PCallState.getInstance().isBusy()
                            || (PipManager.getInstance().isPanelShown() && PipManager.getInstance().getPipType() == 3)) {
                        CustomToast.makeText(getContext(), R.string.video_chat_toast, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The video is free when the first access entry is 0; a null or empty access
                    // list means not free.
                    boolean free = moment != null && moment.getAccess() != null && !moment.getAccess().isEmpty()
                            && moment.getAccess().get(0) == 0;
                    String url = momentView.getFirstPhotoUrl();
                    View container = momentView.getVideoContainer();
                    // The container's window position and size are passed so the video screen can
                    // start from where the preview sits.
                    int[] locationOnScreen = new int[2];
                    container.getLocationInWindow(locationOnScreen);
                    Bundle bundle = MomentDetailVideoFragment.buildArguments(url, moment.getPrice(), free, 0, moment,
                            PositionInfo.create(locationOnScreen[0], locationOnScreen[1], container.getWidth(), container.getHeight()));
                    IntentUtil.startTranslucentWrapper((Activity) getContext(), 4, MomentDetailVideoFragment.class.getName(), bundle, "moment_video", null);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Binds a UserMomentView onto this fragment's layout and sets up the tab pager; called only
     * with a non-null moment.
     */
    private void initMomentView() {
        momentView = new UserMomentView(getContext(), true);
        // The moment view has no own layout; ButterKnife binds its fields to views inside this
        // fragment's view.
        ButterKnife.bind(momentView, getView());

        momentView.setCommentListener(new UserMomentView.OnMomentCommentListener() {
            @Override
            public void onSentComment(boolean success) {
                // A comment result from the moment view turns the input on or off.
                setInputEnabled(success);
            }
        });
        momentGiftButton.setVisibility(View.VISIBLE);

        momentView.getLikeCountView().setOnClickListener(clickListener);
        momentView.getCommentsCountView().setOnClickListener(clickListener);
        momentView.getVideoContainer().setOnClickListener(clickListener);
        momentGiftButton.setOnClickListener(clickListener);
        momentView.bindMoment(moment);

        momentView.setContentMaxLines(Integer.MAX_VALUE);

        momentView.setRefreshCallback(new UserMomentView.RefreshCallback() {
            @Override
            public void refresh() {
                // A refresh request from the moment view closes the screen.
                finishActivity();
            }
        });

        // Pages use the activity's fragment manager; the initial page is the comment tab, 1 for
        // special types and 2 otherwise.
        pageAdapter = new MomentsPageAdapter(getActivity().getSupportFragmentManager(), moment, isSpecialType(), giftBundle);
        fragmentPager.setAdapter(pageAdapter);
        fragmentPager.setCurrentItem(isSpecialType() ? 1 : 2);
        fragmentPager.addOnPageChangeListener(this);
        // A limit of 3 keeps neighbouring pages alive when moving between the tabs.
        fragmentPager.setOffscreenPageLimit(3);
    }

    /**
     * Sends a like; local state changes only after the server accepts it.
     */
    private void likeMoment() {

        FpnnClient.like(this, BaseActivity.LifeCycleEvent.ON_DESTROY,
                rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                new SetLikeParams(moment.getMomentId()),
                new SimpleSubscriber<Object>(StreamingApplication.getInstance()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        timber.log.Timber.e(e);
                        new CustomToast(getContext(), getString(R.string.moment_donot_exist)).show();
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // Checks state again, since a UidHolder event may already have marked the
                        // moment as liked.
                        if (momentView.getIsLiked() == 0) {
                            momentView.updateLikeState(1);
                            updateLikeIcon();

                            // UidHolder tells other screens, and this fragment's own handler, that
                            // the moment is liked.
                            EventBus.getDefault().post(new UidHolder(moment.getMomentId()));

                            PushPermissionManager.getInstance().showPermissionGuideIfNeeded();
                        }
                    }
                });
    }

    /**
     * Sends an unlike; state changes only after success, and TimeHolder tells other screens it is
     * unliked.
     */
    private void unlikeMoment() {
        FpnnClient.undoLike(this, BaseActivity.LifeCycleEvent.ON_DESTROY,
                rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                new SetLikeParams(moment.getMomentId()),
                new SimpleSubscriber<Object>(StreamingApplication.getInstance()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        timber.log.Timber.e(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        if (momentView.getIsLiked() != 0) {
                            momentView.updateLikeState(0);
                            updateLikeIcon();

                            EventBus.getDefault().post(new TimeHolder(moment.getMomentId()));
                        }
                    }
                });
    }

    /**
     * Adds count to the comment count shown by the moment view, but only for the moment on screen;
     * +1 comes from LongHolder, -1 from LongPairHolder.
     */
    private void updateLikeCount(long momentId, int count) {
        if (moment != null && momentView != null && momentId == moment.getMomentId()) {
            momentView.updateCommentCount(count);
        }
    }

    /**
     * Returns true when nothing was sent because the filtered text is empty, false after a send
     * starts.
     */
    private boolean sendComment() {
        String msgComment = mSendEdit.getText().toString();

        // Sensitive words are replaced before the empty check, so text that filters down to
        // nothing is not sent.
        msgComment = SensiWordManager.getInstance().replaceSensiWords(msgComment);
        if (TextUtils.isEmpty(msgComment)) {
            replyCommentId = 0;
            mSendEdit.setHint(R.string.send_message_hint);
            return true;
        }

        // The comment goes with the current replyCommentId and pet mode; on success LongHolder
        // raises the shown comment count by one.
        FpnnClient.comment(this, BaseActivity.LifeCycleEvent.ON_DESTROY,
                rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                new AddCommentParams(moment.getMomentId(), msgComment, replyCommentId, mePetCommentCb.isSelected()),
                new SimpleSubscriber<ObjectReturn<AddCommentResponse>>(StreamingApplication.getInstance()) {
                    @Override
                    public void onNext(ObjectReturn<AddCommentResponse> addCommentResponseObjectReturn) {
                        super.onNext(addCommentResponseObjectReturn);
                        EventBus.getDefault().post(new LongHolder(moment.getMomentId()));

                        PushPermissionManager.getInstance().showPermissionGuideIfNeeded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        timber.log.Timber.e(e);
                        new CustomToast(getContext(), getString(R.string.moment_donot_exist)).show();
                    }
                });

        // The input is cleared right after the request starts, without waiting for the result.
        replyCommentId = 0;

        mSendEdit.setText("");
        mSendEdit.setHint(R.string.send_message_hint);
        KeyboardUtil.hideKeyboard(mSendEdit);

        switchToDefaultTab();
        return false;
    }

    @Override
    public void onEmojiSelected(Emojicon emojicon) {
        io.github.rockerhieu.emojicon.EmojiconsFragment.input(mSendEdit, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked() {
        io.github.rockerhieu.emojicon.EmojiconsFragment.backspace(mSendEdit);
    }

    /**
     * Liking plays the animation at once, before the server answers; unliking has no animation.
     */
    @OnClick
    void onLikeViewClick() {
        if (momentView == null) {
            return;
        }

        if (momentView.getIsLiked() == 0) {
            playLikeAnimation();
            likeMoment();
        } else {
            unlikeMoment();
        }
    }

    /**
     * Plays the heart animation and springs the like button from 0.8 to 1.0 scale.
     */
    private void playLikeAnimation() {
        if (momentView == null) {
            return;
        }

        momentView.playHeartAnim();

        // A previous spring is destroyed so two springs don't scale the button at once on quick
        // taps.
        if (likeSpring != null) {
            likeSpring.destroy();
        }

        ReboundSpring spring = ReboundSpring.create(0.8f, 1.0f, 27.0, 8.0);
        spring.setListener(new ReboundListener() {
            @Override
            public void onReboundUpdate(double value) {
                // The view may be gone when the spring ticks after the view is destroyed.
                if (likeView != null) {
                    likeView.setScaleX((float) value);
                    likeView.setScaleY((float) value);
                }
            }

            @Override
            public void onReboundEnd() {

            }
        });
        spring.start();
        likeSpring = spring;
    }

    private void updateLikeIcon() {
        if (momentView == null) {
            return;
        }

        if (momentView.getIsLiked() == 1) {
            likeView.setImageResource(R.drawable.cmnt_icon_like_s);
        } else {
            likeView.setImageResource(R.drawable.cmnt_icon_like_n);
        }
    }

    /**
     * Enables or disables the emoji icon and input together.
     */
    private void setInputEnabled(boolean enabled) {
        imEmojiIv.setEnabled(enabled);
        mSendEdit.setEnabled(enabled);

        imEmojiIv.setImageResource(R.drawable.chat_btn_emoji);
    }

    /**
     * Closes the screen when another part of the app reports this moment as gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongStringHolder holder) {

        if (moment == null) {
            return;
        }

        if (holder.value == moment.getMomentId()) {
            finishActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongHolder holder) {
        updateLikeCount(holder.value, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongPairHolder holder) {
        updateLikeCount(holder.value, -1);
    }

    /**
     * Passes a photo access change to the moment view, which decides what to update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BoolLongHolder holder) {
        if (moment == null || momentView == null) {
            return;
        }

        momentView.onPhotoAccessChanged(holder.value, holder.flag);
    }


    /**
     * Updates like state and icon when the event's id matches the moment on screen; callers check
     * moment for null first.
     */
    private void updateLikeState(long momentId, int state) {
        if (momentId == moment.getMomentId()) {

            if (momentView != null) {
                momentView.updateLikeState(state);
            }

            updateLikeIcon();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UidHolder holder) {

        if (moment == null) {
            return;
        }

        updateLikeState(holder.value, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeHolder holder) {

        if (moment == null) {
            return;
        }

        updateLikeState(holder.value, 0);
    }

    /**
     * Replies go only to other users' comments and only when input is enabled; the hint shows the
     * nickname and the keyboard opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(UserCommentsAdapter.ReplyCommentEvent event) {
        if (event.uid != LoginSessionManager.getUid() && mSendEdit.isEnabled()) {
            replyCommentId = event.uid;
            String hint = String.format(getContext().getString(R.string.reply), event.nickname);
            mSendEdit.setHint(hint);
            KeyboardUtil.showKeyboard(mSendEdit);
        }
    }

    /**
     * For video moments (mtype 1) the activity result carries the video URL and a position value.
     */
    private void setVideoResult() {
        if (moment != null && moment.getMtype() == 1) {
            Intent intent = new Intent();
            intent.putExtra("video_path", moment.getMomentVideoUrl());
            intent.putExtra("position_key", 1300L);
            getActivity().setResult(4, intent);
        }
    }

    /**
     * Only a visible and resumed instance handles the share, so a hidden one does not also start
     * the share screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickShare(MomentEvent event) {
        if (!this.isVisible() || !this.isResumed()) {
            return;
        }

        sharedMoment = event.moment;
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", sharedMoment.toString());
        intent.putExtra("from", 1001);
        intent.putExtra("biShareClickEvent", "photo_share");
        intent.putExtra("biShareSuccessEvent", "photo_share");
        getActivity().startActivity(intent);
    }


    /**
     * Removes the delayed gift-panel open so it can't fire after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (giftPanelRunnable != null && getView() != null) {
            getView().removeCallbacks(giftPanelRunnable);
        }
        attached = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (likeSpring != null) {
            likeSpring.destroy();
        }

        if (momentView != null) {
            momentView.stopHeartBounce();
        }
    }

    /**
     * Unregisters first so this fragment's own UserMomentHolder handler does not get the event it
     * posts; errors are caught and printed.
     */
    private void postMomentEvent() {
        try {
            if (moment != null) {
                EventBus.getDefault().unregister(this);
                EventBus.getDefault().post(new UserMomentHolder(moment));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final moment and result are set before the base class closes the activity.
     */
    @Override
    public void finishActivity() {
        postMomentEvent();
        setVideoResult();
        super.finishActivity();
    }

    /**
     * Moves to the comment tab, page 1 for special types, page 2 for others; the non-special move
     * needs at least two pager child views.
     */
    private void switchToDefaultTab() {
        if (isSpecialType()) {
            if (fragmentPager.getCurrentItem() != 1) {
                fragmentPager.setCurrentItem(1);
            }
        } else {
            if (fragmentPager.getCurrentItem() != 2 && fragmentPager.getChildCount() >= 2) {
                fragmentPager.setCurrentItem(2);
            }
        }
    }

    /**
     * Creates the gift panel as a child fragment; without a view there is no place to host it, so
     * it logs and returns.
     */
    private void initGiftPanel() {
        if (getView() == null) {
            Log.e("MomentDetail", "View is NULL,can't create mChildFragmentManager!");
            return;
        }
        giftPanel = GiftPanelRoot.newOfflineInstance(2, momentId, userId);
        giftPanel.setSendListener(this);
        giftPanel.setWishButtonClickListener(this);
        giftPanel.setNodeInterceptorListener(this);

        giftPanel.setBackgroundColor(-97505229);
        giftPanel.setContainerBackgroundColor(-97505229);
        // The panel shows itself once added, which is why the first onClickGift needs no show
        // call.
        giftPanel.setVisibleOnCreate(true);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.gift_panel_placeholder, giftPanel);
        // Allowing state loss lets the transaction run even after the activity has saved its
        // state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Puts the gift dock for this moment into its container and shows the gift icon.
     */
    private void addGiftDock() {
        giftView.setVisibility(View.VISIBLE);
        SimpleGiftDockFragment fragment = SimpleGiftDockFragment.newInstance(momentId, false);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.moment_gift_dock_root, fragment, "simiple_gift_dock");
        transaction.commitAllowingStateLoss();
    }

    public void showGiftPanel() {
        if (this.giftPanel != null) {
            this.giftPanel.showPanelAnimated(false);
        }
    }

    /**
     * Broadcasts a sent gift through GiftSendEvent.
     */
    @Override
    public void onSendSuccess(IGiftItem item, int giftCount, int comboCount) {
        EventBus.getDefault().post(new GiftSendEvent(item, giftCount, comboCount));
    }

    @Override
    public void onSendSuccess(IGiftItem item, int giftCount, int comboCount, TransData transData) {
        OnGiftSendListenerDefaults.onSendSuccess(this, item, giftCount, comboCount, transData);
    }

    /**
     * Always reports the node as intercepted.
     */
    @Override
    public boolean onNodeIntercept() {
        return true;
    }

    /**
     * Wish button opens the user task panel and marks the click handled.
     */
    @Override
    public boolean onWishClick() {
        showUserTaskPanel();
        return true;
    }

    public void hideGiftPanel() {
        if (giftPanel != null) {
            giftPanel.hide();
        }
    }

    public boolean isGiftPanelShown() {
        return giftPanel != null && giftPanel.isPanelShown();
    }

    /**
     * Request 7001 shows a share success or failure toast; other codes only reach the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 7001) {
            if (resultCode == Activity.RESULT_OK) {
                new CustomToast(getActivity(), getString(R.string.share_success)).show();
            } else {
                new CustomToast(getActivity(), getString(R.string.share_failure)).show();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSendClick() {
        sendComment();
    }

    /**
     * Copies tickets from another copy of the same moment, matched by id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMomentHolder holder) {
        if (holder != null
                && holder.moment != null
                && moment != null
                && holder.moment.getMomentId() == moment.getMomentId()) {
            moment.setTickets(holder.moment.getTickets());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Binds the moment view to the tab of the selected page; other positions are ignored.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                momentView.bindGiftTab();
                break;
            case 1:
                if (isSpecialType()) {
                    momentView.bindCommentTab();
                } else {
                    momentView.bindLikeTab();
                }
                break;
            case 2:
                momentView.bindCommentTab();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Back first closes an open gift panel; otherwise it posts the moment and sets the result
     * before the base handling.
     */
    @Override
    public boolean onBackPressed() {
        if (isGiftPanelShown()) {
            hideGiftPanel();
            return true;
        }

        postMomentEvent();
        setVideoResult();

        return super.onBackPressed();
    }

    /**
     * Gift bag offers show only on a resumed, user-visible fragment and need a non-empty order id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGiftBagEvent(GiftBagNotifyEvent event) {
        if (!isResumed() || !getUserVisibleHint()) {
            return;
        }

        if (event == null || TextUtils.isEmpty(event.orderId)) {
            return;
        }

        GiftBagManager.getInstance().showDepositPackage(getContext(), event.orderId);
    }

    /**
     * Refreshes the pet view with the user's current dress list each time the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        UserLiteInfo info = PersonalInfoHandler.getUserInfo();
        if (mePetView != null && info != null) {
            mePetView.setData(false, info.petDressList);
        }
    }

}
