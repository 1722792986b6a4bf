/*
 * Supplies the game-1 details to the shared bet presenter. It maps the three server options to the
 * view names red, blue and draw, renders odds and chips for each side, and sends a win result as
 * two card descriptions. showWinResult depends on the optionNames map filled by setupView to tell
 * which side each card belongs to.
 */
package chat.meme.inke.game.cocos_game.rb_cat;

import android.text.TextUtils;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetPresenter;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseBattleResult;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseBetResp;
import chat.meme.inke.game.cocos_game.rb_cat.model.RbCatFinger;
import chat.meme.inke.game.cocos_game.rb_cat.model.response.RbBetDetail;
import chat.meme.inke.game.cocos_game.rb_cat.model.response.RbCatInitial;
import chat.meme.inke.game.cocos_game.rb_cat.model.response.RbCatOdds;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseWrapper;

import java.util.List;

import rx.Observable;

public class RBCatPresenter extends BaseBetPresenter<String, RbCatFinger, RbCatOdds,
        RbBetDetail, RbCatInitial>{
    private final IRBCatContract.IRBCatView view;
    public RBCatPresenter(IRBCatContract.IRBCatView view) {
        super(view);
        this.view = view;
        stopBetDelay = 4;
    }

    @Override
    protected int getGameId() {
        return 1;
    }

    @Override
    protected String getBetCacheKey() {
        return "red_blue_cat_default_chip";
    }

    @Override
    protected void setupView() {
        // Keys are the server option names and values are the names the view uses; showWinResult
        // looks cards up through this map.
        optionNames.put("redCat", "red");
        optionNames.put("blueCat", "blue");
        optionNames.put("whiteCat", "draw");
    }

    @Override
    protected void renderOdds(RbCatOdds odds) {
        // Same format as the number guess presenter: blueCat odds of 1.95 become 'X1.95', with the
        // single quotes kept.
        view.onOddsUpdate("blue", String.format("'X%s'", odds.getBlueCat()));
        view.onOddsUpdate("draw", String.format("'X%s'", odds.getWhiteCat()));
        view.onOddsUpdate("red", String.format("'X%s'", odds.getRedCat()));
    }

    @Override
    protected void renderBetDetail(RbBetDetail betDetail) {
        if (betDetail == null) {
            return;
        }
        setChipValuesFromArray("blue", betDetail.getBlueCat());
        setChipValuesFromArray("draw", betDetail.getWhiteCat());
        setChipValuesFromArray("red", betDetail.getRedCat());
    }

    @Override
    protected void showWinResult(BaseBattleResult<String, RbCatFinger> result, List<RbCatFinger> betDetail,
                                 boolean isGameEnd, boolean isFinal) {
        if (optionNames == null || betDetail == null) {
            return;
        }
        // "{}" is sent for a side with no matching card, so the view always gets two strings.
        String redFinger = "{}";
        String blueFinger = "{}";
        // Cards are matched by their mapped name. A later card for a side overwrites an earlier
        // one, and draw cards are ignored. For example, a red card with bet color 2 and card
        // number 11 becomes {'colorIndex':2, 'valueIndex':11}.
        for (RbCatFinger finger : betDetail) {
            String mapName = optionNames.get(finger.getBetOption());
            if (TextUtils.equals(mapName, "red")) {
                redFinger = String.format("{'colorIndex':%s, 'valueIndex':%s}",
                        finger.getBetColor(), finger.getCardNum());

            } else if (TextUtils.equals(mapName, "blue")) {
                blueFinger = String.format("{'colorIndex':%s, 'valueIndex':%s}",
                        finger.getBetColor(), finger.getCardNum());
            }
        }
        view.onAppCallbackBattle(redFinger, blueFinger, isGameEnd, isFinal);
    }

    @Override
    protected Observable<ResponseWrapper<RbCatInitial>> requestInit() {
        return ConfigClient.getInstance().initRbCat(getAnchorId(), getStreamId());
    }

    @Override
    protected Observable<ResponseWrapper<BaseBattleResult<String, RbCatFinger>>> requestBattleResult(String groupId) {
        return ConfigClient.getInstance().checkBetResult(getStreamId(), groupId);
    }

    @Override
    protected Observable<ResponseWrapper<BaseBetResp>> requestBet(int roundId, String option, String order) {
        // Only the stream, round and option are sent; the order argument is not used for this
        // game.
        return ConfigClient.getInstance().betRbCat(getStreamId(), roundId, option);
    }
}
