/*
 * Hosts the gift-sending panel. It reads anchor id, room type, country code and an offline flag
 * from its arguments, then builds child fragments chosen by room type and send type: the gift
 * grid, banner, text input, fomo3d banner, group tool bar and land-guest area. Balances and the
 * selected gift come from activity-scoped view models through LiveData. A send click picks the bag
 * or the normal sender presenter, depending on whether the gift fragment's bag panel is visible,
 * and that presenter reports back through the SenderContract callbacks implemented here. Showing
 * and hiding run through animatePanel, which changes the container's visibility, notifies
 * listeners and calls onPanelVisibilityChanged.
 */
package chat.meme.inke.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.NetworkState;
import chat.meme.inke.bean.FansBorderInfo;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.event.CodeMessageEvent;
import chat.meme.inke.event.Events;
import chat.meme.inke.event.MoneyChangeEvent;
import chat.meme.inke.event.MuteEvent;
import chat.meme.inke.event.TimestampEvent;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.free.FreeGiftVM;
import chat.meme.inke.gift.panel.BaseFrag;
import chat.meme.inke.gift.panel.GiftFragment;
import chat.meme.inke.gift.panel.combo.ComboHelper;
import chat.meme.inke.gift.panel.combo.IComboView;
import chat.meme.inke.gift.panel.ext.GiftBannerAction;
import chat.meme.inke.gift.panel.ext.GiftBannerFragment;
import chat.meme.inke.gift.panel.ext.GiftFomo3dBannerFragment;
import chat.meme.inke.gift.panel.ext.GiftTextInputFragment;
import chat.meme.inke.gift.panel.group_chat.GroupChatTooBarFragment;
import chat.meme.inke.gift.sender.BagGiftSenderPresenter;
import chat.meme.inke.gift.sender.BaseSenderPresenter;
import chat.meme.inke.gift.sender.NormalGiftSenderPresenter;
import chat.meme.inke.gift.sender.SendExtra;
import chat.meme.inke.gift.sender.SenderContract;
import chat.meme.inke.gift.sender.TargetVm;
import chat.meme.inke.gift.sender.TransData;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.GiftFightInfo;
import chat.meme.inke.gift.show.GiftMessageSender;
import chat.meme.inke.gift.show.GiftShowInfoBuilder;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.gift.show.dock.GiftDockManager;
import chat.meme.inke.gift.show.extension.FightGiftInfo;
import chat.meme.inke.gift.show.text.TextExtension;
import chat.meme.inke.gift.view.GiftSendLeftView;
import chat.meme.inke.gift.view.OnChoiceGroupGiftListener;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.live.guest.LandGuestFragment;
import chat.meme.inke.operate_activity.act_520.GiftAct520Extension;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.pay.AccountInfo;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.user.BalanceViewModel;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CountDownButton;
import chat.meme.inke.view.CustomToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Panel visibility is the visibility of the container handed to onCreateView, not of this
 * fragment's own root view. The three click targets are the bean balance area, the v-currency area
 * and the send button.
 */
public class GiftPanelRoot extends BaseFrag
        implements View.OnClickListener, SenderContract.IBaseSenderView, SenderContract.BagSenderView,
        SenderContract.OfflineSenderView, IGiftPanelCommunication {
    /**
     * Kept from onCreateView and used for show, hide and isPanelShown. It stays null before the
     * view exists, so animatePanel and isPanelShown do nothing useful until then.
     */
    private ViewGroup panelContainer;
    private ViewGroup topCommonContainer;
    private View backgroundView;
    /**
     * A value of -1 means unset. The setters store the value here so that bindViews can apply it
     * when the view is created later. For the background view, bindViews prefers the resource over
     * the color.
     */
    private int backgroundResId = -1;
    private int backgroundColor = -1;
    /**
     * Despite the fallback names, these style the top common container. bindViews checks the color
     * before the resource.
     */
    private int fallbackBackgroundResId = -1;
    private int fallbackBackgroundColor = -1;

    private ViewGroup giftButtonContainer;
    private TextView beanBalanceText;
    private TextView gameCoinText;
    private TextView vCurrencyBalanceText;
    private View guestContainer;
    private GiftFragment giftFragment;
    private GiftBannerFragment bannerFragment;
    private GiftTextInputFragment textInputFragment;
    private GiftFomo3dBannerFragment fomo3dBannerFragment;
    private long anchorId;
    private int roomType;
    @Deprecated
    private boolean offlineMode;
    private GiftVM giftVm;
    private FreeGiftVM freeGiftVm;
    private @Nullable
    LiveData<Pair<Long, Boolean>> freeGiftStateLiveData;
    private TargetVm targetVm;
    private CountDownButton sendGiftButton;
    private GiftSendLeftView sendLeftView;
    private GiftSendChoiceGroupView choiceGroupView;
    private String countryCode;
    private @Nullable
    GroupChatTooBarFragment groupChatToolBarFragment;
    private @Nullable
    LandGuestFragment landGuestFragment;
    /**
     * Created lazily by setAndGetCombo. Every other use checks it for null, because no combo may
     * have started yet.
     */
    private ComboHelper comboHelper;
    private GiftBannerAction bannerListener;
    private OnVisibleChangeListener visibleChangeListener;
    private OnGiftSendListener sendListener;
    private OnNodeInterceptorListener nodeInterceptorListener;
    private OnWishButtonClickListener wishButtonClickListener;
    private OnSendButtonClickListener sendButtonClickListener;
    private GiftMessageSender giftMessageSender;
    private BalanceViewModel balanceViewModel;
    private LiveData<Long> vCurrencyLiveData;
    private LiveData<Long> beanLiveData;
    private LiveData<IGiftItem> selectedGiftItem;
    /**
     * Read only in onCreateView, so setting it after the view exists has no effect.
     */
    private boolean visibleOnCreate;
    private IGiftCommunication communication;
    private Space fomo3dSpace;
    private long momentId;
    /**
     * Defaults to 0 for live-room instances. A value of 2 keeps the fomo3d banner from being
     * created.
     */
    private int sendType = 0;
    /**
     * Iteration works on a snapshot, so a listener that removes itself inside onVisible does not
     * disturb notifyVisible's loop. Adding the same listener twice keeps one copy.
     */
    private final CopyOnWriteArraySet<OnVisibleChangeListener> visibleListeners = new CopyOnWriteArraySet<>();
    private boolean pendingFlag = false;
    /**
     * A value of -1 means no pending selection. A positive id is cleared back to -1 whenever the
     * panel is hidden.
     */
    private long pendingGiftId = -1;

    /**
     * Points at whichever presenter the last send used. Both concrete presenters are created at
     * most once and are reused after that.
     */
    private BaseSenderPresenter senderPresenter;
    private BagGiftSenderPresenter bagSenderPresenter;
    private NormalGiftSenderPresenter normalSenderPresenter;

    /**
     * Builds a live-room instance with offline_mode false. sendType and momentId are not put into
     * the arguments, so they stay at 0.
     */
    public static GiftPanelRoot newInstance(long anchorId, int roomType, String countryCode) {
        GiftPanelRoot fragment = new GiftPanelRoot();
        fragment.setArguments(buildArguments(anchorId, roomType, countryCode, false));
        return fragment;
    }

    /**
     * The fields are set directly, and the same values are also written to the arguments. Both
     * routes agree after the fragment is recreated.
     */
    public static GiftPanelRoot newOfflineInstance(int sendType, long momentId, long anchorId) {
        GiftPanelRoot fragment = new GiftPanelRoot();
        fragment.setSendType(sendType);
        fragment.setMomentId(momentId);
        // Offline instances always use room type 64 and an empty country code. sendType and
        // momentId are also kept in the arguments, so onCreate reads them back.
        Bundle args = buildArguments(anchorId, 64, "", true);
        args.putInt("send_type", sendType);
        args.putLong("moment_id", momentId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every key written here is read back in onCreate. Changing a key name must be done in both
     * places.
     */
    private static Bundle buildArguments(long anchorId, int roomType, String countryCode, boolean offlineMode) {
        Bundle args = new Bundle();
        args.putLong("anchor_id", anchorId);
        args.putInt("room_type", roomType);
        args.putString("country_code", countryCode);
        args.putBoolean("offline_mode", offlineMode);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        // The host activity becomes the communication channel only if it implements the interface.
        // setCommunication can replace it at any time.
        super.onAttach(context);
        if (context instanceof IGiftCommunication) {
            communication = (IGiftCommunication) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The two-argument getters fall back to the current field values. A live-room bundle
        // without send_type or moment_id therefore keeps sendType and momentId at 0.
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            anchorId = args.getLong("anchor_id");
            roomType = args.getInt("room_type");
            countryCode = args.getString("country_code");
            offlineMode = args.getBoolean("offline_mode");
            sendType = args.getInt("send_type", sendType);
            momentId = args.getLong("moment_id", momentId);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The container is remembered so that show and hide can animate it. With visibleOnCreate
        // set, it is made visible before the layout is inflated.
        panelContainer = container;
        if (visibleOnCreate && container != null) {
            container.setVisibility(View.VISIBLE);
        }
        int layoutId = isPortrait()
                ? R.layout.fragment_gift_panel_root
                : R.layout.fragment_gift_panel_root_land;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters here. View models exist before the balances are observed, views are bound
        // before the top container and backgrounds are touched, and the gift fragment exists
        // before a pending selection is replayed into it.
        super.onViewCreated(view, savedInstanceState);
        initViewModels();
        bindViews(view);
        setupTopContainer();
        giftFragment = offlineMode
                ? GiftFragment.newOfflineInstance(anchorId, sendType)
                : GiftFragment.newInstance(anchorId, roomType, countryCode);
        // Replays a selection requested before the view existed. At that moment the gift fragment
        // has been created but its transaction is not yet committed.
        if (pendingGiftId != -1) {
            setPendingGiftId(pendingGiftId);
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.gift_container, giftFragment);
        ft.commitAllowingStateLoss();
        // Observers are attached first so that the account data requested next lands in the views.
        observeBalances();
        balanceViewModel.loadAccountInfo();
        observeGiftItems();
        // Registering the same subscriber twice makes EventBus throw, so registration is checked
        // first. onDestroyView undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Room types 4 and 8 get the group tool bar and a fixed dark background. Other live rooms
        // clear the send targets and pick the background by orientation.
        if (4 != roomType && 8 != roomType) {
            if (!offlineMode) {
                resetTarget();
                updateBackground();
            }
        } else {
            topCommonContainer.setVisibility(View.VISIBLE);
            groupChatToolBarFragment = new GroupChatTooBarFragment();
            groupChatToolBarFragment.setUserVisibleHint(false);
            FragmentTransaction groupFt = getChildFragmentManager().beginTransaction();
            groupFt.replace(R.id.gift_panel_top_common_container, groupChatToolBarFragment);
            groupFt.commitAllowingStateLoss();
            setBackgroundColor(0xFA303033);
        }

        // In a land-guest room the guest fragment is added and the dark background overrides
        // whatever was chosen above. Otherwise live non-group rooms reset the targets and
        // background once more.
        if (communication != null && communication.isLandGuestRoom()) {
            guestContainer.setVisibility(View.VISIBLE);
            landGuestFragment = new LandGuestFragment();
            FragmentTransaction guestFt = getChildFragmentManager().beginTransaction();
            guestFt.replace(R.id.guest_container, landGuestFragment);
            guestFt.commitAllowingStateLoss();
            setBackgroundColor(0xFA303033);
        } else if (!offlineMode) {
            if (4 != roomType && 8 != roomType) {
                resetTarget();
                updateBackground();
            }
        }
        // Room type 16 gets no banner, text input or fomo3d banner, so those fields stay null and
        // every later use checks them.
        if (16 != roomType) {
            // bannerFragment
            bannerFragment = new GiftBannerFragment();
            FragmentTransaction bannerFt = getChildFragmentManager().beginTransaction();
            bannerFt.replace(R.id.gift_banner_container, bannerFragment);
            bannerFt.commitAllowingStateLoss();
            // bannerListener may still be null here. setBannerListener passes a later value
            // through to this fragment.
            bannerFragment.setBannerAction(bannerListener);
            addVisibleListener(bannerFragment);
            // fgtInput
            textInputFragment = new GiftTextInputFragment();
            // In offline mode the text input is created highlighted.
            textInputFragment.setHighlighted(offlineMode);
            FragmentTransaction inputFt = getChildFragmentManager().beginTransaction();
            inputFt.replace(R.id.gift_text_input_container, textInputFragment);
            inputFt.commitAllowingStateLoss();
            // With send type 2, fomo3dBannerFragment stays null, and updateBannerLayout skips the
            // fomo3d refresh.
            if (2 != sendType) {
                // fomo3d
                fomo3dBannerFragment = GiftFomo3dBannerFragment.newInstance(roomType, anchorId, getSendType());
                fomo3dBannerFragment.setSendListener(sendListener);
                FragmentTransaction bannerFt3d = getChildFragmentManager().beginTransaction();
                bannerFt3d.replace(R.id.gift_fomo_3d_container, fomo3dBannerFragment);
                bannerFt3d.commitAllowingStateLoss();
            }
        }
    }

    /**
     * All four view models are scoped to the activity, so they outlive this fragment and are
     * shared with other fragments of the same activity. For that reason, stale selection and sent
     * state is cleared here on each view creation. Balances are seeded from the cached user info,
     * if there is any.
     */
    private void initViewModels() {
        balanceViewModel = ViewModelProviders.of(getActivity()).get(BalanceViewModel.class);
        UserInfo me = PersonalInfoHandler.getUserInfo();
        if (me != null) {
            balanceViewModel.setDiamonds(me.getvDiamonds());
            balanceViewModel.setBalance(me.getBalance());
        }
        giftVm = ViewModelProviders.of(getActivity()).get(GiftVM.class);
        clearSelectionState();
        clearSentState();
        freeGiftVm = ViewModelProviders.of(getActivity()).get(FreeGiftVM.class);
        targetVm = ViewModelProviders.of(getActivity()).get(TargetVm.class);
    }

    /**
     * Applies any background set before the view existed, wires the click targets and the
     * group-count views, and adapts the bean area to orientation.
     */
    private void bindViews(View view) {
        backgroundView = view.findViewById(R.id.gift_panel_background);
        if (backgroundResId != -1) {
            backgroundView.setBackgroundResource(backgroundResId);
        } else if (backgroundColor != -1) {
            backgroundView.setBackgroundColor(backgroundColor);
        }
        topCommonContainer = (ViewGroup) view.findViewById(R.id.gift_panel_top_common_container);
        if (fallbackBackgroundColor != -1) {
            topCommonContainer.setBackgroundColor(fallbackBackgroundColor);
        } else if (fallbackBackgroundResId != -1) {
            topCommonContainer.setBackgroundResource(fallbackBackgroundResId);
        }
        guestContainer = view.findViewById(R.id.guest_container);
        giftButtonContainer = (ViewGroup) view.findViewById(R.id.gift_btn_container);

        // This is the bean area's outer layout. Besides handling clicks, its background is
        // restyled below by orientation.
        View v = view.findViewById(R.id.bean_outer_layout);
        v.setOnClickListener(this);
        view.findViewById(R.id.v_currency_root).setOnClickListener(this);

        beanBalanceText = (TextView) view.findViewById(R.id.bean_balance_tv);
        gameCoinText = (TextView) view.findViewById(R.id.gamecoin);
        vCurrencyBalanceText = (TextView) view.findViewById(R.id.vcurrency_balance_tv);
        View giftChargeTip = view.findViewById(R.id.gift_charge_tip);
        fomo3dSpace = (Space) view.findViewById(R.id.fomo_3d_space_view);
        sendGiftButton = (CountDownButton) view.findViewById(R.id.send_gift_btn);
        sendGiftButton.setOnClickListener(this);
        String sendText = getString(R.string.send);
        sendGiftButton.setButton(sendText);
        // The button starts disabled until updateSendState sees a selected gift that the user may
        // send.
        sendGiftButton.setEnabled(false);

        sendLeftView = (GiftSendLeftView) view.findViewById(R.id.send_left_btn);
        choiceGroupView = (GiftSendChoiceGroupView) view.findViewById(R.id.choice_group_gift_view);
        choiceGroupView.setChoiceGroupGiftListener(choiceListener);
        sendLeftView.setListener(choiceListener);
        if (isPortrait()) {
            v.setBackgroundResource(R.drawable.shape_gift_panel_bottom_bg);
            giftChargeTip.setVisibility(View.VISIBLE);
        } else {
            giftChargeTip.setVisibility(View.GONE);
            v.setBackground(null);
        }
    }

    /**
     * Only group rooms (types 4 and 8) show the top container with a tool bar. Other rooms hide
     * it, although the land-guest branch of onViewCreated does not hide it again.
     */
    private void setupTopContainer() {
        if (isGroupRoom()) {
            topCommonContainer.setVisibility(View.VISIBLE);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.gift_panel_top_common_container, new GroupChatTooBarFragment());
            ft.commitAllowingStateLoss();
        } else {
            topCommonContainer.setVisibility(View.GONE);
        }
    }

    private boolean isGroupRoom() {
        // Room type 16 is not included here, unlike the group-room check in onNode.
        return (4 == roomType || 8 == roomType);
    }

    /**
     * Each text is bound once with the current value, so it shows something before the first
     * emission. The account-info observer also writes coin amounts into beanBalanceText, so
     * whichever of it and the balance LiveData fires last decides that text.
     */
    private void observeBalances() {
        vCurrencyLiveData = balanceViewModel.getDiamondsLiveData();
        vCurrencyLiveData.observe(getViewLifecycleOwner(), value -> bindBalance(vCurrencyBalanceText, value));
        balanceViewModel.getAccountInfo2()
                .observe(getViewLifecycleOwner(), accountInfo -> bindCoinInfo(accountInfo, beanBalanceText));
        bindBalance(vCurrencyBalanceText, vCurrencyLiveData.getValue());
        beanLiveData = balanceViewModel.getBalanceLiveData();
        beanLiveData.observe(getViewLifecycleOwner(), value -> bindBalance(beanBalanceText, value));
        bindBalance(beanBalanceText, beanLiveData.getValue());
    }

    /**
     * Portrait uses a drawable. Landscape uses the same dark color that group and guest rooms use.
     */
    private void updateBackground() {
        if (isPortrait()) {
            setBackgroundRes(R.drawable.bg_gift_view);
        } else {
            setBackgroundColor(0xFA303033);
        }
    }

    /**
     * Both the selected gift and the free-gift state drive the send button. When the free-gift
     * state changes, the showing item is also cleared if it is that gift and the flag is false.
     * For example, the pair (42, false) with showing gift id 42 clears it.
     */
    private void observeGiftItems() {
        freeGiftStateLiveData = freeGiftVm.getGiftEvent();
        selectedGiftItem = giftVm.getItemLiveData();
        selectedGiftItem.observe(getViewLifecycleOwner(), this::updateSendState);
        updateSendState(selectedGiftItem.getValue());
        freeGiftStateLiveData.observe(getViewLifecycleOwner(), new Observer<Pair<Long, Boolean>>() {
            @Override
            public void onChanged(@Nullable Pair<Long, Boolean> longBooleanPair) {
                IGiftItem selected = selectedGiftItem.getValue();
                updateSendState(selected);
                IGiftItem showing = giftVm.getShowingItemLiveData().getValue();
                Pair<Long, Boolean> longBooleanPair2 = freeGiftStateLiveData.getValue();
                if (showing == null || longBooleanPair2 == null) {
                    return;
                }
                if (longBooleanPair2.first == showing.getId() && !longBooleanPair2.second) {
                    giftVm.setShowingItem(null);
                }
            }
        });
    }

    /**
     * A null selection disables sending. Otherwise the user's level must reach the gift's limit,
     * and a user with no cached info counts as level 0. For example, level 5 against limit 10
     * disables the button and shows a toast. The combo helper is told the bag gift id while the
     * bag panel is visible, the plain id otherwise, and 0 when nothing is selected.
     */
    private void updateSendState(IGiftItem it) {
        if (it == null) {
            sendGiftButton.setEnabled(false);
        } else {
            UserInfo me = PersonalInfoHandler.getUserInfo();
            boolean canSend = (me != null ? me.getLevel() : 0) >= it.getLevelLimit();
            sendGiftButton.setEnabled(canSend && isItemAvailable(it));
            if (!canSend) {
                new CustomToast(getContext(),
                        getString(R.string.gift_level_less, it.getLevelLimit())).show();
            }
        }
        if (comboHelper != null) {
            comboHelper.onGiftIdChanged(it == null ? 0 : giftFragment.isPanelVisible() ? it.getBagGiftId() : it.getId());
        }
        sendLeftView.updateGift(it != null && it.isBatch(), it);
    }

    @Deprecated
    public boolean isInputShown() {
        // True only while a text input fragment exists and reports a pending send.
        return textInputFragment != null && textInputFragment.isSendPending();
    }

    /**
     * Only free gifts can be unavailable, and only when the state pair names this gift with the
     * flag false. Every other gift counts as available.
     */
    private boolean isItemAvailable(IGiftItem it) {
        if (it.isFreeGift() && freeGiftStateLiveData != null) {
            Pair<Long, Boolean> pair = freeGiftStateLiveData.getValue();
            if (pair != null && pair.first != null && pair.first == it.getId() && !pair.second) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing before onViewCreated has created the gift fragment.
     */
    public void refreshGiftFragment() {
        if (giftFragment != null) {
            giftFragment.addOnceTabIfNeeded();
        }
    }

    /**
     * Returning true stops onNode before the node is decorated or enqueued.
     */
    public interface OnNodeInterceptorListener {
        boolean onNodeIntercept();
    }

    /**
     * onSendSuccess picks the four-argument overload only when the transaction data carries a
     * non-empty trans id.
     */
    public interface OnGiftSendListener {
        void onSendSuccess(IGiftItem item, int count, int total);

        void onSendSuccess(IGiftItem item, int count, int total, TransData transData);
    }

    /**
     * Returning true consumes the click, so the built-in send does not run.
     */
    public interface OnSendButtonClickListener {
        boolean onSendClick();
    }

    /**
     * Returning true consumes the click, so no wish task is opened.
     */
    public interface OnWishButtonClickListener {
        boolean onWishClick();
    }

    /**
     * Listeners added through addVisibleListener receive both methods on every change. The
     * deprecated single listener receives only onVisible.
     */
    public interface OnVisibleChangeListener {
        void onVisible(boolean isShown);

        void onVisibleByInput(boolean isShown, boolean byInput);
    }

    /**
     * Removing a listener that is not registered has no effect.
     */
    public void removeVisibleListener(OnVisibleChangeListener listener) {
        visibleListeners.remove(listener);
    }

    /**
     * A null listener is ignored, so the set never holds null.
     */
    public void addVisibleListener(OnVisibleChangeListener listener) {
        if (listener == null) {
            return;
        }
        visibleListeners.add(listener);
    }

    /**
     * The value is stored even before the view exists, so bindViews can apply it later. When both
     * a resource and a color are stored, bindViews uses the resource.
     */
    public void setBackgroundRes(int resId) {
        backgroundResId = resId;
        if (backgroundView != null) {
            backgroundView.setBackgroundResource(resId);
        }
    }

    /**
     * As with setBackgroundRes, this is applied immediately if the view exists and otherwise
     * picked up by bindViews.
     */
    public void setBackgroundColor(@ColorInt int color) {
        backgroundColor = color;
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(color);
        }
    }

    /**
     * Stored as well, so that bindViews applies it before any resource fallback.
     */
    public void setContainerBackgroundColor(@ColorInt int color) {
        fallbackBackgroundColor = color;
        if (topCommonContainer != null) {
            topCommonContainer.setBackgroundColor(color);
        }
    }

    /**
     * Passed to the gift fragment's handleBackPress each time the panel is shown.
     */
    public void setPendingFlag(boolean flag) {
        this.pendingFlag = flag;
    }

    public void setCommunication(IGiftCommunication communication) {
        this.communication = communication;
    }

    /**
     * The count comes from the left view only while it is visible; otherwise it is 1, for example
     * during a combo, when onComboStart hides the left view. Reading the count also collapses the
     * group chooser.
     */
    private int groupGiftNumber() {
        if (sendLeftView != null && sendLeftView.getVisibility() == View.VISIBLE) {
            if (choiceGroupView != null && choiceGroupView.getVisibility() == View.VISIBLE) {
                choiceGroupView.setVisibility(View.GONE);
            }
            return sendLeftView.getGroupGiftNumber();
        }
        return 1;
    }

    /**
     * A visible tool bar with an unresolved guest check aborts the send. The presenter depends on
     * whether the bag panel is visible. The count is the combo count plus one (combo count 2 sends
     * 3), or 1 when no combo helper exists. Text gifts carry the current input as words.
     */
    private void sendSelectedGift() {
        if (groupChatToolBarFragment != null && groupChatToolBarFragment.isVisible() && groupChatToolBarFragment.checkGuestSelected()) {
            return;
        }
        if (giftFragment.isPanelVisible()) {
            ensureBagPresenter();
            senderPresenter = bagSenderPresenter;
        } else {
            ensureNormalPresenter();
            senderPresenter = normalSenderPresenter;
        }
        List<Long> uids = targetVm.getUids().getValue();
        IGiftItem giftItem = selectedGiftItem.getValue();
        SendExtra sendExtra = null;
        if (isTextGift(giftItem)) {
            sendExtra = new SendExtra();
            sendExtra.words = currentTextInput();
        }
        boolean sent = senderPresenter
                .sendGift(giftItem, comboHelper == null ? 1 : comboHelper.getComboCount() + 1, groupGiftNumber(), uids,
                        giftFragment.isPanelVisible(), false, "board", sendExtra);
        // After a successful send, a combo-capable, non-bag, available gift becomes the showing
        // item, with the text input as its tip for text gifts. Any other gift clears the showing
        // item.
        if (sent) {
            clearGiftBagSelection();
            if (giftItem == null || !giftItem.isCombo() || giftItem.isBagGift() || !isItemAvailable(giftItem)) {
                giftVm.setShowingItem(null);
            } else {
                String text = isTextGift(giftItem) ? currentTextInput() : null;
                giftVm.setTip(text);
                giftVm.setShowingItem(giftItem);
            }
        } else {
            Log.e("GiftPanelRoot", "disable send Gift!");
        }
    }

    /**
     * The id is remembered even when it cannot be applied yet. onViewCreated replays it once the
     * gift fragment exists. Passing -1 clears the pending id without touching the current
     * selection.
     */
    public void setPendingGiftId(long giftId) {
        this.pendingGiftId = giftId;
        if (giftFragment != null && giftId != -1) {
            giftFragment.selectGiftById(giftId);
        }
    }

    public void setSendListener(OnGiftSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setNodeInterceptorListener(OnNodeInterceptorListener nodeInterceptorListener) {
        this.nodeInterceptorListener = nodeInterceptorListener;
    }

    @Override
    public long getMomentId() {
        return momentId;
    }

    private void setMomentId(long momentId) {
        this.momentId = momentId;
    }

    @Override
    public int getSendType() {
        return sendType;
    }

    private void setSendType(int sendType) {
        this.sendType = sendType;
    }

    /**
     * This single listener is notified before the listeners in the set and receives only
     * onVisible.
     */
    @Deprecated
    public void setVisibleChangeListener(OnVisibleChangeListener visibleChangeListener) {
        this.visibleChangeListener = visibleChangeListener;
    }

    public void setSendButtonClickListener(OnSendButtonClickListener sendButtonClickListener) {
        this.sendButtonClickListener = sendButtonClickListener;
    }

    @Override
    public void hide() {
        togglePanel(false);
    }

    public void setWishButtonClickListener(OnWishButtonClickListener wishButtonClickListener) {
        this.wishButtonClickListener = wishButtonClickListener;
    }

    @Override
    public boolean isPanelShown() {
        return panelContainer != null && panelContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Must be called before onCreateView to have any effect.
     */
    public void setVisibleOnCreate(boolean visible) {
        this.visibleOnCreate = visible;
    }

    public void showPanel() {
        togglePanel(true);
    }

    /**
     * With animate false, visibility switches at once and the translation is reset to 0.
     */
    public void showPanelAnimated(boolean animate) {
        animatePanel(true, animate);
    }

    @Deprecated
    public void resetGiftFragment() {
        // Does nothing until the gift fragment exists.
        if (giftFragment != null) {
            giftFragment.openBag();
        }
    }

    public void setBannerListener(GiftBannerAction listener) {
        // The value is stored for a banner fragment created later, and passed on immediately when
        // one already exists.
        this.bannerListener = listener;
        if (bannerFragment != null) {
            bannerFragment.setBannerAction(listener);
        }
    }

    @Override
    public void onClick(View v) {
        // Bean area: logs the deposit view and opens the account screen. V-currency area: opens
        // the wish task through communication, or through the parent fragment, unless the wish
        // listener consumed the click. Send button: sends unless the send-click listener consumed
        // it.
        switch (v.getId()) {
            case R.id.bean_outer_layout: {
                reportDepositShow();
                IntentUtil.startAccount(getContext(), true, 0);
                break;
            }
            case R.id.v_currency_root: {
                if (wishButtonClickListener == null || !wishButtonClickListener.onWishClick()) {
                    if (communication != null) {
                        communication.openWishTask();
                    } else if (getParentFragment() instanceof IGiftCommunication) {
                        ((IGiftCommunication) getParentFragment()).openWishTask();
                    }
                }
                break;
            }
            case R.id.send_gift_btn: {
                if (sendButtonClickListener == null || !sendButtonClickListener.onSendClick()) {
                    sendSelectedGift();
                }
                break;
            }
        }
    }

    private void reportDepositShow() {
        // Offline panels send no deposit analytics.
        if (offlineMode) {
            return;
        }
        AnalyticsTracker.traceEventDetailed("finance_deposit_show", RtmConnectionManager.getCurrentUid(),
                RtmConnectionManager.getGroupId(), "", "", 0L,
                "live_room");
    }

    private void clearGiftBagSelection() {
        // The close is reported to GiftBagManager with -1.
        GiftBagManager.getInstance().reportPanelClose(-1);
    }

    /**
     * Both calls are guarded because giftVm is null until initViewModels runs.
     */
    private void clearSelectionState() {
        if (giftVm != null) {
            giftVm.setShowingItem(null);
            giftVm.setItem(null);
        }
    }

    private void clearSentState() {
        // Clears sent-side gift state kept in the activity-scoped GiftVM.
        if (giftVm != null) {
            giftVm.setCow6Config(null);
            giftVm.setOnceGifts(null);
        }
    }

    private void resetTarget() {
        // Clears both target arguments in the shared TargetVm, so earlier recipients do not carry
        // over.
        targetVm.setTargets(null, null);
    }

    private boolean isTextGift(IGiftItem item) {
        // Exact, case-sensitive comparison with "text gift"; a null item or null type gives false.
        if (item == null) {
            return false;
        }
        String type = item.getType();
        return TextUtils.equals(type, "text gift");
    }

    private String currentTextInput() {
        // Null when no text input exists, for example in room type 16.
        return textInputFragment != null ? textInputFragment.getInputText() : null;
    }

    private void ensureBagPresenter() {
        // Created once with the roomType current at that moment. A later change of roomType does
        // not reach an existing presenter.
        if (bagSenderPresenter == null) {
            bagSenderPresenter = new BagGiftSenderPresenter(getActivity(), this, roomType);
        }
    }

    private void ensureNormalPresenter() {
        if (normalSenderPresenter == null) {
            normalSenderPresenter = new NormalGiftSenderPresenter(getActivity(), this, roomType);
        }
    }

    /**
     * Account info is reloaded on every call, even when the container is missing. Without
     * animation, setPanelVisibility switches at once. With animation, showing makes the container
     * visible and notifies at the start, then calls onPanelVisibilityChanged at the end. Hiding
     * slides the container down by its height, then sets GONE and notifies at the end.
     */
    private void animatePanel(boolean toShow, boolean animate) {
        if (balanceViewModel != null) {
            balanceViewModel.loadAccountInfo();
        }
        if (panelContainer == null) {
            return;
        }
        if (!animate) {
            setPanelVisibility(toShow);
            return;
        }
        // Showing animates translationY back to 0. A container left at translation 0, for example
        // by setPanelVisibility, simply appears when the animation starts.
        panelContainer.animate()
                .translationY(toShow ? 0 : panelContainer.getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (toShow) {
                            panelContainer.setVisibility(View.VISIBLE);
                            notifyVisible(true);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (toShow) {
                            onPanelVisibilityChanged(true);
                        } else {
                            onPanelVisibilityChanged(false);
                            panelContainer.setVisibility(View.GONE);
                            notifyVisible(false);
                        }
                    }
                })
                .start();
    }

    /**
     * The child fragments are updated before the container's visibility changes. The translation
     * is reset so that a later animated hide starts from 0.
     */
    private void setPanelVisibility(boolean visible) {
        onPanelVisibilityChanged(visible);
        panelContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        panelContainer.setTranslationY(0);
        notifyVisible(visible);
    }

    /**
     * The second flag passed to each listener tells whether the text input panel is visible at
     * notification time.
     */
    private void notifyVisible(boolean isShown) {
        if (visibleChangeListener != null) {
            visibleChangeListener.onVisible(isShown);
        }
        for (OnVisibleChangeListener listener : visibleListeners) {
            listener.onVisible(isShown);
            listener.onVisibleByInput(isShown, textInputFragment != null && textInputFragment.isPanelVisible());
        }
    }

    private void togglePanel(boolean show) {
        // Always animated; the non-animated path is reached only through showPanelAnimated(false).
        animatePanel(show, true);
    }

    @Override
    public void onNotifyItem(long giftId) {
        // Ignored before the gift fragment exists.
        if (giftFragment != null) {
            giftFragment.onNotifyItem(giftId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        removeObservers(beanLiveData, vCurrencyLiveData, selectedGiftItem);
        visibleListeners.clear();
        NetworkState.connected = false;
    }

    /**
     * Null entries are skipped. Each remaining LiveData drops the observers registered with this
     * fragment as the owner.
     */
    private void removeObservers(LiveData... liveDatas) {
        if (liveDatas == null) {
            return;
        }
        for (LiveData liveData : liveDatas) {
            if (liveData != null) {
                liveData.removeObservers(this);
            }
        }
    }

    /**
     * A mute event with flag true tells the combo helper the gift id is -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MuteEvent event) {
        if (isDetached()) {
            return;
        }
        if (event != null && event.flag) {
            if (comboHelper != null) {
                comboHelper.onGiftIdChanged(-1);
            }
        }
    }

    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeMessageEvent event) {
        // An open panel is simply hidden. Otherwise a known tab id opens the panel on that tab,
        // and any other code routes the event message as a schema.
        if (isDetached()) {
            return;
        }

        if (event != null && panelContainer != null && giftFragment != null) {
            if (panelContainer.getVisibility() == View.VISIBLE) {
                hide();
                return;
            }

            if (giftFragment.isTabIdAvailable(event.code)) {
                showPanel();
                giftFragment.selectTabById(event.code);
            } else {
                SchemaRouter.handleSchema(getActivity(), event.message);
            }
        }
    }

    /**
     * Only balance or v-currency changes are handled. Cached values are overwritten from the user
     * info when the event is more than 200 later than the last update, failed, or arrives with the
     * panel hidden. For example, with createdAt 1000, last update 900, success and the panel
     * shown, a user balance of 40 against a cached 50 but diamonds of 12 against a cached 10 keeps
     * the local values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoneyChangeEvent event) {
        if (event == null) {
            return;
        }
        Events.MoneyChangeType type = event.type;
        if (type != Events.MoneyChangeType.blance_changed && type != Events.MoneyChangeType.vcurrency_changed) {
            return;
        }
        if (event.amount != LoginSessionManager.getUid()) {
            return;
        }
        if (balanceViewModel == null) {
            return;
        }
        UserInfo me = PersonalInfoHandler.getUserInfo();
        if (me == null) {
            return;
        }
        // a recent successful change while the panel is open keeps the local balance unless both values dropped
        if (event.createdAt - balanceViewModel.getLastUpdateTime() > 200
                || !event.success
                || !isPanelShown()
                || (me.getBalance() < balanceViewModel.getBalanceValue()
                && me.getvDiamonds() < balanceViewModel.getDiamondsValue())) {
            balanceViewModel.setBalance(me.getBalance());
            balanceViewModel.setDiamonds(me.getvDiamonds());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimestampEvent event) {
        // The same gameCoinText is written by bindCoinInfo, so the latest writer decides what it
        // shows. A time of 0 or less hides it.
        if (event.time > 0) {
            gameCoinText.setVisibility(View.VISIBLE);
            gameCoinText.setText(("+" + event.time));
        } else {
            gameCoinText.setVisibility(View.GONE);
        }
    }

    private void bindBalance(TextView textView, @Nullable Long value) {
        // A null value shows "0" instead of formatting.
        textView.setText(value == null ? "0" : CommonUtils.formatLong(value));
    }

    /**
     * Returns early until the game coin text has been bound by bindViews. A game coin amount of 0
     * or less hides the extra label; a coin amount of 0 shows "0" without formatting.
     */
    private void bindCoinInfo(AccountInfo accountInfo, TextView textView) {
        if (accountInfo == null || gameCoinText == null) {
            return;
        }
        textView.setText(accountInfo.getmCoin() == 0 ? "0" : CommonUtils.formatLong(accountInfo.getmCoin()));
        if (accountInfo.getGameCoin() > 0) {
            gameCoinText.setVisibility(View.VISIBLE);
            gameCoinText.setText("+" + CommonUtils.formatLong(accountInfo.getGameCoin()));
        } else {
            gameCoinText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only offline panels resume the APNG loader here.
        if (offlineMode) {
            com.github.sahasbhop.apngview.ApngImageLoader.getInstance().resume();
        }
    }

    /**
     * Created with the fragment, before bindViews hands it to both the chooser view and the left
     * view.
     */
    OnChoiceGroupGiftListener choiceListener = new OnChoiceGroupGiftListener() {
        @Override
        public void onChoiceGroupGift(int count, int group) {
            sendLeftView.updateState(1, String.valueOf(count));
        }

        @Override
        public void onClickChoiceButton(GiftItem giftItem) {
            if (choiceGroupView != null) {
                if (choiceGroupView.getVisibility() == View.VISIBLE) {
                    choiceGroupView.setVisibility(View.GONE);
                } else {
                    choiceGroupView.setGiftItem(giftItem);
                    choiceGroupView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onResetChoiceButton(boolean reset) {
            // Only a false argument hides the chooser; true leaves it as it is.
            if (!reset) {
                choiceGroupView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onSendSuccess(IGiftItem giftItem, int count, int total, TransData transData) {
        // A send success is dropped when no send listener is set.
        if (sendListener != null) {
            if (transData != null && !TextUtils.isEmpty(transData.getTransId())) {
                sendListener.onSendSuccess(giftItem, count, total, transData);
            } else {
                sendListener.onSendSuccess(giftItem, count, total);
            }
        }
    }

    @Override
    public void onMessageBuilder(GiftShowInfoBuilder builder) {
        if (offlineMode) {
            return;
        }
        if (communication != null) {
            builder.setRank(communication.getRoomType());
            builder.setComboLevel(communication.getGuestSize());
            builder.setIdentities(communication.getLiveRoomIdentitys());
        }
        builder.setGiftName(targetVm.getNickname(builder.getSequenceNo()));
        GiftSendMessage msg = builder.build();
        if (communication != null) {
            UserLiteInfo castUserInfo = communication.getCastUserInfo();
            if (castUserInfo != null && msg.getGiftItem() != null && msg.getGiftItem().isFightGift()
                    && msg.receiverUid == 0) {
                msg.receiverNick = castUserInfo.getNickName();
            }
        }

        if (giftMessageSender == null) {
            giftMessageSender = new GiftMessageSender();
        }
        giftMessageSender.send(msg);

        if (msg.getGiftItem().isFightGift()) {
            msg.count = 0;
        }
        GiftDockManager.getInstance().addDock(msg);
    }

    @Override
    public void onNode(ChainNode<NodeExtension> node, IGiftItem giftItem, GiftFightInfo fightInfo) {
        if (node == null) {
            return;
        }

        if (nodeInterceptorListener != null && nodeInterceptorListener.onNodeIntercept()) {
            return;
        }

        UserInfo userInfo = PersonalInfoHandler.getUserInfo();
        if (userInfo != null && !giftItem.isRandomGift()) {
            String receiverColor = fightInfo != null ? targetVm.getNickname(fightInfo.startTime) : "";
            GiftSenderInfo senderInfo = new GiftSenderInfo(giftItem.getId(), userInfo.getUid(),
                    userInfo.getInvisible(),
                    receiverColor, userInfo.getNickName(), userInfo.getPortraitUrl(),
                    giftItem.getTitle(),
                    new FansBorderInfo(userInfo.giftIconUrl, userInfo.giftBroadCastUrl));

            if (TextUtils.equals(giftItem.getType(), "dear")) {
                if (communication != null) {
                    // Unlike isGroupRoom, this check also counts room type 16.
                    boolean isGroupRoom = communication.getRoomType() == 4
                            || communication.getRoomType() == 8
                            || communication.getRoomType() == 16;
                    try {
                        if (communication.getCastUserInfo() != null && !isGroupRoom) {
                            String castAvater = communication.getCastUserInfo().getPortraitUrl();
                            String myAvater = userInfo.getUserPortraitUrl();
                            // For a baron user, the invisible avatar replaces the user's own
                            // portrait.
                            if (NobleUtils.isBaron(userInfo.getInvisible())) {
                                myAvater = NobleUtils.getInvisibleAvatarUrl();
                            }
                            node.extension =
                                    new GiftAct520Extension(
                                            castAvater,
                                            myAvater,
                                            senderInfo);
                        } else {
                            node.extension = senderInfo;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    node.extension = senderInfo;
                }
            } else {
                if (giftItem.isTextGift()) {
                    node.extension = new TextExtension(fightInfo != null ? fightInfo.fightText : null, senderInfo);
                } else if (giftItem.isFightGift()) {
                    node.extension = new FightGiftInfo(fightInfo != null ? fightInfo.timeoutMs : -1L,
                            fightInfo != null ? fightInfo.stage : -1,
                            senderInfo);
                } else {
                    node.extension = senderInfo;
                }
            }
        }
        // Random gifts, or a missing user, reach this point with the extension untouched.
        NodeManager.getInstance().enqueue(node);
    }

    /**
     * Work is done only when the panel is shown. Any visible guest, banner or text-input area
     * stops the check early.
     */
    private void updateBannerLayout(boolean isShown) {
        if (!isShown) {
            return;
        }

        boolean anyShown = false;
        if (landGuestFragment != null && landGuestFragment.isVisible()) {
            anyShown = true;
        }

        if (!anyShown && bannerFragment != null && bannerFragment.isBannerVisible()) {
            anyShown = true;
        }
        if (!anyShown && textInputFragment != null && textInputFragment.isPanelVisible()) {
            anyShown = true;
        }
        // The fomo3d banner is refreshed only when the guest, banner and text-input areas are all
        // hidden. With the group tool bar visible, its spacer's topToTop points at the top
        // container and gets a 60dp bottom margin.
        if (!anyShown && fomo3dBannerFragment != null) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) fomo3dSpace.getLayoutParams();
            if (groupChatToolBarFragment != null && groupChatToolBarFragment.isVisible()) {
                lp.topToTop = R.id.gift_panel_top_common_container;
                lp.bottomMargin = DisplayUtils.dpToPxDefault(60.0F);
            }
            fomo3dBannerFragment.refreshBanner();
        }
    }

    /**
     * On show, the land-guest tip is displayed and the bag is made visible. The gift fragment gets
     * handleBackPress with whether the pending id is positive and equals AnimationHelper's module
     * id (pending 7 with module 7 gives true). A true result hides a visible banner. On hide, the
     * once tab is removed and a positive pending id is reset to -1.
     */
    private void onPanelVisibilityChanged(boolean displayed) {
        if (landGuestFragment != null && displayed) {
            landGuestFragment.showTipForNewStream();
        }
        if (giftFragment != null) {
            giftFragment.setBagVisible(displayed);
            if (displayed) {
                if (giftFragment.handleBackPress(pendingGiftId > 0 && pendingGiftId == AnimationHelper.getInstance().getModuleId(), pendingFlag)) {
                    if (bannerFragment != null && bannerFragment.isBannerVisible()) {
                        bannerFragment.setBannerVisible(false);
                    }
                }
            } else {
                giftFragment.removeOnceTab();
            }
        }
        if (groupChatToolBarFragment != null) {
            groupChatToolBarFragment.setUserVisibleHint(displayed);
            groupChatToolBarFragment.onVisibilityChanged(displayed);
        }
        if (!displayed && pendingGiftId > 0) {
            pendingGiftId = -1;
        }
        updateBannerLayout(displayed);
    }

    /**
     * The combo helper is built once. Its view callbacks drive the send button's progress label,
     * for example "X 3" for combo count 3, hide the left view while a combo runs and restore both
     * when it finishes. Combo timing follows this fragment's lifecycle.
     */
    private void ensureComboHelper() {
        if (comboHelper == null) {
            comboHelper = new ComboHelper(new IComboView() {
                @Override
                @SuppressLint("DefaultLocale")
                public void onComboProgress(int progress, int comboCount) {
                    if (sendGiftButton != null) {
                        sendGiftButton.setProgress(progress, String.format("X %d", comboCount));
                    }
                }


                @Override
                public void onComboStart() {
                    if (sendLeftView != null) {
                        sendLeftView.setVisibility(View.GONE);
                    }
                    if (sendGiftButton != null) {
                        sendGiftButton.setInProgress(true);
                    }
                }

                @Override
                public void onComboFinish() {
                    if (sendGiftButton != null) {
                        sendGiftButton.setButton(getString(R.string.send));
                    }
                    if (sendLeftView != null) {
                        sendLeftView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuspend(boolean suspend) {
                    if (sendGiftButton != null) {
                        sendGiftButton.setSuspend(suspend);
                    }
                }

                @Override
                public Lifecycle getLifeCycle() {
                    return getLifecycle();
                }
            });
        }
    }

    @Override
    public void resetSent() {
        if (giftVm != null) {
            giftVm.setShowingItem(null);
        }
    }

    @Override
    public void resetSelected() {
        if (giftVm != null) {
            giftVm.setItem(null);
        }
    }

    @Override
    public void reloadBagGift() {
        clearSelectionState();
        if (giftFragment != null) {
            giftFragment.reloadBagGift();
        }
    }

    @Override
    public long setAndGetCombo(IGiftItem item) {
        ensureComboHelper();
        comboHelper.startCombo(item, giftFragment.isPanelVisible() ? item.getBagGiftId() : item.getId());
        return comboHelper.getStartTime();
    }
}
