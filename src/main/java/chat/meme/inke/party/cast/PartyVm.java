/*
 * ViewModel exposing a single shared Boolean LiveData, which holds no value until something posts
 * one.
 */
package chat.meme.inke.party.cast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PartyVm extends ViewModel {
    private final MutableLiveData<Boolean> liveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLiveData() {
        return liveData;
    }

}
