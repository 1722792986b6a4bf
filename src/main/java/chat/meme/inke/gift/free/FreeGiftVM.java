/*
 * Holds the latest (gift id, is free) pair as LiveData; postGiftEvent uses setValue, so it must be
 * called on the main thread.
 */
package chat.meme.inke.gift.free;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FreeGiftVM extends ViewModel {
    private final MutableLiveData<Pair<Long, Boolean>> giftEvent = new MutableLiveData<>();

    public LiveData<Pair<Long, Boolean>> getGiftEvent() {
        return giftEvent;
    }

    public void postGiftEvent(long gid, boolean free) {
        giftEvent.setValue(Pair.create(gid, free));
    }
}
