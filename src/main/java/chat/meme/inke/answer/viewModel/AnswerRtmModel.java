/*
 * Holds one LiveData of IntPair values with no logic of its own; code that obtains it through
 * getRtmLiveData both sets and observes it.
 */
package chat.meme.inke.answer.viewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chat.meme.inke.answer.model.entity.IntPair;

public class AnswerRtmModel extends ViewModel {
    private MutableLiveData<IntPair> rtmLiveData = new MutableLiveData<>();

    public MutableLiveData<IntPair> getRtmLiveData() {
        return rtmLiveData;
    }
}
