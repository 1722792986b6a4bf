/*
 * Builds and submits the host's guessing question draft. The working QuestionVo lives in a field
 * and is mirrored into the static QuestionState.question, so a draft can be restored later by
 * restoreQuestion and validateAndStart. Each new question starts with two OptionResultEntity
 * objects built from "A" and "B" with an empty first value. validateAndStart checks the draft item
 * by item and opens the start dialog only if every item passes. submitQuestion then sends it with
 * the chosen duration and posts the server's ExtensionGuessingBean on the EventBus, where the main
 * fragment reloads state.
 */
package chat.meme.inke.operate_activity.guessing.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.guessing.input.QuestionState;
import chat.meme.inke.operate_activity.guessing.model.IGuessInitView;
import chat.meme.inke.operate_activity.guessing.model.entity.ExtensionGuessingBean;
import chat.meme.inke.operate_activity.guessing.model.entity.InitGuessInfoEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.OptionResultEntity;
import chat.meme.inke.operate_activity.guessing.model.vo.QuestionVo;

import com.fenvonor.meme.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class GuessInitPresenter {
    private Context context;
    private IGuessInitView view;
    private Subscription subscription;
    private QuestionVo question = new QuestionVo();

    public GuessInitPresenter(Context context, IGuessInitView view) {
        this.context = context;
        this.view = view;
    }

    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Appends one more question to the existing list rather than replacing it, so two calls leave
     * two blank questions.
     */
    public void initQuestion(View view, long streamId) {
        question.setStreamId(streamId);
        InitGuessInfoEntity guessInfoEntity = new InitGuessInfoEntity();
        ArrayList<OptionResultEntity> list = new ArrayList<>();
        OptionResultEntity entity1 = new OptionResultEntity("", "A");
        OptionResultEntity entity2 = new OptionResultEntity("", "B");
        list.add(entity1);
        list.add(entity2);
        guessInfoEntity.setOption(list);
        question.getGuessInfo().add(guessInfoEntity);
        QuestionState.question = question;
    }

    public void submitQuestion(Integer firstSpan) {
        if (!AppUtils.isNetworkConnected()) {
            view.showErrorMessage(context.getResources().getString(R.string.networkbad));
            return;
        }
        question.setDuration(firstSpan);
        unsubscribeQuietly(subscription);
        subscription = ConfigClient.getInstance()
                .settingQuestion(question)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<ExtensionGuessingBean>("setQuestion") {
                    @Override
                    public void onResponseSucceed(ExtensionGuessingBean data) {
                        super.onResponseSucceed(data);
                        timber.log.Timber.d("竞猜结果有的为空");
                        // GuessingMainFragment.onQuestion receives this bean and reloads the
                        // guessing state.
                        EventBus.getDefault().post(data);
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String errorMsg) {
                        super.onResponseFailed(errorCode, errorMsg);
                        view.showErrorMessage(errorMsg);
                    }
                });
    }


    public List<InitGuessInfoEntity> getGuessInfo() {
        return question.getGuessInfo();
    }

    /**
     * A cached draft with at least one question is reused as is, with only the stream id updated.
     * Otherwise the draft is replaced by a single fresh question and cached.
     */
    public void restoreQuestion(long streamId) {
        List<InitGuessInfoEntity> infoEntityList = new ArrayList<>();
        if (QuestionState.question != null && QuestionState.question.getGuessInfo() != null && QuestionState.question.getGuessInfo().size() > 0) {
            question = QuestionState.question;
            question.setStreamId(streamId);
        } else {
            InitGuessInfoEntity infoEntity = new InitGuessInfoEntity();
            ArrayList<OptionResultEntity> list = new ArrayList<>();
            OptionResultEntity entity1 = new OptionResultEntity("", "A");
            OptionResultEntity entity2 = new OptionResultEntity("", "B");
            list.add(entity1);
            list.add(entity2);
            infoEntity.setOption(list);
            infoEntityList.add(infoEntity);
            question.setGuessInfo(infoEntityList);
            question.setStreamId(streamId);
            QuestionState.question = question;
        }
    }

    public void removeGuessInfo(int position) {
        // A position at or beyond the list size is ignored.
        if (question != null && question.getGuessInfo().size() > position) {
            question.getGuessInfo().remove(position);
            QuestionState.question = question;
        }
    }

    public void cacheQuestion() {
        if (question != null) {
            QuestionState.question = question;
        }
    }

    /**
     * Works on the cached static draft, not the field, and replaces the field with it.
     */
    public void validateAndStart(View view) {
        QuestionVo question = QuestionState.question;
        this.question = question;
        if (question == null || this.question.getGuessInfo() == null || this.question.getGuessInfo().size() <= 0) {
            timber.log.Timber.e("竞猜数据有问题");
            this.view.showErrorMessage(view.getContext().getResources().getString(R.string.guess_enter_topic_msg));
            return;
        }
        // Stops at the first bad question and scrolls the view to its index. For example, if
        // question 1 has a title but an empty second answer, the result message is shown and
        // position 1 is selected.
        for (int i = 0; i < this.question.getGuessInfo().size(); i++) {
            InitGuessInfoEntity guessInfoEntity = this.question.getGuessInfo().get(i);
            if (TextUtils.isEmpty(guessInfoEntity.getGuessTitle())
                    || guessInfoEntity.getOption() == null) {
                this.view.showErrorMessage(view.getContext().getResources().getString(R.string.guess_enter_topic_msg));
                this.view.updateRecyclerPotion(i);
                return;
            } else {
                // Only the first two options are checked for answers. A third or later option may
                // be empty.
                if (guessInfoEntity.getOption().size() < 2 || TextUtils.isEmpty(guessInfoEntity.getOption().get(0).getAnswer())
                        || TextUtils.isEmpty(guessInfoEntity.getOption().get(1).getAnswer())) {
                    this.view.showErrorMessage(view.getContext().getResources().getString(R.string.guess_enter_result_msg));
                    this.view.updateRecyclerPotion(i);
                    return;
                }
            }
        }
        this.view.showStartGuessDialog();
    }
}
