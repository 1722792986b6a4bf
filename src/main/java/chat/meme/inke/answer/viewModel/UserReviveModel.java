/*
 * Spends one revive for a given content and question and reports the outcome on reviveResult. A
 * successful response carries the remaining reviveCount, which is posted as a success holder. A
 * failed one is logged through LogBuilder with the request's identifiers and then posted as a
 * failure holder with the server code.
 */
package chat.meme.inke.answer.viewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chat.meme.inke.answer.model.entity.GenericValueHolder;
import chat.meme.inke.answer.request.AnswerRequester;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class UserReviveModel extends ViewModel {

    private AnswerRequester answerClient = new AnswerRequester();
    private MutableLiveData<GenericValueHolder<Integer>> reviveResult = new MutableLiveData<>();



    public MutableLiveData<GenericValueHolder<Integer>> getReviveResult(){
        return reviveResult;
    }

    /**
     * contentId and questionId are read inside the anonymous callback, so they must stay
     * effectively final.
     */
    public void consumeRevive(String contentId, String questionId){
        try {
               answerClient.requestUseRevive(contentId, questionId, new ResponseSubscriber<Object>("useRevive") {

                   @Override
                   public void onResponseSucceed(Object result) {
                       super.onResponseSucceed(result);
                       try {
                           JSONObject json = new JSONObject(result.toString());
                           int count = json.getInt("reviveCount");
                           // For example a body of {"reviveCount":0} posts a success holder with
                           // 0; a body without that integer posts nothing.
                           reviveResult.postValue(new GenericValueHolder(count, true));
                       }catch(JSONException ex){
                           ex.printStackTrace();
                       }
                   }

                   @Override
                   public void onResponseFailed(int code, String msg) {
                       super.onResponseFailed(code, msg);
                       // The log entry is sent before the failure is posted, with the message,
                       // both ids, the logged-in uid and the code as details.
                       LogBuilder logBuilder = LogBuilder.create("Answer");
                       logBuilder.putTag("sub-flow", "User Revive Fail");
                       logBuilder.putDetail("flow-msg", msg);
                       logBuilder.putDetail("sContentId", contentId);
                       logBuilder.putDetail("sQuestionId", questionId);
                       logBuilder.putDetail("userId", LoginSessionManager.getUid());
                       logBuilder.putDetail("code", code);
                       logBuilder.send();
                       reviveResult.postValue(new GenericValueHolder(false, code));

                   }
               });


        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


}
