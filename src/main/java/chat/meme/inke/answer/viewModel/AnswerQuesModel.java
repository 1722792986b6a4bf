/*
 * Loads one question for a content id and publishes it in questionLiveData. A success also records
 * in AnswerState.serverTime how many seconds the local clock is ahead of the server. Failures
 * become EventBus events: code -1 a CodeHolder, the listed quiz codes an AnswerErrorEvent with a
 * localized message, and any other code nothing.
 */
package chat.meme.inke.answer.viewModel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chat.meme.inke.answer.model.entity.AnswerQuesEntity;
import chat.meme.inke.answer.model.entity.QuesEntity;
import chat.meme.inke.answer.utils.AnswerState;
import chat.meme.inke.answer.bean.AnswerErrorEvent;
import chat.meme.inke.answer.bean.CodeHolder;
import chat.meme.inke.answer.request.AnswerRequester;
import chat.meme.inke.network.response.ResponseSubscriber;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class AnswerQuesModel extends ViewModel {
    private AnswerRequester repository = new AnswerRequester();
    private MutableLiveData<QuesEntity> questionLiveData = new MutableLiveData<>();

    public void loadQuestion(String contentId, Context context) {
        try {
            repository.requestAnswerQues(contentId, new ResponseSubscriber<AnswerQuesEntity>("getAnswerQues") {

                @Override
                public void onResponseSucceed(AnswerQuesEntity entity) {
                    super.onResponseSucceed(entity);
                    // Seconds minus getCurrTime. Example: a local clock of 5,000,500 ms gives
                    // 5000, and with a server time of 4990 the diff is 10. Integer division drops
                    // the 500 ms.
                    long diffTime = (System.currentTimeMillis() / 1000) - entity.getCurrTime();
                    AnswerState.serverTime = diffTime;
                    questionLiveData.postValue(entity.getQuestionInfo());
                }

                @Override
                public void onResponseFailed(int code, String response) {
                    super.onResponseFailed(code, response);
                    // -1 skips the message lookup and returns early, posting only the raw code in
                    // a CodeHolder.
                    if (code == -1) {
                        EventBus.getDefault().post(new CodeHolder(code));
                        return;
                    }
                    String msg = "";
                    if (code == 8000001) {//答题失败
                        msg = getErrorMessage(context, R.string.dati_failed);
                    } else if (code == 8000003) {//答题未开始拦截
                        msg = getErrorMessage(context, R.string.dati_not_start);
                    } else if (code == 8000004) {//答题已结束
                        msg = getErrorMessage(context, R.string.dati_ended);
                    } else if (code == 8000005) {//设备限制
                        msg = getErrorMessage(context, R.string.dati_device_msg2);
                    } else if (code == 8000006) {
                        // 8000006 reuses the same failure message as 8000001.
                        msg = getErrorMessage(context, R.string.dati_failed);
                    }
                    // Codes outside this list leave msg empty, so no event is posted and the
                    // failure only reaches super.
                    if (!TextUtils.isEmpty(msg))
                        EventBus.getDefault().post(new AnswerErrorEvent(msg, code));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public MutableLiveData<QuesEntity> getQuestionLiveData() {
        return questionLiveData;
    }

    /**
     * Called with the context captured by loadQuestion, which must still be valid when the
     * response arrives.
     */
    public String getErrorMessage(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public void dispose() {
        if (repository != null) repository.unsubscribeAll();
    }
}
