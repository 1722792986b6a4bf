/*
 * Configures the shared bet game screen for game 1 with its presenter, drawables, colours and
 * settings fragment, and forwards each round result to the page script. It is both the view for
 * RBCatPresenter, created with it when the fragment object is built, and its own script listener.
 * Results therefore go from showWinResult into onAppCallbackBattle and then to callJavascript.
 */
package chat.meme.inke.game.cocos_game.rb_cat;

import android.view.View;
import android.widget.TextView;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetGameFragment;
import chat.meme.inke.game.cocos_game.bet_common.BaseBetJsListener;
import chat.meme.inke.game.cocos_game.bet_common.IBaseBetPresenter;
import chat.meme.inke.game.cocos_game.bet_common.setting.BaseBetRecordFragment;
import chat.meme.inke.game.cocos_game.bet_common.setting.BetSettingRootFragment;
import chat.meme.inke.game.cocos_game.rb_cat.model.response.RbCatInitial;
import chat.meme.inke.game.cocos_game.rb_cat.setting.RbRecordFragment;

import ludoking.chat.R;

public class RbCatFragment extends BaseBetGameFragment<BaseBetJsListener, RbCatInitial> implements View.OnClickListener, IRBCatContract.IRBCatView, BaseBetJsListener {
    private final IBaseBetPresenter presenter = new RBCatPresenter(this);
    private BetSettingRootFragment settingFragment;

    @Override
    protected void bindMessageViews(View vroot, TextView tvPlayers, TextView tvGameNo, View ivReport) {
        vroot.setBackgroundResource(R.drawable.bg_corner_16dp_99197c61);
    }

    @Override
    protected IBaseBetPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getGameId() {
        return 1;
    }

    @Override
    protected int getClosedIconRes() {
        return R.drawable.hlcat_btn_more;
    }

    @Override
    protected int getCancelDepositBgRes() {
        return R.drawable.hlcat_btn_deposit_cancel;
    }

    @Override
    protected int getOpenIconRes() {
        return R.drawable.hlcat_btn_back;
    }

    @Override
    protected int getDepositIconRes() {
        return R.drawable.hlcat_ic_deposit_nor;
    }

    @Override
    protected int getWebBackgroundColor() {
        return 0xff3e295b;
    }

    @Override
    protected void onGameNoViewAttached(TextView tvGameNum) {
        super.onGameNoViewAttached(tvGameNum);
        // Fully opaque, unlike the game number colour in NgFragment, whose alpha is 0xcc.
        tvGameNum.setTextColor(0xff7d8cc4);
    }

    @Override
    protected BetSettingRootFragment createSettingFragment() {
        // Cached after the first call, so every call returns the same settings fragment; the id 1
        // here is repeated in getGameId and in RBCatPresenter.
        if (settingFragment == null) {
            settingFragment = BetSettingRootFragment.newInstance(1, RbRecordFragment.class.getName(),
                    BaseBetRecordFragment.createArguments(1));
        }
        return settingFragment;
    }

    @Override
    protected BaseBetJsListener createJsListener() {
        return this;
    }

    @Override
    public void onAppCallbackBattle(String red, String blue, boolean isGameEnd, boolean isFinal) {
        // Clears every pending callback and message on the inherited handler first, so nothing
        // queued earlier runs after the result is pushed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // red and blue are the strings built by RBCatPresenter.showWinResult: either "{}" or a
        // colorIndex/valueIndex object.
        callJavascript("onAppCallbackBattle", red, blue, isGameEnd, isFinal);

        // The script call above happens even after release; only the gift button pulse depends on
        // the fragment still being live.
        if (isReleased()) {
            return;
        }
        if (isGameEnd) {
            startGiftButtonPulse();
        }
    }
}
