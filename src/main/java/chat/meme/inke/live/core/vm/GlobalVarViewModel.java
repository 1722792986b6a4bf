/*
 * Holds three boolean flags as LiveData. Each getter reads an unset flag as false, and each setter
 * uses setValue, so it must run on the main thread.
 */
package chat.meme.inke.live.core.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GlobalVarViewModel extends ViewModel {

    @Deprecated
    private final MutableLiveData<Boolean> legacyFlag = new MutableLiveData<>();

    private final MutableLiveData<Boolean> roomFlag = new MutableLiveData<>();

    private final MutableLiveData<Boolean> mainFlag = new MutableLiveData<>();

    public boolean isMainFlag() {
        final Boolean flag = mainFlag.getValue();
        return flag == null ? false : flag;
    }

    public boolean isLegacyFlag() {
        final Boolean flag = legacyFlag.getValue();
        // Same result as the other getters: null becomes false.
        return flag != null && flag;
    }

    public boolean isRoomFlag() {
        final Boolean flag = roomFlag.getValue();
        return flag == null ? false : flag;
    }

    public void setMainFlag(boolean flag) {
        this.mainFlag.setValue(flag);
    }

    public void setLegacyFlag(boolean flag) {
        this.legacyFlag.setValue(flag);
    }

    public void setRoomFlag(boolean flag) {
        this.roomFlag.setValue(flag);
    }

}
