/*
 * Manages revive data for the answer feature: it claims a revive as an award, reads the current
 * revive count, loads revive details and opens a share panel. Results go out two ways, through
 * LiveData fields for observers and through EventBus posts for other listeners. A successful award
 * claim chains into loadReviveInfo, so reviveInfo refreshes after each claim. All requests go
 * through one AnswerRequester, which cancelRequests unsubscribes.
 */
package chat.meme.inke.answer.viewModel;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chat.meme.inke.answer.model.entity.GenericValueHolder;
import chat.meme.inke.answer.model.entity.ReviveInfoEntity;
import chat.meme.inke.event.answer.model.AnswerStatusEvent;
import chat.meme.inke.answer.bean.CountHolder;
import chat.meme.inke.answer.request.AnswerRequester;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.share.ShareHandler;
import chat.meme.inke.utils.share.SharePanel;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviveViewModel extends ViewModel {

    private AnswerRequester answerClient = new AnswerRequester();
    private MutableLiveData<ReviveInfoEntity> reviveInfo = new MutableLiveData<>();
    private MutableLiveData<GenericValueHolder<Integer>> reviveCountResult = new MutableLiveData<>();



    /**
     * The callback keeps the activity and uses it when the response arrives, to read the success
     * string and show the toast.
     */
    public void reviveWithAward(String contentId, final Activity activity){
        try {
            answerClient.requestRevive(contentId, new ResponseSubscriber<Object>("awardRevive") {

                @Override
                public void onResponseSucceed(Object result) {
                    super.onResponseSucceed(result);
                    CustomToast.makeText(activity, activity.getResources().getString(R.string.get_wish_ok), Toast.LENGTH_LONG).show();
                    // On success the toast comes first, then an AnswerStatusEvent for other
                    // listeners, then a reload that later posts fresh revive info.
                    EventBus.getDefault().post(new AnswerStatusEvent());
                    loadReviveInfo();
                }

                @Override
                public void onResponseFailed(int code, String msg) {
                    super.onResponseFailed(code, msg);

                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * The count is read from the text form of the raw response; for example a body of
     * {"reviveCount":2} posts a success holder with 2 and an EventBus CountHolder(2).
     */
    public void loadReviveCount(String contentId){


        try {
            answerClient.requestCommitCode(contentId, new ResponseSubscriber<Object>("getReviveInfo") {

                @Override
                public void onResponseSucceed(Object o) {
                    super.onResponseSucceed(o);
                    try {
                        JSONObject json = new JSONObject(o.toString());
                        int count = json.getInt("reviveCount");
                        reviveCountResult.postValue(new GenericValueHolder(count, true));
                        CountHolder ch  = new CountHolder(count);
                        EventBus.getDefault().post(ch);
                    }catch(JSONException ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onResponseFailed(int code, String msg) {
                    super.onResponseFailed(code, msg);
                    // Failures post a holder built from false and the server code, so observers
                    // get both outcomes on the same LiveData.
                    reviveCountResult.postValue(new GenericValueHolder(false, code));
                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    public MutableLiveData<GenericValueHolder<Integer>> getReviveCountResult() {
        return reviveCountResult;
    }

    public MutableLiveData<ReviveInfoEntity> getReviveInfo() {
        return reviveInfo;
    }

    /**
     * Success posts the entity to reviveInfo; failure leaves the last value in place.
     */
    public void loadReviveInfo(){
        try {
            answerClient.requestReviveInfo(new ResponseSubscriber<chat.meme.inke.answer.model.entity.ReviveInfoEntity>("getReviveInfo") {

                @Override
                public void onResponseSucceed(chat.meme.inke.answer.model.entity.ReviveInfoEntity reviveInfoEntity) {
                    super.onResponseSucceed(reviveInfoEntity);
                    reviveInfo.postValue(reviveInfoEntity);
                }

                @Override
                public void onResponseFailed(int code, String msg) {
                    super.onResponseFailed(code, msg);
                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public void cancelRequests(){
        if(answerClient != null) {
            answerClient.unsubscribeAll();
        }
    }

    public void showShareDialog(final Context context, FragmentManager fm, String contentId, ShareHandler sh){
        // With no share handler there is nothing to show, so the call returns without opening a
        // panel.
        if(sh == null){
            return;
        }
        // The panel title comes from a string resource, while the share text, content and image
        // come from the handler, with contentId passed alongside.
        SharePanel panel = SharePanel.newInstance(context.getResources().getString(R.string.monster_share), sh.getShareTitle(), sh.getShareContent(), contentId, sh.getImageUrl());
        panel.show(fm, "showShareView");
    }
}
