/*
 * Holds the start-cast response and a started flag for one broadcast session as LiveData, so
 * observers see updates. The getters read the current values directly.
 */
package chat.meme.inke.live.core.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chat.meme.inke.bean.response.StartCastResponse;

/**
 * 一些主播开播后需要实时更新的参数缓存
 */
public class CasterGlobalVarVM extends ViewModel {
    private final MutableLiveData<StartCastResponse> startCastData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> castStarted = new MutableLiveData<>(); // 是否已经开播

    public MutableLiveData<StartCastResponse> getStartCastData() {
        return startCastData;
    }

    public StartCastResponse getStartCastResponse() {
        return startCastData.getValue();
    }

    /**
     * Reads false until setCastStarted has been called, because the LiveData starts with no value.
     */
    public boolean isCastStarted() {
        Boolean started = castStarted.getValue();
        return started == null ? false : started;
    }

    /**
     * LiveData.setValue must run on the main thread; this setter and setStartCastResponse inherit
     * that rule.
     */
    public void setCastStarted(boolean started) {
        castStarted.setValue(started);
    }

    public void setStartCastResponse(StartCastResponse response) {
        startCastData.setValue(response);
    }
}
