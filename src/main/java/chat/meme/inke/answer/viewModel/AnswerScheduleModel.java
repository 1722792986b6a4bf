/*
 * Backs the schedule list. loadContents fetches the contents and posts them into contentsLiveData,
 * which getContextLiveData exposes. subscribe registers one content id; on success it posts an
 * AnswerStatusEvent and reloads the list so the change shows. Failures only reach the base
 * subscriber.
 */
package chat.meme.inke.answer.viewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chat.meme.inke.answer.model.entity.ContextEntity;
import chat.meme.inke.event.answer.model.AnswerStatusEvent;
import chat.meme.inke.answer.request.AnswerRequester;
import chat.meme.inke.network.response.ResponseSubscriber;

import org.greenrobot.eventbus.EventBus;

public class AnswerScheduleModel extends ViewModel {
    private AnswerRequester repository = new AnswerRequester();
    /**
     * Stays empty until the first successful loadContents, and a later subscribe refreshes it
     * through another load.
     */
    private MutableLiveData<ContextEntity> contentsLiveData = new MutableLiveData<>();

    public void loadContents() {
        try {
            repository.requestAqContents(new ResponseSubscriber<ContextEntity>("getAqContents") {
                @Override
                public void onResponseSucceed(ContextEntity entity) {
                    super.onResponseSucceed(entity);
                    // postValue lets the callback run off the main thread. If two loads finish
                    // close together, observers may see only the last posted value.
                    contentsLiveData.postValue(entity);
                }

                @Override
                public void onResponseFailed(int code, String response) {
                    super.onResponseFailed(code, response);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while issuing the request are printed; the LiveData then keeps its
            // previous value.
            e.printStackTrace();
        }

    }

    public MutableLiveData<ContextEntity> getContextLiveData() {
        return contentsLiveData;
    }

    /**
     * A null id does nothing. On success, an AnswerStatusEvent is created for EventBus, and
     * then loadContents fetches the list again.
     */
    public void subscribe(String id) {
        if(id != null){
            repository.requestUpdateSubscribe(id, new ResponseSubscriber<String>("handlerSubscribe") {
                @Override
                public void onResponseSucceed(String s) {
                    super.onResponseSucceed(s);
                    EventBus.getDefault().post(new AnswerStatusEvent());
                    loadContents();
                }

                @Override
                public void onResponseFailed(int code, String response) {
                    super.onResponseFailed(code, response);
                }
            });
        }

    }
}
