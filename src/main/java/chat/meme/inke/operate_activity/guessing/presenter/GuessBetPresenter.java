/*
 * Drives the betting and answer-commit screen for one stream using a shared GuessingState. Bets go
 * through placeBet, which checks the balance and may show a confirm dialog before payBet calls the
 * server. commitAnswers converts the chosen options into an AnswerVo and, on success, posts a
 * GuessPlaceholder event for the main fragment. One subscription field serves both requests, so
 * starting either cancels any pending one. Countdowns report each tick to the view and are
 * attached to the static fragment lifecycle when one is available.
 */
package chat.meme.inke.operate_activity.guessing.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.baoxiang.OnBoxPayDialogListener;
import chat.meme.inke.baoxiang.ui.BoxPayDialog;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.login.utils.MeMeRxCountDown;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.guessing.GuessingMainFragment;
import chat.meme.inke.operate_activity.guessing.input.QuestionState;
import chat.meme.inke.operate_activity.guessing.model.IGuessDoingView;
import chat.meme.inke.operate_activity.guessing.model.entity.CommitGuessResultEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessInfoEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessingState;
import chat.meme.inke.operate_activity.guessing.model.event.GuessPlaceholder;
import chat.meme.inke.operate_activity.guessing.model.vo.AnswerInfo;
import chat.meme.inke.operate_activity.guessing.model.vo.AnswerVo;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class GuessBetPresenter {
    private Context context;
    private IGuessDoingView view;
    private GuessingState state;
    private long streamId;
    private Subscription subscription;
    private MeMeRxCountDown countDown;

    public GuessBetPresenter(Context context, IGuessDoingView view, long streamId, long selfId, GuessingState state) {
        this.context = context;
        this.view = view;
        this.streamId = streamId;
        this.state = state;
    }

    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * Returns null when no GuessingMainFragment is live, so every caller checks for null before
     * adding or removing observers.
     */
    private Lifecycle getLifecycle() {
        return GuessingMainFragment.lifecycle;
    }

    /**
     * Clears the draft question that GuessInitPresenter keeps in QuestionState, so the next setup
     * screen starts from scratch.
     */
    public void clearStaticQuestion() {
        if (QuestionState.question != null) {
            QuestionState.question = null;
        }
    }

    private void payBet(long currentCalorie, GuessInfoEntity.OptionEntity optionEntity, long seq) {
        if (!AppUtils.isNetworkConnected()) {
            view.showErrorMessage(context.getResources().getString(R.string.networkbad));
            return;
        }
        // Cancels any pending bet or answer request first, since both share this one field.
        unsubscribeQuietly(subscription);
        subscription = ConfigClient.getInstance()
                .payGuessBet(currentCalorie, optionEntity.getBetOption(), seq, streamId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<CommitGuessResultEntity>("commitGuessBet") {
                    @Override
                    public void onResponseSucceed(CommitGuessResultEntity data) {
                        super.onResponseSucceed(data);
                        timber.log.Timber.d("startGuess CommitGuessResultEntity=" + data);
                        view.payGuessBetSuccess(data);
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String errorMsg) {
                        super.onResponseFailed(errorCode, errorMsg);
                        view.showErrorMessage(errorMsg);
                    }
                });
    }


    /**
     * The map is keyed by play id with the chosen option as the value. Each entry becomes an
     * AnswerInfo whose winOption is that option's bet option.
     */
    public void commitAnswers(HashMap<Long, GuessInfoEntity.OptionEntity> answers) {
        if (!AppUtils.isNetworkConnected()) {
            view.showErrorMessage(context.getResources().getString(R.string.networkbad));
            return;
        }
        // Every question needs an answer. For example, with 3 questions and 2 entries in the map,
        // an error is shown and no request is sent.
        if (answers.size() < state.getGuessInfo().size()) {
            view.showErrorMessage(context.getResources().getString(R.string.guess_reuslt_not_submit));
            return;
        }
        AnswerVo answerVo = new AnswerVo();
        answerVo.setStreamId(streamId);
        answerVo.setBetId(state.getBetId());
        Iterator<Map.Entry<Long, GuessInfoEntity.OptionEntity>> iterator = answers.entrySet().iterator();
        List<AnswerInfo> infos = new ArrayList();
        // Entries come out in HashMap order, so the list order need not match question order.
        while (iterator.hasNext()) {
            Map.Entry<Long, GuessInfoEntity.OptionEntity> entry = iterator.next();
            AnswerInfo answerInfo = new AnswerInfo();
            answerInfo.setPlayId(entry.getKey());
            answerInfo.setWinOption(entry.getValue().getBetOption());
            infos.add(answerInfo);
        }
        answerVo.setGuessInfo(infos);
        unsubscribeQuietly(subscription);
        subscription = ConfigClient.getInstance()
                .setAnswer(answerVo)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<String>("commitGuessBet") {
                    @Override
                    public void onResponseSucceed(String data) {
                        super.onResponseSucceed(data);
                        timber.log.Timber.d("startGuess CommitGuessResultEntity=" + data);
                        // The main fragment receives this event and resets the view model to its
                        // setting state.
                        EventBus.getDefault().post(new GuessPlaceholder());
                    }
                });
    }

    public GuessingState getState() {
        return state;
    }

    public List<GuessInfoEntity> getGuessInfo() {
        return state.getGuessInfo();
    }

    /**
     * Drops the pending network request and detaches the countdown from the fragment lifecycle.
     */
    public void stopCountDown() {
        unsubscribeQuietly(subscription);
        if (getLifecycle() != null)
            if (countDown != null)
                getLifecycle().removeObserver(countDown);
    }

    public void placeBet(final Context context, final long amount, final GuessInfoEntity.OptionEntity optionEntity, final long seq) {
        final SharedPreferences preferences = SettingsHandler.getPersistPreferences();//检查用户是否勾选了“不再提醒”
        UserInfo userInfo = PersonalInfoHandler.getUserInfo();
        // Without cached user info the bet is silently skipped.
        if (userInfo == null)
            return;
        // A balance below the amount shows a toast and opens the main activity instead of betting.
        if (userInfo.getBalance() < amount) {
            new CustomToast(context, R.string.deposit_first_bb).show();
            CommonUtils.startMainActivity(context);
        } else {
            // The key defaults to true, so the confirm dialog appears until the user confirms with
            // the box checked. That stores false, and later bets go straight to payBet.
            if (preferences.getBoolean("key_save_need_pay_dialog", true)) {
                BoxPayDialog dialog = new BoxPayDialog(context, amount, new OnBoxPayDialogListener() {
                    @Override
                    public void onClickOk(boolean checked) {
                        if (checked) {
                            preferences.edit().putBoolean("key_save_need_pay_dialog", false).apply();
                        } else {
                            preferences.edit().remove("key_save_need_pay_dialog");
                        }
                        payBet(amount, optionEntity, seq);
                    }
                });
                dialog.show();
            } else {
                payBet(amount, optionEntity, seq);
            }
        }
    }

    /**
     * A positive time replaces any running countdown: the old one is cancelled and detached before
     * the new one starts and is attached. Zero or a negative value sends a single countDown(0) to
     * the view and starts nothing.
     */
    public void startCountDown(long countDownTimeInSeconds) {
        if (countDownTimeInSeconds > 0) {
            if (countDown != null) {
                countDown.cancelCountDown();
                if (getLifecycle() != null)
                    getLifecycle().removeObserver(countDown);
            }
            countDown = new MeMeRxCountDown(new MeMeRxCountDown.HandlerCountDownListener() {
                @Override
                public void onNext(Long aLong) {
                    view.countDown(aLong);
                }
            });
            countDown.startCountDown(countDownTimeInSeconds);
            if (getLifecycle() != null)
                getLifecycle().addObserver(countDown);
        } else {
            view.countDown(0l);
        }
    }
}
