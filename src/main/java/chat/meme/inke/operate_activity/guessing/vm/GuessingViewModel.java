/*
 * Drives the guessing panel by holding the current GuessingState in LiveData, choosing a state
 * view from the state's status code and feeding that view its data through a StateViewManager.
 * setBaseInfo must run before init, because init's load and refresh read the ids and bean it
 * stores. init first shows a loading view and then fetches the state from ConfigClient. Later
 * updates either reload from the server or patch the held state in place with win results, chat
 * status or a push init. Each of those paths ends in postValue plus refreshView, which rebuilds
 * the view on the main thread.
 */
package chat.meme.inke.operate_activity.guessing.vm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.guessing.context.StateViewManager;
import chat.meme.inke.operate_activity.guessing.model.IBaseStateView;
import chat.meme.inke.operate_activity.guessing.model.event.BetCounter;
import chat.meme.inke.operate_activity.guessing.model.entity.CommitGuessResultEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.ExtensionGuessingBean;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessChatStatusEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessInfoEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessingState;
import chat.meme.inke.operate_activity.guessing.model.entity.NettyPannelInit;
import chat.meme.inke.operate_activity.guessing.model.entity.PannelWin;
import chat.meme.inke.operate_activity.guessing.view.DoingStatusView;
import chat.meme.inke.operate_activity.guessing.view.FinishStatusView;
import chat.meme.inke.operate_activity.guessing.view.SettingStatusView;
import chat.meme.inke.operate_activity.guessing.view.LoadingStateView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GuessingViewModel extends ViewModel {

    /**
     * Holds the latest state; updateWin, applyChatStatus and applyNettyInit mutate this same
     * object in place and re-post it, so observers receive the same instance again.
     */
    private final MutableLiveData<GuessingState> stateData = new MutableLiveData<>();

    /**
     * Created in init; refreshState logs and returns while it is null, and updateBetCounter and
     * refreshView dereference it directly, so init must come first.
     */
    private StateViewManager guessingContext;
    /**
     * Kept from init so refreshView can build views later, outside any inflate call.
     */
    private LayoutInflater inflater;

    private Subscription stateSubscription;
    /**
     * Set by resetToSetting and cleared by reset; while true, status 2 maps to FinishStatusView
     * even when setting is enabled.
     */
    private boolean settingRequested = false;

    private boolean settingEnabled;
    private long anchorId;
    private long streamId;
    private ExtensionGuessingBean guessingBean;

    private void unsubscribe(Subscription subscription) {
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Used for status 2: it gives SettingStatusView only when setting is enabled and
     * resetToSetting has not been called since the last reset; every other combination gives
     * FinishStatusView.
     */
    private IBaseStateView createDefaultStatusView(LayoutInflater inflater) {
        if (settingEnabled) {
            if (!settingRequested) {
                return new SettingStatusView(inflater.getContext());
            }
        }
        return new FinishStatusView(inflater.getContext());
    }

    /**
     * Doing and finish views receive the whole GuessingState, while the setting view and any other
     * view type receive the ExtensionGuessingBean stored by setBaseInfo.
     */
    private void dispatchState(IBaseStateView view, GuessingState state) {
        if (view instanceof DoingStatusView) {
            guessingContext.init(anchorId, streamId, state);
        } else if (view instanceof SettingStatusView) {
            guessingContext.init(anchorId, streamId, guessingBean);
        } else if (view instanceof FinishStatusView) {
            guessingContext.init(anchorId, streamId, state);
        } else {
            guessingContext.init(anchorId, streamId, guessingBean);
        }
    }

    /**
     * Acts only when the current view is a DoingStatusView; the result is applied after a 100 ms
     * timer on the main thread, reading the view from guessingContext again when the timer fires.
     */
    public void showCommitResult(CommitGuessResultEntity result) {
        if (null != guessingContext && null != guessingContext.getStateView()
                && guessingContext.getStateView() instanceof DoingStatusView) {
            Observable.timer(100L, TimeUnit.MILLISECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            ((DoingStatusView) guessingContext.getStateView()).applyBetResult(result);
                        }
                    });
        }
    }

    /**
     * Maps status 1 to DoingStatusView, 2 to createDefaultStatusView and 0 to SettingStatusView;
     * any other value, such as the 100 passed from init, gives LoadingStateView.
     */
    public IBaseStateView createStatusView(LayoutInflater inflater, int status) {
        switch (status) {
            case 1:
                return new DoingStatusView(inflater.getContext());
            case 2:
                return createDefaultStatusView(inflater);
            case 0:
                return new SettingStatusView(inflater.getContext());
        }
        return new LoadingStateView(inflater.getContext());
    }

    public LiveData<GuessingState> getStateData() {
        return stateData;
    }

    /**
     * Returns 0 before any state has loaded, the same code createStatusView maps to the setting
     * view.
     */
    public int getStatus2() {
        final GuessingState state = stateData.getValue();
        if (null != state) {
            return state.getStatus();
        }
        return 0;
    }

    /**
     * Must be called before init: loadState skips its request while either id is 0, and
     * refreshState returns early while the bean is null.
     */
    public void setBaseInfo(long anchorId, long streamId, ExtensionGuessingBean bean, boolean settingEnabled) {
        this.anchorId = anchorId;
        this.streamId = streamId;
        this.guessingBean = bean;
        this.settingEnabled = settingEnabled;
    }

    /**
     * Re-initialises the current view with the bean from setBaseInfo rather than with the loaded
     * state.
     */
    public void refreshState() {
        if (null == guessingContext) {
            timber.log.Timber.e("null == guessingContext 请先调用changeStateView");
            return;
        }
        if (null == guessingBean) {
            timber.log.Timber.e("initData 还未初始化");
            return;
        }
        guessingContext.init(anchorId, streamId, guessingBean);
    }

    public void init(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.guessingContext = new StateViewManager(inflater, root, savedInstanceState);
        loadState();
        // Status 100 matches no case, so the loading view stays attached until loadState's
        // response reaches refreshView.
        IBaseStateView view = createStatusView(inflater, 100);
        guessingContext.setStateView(view);
        guessingContext.attachStateView(view);
        refreshState();
    }

    /**
     * Destroys the managed views but keeps the manager reference, and clears settingRequested so
     * status 2 can show the setting view again.
     */
    public void reset() {
        if (null != guessingContext) {
            guessingContext.destroy();
        }
        settingRequested = false;
    }

    /**
     * Patches the held state with a win result: for the guess whose playId matches, it records the
     * winning option and copies odds, award count and bet count onto the option whose betOption
     * equals that winning option. Nothing happens before a state has loaded.
     */
    public void updateWin(PannelWin pannelWin) {
        final GuessingState state = getStateData().getValue();
        if (null != state) {
            state.setCurrTime(pannelWin.getCurrTime());
            state.setAnswerTime(pannelWin.getAnswerTime());

            for (int index = 0; index < state.getGuessInfo().size(); index++) {
                final GuessInfoEntity entity = state.getGuessInfo().get(index);
                if (entity.getPlayId() == pannelWin.getPlayId()) {
                    entity.setWinOption(pannelWin.getWinOption());
                    for (int position = 0; position < entity.getOption().size(); position++) {
                        final GuessInfoEntity.OptionEntity optionEntity = entity.getOption().get(position);
                        if (optionEntity.getBetOption().equals(pannelWin.getWinOption())) {
                            optionEntity.setBetOdds(pannelWin.getBetOdds());
                            optionEntity.setAwardCount(pannelWin.getAwardCount());
                            optionEntity.setBetCount(pannelWin.getBetCount());
                        }
                    }
                }
            }
            stateData.postValue(state);
            refreshView(state);
        }
    }

    /**
     * Skips the request when streamId or anchorId is 0. A request still in flight is unsubscribed
     * first, so only the latest response updates stateData and the view; a failure changes nothing
     * here.
     */
    public void loadState() {
        if (0 == streamId || 0 == anchorId) {
            return;
        }
        unsubscribe(stateSubscription);
        stateSubscription = ConfigClient.getInstance().getGuessState(streamId, anchorId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<GuessingState>("getGuessState") {
                    @Override
                    public void onResponseSucceed(GuessingState entity) {
                        super.onResponseSucceed(entity);
                        stateData.postValue(entity);
                        refreshView(entity);
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);
                    }
                });
    }

    /**
     * Forwards the counter's count to the manager's remove.
     */
    public void updateBetCounter(BetCounter counter) {
        guessingContext.remove(counter.getCount());
    }

    /**
     * On the main thread, builds a fresh view for the state's status, attaches it and feeds it
     * data through dispatchState; for example, status 1 attaches a new DoingStatusView initialised
     * with the whole state. A new view is created on every call, even when the status is
     * unchanged.
     */
    public void refreshView(final GuessingState state) {
        Observable.just(0).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                IBaseStateView view = createStatusView(inflater, state.getStatus());
                guessingContext.attachStateView(view);
                dispatchState(view, state);
            }
        });
    }

    /**
     * Copies timing, status, bet id and duration from a chat push onto the held state, and is
     * ignored until a state has loaded; a changed status selects a different view in refreshView.
     */
    public void applyChatStatus(GuessChatStatusEntity status) {
        final GuessingState state = getStateData().getValue();
        if (null != state) {
            state.setCurrTime(status.getCurrTime());
            state.setAnswerTime(status.getAnswerTime());
            state.setStatus(status.getStatus());
            state.setBetId(status.getBetId());
            state.setDuration(status.getDuration());
            stateData.postValue(state);
            refreshView(state);
        }
    }

    /**
     * The flag is set before reloading, so a reloaded state with status 2 is shown with
     * FinishStatusView rather than the setting view.
     */
    public void resetToSetting() {
        this.settingRequested = true;
        loadState();
    }

    /**
     * Unlike applyChatStatus, this also sets beginAt and replaces the whole guessInfo list with
     * the one from the push.
     */
    public void applyNettyInit(NettyPannelInit pannelInit) {
        final GuessingState state = getStateData().getValue();
        if (null != state) {
            state.setDuration(pannelInit.getDuration());
            state.setBeginAt(pannelInit.getBeginAt());
            state.setBetId(pannelInit.getBetId());
            state.setStatus(pannelInit.getStatus());
            state.setCurrTime(pannelInit.getCurrTime());
            state.setAnswerTime(pannelInit.getAnswerTime());
            state.setGuessInfo(pannelInit.getGuessInfo());
            stateData.postValue(state);
            refreshView(state);
        }
    }
}
