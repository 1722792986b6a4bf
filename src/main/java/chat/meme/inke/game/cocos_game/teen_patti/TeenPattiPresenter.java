/*
 * Runs teen patti rounds on top of the shared bet presenter. It supplies the network calls for
 * init, betting and battle results, and maps server option names to the page's red, blue and draw
 * sides. It also turns a battle result into the arguments of the view's onAppCallbackBattle.
 * setupView fills optionNames, which showWinResult uses to translate both card details and the win
 * option. Winner text is built only when the init data enables it.
 */
package chat.meme.inke.game.cocos_game.teen_patti;

import android.app.Application;
import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.game.cocos_game.bet_common.BaseBetPresenter;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseBattleResult;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseBetResp;
import chat.meme.inke.game.cocos_game.bet_common.model.BetWinUser;
import chat.meme.inke.game.cocos_game.rb_cat.model.response.RbBetDetail;
import chat.meme.inke.game.cocos_game.teen_patti.model.TeenPattiFinger;
import chat.meme.inke.game.cocos_game.teen_patti.model.TeenPattiInitial;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseWrapper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ludoking.chat.R;

import rx.Observable;

public class TeenPattiPresenter extends BaseBetPresenter<String, TeenPattiFinger, Void, RbBetDetail, TeenPattiInitial> {

    private final ITeenPattiContract.IView teenPattiView;

    public TeenPattiPresenter(ITeenPattiContract.IView view) {
        super(view);
        // Replaces the base class's stopBetDelay with 4 for this game.
        stopBetDelay = 4;
        // Kept with its own type so that showWinResult can call onAppCallbackBattle, which belongs
        // to the teen patti view.
        this.teenPattiView = view;
    }

    @Override
    protected void renderBetDetail(RbBetDetail betDetailRsp) {
        if (betDetailRsp == null) return;
        // The server's blueCat, whiteCat and redCat lists become the page's blue, draw and red
        // chip groups, matching the names set in setupView.
        setChipValuesFromArray("blue", betDetailRsp.getBlueCat());
        setChipValuesFromArray("draw", betDetailRsp.getWhiteCat());
        setChipValuesFromArray("red", betDetailRsp.getRedCat());
    }

    @Override
    protected Observable<ResponseWrapper<BaseBetResp>> requestBet(int coin, String currentOption, String detail) {
        return ConfigClient.getInstance().betTeenPatti(getStreamId(), coin, currentOption);
    }

    @Override
    protected Observable<ResponseWrapper<BaseBattleResult<String, TeenPattiFinger>>> requestBattleResult(String battleId) {
        return ConfigClient.getInstance().checkTeenPattiResult(getStreamId(), battleId);
    }

    @Override
    protected Observable<ResponseWrapper<TeenPattiInitial>> requestInit() {
        return ConfigClient.getInstance().initTeenPatti(getAnchorId(), getStreamId());
    }

    @Override
    protected void renderOdds(Void aVoid) {

    }

    @Override
    protected String getBetCacheKey() {
        // Cache key under which this game's default chip is stored.
        return "teen_patti_default_chip";
    }

    @Override
    protected int getGameId() {
        return 8;
    }

    @Override
    protected void setupView() {
        // Maps server options to page sides; any option not listed maps to null, so showWinResult
        // drops its details and sends a null win option.
        optionNames.put("redCat", "red");
        optionNames.put("blueCat", "blue");
        optionNames.put("whiteCat", "draw");
    }

    @Override
    protected void handleBetError(int code) {
        // The base handling runs first, and code 1000114 then adds a toast on top of it.
        super.handleBetError(code);
        if (code == 1000114) {
            CustomToast.makeTextFromResource(BaseApplication.getContext(), R.string.ice_fire_2_sides_toast).show();
        }
    }

    @Override
    protected void showWinResult(BaseBattleResult<String, TeenPattiFinger> result, List<TeenPattiFinger> details, boolean resetBet, boolean acceptBet) {
        // Without the option map or card details nothing reaches the view, not even the win
        // option.
        if (optionNames == null || details == null) return;

        // Sides with no detail are sent as an empty JSON object.
        String redUserJson = "{}";
        String tieUserJson = "{}";
        String blueUserJson = "{}";

        String name;
        String card;
        String desc;
        for (TeenPattiFinger detail : details) {
            name = optionNames.get(detail.getBetOption());
            desc = PokerConvert.getPokerTypeName(detail.getPokerType(), false);
            // For example, betNum "12,13,26" with type "3" gives {poker: [13, 1, 14], special:
            // "<sequence name>"}. Type "6" and unknown types leave out special because trail is
            // false here, and an empty betNum gives poker: null.
            card = String.format(desc == null ? "{poker: %s}" : "{poker: %s, special: \"%s\"}", Arrays.toString(
                    PokerConvert.toCardValues(detail.getBetNum())), desc);
            // If two details map to the same side, the later one wins.
            if (TextUtils.equals(name, "red")) {
                redUserJson = card;
            } else if (TextUtils.equals(name, "blue")) {
                blueUserJson = card;

            } else if (TextUtils.equals(name, "draw")) {
                tieUserJson = card;
            }
        }

        // The win option goes through optionNames, so the page receives red, blue, draw or null.
        teenPattiView.onAppCallbackBattle(redUserJson, tieUserJson, blueUserJson, resetBet,
                optionNames.get(result.getWinOption()), acceptBet, buildWinnersText(result));
    }

    private String buildWinnersText(BaseBattleResult<String, TeenPattiFinger> result) {
        List<BetWinUser> winUsers = result.getWinInfo();
        StringBuilder builder = null;
        Application application;
        // Returns null unless the init data enables win info and there is at least one winner; the
        // fragment then leaves its banner as it was.
        if (initData != null && initData.showWinInfo() && winUsers != null &&
                winUsers.size() > 0) {
            // Sorts the returned list in place, largest award first, and pairs involving a null
            // entry compare as equal; this ordering relies on the difference of two award counts
            // fitting in an int.
            Collections.sort(winUsers, (o1, o2) -> {
                if (o1 != null && o2 != null) return o2.getAwardCount() - o1.getAwardCount();
                return 0;
            });
            // at most five winners are listed
            List<BetWinUser> shownUsers = winUsers.subList(0, Math.min(winUsers.size(), 5));
            builder = new StringBuilder();
            application = StreamingApplication.getInstance();
            // The format takes the display name first and the colored award markup second, which
            // the fragment renders with Html.fromHtml.
            String textFormat = application.getString(R.string.teenPatti_won_bbc);
            for (BetWinUser winUser : shownUsers) {
                // Users for whom NobleUtils.isBaron holds on their invisible value appear under
                // the name NobleUtils derives from their uid, not under their nickname.
                builder.append(String.format(textFormat, NobleUtils.isBaron(winUser.getIsInvisible()) ? NobleUtils.getNicknameText(application, winUser.getUid()) : winUser.getNick(),
                        String.format("<font color=#ffecb4>%s</font>",
                                CommonUtils.formatInt(winUser.getAwardCount()))));
                // Entries are separated by spaces, which leaves one trailing space.
                builder.append(" ");
            }
        }
        return builder != null ? builder.toString() : null;
    }
}
