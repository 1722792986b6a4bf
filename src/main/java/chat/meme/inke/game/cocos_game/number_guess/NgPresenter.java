/*
 * Supplies the game-7 details to the shared bet presenter: the init, bet and result requests, the
 * eight option names "1" to "8", and how odds, chip details and win results reach the view. The
 * base class decides when these hooks run. This class only maps server data to view calls and
 * builds ConfigClient requests from the stream id and anchor id it inherits.
 */
package chat.meme.inke.game.cocos_game.number_guess;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetPresenter;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseBattleResult;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseBetResp;
import chat.meme.inke.game.cocos_game.number_guess.model.response.NgInitial;
import chat.meme.inke.game.cocos_game.number_guess.model.response.NgOdds;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseWrapper;

import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public class NgPresenter extends BaseBetPresenter<List<String>, Void, List<NgOdds>,
        Map<String, List<Integer>>, NgInitial> {
    private final INGContract.IRBCatView view;

    public NgPresenter(INGContract.IRBCatView view) {
        super(view);
        this.view = view;
        stopBetDelay = 4;
    }

    @Override
    protected int getGameId() {
        return 7;
    }

    @Override
    protected String getBetCacheKey() {
        return "number_guess_default_chip";
    }

    @Override
    protected Observable<ResponseWrapper<NgInitial>> requestInit() {
        return ConfigClient.getInstance().initNumberGuess(getAnchorId(), getStreamId());
    }

    @Override
    protected void setupView() {
        // Each option key maps to itself, so server keys and view option names are the same
        // strings.
        optionNames.put("1", "1");
        optionNames.put("2", "2");
        optionNames.put("3", "3");
        optionNames.put("4", "4");
        optionNames.put("5", "5");
        optionNames.put("6", "6");
        optionNames.put("7", "7");
        optionNames.put("8", "8");
    }

    @Override
    protected void renderOdds(List<NgOdds> odds) {
        if (view != null && odds != null) {
            for (NgOdds odd : odds) {
                // The single quotes are part of the string: odds 2.5 for number "3" sends "3" and
                // 'X2.5' with the quotes included.
                view.onOddsUpdate(odd.getNumber(), String.format("'X%s'", odd.getOdds()));
            }
        }
    }

    @Override
    protected void renderBetDetail(Map<String, List<Integer>> betDetail) {
        // A null or empty map leaves the chips untouched; otherwise each option key is paired with
        // its own list of chip values.
        if (betDetail != null && !betDetail.isEmpty()) {
            Set<String> keys = betDetail.keySet();
            for (String key : keys) {
                setChipValuesFromList(key, betDetail.get(key));
            }
        }
    }

    @Override
    protected Observable<ResponseWrapper<BaseBattleResult<List<String>, Void>>> requestBattleResult(String groupId) {
        return ConfigClient.getInstance().checkNumberGuessBetResult(getStreamId(), groupId);
    }

    @Override
    protected void showWinResult(BaseBattleResult<List<String>, Void> result, List<Void> betDetail, boolean isGameEnd, boolean isFinal) {
        // Only the winning option list reaches the view; betDetail has element type Void here and
        // is not read.
        if (view != null && result != null) {
            view.onAppCallbackBattle(result.getWinOption(), isGameEnd, isFinal);
        }
    }

    @Override
    protected Observable<ResponseWrapper<BaseBetResp>> requestBet(int roundId, String option, String order) {
        // The caller's order string is passed through unchanged.
        return ConfigClient.getInstance().betNumberGuess(getStreamId(), roundId, option, order);
    }
}
