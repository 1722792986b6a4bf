/*
 * Drives cricket betting through the shared bet presenter. It fills in the init, bet and
 * battle-result requests, the chip cache key, game id 4 and six options named "1" to "6". A battle
 * result becomes a winning option plus an HTML list of the top winners, passed to the view's
 * onAppCallbackBattle. The bet detail map is applied per option as chip values. Each odds entry
 * goes to the view's onOddsUpdate as formatted text. Bet errors get the base handling first, and
 * one code gets an extra toast.
 */
package chat.meme.inke.game.cocos_game.cricket;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.game.cocos_game.bet_common.BaseBetPresenter;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseBattleResult;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseBetResp;
import chat.meme.inke.game.cocos_game.bet_common.model.BetWinUser;
import chat.meme.inke.game.cocos_game.cricket.model.CricketInitial;
import chat.meme.inke.game.cocos_game.cricket.model.CricketOdds;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseWrapper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import ludoking.chat.R;

import rx.Observable;

public class CricketPresenter extends BaseBetPresenter<String, Void, List<CricketOdds>, Map<String, List<Integer>>, CricketInitial> {

    /**
     * Kept with the cricket view type so the cricket-only callbacks onAppCallbackBattle and
     * onOddsUpdate can be called.
     */
    private ICricketContract.IView cricketView;

    public CricketPresenter(ICricketContract.IView v) {
        super(v);
        cricketView = v;
    }

    @Override
    protected Observable<ResponseWrapper<CricketInitial>> requestInit() {
        return ConfigClient.getInstance().initCricket(getAnchorId(), getStreamId());
    }

    @Override
    protected String getBetCacheKey() {
        return "cricket_default_chip";
    }

    @Override
    protected int getGameId() {
        return 4;
    }

    @Override
    protected Observable<ResponseWrapper<BaseBetResp>> requestBet(int option, String chipType, String chipId) {
        return ConfigClient.getInstance().betCricket(getStreamId(), option, chipType, chipId);
    }

    @Override
    protected Observable<ResponseWrapper<BaseBattleResult<String, Void>>> requestBattleResult(String periodId) {
        return ConfigClient.getInstance().checkCricketResult(getStreamId(), periodId);
    }

    @Override
    protected void showWinResult(BaseBattleResult<String, Void> result,
                                 List<Void> bestCardType, boolean isFirstResult, boolean is2Ms) {
        if (cricketView != null && result != null) {
            String winnerOption = result.getWinOption();
            String winMess = buildWinMessage(result);
            // isFirstResult reaches the view as its isClear argument and is2Ms as isBa. winMess
            // may be null.
            cricketView.onAppCallbackBattle(winnerOption, isFirstResult, is2Ms, winMess);
        }
    }

    /**
     * Returns null unless the init data allows showing win info and at least one winner is listed.
     * Otherwise it joins up to five winners, each followed by a space. Example: seven winners are
     * sorted and only the first five appear, while two winners both appear.
     */
    private String buildWinMessage(BaseBattleResult<String, Void> result) {
        List<BetWinUser> awards = result.getWinInfo();
        String winMessage = null;
        StringBuilder mess = null;
        if (initData != null && initData.showWinInfo() && awards != null && awards.size() > 0) {
            // Sorts the result's own list in place, descending by award count; pairs with a null
            // entry compare as equal.
            Collections.sort(awards, (o1, o2) -> {
                if (o1 != null && o2 != null) {
                    // Subtracting in this order sorts in descending order. Example: counts 300 and
                    // 500 give 500 - 300 = 200, so the 500 entry sorts first.
                    return o2.getAwardCount() - o1.getAwardCount();
                }
                return 0;
            });
            // A view over the first min(size, 5) entries of the sorted list.
            List<BetWinUser> subAwards = awards.subList(0, Math.min(awards.size(), 5));
            mess = new StringBuilder();
            String messFormat = StreamingApplication.getInstance().getString(R.string.teenPatti_won_bbc);
            for (BetWinUser user : subAwards) {
                mess.append(String.format(messFormat,
                        NobleUtils.isInvisible(user.getIsInvisible()) ? NobleUtils.getNicknameText(StreamingApplication.getInstance(), user.getUid()) : user.getNick(),
                        String.format("<font color=#ffecb4>%s</font>", CommonUtils.formatInt(user.getAwardCount()))));
                mess.append(" ");
            }
        }
        // mess is only non-null when the branch above ran, so every other case returns null.
        if (mess != null) {
            winMessage = mess.toString();
        }
        return winMessage;
    }

    @Override
    protected void renderBetDetail(Map<String, List<Integer>> betMap) {
        if (betMap != null && !betMap.isEmpty()) {
            for (String option : betMap.keySet()) {
                // Each option key gets its own list of integers applied as chip values.
                setChipValuesFromList(option, betMap.get(option));
            }
        }
    }

    @Override
    protected void renderOdds(List<CricketOdds> odds) {
        if (cricketView != null && odds != null) {
            for (CricketOdds odd : odds) {
                // Example: number 3 with odds "1.5" sends 3 and the text 'x 1.5', including the
                // single quotes.
                cricketView.onOddsUpdate(odd.getNumber(), String.format("'x %s'", odd.getOdds()));
            }
        }
    }

    @Override
    protected void setupView() {
        // The six option keys match the six table images in CricketRecordAdapter.
        optionNames.put("1", "1");
        optionNames.put("2", "2");
        optionNames.put("3", "3");
        optionNames.put("4", "4");
        optionNames.put("5", "5");
        optionNames.put("6", "6");
    }

    @Override
    protected void handleBetError(int code) {
        // The base handling always runs first. Code 1000114 also shows the same toast resource
        // used by the fragment's onBetDisableToast.
        super.handleBetError(code);
        if (code == 1000114) {
            CustomToast.makeText(BaseApplication.getContext(), R.string.ice_fire_2_sides_toast).show();
        }
    }
}
