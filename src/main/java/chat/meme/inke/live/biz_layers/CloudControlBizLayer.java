/*
 * Fetches remote on/off switches for the current live room and copies them into the shared
 * CloudControlVM. When the room is ready, onLiveReady requests six control codes for the stream
 * and the host's uid on an IO thread, and the reply is handled on the main thread. Each entry's
 * payload "open" flag goes to the switch matching its code. Leaving the room resets the switches
 * and cancels a pending request, and a new request also cancels the previous one.
 */
package chat.meme.inke.live.biz_layers;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.bean.response.ControlInfo;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.live.core.layer.BaseBizLayer;
import chat.meme.inke.live.core.vm.CloudControlVM;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;

import com.fenvonor.meme.common.utils.PrefsManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CloudControlBizLayer extends BaseBizLayer {

    /**
     * Taken from the layer's view-model provider, so other layers reading CloudControlVM through
     * it see these updates.
     */
    private final CloudControlVM cloudControl = viewModelProvider.get(CloudControlVM.class);
    /**
     * Holds the in-flight request so it can be cancelled by a new request or when leaving the
     * room.
     */
    private Subscription subscription;

    public CloudControlBizLayer(FragmentActivity activity) {
        super(activity);
    }

    private void subscribeControlInfo(long streamId, long uid) {
        // Unsubscribing first keeps a late reply for an earlier stream from overwriting the
        // switches.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        OldResponseSubscriber<ControlInfo> subscriber = new OldResponseSubscriber<ControlInfo>("rest/control") {
            @Override
            public void onResponseSucceed(ControlInfo controlInfo) {
                super.onResponseSucceed(controlInfo);
                if (controlInfo == null) {
                    return;
                }
                // The reply is dropped once the lifecycle is dead or new or the activity is
                // finishing, so no state is written after the room is gone.
                if (isLifecycleDeadOrNew() || isActivityFinishing()) {
                    return;
                }
                // An exception while reading entries, for example a null data object or payload,
                // is logged and the remaining entries are skipped.
                try {
                    ControlInfo.ControlDataList data = controlInfo.getData();
                    if (data.list == null || data.list.isEmpty()) {
                        return;
                    }
                    for (ControlInfo.ControlData cd : data.list) {
                        String code = cd.getCode();
                        boolean open = false;
                        // A missing or non-Boolean "open" value counts as false.
                        Object o = cd.getPayload().get("open");
                        if (o instanceof Boolean) {
                            open = (boolean) o;
                        }
                        // PrivMsg is ignored in the caster's own room.
                        if ("PrivMsg".equals(code) && !isCasterRoom()) {
                            cloudControl.setTopSwitch(open);
                        } else if ("RoomGame".equals(code)) {
                            cloudControl.setMicSwitch(open);
                        } else if ("Poke2".equals(code)) {
                            cloudControl.setDanmakuSwitch(open);
                            // Poke2 also carries an "isSend" flag, stored in preferences; it is
                            // false when absent or not Boolean.
                            Object o3 = cd.getPayload().get("isSend");
                            boolean isSendMessage = false;
                            if (o3 instanceof Boolean) {
                                isSendMessage = (boolean) o3;
                            }
                            PrefsManager.getInstance().putBoolean("IS_SEND_POKE_MSG", isSendMessage);
                        } else if ("ActivityGift".equals(code)) {
                            // ActivityGift hands the whole entry to the observed control data;
                            // setValue needs the main thread, which observeOn below provides.
                            cloudControl.getControlData().setValue(cd);
                        } else if ("Noble".equals(code)) {
                            cloudControl.setGiftSwitch(open);
                        } else if ("KTV".equals(code)) {
                            cloudControl.setGuestSwitch(open);
                        }
                    }
                } catch (Exception e) {
                    Log.w(className, "onResponseSucceed: ",e );
                }
            }
        };
        // These codes must match the ones handled above; a returned code not handled there is
        // ignored.
        subscription = ConfigClient
                .getInstance()
                .getControlInfo(
                        ControlConfigManager.getInstance().joinKeys(
                                "PrivMsg",
                                "RoomGame",
                                "Poke2",
                                "ActivityGift",
                                "Noble",
                                "KTV"
                        ),
                        streamId, uid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void onLeaveRoom() {
        super.onLeaveRoom();
        cloudControl.resetAllSwitches();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onLiveReady(StreamFeed feed, StreamInfo info) {
        super.onLiveReady(feed, info);
        // Uses the stream id from the base layer and the uid from the stream info passed in here.
        subscribeControlInfo(getStreamId(), info.getUid());
    }

}
