/*
 * Backs the answer main screen. It fetches the quiz status through AnswerRequester and publishes
 * it in statusLiveData. A tap on the answer button becomes a subscription, a toast or a launch of
 * AnswerActivity, depending on that status. onAnswerClick reads the LiveData's current value, so a
 * status must have arrived first. It also opens the help center, ranking and resurgence screens
 * and the schedule dialog. dispose passes cancellation to the repository.
 */
package chat.meme.inke.answer.viewModel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chat.meme.inke.answer.model.entity.AnswerStatusEntity;
import chat.meme.inke.answer.utils.AnswerStatusEnum;
import chat.meme.inke.answer.view.activity.AnswerActivity;
import chat.meme.inke.answer.view.activity.RankingListActivity;
import chat.meme.inke.answer.view.activity.ResurgenceActivity;
import chat.meme.inke.answer.view.fragment.ScheduleDialogFragment;
import chat.meme.inke.answer.request.AnswerRequester;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import zendesk.support.guide.ArticleUiConfig;
import zendesk.support.guide.ViewArticleActivity;

public class AnswerMainModel extends ViewModel {
    private AnswerRequester repository = new AnswerRequester();
    /**
     * Written with postValue from network callbacks, so observers are notified on the main thread,
     * and getValue can lag briefly behind a value just posted.
     */
    private MutableLiveData<AnswerStatusEntity> statusLiveData = new MutableLiveData<>();
    /**
     * Static, so shared by every instance. It starts as an empty string, and each successful
     * refreshStatus overwrites it.
     */
    public static String currencySymbol = "";

    /**
     * Used when the user already answered this round. If a next round with a content id exists, it
     * subscribes to it; otherwise it shows the participated toast.
     */
    private void handleAnswered(Context context, AnswerStatusEntity entity) {
        if (entity.nextContentInfo != null && !TextUtils.isEmpty(entity.nextContentInfo.sContentId)) {
            subscribeNextContent(context, entity);
        } else {
            CustomToast.makeText(context, context.getResources().getString(R.string.dati_participated), Toast.LENGTH_LONG).show();
        }
    }

    private void subscribeNextContent(Context context, AnswerStatusEntity entity) {
        if (entity.nextContentInfo != null && !TextUtils.isEmpty(entity.nextContentInfo.sContentId)) {
            // The request is sent only when isSub is 0. Any other value does nothing and shows no
            // toast.
            if (entity.nextContentInfo.isSub == 0) {
                repository.requestUpdateSubscribe(entity.nextContentInfo.sContentId, new ResponseSubscriber<String>("handlerSubscribe") {
                    @Override
                    public void onResponseSucceed(String s) {
                        super.onResponseSucceed(s);
                        // Fetches the status again so the LiveData reflects the new subscription.
                        refreshStatus();
                    }

                    @Override
                    public void onResponseFailed(int code, String response) {
                        super.onResponseFailed(code, response);
                    }
                });
            }
        } else {
            // Reached from onAnswerClick in the not-started case when no next content id is
            // present.
            CustomToast.makeShortText(context, context.getResources().getString(R.string.dati_ended)).show();
        }
    }

    private void checkAndStartAnswer(Context context) {
        try {
            // Asks the server again instead of trusting the cached value, so AnswerActivity opens
            // only if the fresh status is still START with content info.
            repository.requestAnswerState(new ResponseSubscriber<AnswerStatusEntity>("getAnswerStatus") {
                @Override
                public void onResponseSucceed(AnswerStatusEntity entity) {
                    super.onResponseSucceed(entity);
                    statusLiveData.postValue(entity);
                    if (entity.status == AnswerStatusEnum.START.getStatus() && entity.contentInfo != null) {
                        Intent intent = new Intent(context, AnswerActivity.class);
                        // The whole entity travels as an extra under the key AnswerStatusEntity
                        // for the answer screen to read.
                        intent.putExtra("AnswerStatusEntity", entity);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onResponseFailed(int code, String response) {
                    super.onResponseFailed(code, response);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while issuing the request are printed and swallowed; failed
            // responses only reach the base subscriber.
            e.printStackTrace();
        }
    }

    public void refreshStatus() {
        try {
            repository.requestAnswerState(new ResponseSubscriber<AnswerStatusEntity>("getAnswerStatus") {
                @Override
                public void onResponseSucceed(AnswerStatusEntity entity) {
                    super.onResponseSucceed(entity);
                    currencySymbol = entity.currencySymbol;
                    statusLiveData.postValue(entity);
                }

                @Override
                public void onResponseFailed(int code, String response) {
                    super.onResponseFailed(code, response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public MutableLiveData<AnswerStatusEntity> getStatusLiveData() {
        return statusLiveData;
    }

    public void onAnswerClick(Context context) {
        // Null until the first successful status arrives; then the tap is ignored. Statuses other
        // than NOT_START and START are also ignored.
        AnswerStatusEntity entity = statusLiveData.getValue();
        if (entity != null) {
            if (entity.status == AnswerStatusEnum.NOT_START.getStatus()) {//参加预告
                subscribeNextContent(context, entity);
            } else if (entity.status == AnswerStatusEnum.START.getStatus()) {//参与答题
                if (entity.isAnswered == 1) {//已经答过
                    handleAnswered(context, entity);
                } else {//开始答题
                    checkAndStartAnswer(context);
                }
            }
        }
    }

    public void openHelpCenter(Context context) {
        try {
            CommonUtils.setZendeskIdentity();
            // The fixed article id string is parsed into a long. Any exception from identity setup
            // or the builder is printed, and nothing is shown.
            ArticleUiConfig.Builder helpCenterBuilder = ViewArticleActivity.builder(Long.valueOf("900004343563").longValue());
            helpCenterBuilder.withContactUsButtonVisible(true);
            helpCenterBuilder.withDeflectionEnabled(true);
            helpCenterBuilder.show(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openRankingList(Context context) {
        context.startActivity(new Intent(context, RankingListActivity.class));
    }

    public void openResurgence(Context context) {
        context.startActivity(new Intent(context, ResurgenceActivity.class));
    }

    public void dispose() {
        if (repository != null) repository.unsubscribeAll();
    }

    public void showSchedule(FragmentManager fragmentManager) {
        ScheduleDialogFragment fragment = ScheduleDialogFragment.newInstance();
        // A new fragment is created on every call and shown under the tag ScheduleDialogFragment.
        fragment.show(fragmentManager, "ScheduleDialogFragment");
    }
}
