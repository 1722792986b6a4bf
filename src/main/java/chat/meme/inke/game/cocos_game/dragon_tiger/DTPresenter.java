/*
 * Drives the Dragon Tiger betting game for its view on top of the shared bet presenter. It
 * supplies the game id, the bet and init requests, and a map from server option keys to the view's
 * side names "red", "blue" and "draw". Odds, bet details and battle results are turned into
 * strings and sent to the view. setupView must fill optionNames before showWinResult runs, because
 * each result's side is looked up there. checkResult shares resultSubscription, checkResultTimer
 * and playId with the base class and replaces the previous request each time it is called.
 */
package chat.meme.inke.game.cocos_game.dragon_tiger;

import android.text.TextUtils;
import android.widget.Toast;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetPresenter;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseBattleResult;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseBetResp;
import chat.meme.inke.game.cocos_game.dragon_tiger.model.DtBaseBattleResult;
import chat.meme.inke.game.cocos_game.dragon_tiger.model.DtFinger;
import chat.meme.inke.game.cocos_game.dragon_tiger.model.response.DtBattleResult;
import chat.meme.inke.game.cocos_game.dragon_tiger.model.response.DtBetDetail;
import chat.meme.inke.game.cocos_game.dragon_tiger.model.response.DtInitial;
import chat.meme.inke.game.cocos_game.dragon_tiger.model.response.DtOdds;
import chat.meme.inke.game.cocos_game.rb_cat.common.Common;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.network.response.ResponseWrapper;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class DTPresenter extends BaseBetPresenter<String, DtFinger, DtOdds, DtBetDetail, DtInitial> {

    /**
     * Same object passed to super, kept with the Dragon Tiger view type so its own callbacks,
     * onOddsUpdate and onAppCallbackBattle, can be called.
     */
    private final IDTContract.IDTView dtView;

    public DTPresenter(IDTContract.IDTView view) {
        super(view);
        this.dtView = view;
    }

    @Override
    protected int getGameId() {
        // DragonTigerFragment reports the same id, and its settings fragment is built with it too.
        return 2;
    }

    @Override
    protected Observable<ResponseWrapper<BaseBattleResult<String, DtFinger>>> requestBattleResult(String playId) {
        return null;
    }

    @Override
    protected Observable<ResponseWrapper<BaseBetResp>> requestBet(int streamID, String betNum, String number) {
        // The presenter's own stream id goes first, the int argument second and betNum third; the
        // number argument is not sent.
        return ConfigClient.getInstance().betDt(getStreamId(), streamID, betNum);
    }

    @Override
    protected Observable<ResponseWrapper<DtInitial>> requestInit() {
        return ConfigClient.getInstance().initDt(getAnchorId(), getStreamId());
    }


    @Override
    protected void setupView() {
        // showWinResult looks up each result's bet option here; a key missing from this map gives
        // null, and that entry is skipped. The server's whiteGuess is shown as "draw".
        optionNames.put("redGuess", "red");
        optionNames.put("blueGuess", "blue");
        optionNames.put("whiteGuess", "draw");
    }

    @Override
    protected String getBetCacheKey() {
        return "dragon_tiger_default_chip";
    }

    @Override
    protected void renderOdds(DtOdds odds) {
        // The single quotes are part of the string; a blue odds of 1.95 is sent as 'X1.95'.
        dtView.onOddsUpdate("blue", String.format("'X%s'", odds.getBlueGuess()));
        dtView.onOddsUpdate("draw", String.format("'X%s'", odds.getWhiteGuess()));
        dtView.onOddsUpdate("red", String.format("'X%s'", odds.getRedGuess()));
    }

    @Override
    protected void renderBetDetail(DtBetDetail betDetail) {
        // A null detail leaves the chips already shown unchanged.
        if (betDetail == null) {
            return;
        }

        setChipValuesFromArray("blue", betDetail.getBlueGuess());
        setChipValuesFromArray("draw", betDetail.getWhiteGuess());
        setChipValuesFromArray("red", betDetail.getRedGuess());
    }

    @Override
    public void checkResult() {
        // Both earlier subscriptions are cancelled first, so calling again does not leave an older
        // result request or timer running next to the new one.
        unsubscribeSafely(resultSubscription);
        unsubscribeSafely(checkResultTimer);
        // The request runs on the io scheduler and its callbacks run on the Android main thread,
        // so showBattleResult and the toast can touch views.
        resultSubscription = ConfigClient.getInstance().checkDtBetResult(getStreamId(), playId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<DtBattleResult>("fingerguess/winInfo") {
                    @Override
                    public void onResponseSucceed(DtBattleResult result) {
                        super.onResponseSucceed(result);
                        // Posted on every successful response, even when the result or its data is
                        // null.
                        EventBus.getDefault().post(new Common());
                        if (result != null) {
                            DtBaseBattleResult battleResultData = result.data;
                            if (battleResultData != null) {
                                showBattleResult(battleResultData, true);
                            }
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String causeMsg) {
                        super.onResponseFailed(code, causeMsg);
                        // A failure only shows a toast; nothing is retried here.
                        CustomToast.makeText(BaseApplication.getContext(), R.string.network_connection_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void showWinResult(BaseBattleResult<String, DtFinger> battleResult, List<DtFinger> battleData, boolean isCache, boolean showdown) {
        // With either one null, the view gets no battle callback at all.
        if (optionNames == null || battleData == null) return;
        // "{}" stays for a side with no matching entry. If a single entry has option "redGuess"
        // and betNum 3, red becomes "{'colorIndex':0, 'valueIndex':3}" and blue stays "{}". Draw
        // entries change neither string, and a later entry for the same side overwrites an earlier
        // one.
        String colorRedBet = "{}";
        String colorBlueBet = "{}";
        for (DtFinger result : battleData) {
            String colorType = optionNames.get(result.getBetOption());
            if (TextUtils.equals(colorType, "red")) {
                colorRedBet = String.format("{'colorIndex':%s, 'valueIndex':%s}", 0, result.getBetNum());
            } else if (TextUtils.equals(colorType, "blue")) {
                colorBlueBet = String.format("{'colorIndex':%s, 'valueIndex':%s}", 0, result.getBetNum());
            }
        }

        dtView.onAppCallbackBattle(colorRedBet, colorBlueBet, isCache, showdown);
    }
    @Override
    protected void handleBetError(int state) {
        super.handleBetError(state);
        // After the base handling, state 1000114 also shows the same two-sides toast the fragment
        // uses for onBetDisableToast.
        if (state == 1000114) {
            CustomToast.makeTextFromResource(BaseApplication.getContext(), R.string.ice_fire_2_sides_toast).show();
        }
    }
}
