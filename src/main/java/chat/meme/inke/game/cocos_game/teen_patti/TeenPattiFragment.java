/*
 * Screen for the teen patti betting game, game id 8, built on the shared bet game fragment. It
 * supplies colors, icons, the layout, the settings fragment and a TeenPattiPresenter, and it acts
 * as its own JS listener. The presenter reports each round's result through onAppCallbackBattle.
 * That result is forwarded to the web page and, when winner text is present, scrolled once in the
 * message bar. bindMessageViews restyles the shared info bar and hides the message bar when the
 * game-number marquee finishes.
 */
package chat.meme.inke.game.cocos_game.teen_patti;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.game.cocos_game.bet_common.BaseBetGameFragment;
import chat.meme.inke.game.cocos_game.bet_common.BaseBetJsListener;
import chat.meme.inke.game.cocos_game.bet_common.BaseBetUserInfo;
import chat.meme.inke.game.cocos_game.bet_common.IBaseBetPresenter;
import chat.meme.inke.game.cocos_game.bet_common.setting.BaseBetRecordFragment;
import chat.meme.inke.game.cocos_game.bet_common.setting.BetSettingRootFragment;
import chat.meme.inke.game.cocos_game.teen_patti.model.TeenPattiInitial;
import chat.meme.inke.game.cocos_game.teen_patti.setting.TeenPattiRecordFragment;
import chat.meme.inke.game.cocos_game.teen_patti.setting.TeenPattiSettingRootFragment;
import chat.meme.inke.utils.DisplayUtils;

import java.util.List;

import ludoking.chat.R;

public class TeenPattiFragment extends BaseBetGameFragment<BaseBetJsListener, TeenPattiInitial>
        implements View.OnClickListener, ITeenPattiContract.IView, BaseBetJsListener {
    /**
     * Created with this fragment as its view, so it exists from construction; getPresenter returns
     * this same instance on every call.
     */
    private final IBaseBetPresenter presenter = new TeenPattiPresenter(this);

    @Override
    protected void onGameNoViewAttached(TextView view) {
        super.onGameNoViewAttached(view);
        // Set after the base setup runs, so this color replaces whatever the base class applied.
        view.setTextColor(0xFF009DC5);
    }

    @Override
    protected int getGameId() {
        // Kept equal to TeenPattiPresenter.getGameId and to the id passed to the settings fragment
        // below.
        return 8;
    }

    @Override
    protected int getWebBackgroundColor() {
        return 0xFF173F7A;
    }

    @Override
    protected int getOpenIconRes() {
        return R.drawable.teenpatti_btn_back;
    }

    @Override
    protected int getClosedIconRes() {
        return R.drawable.teenpatti_btn_more;
    }

    @Override
    protected int getDepositIconRes() {
        return R.drawable.teenpatti_ic_deposit_nor;
    }

    @Override
    protected BaseBetJsListener createJsListener() {
        return this;
    }

    @Override
    protected int getCancelDepositBgRes() {
        return R.drawable.hlcat_btn_deposit_cancel;
    }

    /**
     * Cached so that repeated createSettingFragment calls return the same instance.
     */
    private BetSettingRootFragment settingRootFragment;

    @Override
    protected IBaseBetPresenter getPresenter() {
        return presenter;
    }

    /**
     * Neither bet-info callback does anything on this screen.
     */
    @Override
    public void onCurrentBetInfoUpdate(List<BaseBetUserInfo> betUsers, int totalCount) {

    }

    @Override
    public void onClearBetInfoMessage() {
    }

    @Override
    protected BetSettingRootFragment createSettingFragment() {
        if (settingRootFragment == null) {
            // Built once, with game id 8, the record fragment's class name and that fragment's
            // arguments for the same id.
            settingRootFragment = TeenPattiSettingRootFragment.newInstance(8, TeenPattiRecordFragment.class.getName(),
                    BaseBetRecordFragment.createArguments(8));
        }
        return settingRootFragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_cocos_bet_game;
    }

    @Override
    public void onAppCallbackBattle(
            String red,
            String tie,
            String spade,
            boolean isResetBet,
            String winOption,
            boolean isAcceptBet,
            String winnerText
    ) {
        if (handler != null) {
            // Drops every pending message and callback on the handler before the new result is
            // shown.
            handler.removeCallbacksAndMessages(null);
        }
        // Sent before the release check, so the page gets the result even then.
        callJavascript("onAppCallbackBattle", red, tie, spade, isResetBet, toJsString(winOption), isAcceptBet);
        if (isReleased()) return;
        // The flag is the presenter's iWin. The gift button pulses before the winner text is checked.
        // An empty winnerText returns after that and leaves the banner as it was.
        if (isResetBet) startGiftButtonPulse();
        if (!isDetached() && messageBar != null && nicknameText != null) {
            if (TextUtils.isEmpty(winnerText)) return;
            messageBar.setVisibility(View.VISIBLE);
            // nicknameText must be a MarqueeTextView, or this cast throws.
            MarqueeTextView marqueeView = (MarqueeTextView) nicknameText;
            // The winner text plays once, starting after a 500 ms delay.
            marqueeView.setMarqueeTextTimes(1);
            marqueeView.showTextWithDelay(Html.fromHtml(winnerText), MarqueeTextView.MarqueeAction.Marquee_Times, 500L);
        }
    }

    @Override
    protected void bindMessageViews(View roomInfoBar, TextView gameNoView, TextView rollNumberView, View allWinnerView) {
        roomInfoBar.setBackgroundResource(R.drawable.bg_corner_16dp_b330a5c3);

        // The 210dp cap lets long game numbers scroll as a marquee instead of widening the bar.
        gameNoView.setMaxWidth(DisplayUtils.dpToPxDefault(210.0F));
        gameNoView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        ((MarqueeTextView) gameNoView).setMarqueeListener(new MarqueeTextView.MarqueeListener() {
            @Override
            public void startMarqueeShow() {

            }

            @Override
            public void finish() {
                // finish runs after the marquee ends; hiding the bar is skipped once the fragment
                // is detached.
                if (messageBar != null && !isDetached())
                    messageBar.setVisibility(View.GONE);
            }
        });
        // Teen patti uses neither the roll-number view nor the all-winner view.
        rollNumberView.setVisibility(View.GONE);
        allWinnerView.setVisibility(View.GONE);
    }
}
