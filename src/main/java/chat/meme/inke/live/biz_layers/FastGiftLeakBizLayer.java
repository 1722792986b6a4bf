/*
 * Shows or hides a fast-gift container in the live room based on cloud control data. Each change
 * to CloudControlVM's control data, and event 7 from the layer manager, calls refreshLeakGift.
 * That method binds the configured gift id into the container through a LeakFastGiftHelper it
 * creates lazily, or hides the container when the id is -1. The observer hides the container
 * instead while the first-charge offer is available, and a MuteEvent with its flag set or leaving
 * the room also hides it.
 */
package chat.meme.inke.live.biz_layers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import chat.meme.inke.bean.response.ControlInfo;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.event.MuteEvent;
import chat.meme.inke.gift.fast.FastLeakGiftContainer;
import chat.meme.inke.gift.fast.LeakFastGiftHelper;
import chat.meme.inke.live.core.layer.BaseBizLayer;
import chat.meme.inke.live.core.vm.CloudControlVM;
import chat.meme.inke.pay.firstcharge.FirstChargeManager;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FastGiftLeakBizLayer extends BaseBizLayer {

    private LeakFastGiftHelper leakGiftHelper;

    private FastLeakGiftContainer leakContainer;

    private final CloudControlVM cloudControl;
    private final Observer<ControlInfo.ControlData> controlObserver;


    public FastGiftLeakBizLayer(FragmentActivity activity) {
        super(activity);
        // EventBus registration lasts until onReleaseResource, which also removes the observer.
        EventBus.getDefault().register(this);
        cloudControl = viewModelProvider.get(CloudControlVM.class);
        // Ignores the delivered data and rereads state from the view model; does nothing until
        // onViewReady has found the container.
        controlObserver = data -> {
            if (leakContainer == null) {
                return;
            }
            if (isFirstChargeShowing()) {
                leakContainer.setVisibility(View.GONE);
                return;
            }
            refreshLeakGift();
        };
        // Observed with the activity as lifecycle owner, so updates arrive only while it is
        // active; onReleaseResource detaches it sooner.
        cloudControl.getControlData().observe(activity, controlObserver);
    }

    private void refreshLeakGift() {
        boolean isLiveOpen = cloudControl.isLiveOpen();
        // When live is closed the container is left as it is, not hidden.
        if (!isLiveOpen) {
            return;
        }
        // The gift id is a double: -1 means none and hides the container, and any other value is
        // truncated to long, e.g. 1024.0 becomes 1024.
        double giftId = cloudControl.getGiftId();
        if (giftId != -1) {
            // Created once and reused, so it keeps the room type read on first use.
            if (leakGiftHelper == null) {
                leakGiftHelper = new LeakFastGiftHelper(activity, getLiveRoomType());
            }
            leakGiftHelper.bindGift(((long) giftId), leakContainer);
        } else {
            leakContainer.setVisibility(View.GONE);
        }
    }


    private boolean isFirstChargeShowing(){
        // Mirrors the check FirstChargeBizLayer makes before showing its button, which also hides
        // this container.
        return FirstChargeManager.getInstance().isFirstDepositEnabled()
                && !isLandScreenRoom()
                && PrettyPreloader.getInstance().getFirstDepositeInfo() != null;
    }


    @Override
    public void onLiveReady(StreamFeed feed, StreamInfo info) {
        super.onLiveReady(feed, info);
    }

    @Override
    public void handleEvent(int event, Object... args) {
        switch (event) {
            // FirstChargeBizLayer dispatches event 7 after a first charge, letting the fast gift
            // show again.
            case 7:
                refreshLeakGift();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MuteEvent event) {
        if (isLifecycleDeadOrNew()) {
            return;
        }
        if (isActivityFinishing()) {
            return;
        }
        // Only a MuteEvent with flag true resets the combo and hides the container; false changes
        // nothing.
        if (event != null && event.flag) {
            if (leakGiftHelper != null) {
                leakGiftHelper.resetCombo();
            }
            if (leakContainer != null) {
                leakContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReleaseResource() {
        super.onReleaseResource();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (cloudControl != null) {
            cloudControl.getControlData().removeObserver(controlObserver);
        }
    }

    @Override
    public boolean isCareEvent(int event) {
        // Only event 7 is accepted, the one handleEvent acts on.
        return event == 7;
    }


    @Override
    public void onViewReady(View rootView) {
        super.onViewReady(rootView);
        // The container is looked up only here, so before onViewReady the observer and mute
        // handler skip their view work.
        leakContainer = rootView.findViewById(R.id.fast_leak_container);
    }

    @Override
    public void onLeaveRoom() {
        super.onLeaveRoom();
        if (leakContainer != null) {
            leakContainer.setVisibility(View.GONE);
        }
    }


}
