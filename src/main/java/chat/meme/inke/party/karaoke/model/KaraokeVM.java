/*
 * Holds karaoke room state as LiveData: the current KaraokeInfo plus singing, paused, muted and
 * mic flags. The setters use setValue, so they must run on the main thread. Only singing and
 * paused are exposed as LiveData to observe. Muted and mic are read as plain booleans, and
 * karaokeInfo can be set but not read here.
 */
package chat.meme.inke.party.karaoke.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class KaraokeVM extends ViewModel {
    private final MutableLiveData<KaraokeInfo> karaokeInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> singing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> paused = new MutableLiveData<>();
    private final MutableLiveData<Boolean> muted = new MutableLiveData<>();
    private final MutableLiveData<Boolean> micOn = new MutableLiveData<>();

    public MutableLiveData<Boolean> getPaused() {
        return paused;
    }

    public MutableLiveData<Boolean> getSinging() {
        return singing;
    }

    /**
     * An unset value counts as false; isMicOn works the same way.
     */
    public boolean isMuted() {
        Boolean value = muted.getValue();
        return value != null && value;
    }

    public boolean isMicOn() {
        Boolean value = micOn.getValue();
        return value != null && value;
    }

    public void setMuted(boolean muted) {
        this.muted.setValue(muted);
    }

    public void setMicOn(boolean micOn) {
        this.micOn.setValue(micOn);
    }

    public void setKaraokeInfo(KaraokeInfo info) {
        karaokeInfo.setValue(info);
    }

    public void setSinging(boolean singing) {
        this.singing.setValue(singing);
    }

    public void setPaused(boolean paused) {
        this.paused.setValue(paused);
    }
}
