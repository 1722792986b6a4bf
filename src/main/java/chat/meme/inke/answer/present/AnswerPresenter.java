/*
 * Sits between an IAnswerView and an AnswerRequester in a question-answering flow. submitAnswer
 * sends the chosen option and gives the returned NextGetQues to the view. The delayed methods
 * later move the view to the next question or to the end screen, either directly or after a revive
 * dialog. All timed work goes through the shared static mainHandler with this presenter as the
 * token, so release() drops only this presenter's pending runnables and also cancels the request
 * in flight. If release() is not called when the view goes away, queued runnables still reach the
 * view.
 */
package chat.meme.inke.answer.present;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.answer.model.entity.NextGetQues;
import chat.meme.inke.answer.model.entity.PutQuesEntity;
import chat.meme.inke.answer.model.entity.QuesEntity;
import chat.meme.inke.answer.present.mvp.IAnswerView;
import chat.meme.inke.answer.view.fragment.AnswerSuccessDialogFragment;
import chat.meme.inke.answer.view.fragment.ResurgenceDialogFragment;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.answer.bean.AnswerErrorEvent;
import chat.meme.inke.answer.request.AnswerRequester;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class AnswerPresenter {
    /**
     * Holds one request at a time, so a new call made through it cancels the previous unfinished
     * one.
     */
    private AnswerRequester requester;
    /**
     * Static, so one Handler serves all presenters. The no-argument constructor binds it to the
     * Looper of the thread that first loads this class and throws if that thread has none.
     * release() removes the runnables this presenter posted here, so they do not fire after the
     * network call is cancelled.
     */
    public static Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private IAnswerView view;

    public AnswerPresenter(IAnswerView view) {
        this.view = view;
        requester = new AnswerRequester();
    }

    /**
     * Builds the request body from the three ids and submits it, and a success goes to
     * view.commitSuccess. On failure, code -1 opens a retry dialog that resubmits the same
     * arguments, and 8000007 calls view.commitFail with a network message. Any other code gets
     * only the superclass handling, and the view is not told.
     */
    public void submitAnswer(Context context, String betOption, String contentId, String questionId) {
        PutQuesEntity putQuesEntity = new PutQuesEntity();
        putQuesEntity.setBetOption(betOption);
        putQuesEntity.setsContentId(contentId);
        putQuesEntity.setsQuestionId(questionId);
        requester.requestPutQues(putQuesEntity, new ResponseSubscriber<NextGetQues>("putGetQues") {
            @Override
            public void onResponseSucceed(NextGetQues result) {
                super.onResponseSucceed(result);
                view.commitSuccess(result);
            }

            @Override
            public void onResponseFailed(int code, String msg) {
                super.onResponseFailed(code, msg);
                if (-1 == code) {
                    showRetryDialog(context, betOption, contentId, questionId, code);
                } else if (8000007 == code) {
                    view.commitFail(code, R.string.network_connection_failed);
                }
            }
        });


    }



    /**
     * The context must be able to host a dialog, such as an Activity. The positive button
     * resubmits with the same values, so if the retry fails again with -1, another dialog opens.
     */
    private void showRetryDialog(Context context, String betOption, String contentId, String questionId, int code) {
        new android.app.AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle("")
                .setPositiveButton(R.string.dati_try_again_later, (dialog, which) -> {
                    dialog.dismiss();
                    submitAnswer(context, betOption, contentId, questionId);
                })
                .setMessage(R.string.network_state_broken)
                .show();

    }



    // Posts an error event on the event bus after a two-second delay.
    public void postFeedEvent(String msg,int code){

        // The runnable is tagged with this presenter, so release() cancels it if it has not yet
        // fired.
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new AnswerErrorEvent(msg,code));
            }
        }, this, SystemClock.uptimeMillis() + 2*1000);
    }


    /**
     * time is in milliseconds and is added to uptimeMillis, so 3000 makes the view switch about
     * three seconds later. An isEnd of 1 shows the end screen; any other value passes the next
     * question to the view.
     */
    public void showNextAfterDelay(NextGetQues nextGetQues,int time) {
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (nextGetQues.getIsEnd() == 1) {//全部答题结束
                    view.answerEnd(nextGetQues);
                } else {
                    QuesEntity quesEntity = nextGetQues.getNextQuestionInfo();
                    view.updateNextAnswer(quesEntity);
                }
            }
        }, this, SystemClock.uptimeMillis() + time);


    }
    /**
     * Removes every runnable and message this presenter posted to the shared handler, using this
     * as the token, and leaves other presenters' posts queued. It then cancels the current network
     * request.
     */
    public void release(){
        mainHandler.removeCallbacksAndMessages(this);
        if (requester != null) {
            requester.unsubscribeAll();
        }
    }


    /**
     * commitAllowingStateLoss lets the dialog be added even after the host saved its state, and it
     * is found later by its tag. The commit is scheduled rather than run at once, so setting the
     * data right after it still comes before the fragment executes when called on the main thread.
     * Any exception is printed and swallowed.
     */
    public void showSuccessDialog(FragmentManager fragmentManager,NextGetQues nextGetQues){
        try {
            AnswerSuccessDialogFragment answerSuccessDialogFragment =AnswerSuccessDialogFragment.newInstance();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(answerSuccessDialogFragment, "AnswerSuccessDialogFragment");
            beginTransaction.commitAllowingStateLoss();
            answerSuccessDialogFragment.setNextGetQues(nextGetQues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After two seconds, which release() can cancel, adds the revive dialog for the given ids.
     * Whatever the dialog reports back, the view then advances the same way as in
     * showNextAfterDelay, and the isRevive value does not change which branch runs.
     */
    public void showResurgenceDialog(FragmentManager fragmentManager, String contentId, String questId, NextGetQues quesEntity) {
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {

                ResurgenceDialogFragment resurgenceDialogFragment = ResurgenceDialogFragment.newInstance(contentId, questId);
                FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                beginTransaction.add(resurgenceDialogFragment, "ResurgenceDialogFragment");
                beginTransaction.commitAllowingStateLoss();
                resurgenceDialogFragment.setResurgenceCallback(new ResurgenceDialogFragment.ResurgenceCallback() {
                    @Override
                    public void callBack(int isRevive) {
                        if (quesEntity.getIsEnd() == 1) {//全部答题结束
                            view.answerEnd(quesEntity);
                        } else {
                            QuesEntity nextQuestion = quesEntity.getNextQuestionInfo();
                            view.updateNextAnswer(nextQuestion);
                        }
                    }
                });
            }
        }, this, SystemClock.uptimeMillis() + 2*1000);


    }
}
