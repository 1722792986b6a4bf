/*
 * Runs the cricket betting screen on top of the shared bet game fragment. It supplies game id 4,
 * the drawables and the page background colour, and acts as its own JavaScript listener. Its
 * CricketPresenter is built in the constructor with this fragment as the view. Battle results come
 * back through onAppCallbackBattle, which forwards them to the page, may pulse the gift button and
 * scrolls the winners once through the message bar. The marquee's finish callback hides that bar
 * again. The settings fragment is created on first request and reused after that.
 */
package chat.meme.inke.game.cocos_game.cricket;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.game.cocos_game.bet_common.BaseBetGameFragment;
import chat.meme.inke.game.cocos_game.bet_common.BaseBetJsListener;
import chat.meme.inke.game.cocos_game.bet_common.IBaseBetPresenter;
import chat.meme.inke.game.cocos_game.bet_common.setting.BaseBetRecordFragment;
import chat.meme.inke.game.cocos_game.bet_common.setting.BetSettingRootFragment;
import chat.meme.inke.game.cocos_game.cricket.setting.CricketRecordFragment;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import java.util.List;

import ludoking.chat.R;

public class CricketFragment extends BaseBetGameFragment implements View.OnClickListener, ICricketContract.IView, BaseBetJsListener, CricketJsListener {

    /**
     * Built in the constructor with this fragment as its view, so it already exists when the base
     * class asks for it through getPresenter.
     */
    private final IBaseBetPresenter presenter;

    private BetSettingRootFragment settingRootFragment;

    public CricketFragment() {
        this.presenter = new CricketPresenter(this);
    }

    @Override
    protected BaseBetJsListener createJsListener() {
        getCricketJsListener();
        // The fragment implements both BaseBetJsListener and CricketJsListener, so the same
        // instance serves as the listener of either type.
        return this;
    }

    // cricket 与不同区别的地方
    @Override
    protected void bindMessageViews(View timerInfo, TextView mTimeInfo, TextView mTimeTip,
                                     View playIntroduce) {
        timerInfo.setBackgroundResource(R.drawable.bg_corner_16dp_980f6be8);
        mTimeInfo.setMaxWidth(DisplayUtils.dpToPxDefault(210));
        mTimeInfo.setEllipsize(TextUtils.TruncateAt.MARQUEE);// 设置跑马灯效果
        // 设置自定义滚动控制器
        ((MarqueeTextView) mTimeInfo).setMarqueeListener(new MarqueeTextView.MarqueeListener() {
            @Override
            public void finish() {
                // Hides the bar once the marquee ends, but only while the bar is bound and the
                // fragment is still attached.
                if (messageBar != null && !isDetached()) {
                    messageBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void startMarqueeShow() {

            }
        });
        mTimeTip.setVisibility(View.GONE);
        playIntroduce.setVisibility(View.GONE);
    }


    @Override
    protected IBaseBetPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected BetSettingRootFragment createSettingFragment() {
        // Created once and cached, so later calls return the same instance. The 4 here matches
        // getGameId.
        if (settingRootFragment == null) {
            settingRootFragment = BetSettingRootFragment.newInstance(4, CricketRecordFragment.class.getName(), BaseBetRecordFragment.createArguments(4));
        }
        return settingRootFragment;
    }

    @Override
    public void onCurrentBetInfoUpdate(List infos, int count) {

    }

    @Override
    public void onClearBetInfoMessage() {

    }

    @Override
    public void onAppCallbackBattle(String winner, boolean isClear, boolean isBa, String winUsers) {
        // The handler is read into a local once, so the null check and the call use the same
        // reference. All pending callbacks and messages are cancelled before the new result is
        // shown.
        Handler handler = this.handler;
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        // The page is told the result even when the fragment is already released; only the native
        // UI steps below are skipped in that case.
        callJavascript("onAppCallbackBattle", toJsString(winner), isClear, isBa);
        if (isReleased()) {
            return;
        }
        // isClear is the presenter's iWin flag (its isFirstResult parameter).
        if (isClear) {
            startGiftButtonPulse();
        }
        // 如果没有中奖玩家，则不显示跑马灯
        if (isDetached() || messageBar == null || nicknameText == null || TextUtils.isEmpty(winUsers))
            return;
        messageBar.setVisibility(View.VISIBLE);
        ((MarqueeTextView) nicknameText).setMarqueeTextTimes(1);// 规显示1轮循环
        ((MarqueeTextView) nicknameText).showTextWithDelay(Html.fromHtml(winUsers), MarqueeTextView.MarqueeAction.Marquee_Times, 500L);
    }

    protected CricketJsListener getCricketJsListener() {
        return this;
    }

    @Override
    protected int getGameId() {
        return 4;
    }

    @Override
    protected int getOpenIconRes() {
        return R.drawable.cricket_btn_more_back;
    }

    @Override
    protected int getCancelDepositBgRes() {
        return R.drawable.cricket_btn_deposit_cancel;
    }

    @Override
    protected int getDepositIconRes() {
        return R.drawable.cricket_ic_deposit_nor;
    }

    @Override
    protected int getWebBackgroundColor() {
        return 0xFF441D90;
    }

    @Override
    protected int getClosedIconRes() {
        return R.drawable.cricket_btn_more;
    }

    @Override
    public void onBetDisableToast(String message) {
        // getActivity is checked again inside the runnable, because the fragment can detach
        // between posting the task and running it on the UI thread.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (getActivity() != null) {
                CustomToast.makeText(getActivity(), R.string.ice_fire_2_sides_toast).show();
            }
        });
    }
}
