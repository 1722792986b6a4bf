/*
 * Holds one string message in LiveData for the ViewModel's lifetime; setMessage uses setValue, so
 * it must be called on the main thread.
 */
package chat.meme.inke.operate_activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class OperateVM extends ViewModel {
    private final MutableLiveData<String> message = new MutableLiveData<>();

    public String getMessage() {
        return message.getValue();
    }

    public void setMessage(String message) {
        this.message.setValue(message);
    }
}
