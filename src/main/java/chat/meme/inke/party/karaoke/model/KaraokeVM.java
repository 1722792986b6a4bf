package chat.meme.inke.party.karaoke.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared karaoke state. Every value is null until first set.
 */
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
     * An unset value reads as false.
     */
    public boolean isMuted() {
        Boolean i = muted.getValue();
        return i != null && i;
    }

    /**
     * An unset value reads as false, same as isMuted.
     */
    public boolean isMicOn() {
        Boolean i = micOn.getValue();
        return i != null && i;
    }

    public void setMuted(boolean i) {
        muted.setValue(i);
    }

    public void setMicOn(boolean i) {
        micOn.setValue(i);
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
