/*
 * Holds server-driven switches and the latest control payload for a live room as LiveData. Views
 * observe them through getters typed as read-only LiveData, while the is...On methods read the
 * current value and treat an unset switch as false. getGiftId and isLiveOpen dig typed values out
 * of the control payload map and fall back to -1 or false. resetAllSwitches only touches the
 * switches registered in liveDataList.
 */
package chat.meme.inke.live.core.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chat.meme.inke.bean.response.ControlInfo;

import java.util.ArrayList;
import java.util.Map;

public class CloudControlVM extends ViewModel {

    private final MutableLiveData<Boolean> topSwitch = new MutableLiveData<>();
    private final MutableLiveData<Boolean> micSwitch = new MutableLiveData<>();
    private final MutableLiveData<Boolean> danmakuSwitch = new MutableLiveData<>();
    private final MutableLiveData<ControlInfo.ControlData> controlData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> giftSwitch = new MutableLiveData<>();
    private final MutableLiveData<Boolean> guestSwitch = new MutableLiveData<>();
    /**
     * Only guestSwitch is added to this list, in the constructor, so resetAllSwitches sets just
     * that switch to false.
     */
    private final ArrayList<MutableLiveData<Boolean>> liveDataList = new ArrayList<>();

    public CloudControlVM() {
        //  if want to be reset

        liveDataList.add(guestSwitch);
    }

    /**
     * Maps an unset (null) value to false, so a switch reads off until it is first set.
     */
    private boolean readBoolean(MutableLiveData<Boolean> data) {
        Boolean value = data.getValue();
        return value == null ? false : value;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Emptying the list when the ViewModel is destroyed makes any later resetAllSwitches a
        // no-op.
        liveDataList.clear();
    }

    public MutableLiveData<ControlInfo.ControlData> getControlData() {
        return controlData;
    }

    /**
     * Returns -1 when no control data has been set or when "giftId" is absent or not a Double; an
     * Integer or String value also yields -1.
     */
    public double getGiftId() {
        ControlInfo.ControlData c = controlData.getValue();
        if (c == null) {
            return -1;
        }

        // The payload is used without a null check, so control data must carry a payload map.
        Map<String, Object> payload = c.getPayload();
        Object giftId = payload.get("giftId");

        if (giftId instanceof Double) {
            return (double) giftId;
        }

        return -1;
    }

    public LiveData<Boolean> getGuestSwitch() {
        return guestSwitch;
    }

    public LiveData<Boolean> getGiftSwitch() {
        return giftSwitch;
    }

    public LiveData<Boolean> getDanmakuSwitch() {
        return danmakuSwitch;
    }

    public LiveData<Boolean> getTopSwitch() {
        return topSwitch;
    }

    public boolean isLiveOpen() {
        ControlInfo.ControlData data = controlData.getValue();
        if (data == null) {
            return false;
        } else {
            Map<String, Object> payload = data.getPayload();

            Object object = payload.get("open");

            // Only a Boolean true under "open" counts as open; a missing key, a string "true" or
            // any other type gives false.
            return object instanceof Boolean && (boolean) object;
        }
    }

    public boolean isMicSwitchOn() {
        return readBoolean(micSwitch);
    }

    public boolean isGuestSwitchOn() {
        return readBoolean(guestSwitch);
    }

    public boolean isDanmakuSwitchOn() {
        return readBoolean(danmakuSwitch);
    }

    public boolean isTopSwitchOn() {
        return readBoolean(topSwitch);
    }

    public void resetAllSwitches() {
        for (MutableLiveData<Boolean> data : liveDataList) {
            if (data != null) {
                data.setValue(false);
            }
        }
    }

    public void setMicSwitch(boolean on) {
        micSwitch.setValue(on);
    }

    public void setGuestSwitch(boolean on) {
        guestSwitch.setValue(on);
    }

    public void setGiftSwitch(boolean on) {
        giftSwitch.setValue(on);
    }

    public void setDanmakuSwitch(boolean on) {
        danmakuSwitch.setValue(on);
    }

    public void setTopSwitch(boolean on) {
        topSwitch.setValue(on);
    }
}
