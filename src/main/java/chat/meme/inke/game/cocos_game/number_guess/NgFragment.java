/*
 * Configures the shared bet game screen for game 7 and relays round results to the page script. It
 * supplies the presenter, drawables, colours and settings fragment. The fragment is both the view
 * for NgPresenter and its own script listener, so results go from the presenter's showWinResult
 * into onAppCallbackBattle and then to callJavascript. The id 7 is hard-coded here, in
 * createSettingFragment and in NgPresenter, so a change must touch all three.
 */
package chat.meme.inke.game.cocos_game.number_guess;

import android.view.View;
import android.widget.TextView;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetGameFragment;
import chat.meme.inke.game.cocos_game.bet_common.BaseBetJsListener;
import chat.meme.inke.game.cocos_game.bet_common.IBaseBetPresenter;
import chat.meme.inke.game.cocos_game.bet_common.setting.BaseBetRecordFragment;
import chat.meme.inke.game.cocos_game.bet_common.setting.BetSettingRootFragment;
import chat.meme.inke.game.cocos_game.number_guess.model.response.NgInitial;
import chat.meme.inke.game.cocos_game.number_guess.setting.NgRecordFragment;

import java.util.List;

import ludoking.chat.R;

public class NgFragment extends BaseBetGameFragment<BaseBetJsListener, NgInitial> implements View.OnClickListener, INGContract.IRBCatView, BaseBetJsListener {
    /**
     * Built with this fragment as its view when the fragment object is created, so getPresenter
     * always returns this one instance.
     */
    private final IBaseBetPresenter presenter = new NgPresenter(this);
    private BetSettingRootFragment settingFragment;

    @Override
    protected void bindMessageViews(View vroot, TextView tvPlayers, TextView tvGameNo, View ivReport) {
        vroot.setBackgroundResource(R.drawable.bg_corner_16dp_b37c2845);
    }

    @Override
    protected IBaseBetPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getGameId() {
        return 7;
    }

    @Override
    protected int getClosedIconRes() {
        return R.drawable.dice_btn_more;
    }

    @Override
    protected int getCancelDepositBgRes() {
        return R.drawable.dice_btn_deposit_cancel;
    }

    @Override
    protected int getOpenIconRes() {
        return R.drawable.dice_btn_more_back;
    }

    @Override
    protected int getDepositIconRes() {
        return R.drawable.dice_ic_deposit_nor;
    }

    @Override
    protected int getWebBackgroundColor() {
        return 0xff3d2007;
    }

    @Override
    protected void onGameNoViewAttached(TextView tvGameNum) {
        super.onGameNoViewAttached(tvGameNum);
        // The alpha byte 0xcc is 204 of 255, so the game number text is drawn at about 80%
        // opacity.
        tvGameNum.setTextColor(0xcceba449);
    }

    @Override
    protected BetSettingRootFragment createSettingFragment() {
        // Created on the first call and reused afterwards, so every call returns the same settings
        // fragment for this screen.
        if (settingFragment == null) {
            settingFragment = BetSettingRootFragment.newInstance(7, NgRecordFragment.class.getName(), BaseBetRecordFragment.createArguments(7));
        }
        return settingFragment;
    }

    @Override
    protected BaseBetJsListener createJsListener() {
        return this;
    }

    @Override
    public void onAppCallbackBattle(List<String> numbers, boolean isGameEnd, boolean isFinal) {
        // Drops every pending callback and message on the inherited handler before the result is
        // pushed, so nothing queued earlier runs after it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        callJavascript("onAppCallbackResult", numbers, isGameEnd, isFinal);

        // The script call above still happens after release; only the gift button pulse is
        // skipped.
        if (isReleased()) {
            return;
        }
        if (isGameEnd) {
            startGiftButtonPulse();
        }
    }
}
