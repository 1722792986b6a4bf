/*
 * Shows a banner inside the gift panel's container, driven by three LiveData streams from the
 * activity-scoped GiftVM: the selected gift item, the Cow6 config and the send-enabled flag.
 * refreshBanner sets the container to VISIBLE only when the send type is single (1) or the open
 * flag is true, and the config is non-null and open. updateBanner hides the banner instead when
 * the selected item has a banner of its own or is a text gift. Tapping the container fetches user
 * info once if it is not cached, then opens a caster or an audience dialog. The container is the
 * parent passed to onCreateView, and it is hidden by default.
 */
package chat.meme.inke.gift.panel.ext;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.operate_activity.fomo_3d.Fomo3DOperateAudienceFragment;
import chat.meme.inke.operate_activity.fomo_3d.Fomo3DOperateCastFragment;
import chat.meme.inke.operate_activity.fomo_3d.model.Cow6GiftConfig;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import ludoking.chat.R;

public class GiftFomo3dBannerFragment extends Fragment {

    /**
     * Activity-scoped, so it is shared with other gift-panel fragments; it is only set in
     * onViewCreated, which is why refreshBanner checks it for null.
     */
    private GiftVM giftViewModel;
    private TextView cowTextView;
    private Observer<IGiftItem> bannerObserver;
    private Observer<Cow6GiftConfig> cowConfigObserver;
    private Observer<Boolean> openObserver;
    /**
     * Last item delivered by the item LiveData, kept even while the banner is closed; cleared in
     * onDestroyView.
     */
    private IGiftItem currentGift;
    /**
     * The parent view group, not the inflated layout; its visibility is the banner's visibility,
     * and it receives the clicks.
     */
    private ViewGroup container;
    /**
     * Cached after the first successful fetch, so later taps open the dialog without a network
     * call.
     */
    private UserLiteInfo userInfo;
    private int roomType;
    private long uid;
    /**
     * A value of 1 means single mode, in which the open flag is ignored.
     */
    private int sendType;
    private GiftPanelRoot.OnGiftSendListener sendListener;
    /**
     * Mirrors the send-enabled LiveData; it stays false in single mode because openObserver
     * returns early there.
     */
    private boolean isOpen = false;

    /**
     * Needs userInfo to be non-null, since it reads userInfo directly. The caster dialog opens
     * only when uid equals both the RTM current uid and the logged-in uid; in every other case the
     * audience dialog opens and forwards sends to sendListener.
     */
    private void showDetailDialog() {
        //show dialog
        if ((RtmConnectionManager.getCurrentUid() == uid) && (uid == LoginSessionManager.getUid())) {
            Fomo3DOperateCastFragment fragment = Fomo3DOperateCastFragment.newInstance(userInfo.getUid(), RtmConnectionManager.getGroupId());
            fragment.show(getChildFragmentManager(), "cast_banenr_fomo");
        } else {
            Fomo3DOperateAudienceFragment fragment = Fomo3DOperateAudienceFragment.newInstance(userInfo.getUid(), userInfo.getNickName(), userInfo.getCoverUrl(), RtmConnectionManager.getGroupId(), roomType, sendType);
            fragment.setGiftSendListener(sendListener);
            fragment.show(getChildFragmentManager(), "audi_banner_fomo");
        }
    }

    /**
     * An item with its own banner, or a text gift, hides this banner. A null item or a plain item
     * goes through refreshBanner, which may show it. For example, selecting a text gift sets the
     * container to GONE.
     */
    private void updateBanner(IGiftItem item) {
        if (item != null && (item.getBanner() != null || item.isTextGift())) {
            container.setVisibility(View.GONE);
        } else {
            refreshBanner();
        }
    }

    private void createConfigObserver() {
        cowConfigObserver = new Observer<Cow6GiftConfig>() {
            @Override
            public void onChanged(Cow6GiftConfig cow6GiftConfig) {
                // A closed config hides the container; otherwise the current selection is
                // re-evaluated.
                if (applyConfig(cow6GiftConfig)) {
                    container.setVisibility(View.GONE);
                } else {
                    updateBanner(currentGift);
                }
            }
        };
    }

    private void createGiftObserver() {
        bannerObserver = new Observer<IGiftItem>() {
            @Override
            public void onChanged(IGiftItem item) {
                // In single mode, or while open, the selection drives the banner; otherwise the
                // banner is kept hidden.
                if (isSendTypeSingle() || isOpen) {
                    // Reselecting the same id is ignored. While closed, currentGift still tracks the
                    // selection so reopening can re-evaluate it.
                    if (currentGift != null && item != null && currentGift.getId() == item.getId()) {
                        return;
                    }
                    currentGift = item;
                    updateBanner(item);
                } else {
                    currentGift = item;
                    container.setVisibility(View.GONE);
                }
            }
        };
    }

    private void createOpenObserver() {
        openObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean integerBooleanPair) {
                // Single mode ignores the flag, and refreshBanner's check on isSendTypeSingle lets
                // the banner show without it.
                if (isSendTypeSingle()) {
                    return;
                }
                isOpen = integerBooleanPair;
                if (!isOpen) {
                    container.setVisibility(View.GONE);
                } else {
                    // Reopening re-evaluates the remembered selection, which may have changed
                    // while closed.
                    updateBanner(currentGift);
                }
            }
        };
    }

    private boolean isSendTypeSingle() {
        return sendType == 1;
    }

    /**
     * The arguments are read back in onViewCreated under the same keys. A fragment built without
     * them keeps 0 for all three fields, so it is not in single mode.
     */
    public static GiftFomo3dBannerFragment newInstance(int roomType, long uid, int sendType) {
        GiftFomo3dBannerFragment fragment = new GiftFomo3dBannerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("roomType", roomType);
        bundle.putLong("uid", uid);
        bundle.putInt("sendType", sendType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Shows the configured text; returns true when the banner must stay hidden. */
    private boolean applyConfig(Cow6GiftConfig cow6Config) {
        if (cow6Config == null || !cow6Config.open) {
            return true;
        }
        // The text is set even while the container is hidden, so it is already correct when the
        // banner is revealed.
        String txt = CommonUtils.getLocalizedValue(cow6Config.txt);
        cowTextView.setText(txt);
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The banner stays hidden until refreshBanner decides to show it.
        this.container = container;
        //default gone
        container.setVisibility(View.GONE);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_gift_panel_cow6, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that, after the view is recreated, selecting the same id is not skipped by
        // the dedupe in the item observer.
        currentGift = null;
        // The observers are registered with the fragment as lifecycle owner, not with the view, so
        // they must be removed here. Otherwise, after the view is recreated, the old observers
        // would keep firing alongside the new ones.
        giftViewModel.getItemLiveData().removeObserver(bannerObserver);
        giftViewModel.getCow6ConfigLiveData().removeObserver(cowConfigObserver);
        giftViewModel.getSendEnabledLiveData().removeObserver(openObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cowTextView = view.findViewById(R.id.cow_6_txt_view);

        if (getArguments() != null) {
            roomType = getArguments().getInt("roomType");
            uid = getArguments().getLong("uid");
            sendType = getArguments().getInt("sendType");
        }

        // Scoped to the activity, so selection and config state are shared across the gift panel.
        giftViewModel = ViewModelProviders.of(getActivity()).get(GiftVM.class);
        createGiftObserver();
        createConfigObserver();
        createOpenObserver();
        giftViewModel.getItemLiveData().observe(this, bannerObserver);
        giftViewModel.getCow6ConfigLiveData().observe(this, cowConfigObserver);
        giftViewModel.getSendEnabledLiveData().observe(this, openObserver);

        // The first tap without cached user info starts a fetch that opens the dialog on success;
        // later taps use the cache.
        container.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    showDetailDialog();
                } else {
                    requestUserInfo();
                }

            }
        }));
    }

    /**
     * The request runs on the io scheduler and delivers on the main thread, so showDetailDialog
     * can touch fragments. A null response, a null return object, or an activity that is finishing
     * or destroyed drops the result, leaving userInfo null so the next tap retries.
     */
    private void requestUserInfo() {
        UserInfoParams params = new UserInfoParams(uid);
        FpnnClient.getUserLiteInfo(null, BaseActivity.LifeCycleEvent.ON_STOP, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), params, new SimpleSubscriber<ObjectReturn<UserLiteInfo>>(null) {
            @Override
            public void onNext(ObjectReturn<UserLiteInfo> objectReturn) {
                super.onNext(objectReturn);
                if (objectReturn == null) {
                    return;
                }
                // A dialog cannot be shown once the activity is going away.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                userInfo = objectReturn.getReturnObject(UserLiteInfo.class);
                if (userInfo != null) {
                    showDetailDialog();
                }
            }

            @Override
            public void onError(Throwable t) {
                // The error only reaches the superclass; userInfo stays null, so the next tap
                // tries again.
                super.onError(t);
            }
        });
    }

    /**
     * The listener is handed to the audience dialog when it is created, so setting it later does
     * not reach a dialog that is already open.
     */
    public void setSendListener(GiftPanelRoot.OnGiftSendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Steps: a closed panel outside single mode is hidden; a banner that is already visible
     * returns early; a missing view model returns; a closed config returns without changing
     * visibility. For example, with sendType 2, isOpen true and an open config, the text is set
     * and the container becomes VISIBLE.
     */
    public void refreshBanner() {
        if (!isSendTypeSingle() && !isOpen) {
            container.setVisibility(View.GONE);
            return;
        }
        if (container != null && container.getVisibility() == View.VISIBLE) {
            return;
        }
        if (giftViewModel == null || giftViewModel.getCow6ConfigLiveData() == null) {
            return;
        }

        Cow6GiftConfig cow6GiftConfig = giftViewModel.getCow6ConfigLiveData().getValue();
        // A closed config leaves the container as it is; hiding it is left to callers such as the
        // config observer.
        if (applyConfig(cow6GiftConfig)) {
            return;
        }
        container.setVisibility(View.VISIBLE);
    }
}
