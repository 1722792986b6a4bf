/*
 * Hosts the Dragon Tiger web game on the shared bet game fragment. It supplies the game id,
 * drawables, colours and a settings screen, and it acts as both the presenter's view and the
 * page's JavaScript listener. The presenter's battle results come in through onAppCallbackBattle
 * and go on to the page. Toast requests from the page are moved to the UI thread before they are
 * shown.
 */
package chat.meme.inke.game.cocos_game.dragon_tiger;

import android.view.View;
import android.widget.TextView;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetGameFragment;
import chat.meme.inke.game.cocos_game.bet_common.BaseBetJsListener;
import chat.meme.inke.game.cocos_game.bet_common.IBaseBetPresenter;
import chat.meme.inke.game.cocos_game.bet_common.setting.BaseBetRecordFragment;
import chat.meme.inke.game.cocos_game.bet_common.setting.BetSettingRootFragment;
import chat.meme.inke.game.cocos_game.rb_cat.setting.RbRecordFragment;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

/**
 * Dragon Tiger
 */
public class DragonTigerFragment extends BaseBetGameFragment implements View.OnClickListener, IDTContract.IDTView, DtJsListener {

    /**
     * Built with the fragment itself as its view when the fragment is constructed, so it exists
     * before any view lifecycle callback.
     */
    private final IBaseBetPresenter presenter = new DTPresenter(this);
    private BetSettingRootFragment settingRootFragment;

    /**
     * createJsListener goes through here, so this fragment receives the bridge's callbacks.
     */
    protected DtJsListener getJsListener() {
        return this;
    }

    @Override
    protected int getGameId() {
        return 2;
    }

    @Override
    protected int getOpenIconRes() {
        return R.drawable.dt_btn_back;
    }

    @Override
    protected int getCancelDepositBgRes() {
        return R.drawable.cq_btn_deposit_cancel;
    }

    @Override
    protected int getDepositIconRes() {
        return R.drawable.cq_ic_deposit_nor;
    }

    @Override
    protected BaseBetJsListener createJsListener() {
        return getJsListener();
    }

    @Override
    protected int getWebBackgroundColor() {
        // An opaque ARGB colour, since the alpha byte is FF.
        return 0xFF262938;
    }

    @Override
    protected IBaseBetPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getClosedIconRes() {
        return R.drawable.dt_btn_more;
    }

    @Override
    protected BetSettingRootFragment createSettingFragment() {
        if (settingRootFragment == null) {
            // Built once and then reused. The 2 here matches getGameId and the presenter's game
            // id.
            settingRootFragment = BetSettingRootFragment.newInstance(2, RbRecordFragment.class.getName(), BaseBetRecordFragment.createArguments(2));
        }
        return settingRootFragment;
    }

    @Override
    protected void onGameNoViewAttached(TextView playerName) {
        super.onGameNoViewAttached(playerName);
        // Set after the base call, so this colour is the one left on the name.
        playerName.setTextColor(0xFF677299);
    }

    @Override
    protected void bindMessageViews(View anchorBets, TextView anchorBetsTitle, TextView anchorBetsNumber, View separate) {
        // Only the background changes; the title, number and separator views are not touched here.
        anchorBets.setBackgroundResource(R.drawable.bg_corner_16dp_cc57628d);
    }

    @Override
    public void onAppCallbackBattle(String colorRedBet, String colorBlueBet, boolean isCache, boolean showdownResult) {
        if (handler != null) {
            // Drops every pending message and callback on handler before a new battle result is
            // shown, so follow-ups queued for an earlier result do not run on top of this one.
            handler.removeCallbacksAndMessages(null);
        }

        // The page is called before the released check, so it still gets the result once the
        // fragment is released; only the pulse is skipped.
        callJavascript("onAppCallbackBattle", colorRedBet, colorBlueBet, isCache, showdownResult);

        if (isReleased()) {
            return;
        }

        // The flag is the presenter's iWin: only a win pulses the award gift button.
        if (isCache) {
            startGiftButtonPulse();
        }
    }

    @Override
    public void onBetDisableToast(String content) {
        if (getActivity() == null) return;
        // Bridge calls arrive off the UI thread. The activity is checked again inside the runnable
        // because the fragment may detach before it runs.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    CustomToast.makeTextFromResource(getActivity(), R.string.ice_fire_2_sides_toast).show();
                }
            }
        });
    }
}
