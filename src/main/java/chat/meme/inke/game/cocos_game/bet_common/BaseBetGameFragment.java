/*
 * Hosts a betting game that runs in a web view and bridges it to the app's betting, gift and
 * custody features. The JS listener created by the subclass handles calls from the page, and the
 * presenter does the server work. Results come back through the view callbacks, most of which
 * forward to the page through callJavascript. The fragment also runs a queue of other viewers'
 * large bets, shown one at a time in a message bar, and a pulse animation on the award-gift
 * button. It also manages a settings panel that covers the web view, and the custody (deposit)
 * buttons. It registers with EventBus in onCreateView and unregisters in onDestroyView, and only
 * events that arrive between those two calls reach its @Subscribe methods.
 */
package chat.meme.inke.game.cocos_game.bet_common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.event.Events;
import chat.meme.inke.event.MoneyChangeEvent;
import chat.meme.inke.game.cocos_game.GameBackPressHandler;
import chat.meme.inke.game.cocos_game.bet_common.model.BetInitial;
import chat.meme.inke.game.cocos_game.bet_common.setting.BetSettingRootFragment;
import chat.meme.inke.game.cocos_game.bet_common.setting.GameSettingConfig;
import chat.meme.inke.game.cocos_game.rb_cat.common.Common;
import chat.meme.inke.game.cocos_game.webview.BaseCocosGameWeb;
import chat.meme.inke.game.custody.CloseGamePanelEvent;
import chat.meme.inke.game.custody.CustodyAlertDialog;
import chat.meme.inke.game.custody.CustodyBetEvent;
import chat.meme.inke.game.custody.CustodyCloseEvent;
import chat.meme.inke.game.custody.CustodyEvent;
import chat.meme.inke.game.custody.CustodyLimitModel;
import chat.meme.inke.game.custody.CustodyManager;
import chat.meme.inke.game.custody.model.GameInfoModel;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.sender.SenderDispatcher;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.theme.skin.SkinHelper;
import chat.meme.inke.theme.skin.SkinRes;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下注游戏 jsBridge 无差别实现类
 */
public abstract class BaseBetGameFragment<JSListener extends BaseBetJsListener, Initial extends BetInitial>
        extends BaseCocosGameWeb<BaseBetJSBridge<JSListener>>
        implements BaseBetGameView<Initial>, BaseBetJsListener, View.OnClickListener, GameBackPressHandler {

    /**
     * Created in onCreateView. It runs the delayed remote-bet calls tagged "RemoteBetToken", which
     * onAppCallbackBetStop and onDestroyView drop.
     */
    protected Handler handler;

    protected View messageBar;
    protected TextView nicknameText;
    private TextView betText;
    private View betButton;
    /**
     * The pending hide step for the message bar. It is replaced each time scheduleMessageHide
     * runs, so only the latest hide stays queued.
     */
    private Runnable messageHideRunnable;


    /**
     * Holds other users' bets that are waiting to be shown in the message bar, in arrival order.
     * Access is guarded by queueLock, because onCurrentBetInfoUpdate and showNextBetMessage can
     * run on different threads.
     */
    private final LinkedList<BaseBetUserInfo> betInfoQueue = new LinkedList<>();
    private final ReentrantLock queueLock = new ReentrantLock();

    /**
     * The single instance posted to show the next queued bet. Because it is one shared object,
     * removeCallbacks can cancel it in showNextBetMessage and onDestroyView.
     */
    private Runnable messageLoopRunnable = this::showNextBetMessage;

    protected abstract JSListener createJsListener();

    protected abstract IBaseBetPresenter getPresenter();

    private ImageView settingButton;
    private View giftButton;

    private Runnable pulseRunnable;
    private Runnable restartRunnable;
    /**
     * Counts finished fade-out steps of the gift-button pulse. The pulse stops once this reaches
     * 5.
     */
    private int fadeCount = 0;

    private SenderDispatcher giftSender;
    private IGiftCommunication giftCommunication;
    private SimpleDraweeView giftPanelButton;

    private ImageView depositButton;
    /**
     * These three fields are the last values from onAppCallbackUpdateCustody. They are handed to
     * the settings fragment when it is first created and decide whether the deposit button is
     * shown.
     */
    private boolean custodyEnabled;
    private int custodyState;
    private List<CustodyLimitModel> custodyLimits;
    private CustodyAlertDialog custodyDialog;

    //setting fragment that is in bet game fragment view.
    private BetSettingRootFragment settingFragment;

    protected abstract BetSettingRootFragment createSettingFragment();

    private TextView cancelDepositText;
    private View cancelDepositGroup;
    /**
     * Set when a CustodyEvent turns custody on. The next outside-panel click consumes it and asks
     * for bet info with opt type 3 instead of closing the panel.
     */
    private boolean depositPending = false;
    /**
     * Set by updateDuringBet. When custody is off, a deposit click asks for bet info (type 1) only
     * while this is true; otherwise it shows the "after start" toast.
     */
    private boolean duringBet = false;

    protected abstract int getOpenIconRes();

    protected abstract int getGameId();

    protected abstract int getWebBackgroundColor();

    /**
     * Gives the web view the subclass's background colour as soon as it is ready.
     */
    @Override
    protected void onWebViewReady(WebView webView) {
        super.onWebViewReady(webView);
        webView.setBackgroundColor(getWebBackgroundColor());
    }

    /**
     * Sizes the web view. In full screen it fills the long side by the short side. Otherwise it
     * takes the short side as width, with height = width × 0.62222224. For example, a width of
     * 1080 gives int(672.00002) = 672. webHeight is kept so that onViewCreated can give the
     * settings container the same height.
     */
    @Override
    protected void onPostViewCreated() {
        super.onPostViewCreated();
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.width = isFullScreen() ? DisplayUtils.getScreenLongSide() : DisplayUtils.getScreenShortSide();
        webHeight = isFullScreen() ? DisplayUtils.getScreenShortSide() : (int) (params.width * 0.62222224f);
        params.height = webHeight;
    }

    @Override
    public long getAnchorId() {
        return anchorId;
    }

    @Override
    public long getStreamId() {
        return streamId;
    }

    /**
     * Standalone means full screen here. Full-screen mode hides the message bar and gift buttons,
     * and lets close actions finish the activity.
     */
    @Override
    public boolean isStandalone() {
        return isFullScreen();
    }


    /**
     * The isRegistered check stops EventBus from throwing on a second register when the view is
     * created again. A layout id of -1 from getLayoutRes selects the default bet-game layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        handler = new Handler();
        return inflater.inflate(getLayoutRes() == -1 ? R.layout.fragment_cocos_bet_game : getLayoutRes(), container, false);
    }

    /**
     * Top corners are rounded by 8dp in the embedded panel and square in full screen. The close
     * button shows only in full screen.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int defaultRadius = DisplayUtils.dpToPx(getContext(), 8);
        setCornerRadius(isFullScreen() ? 0 : defaultRadius, isFullScreen() ? 0 : defaultRadius, 0, 0);
        super.onViewCreated(view, savedInstanceState);
        if (closeButton != null) {
            closeButton.setVisibility(isFullScreen() ? View.VISIBLE : View.GONE);
            closeButton.setImageResource(getOpenIconRes());
            closeButton.setOnClickListener(this);
        }
        settingButton = view.findViewById(R.id.bet_game_setting_btn);
        settingButton.setOnClickListener(this);
        settingButton.setImageResource(getClosedIconRes());
        depositButton = view.findViewById(R.id.bet_game_deposit_btn);
        depositButton.setOnClickListener(this);
        depositButton.setImageResource(getDepositIconRes());
        cancelDepositText = view.findViewById(R.id.bet_game_cancel_deposit_tv);
        cancelDepositText.setBackgroundResource(getCancelDepositBgRes());
        cancelDepositText.setOnClickListener(this);
        cancelDepositGroup = view.findViewById(R.id.bet_game_cancel_deposit_group);

        //calculate setting container height and width
        settingContainer = view.findViewById(R.id.bet_game_setting_container);
        ViewGroup.LayoutParams params = settingContainer.getLayoutParams();
        params.height = webHeight;
        params.width = isFullScreen() ? DisplayUtils.getScreenLongSide() : DisplayUtils.getScreenShortSide();

        //init gift button and bet info view
        bindBetBar(view);
        bindGiftViews(view);

        // The JS listener is attached last, after all the views it may touch have been found.
        BaseBetJSBridge<JSListener> jsBridge = getJSBridge();
        if (jsBridge != null) {
            jsBridge.setJsListener(createJsListener());
        }
    }

    protected abstract int getCancelDepositBgRes();

    /**
     * Subclasses may override this to use their own layout. The default -1 tells onCreateView to
     * use fragment_cocos_bet_game.
     */
    protected int getLayoutRes() {
        return -1;
    }

    protected abstract int getClosedIconRes();

    protected abstract int getDepositIconRes();

    /**
     * Custody state is read from CustodyManager for this game id each time, not from a field, so
     * changes made elsewhere are seen.
     */
    private boolean isCustodyActive() {
        return CustodyManager.getInstance().isCustodyEnabled(getGameId());
    }

    /**
     * The order of checks matters: no network gives a centred toast. Otherwise, active custody
     * asks for bet info with type 2, and a running bet round asks with type 1. Neither case shows
     * a toast saying custody starts after the round begins.
     */
    private void onDepositButtonClicked() {
        if (!NetworkUtils.isNetworkAvailable()) {
            new CustomToast(getContext(),
                    getString(R.string.cast_network_state),
                    Gravity.CENTER,
                    0,
                    0).show();
        } else if (isCustodyActive()) {
            getPresenter().getBetInfo(2);
        } else if (duringBet) {
            getPresenter().getBetInfo(1);
        } else {
            new CustomToast(getContext(), getString(R.string.game_custody_after_start)).show();
        }
    }

    /**
     * The fade-in half of the pulse takes 1000 ms up to full alpha. Its end posts the next
     * fade-out only while fadeCount < 5, so the pulse settles at alpha 1.
     */
    private void startFadeIn() {
        giftButton.animate()
                .alpha(1.0f)
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        pulseRunnable = () -> {
                            if (fadeCount < 5) startFadeOut();
                        };
                        giftButton.post(pulseRunnable);
                    }
                })
                .start();
    }

    /**
     * The fade-out half takes 1300 ms down to alpha 0.3, then increments fadeCount and posts a
     * fade-in. startGiftButtonPulse resets the count to 0, so one pulse makes five fade-out and
     * fade-in cycles.
     */
    private void startFadeOut() {
        giftButton.animate()
                .alpha(0.3f)
                .setDuration(1300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        fadeCount++;
                        restartRunnable = () -> startFadeIn();
                        giftButton.post(restartRunnable);
                    }
                })
                .start();
    }

    /**
     * Any earlier hide is removed first, so each shown message gets a full 5000 ms. When the hide
     * runs, it disables the follow-bet button and fades the bar out over 500 ms. It then sets the
     * bar to GONE and posts messageLoopRunnable 50 ms later, which shows the next queued bet, if
     * any.
     */
    private void scheduleMessageHide() {
        if (messageBar != null && messageHideRunnable != null) {
            messageBar.removeCallbacks(messageHideRunnable);
        }
        messageHideRunnable = new Runnable() {
            @Override
            public void run() {
                if (messageBar != null) {
                    betButton.setEnabled(false);
                    messageBar.animate()
                            .alpha(0f)
                            .setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (messageBar != null) {
                                        messageBar.setVisibility(View.GONE);
                                        messageBar.postDelayed(messageLoopRunnable, 50);
                                    }
                                }
                            });
                }
            }
        };
        if (messageBar != null) {
            messageBar.postDelayed(messageHideRunnable, 5000);
        }
    }

    /**
     * BaseBet message bar start
     */
    protected abstract void bindMessageViews(View barView, TextView nickname, TextView betInfo, View betButton);

    /**
     * Wires the top message bar. Its bet button's tag later carries the BaseBetUserInfo being
     * shown, which onBetButtonClicked reads.
     */
    private void bindBetBar(View rootView) {
        messageBar = rootView.findViewById(R.id.game_top_bar_root);
        nicknameText = rootView.findViewById(R.id.game_bar_nickname_tv);
        betText = rootView.findViewById(R.id.game_bar_bet_tv);
        betButton = rootView.findViewById(R.id.game_bar_bet_btn);
        betButton.setOnClickListener(this);
        bindMessageViews(messageBar, nicknameText, betText, betButton);
    }

    /**
     * The gift-panel button shows only when not in full screen and
     * RtmConnectionManager.isJoinFlag() is false.
     */
    private void bindGiftViews(View rootView) {
        if (rootView == null) {
            return;
        }
        giftButton = rootView.findViewById(R.id.bet_game_gift_btn);
        giftButton.setOnClickListener(this);

        giftPanelButton = rootView.findViewById(R.id.cocos_gift_panel_btn);
        giftPanelButton.setVisibility(!RtmConnectionManager.isJoinFlag() && !isFullScreen() ? View.VISIBLE : View.GONE);
        giftPanelButton.setImageResource(R.drawable.gift_btn_layer);
        giftPanelButton.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. The close button asks for bet info with type 4 while a custody
     * session is active, and otherwise finishes the activity only in full screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.game_bar_bet_btn) {
            onBetButtonClicked(v);
        } else if (id == R.id.bet_game_setting_btn) {
            toggleSettingPanel();
        } else if (id == R.id.bet_game_gift_btn) {
            onGiftButtonClicked();
        } else if (id == R.id.cocos_gift_panel_btn) {
            if (communication != null)
                communication.onClickOpenGift();
        } else if (id == R.id.bet_game_deposit_btn) {
            onDepositButtonClicked();
        } else if (id == R.id.bet_game_cancel_deposit_tv) {
            requestBetInfo(2);
        } else if (id == R.id.bet_game_close_btn) {
            if (CustodyManager.getInstance().isInCustody()) {
                requestBetInfo(4);
            } else {
                finishIfStandalone();
            }
        }
    }

    /**
     * Sends one award gift when the server supplied a gift id greater than 0. If the gift costs
     * more than the balance, recharge opens with request code 5, which onActivityResult uses to
     * refresh the balance. When the RTM current uid equals the logged-in uid, a toast is shown
     * instead of recharge. The sender is created once and reused, with a room type of -1 when the
     * activity gives no IGiftCommunication.
     */
    private void onGiftButtonClicked() {
        if (awardGiftId > 0) {
            if (getActivity() == null) return;
            GiftItem giftItem = GiftCache.getInstance().getItem(awardGiftId);
            if (giftItem == null) return;
            UserInfo userInfo = PersonalInfoHandler.getUserInfo();
            if (userInfo == null) return;
            if (giftItem.getPrice() > userInfo.getBalance()) { // 余额不足 ？去充值
                if (RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
                    new CustomToast(getContext(), getString(R.string.tip_cant_leave_live)).show();
                    return;
                }
                IntentUtil.startAccountForFragment(BaseBetGameFragment.this, 5, 1, true);
                return;
            }
            int roomType = -1;
            if (giftCommunication != null) {
                roomType = giftCommunication.getRoomType();
            }
            if (giftSender == null) {
                giftSender = new SenderDispatcher(getActivity(), null, roomType);
            }
            giftSender.dispatchGift(false, giftItem, 1, 1, false, "");
        }
    }

    /**
     * Follows the bet shown in the message bar: the same option and the same amount as that user.
     * For example, a shown bet of 500 needs a balance of at least 500, or recharge opens instead.
     * Placing the bet by hand turns off any active custody for this game.
     */
    private void onBetButtonClicked(View v) {
        Object tag = v.getTag();
        if (tag instanceof BaseBetUserInfo) {
            BaseBetUserInfo betUserInfo = (BaseBetUserInfo) tag;
            int betCount = betUserInfo.getBetCount();
            UserInfo userInfo = PersonalInfoHandler.getUserInfo();
            if (userInfo == null) return;
            if (userInfo.getBalance() < betCount) {
                // 余额不足，去充值
                openRecharge();
                return;
            }
            getPresenter().betByValue(betUserInfo.getBetOption(), betUserInfo.getBetCount());

            if (isCustodyActive()) {
                new CustomToast(getContext(),
                        getString(R.string.game_custody_cancelled)).show();
                CustodyManager.getInstance().setCustodyEnabled(getGameId(), false);
                getPresenter().cancelCustody();
            }
        }
    }

    /**
     * Opens the account screen with request code 5, unless the RTM current uid equals the
     * logged-in uid, in which case only a toast is shown.
     */
    private void openRecharge() {
        if (RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
            new CustomToast(getContext(), getString(R.string.tip_cant_leave_live)).show();
            return;
        }
        IntentUtil.startAccountForFragment(BaseBetGameFragment.this, 5, 1, true);
    }

    /**
     * String arguments go through toJsString before callJavascript, while numbers and booleans are
     * passed as they are. A null uid is logged and the call is dropped.
     */
    @Override
    public void onAppCallbackRemoteBet(String uid, String betOption, int betValue, boolean isBetAdd) {
        if (uid == null) {
            Log.w(logTag, "onAppCallbackRemoteBet: betCat is null");
            return;
        }
        callJavascript("onAppCallbackRemoteBet", toJsString(uid), toJsString(betOption), betValue, isBetAdd);
    }

    /**
     * Same JS call as the overload above, but run after delay ms on the handler.
     */
    @Override
    public void onAppCallbackRemoteBet(String uid, String betOption, int betValue, boolean isBetAdd, long delay) {
        if (uid == null) {
            Log.w(logTag, "onAppCallbackRemoteBet: betCat is null");
            return;
        }
        if (handler != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    callJavascript("onAppCallbackRemoteBet", toJsString(uid), toJsString(betOption), betValue, isBetAdd);
                }
            };

            // tagged with a token so pending remote bets can be dropped when betting stops
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                handler.postDelayed(runnable, "RemoteBetToken", delay);
            } else {
                Message message = Message.obtain(handler, runnable);
                message.obj = "RemoteBetToken";
                handler.sendMessageDelayed(message, delay);
            }
        }
    }

    /**
     * Shows at most one queued bet. It does nothing while the bar is visible, which keeps only one
     * message on screen; the hide step calls it again later. Removing messageLoopRunnable first
     * drops any duplicate pending trigger. The queue is read under queueLock, and the chosen entry
     * is stored as the bet button's tag.
     */
    private void showNextBetMessage() {
        if (messageBar == null || messageBar.getVisibility() == View.VISIBLE) {
            Log.w(logTag, "startBetMessageLoopIfNeed: message bar is visible or null.");
            return;
        }
        if (isDetached() || getContext() == null) return;
        messageBar.removeCallbacks(messageLoopRunnable);
        String nickname;
        try {
            queueLock.lock();
            if (betInfoQueue.isEmpty()) return;
            BaseBetUserInfo betInfo = pollValidBetInfo();
            if (betInfo == null) return;
            // For Baron-level invisible users, the nickname comes from NobleUtils using the uid,
            // rather than from the bet entry's own nick.
            nickname = NobleUtils.isBaron(betInfo.getIsInvisible()) ?
                    NobleUtils.getNicknameText(getContext(), betInfo.getUid()) : betInfo.getNick();
            betButton.setTag(betInfo);
            showMessageBar(nickname, CommonUtils.formatInt(betInfo.getBetCount()));
        } finally {
            queueLock.unlock();
        }
    }

    /**
     * Removes entries from the head until one has a non-zero uid, skipping entries whose uid is 0.
     * The caller must hold queueLock and must have checked that the queue is not empty.
     */
    private BaseBetUserInfo pollValidBetInfo() {
        BaseBetUserInfo betInfo = betInfoQueue.removeFirst();
        if (betInfo != null && betInfo.getUid() == 0) {
            return pollValidBetInfo();
        }
        return betInfo;
    }

    /**
     * Not shown in full screen. A name longer than 14 characters is cut to its first 15 characters
     * plus "..."; for example, a 20-character name shows as 15 characters and an ellipsis. The bar
     * fades in over 500 ms from alpha 0, and its end starts the 5-second hide timer.
     */
    private void showMessageBar(final String nickname, final String betCount) {
        if (isDetached()) return;
        if (getContext() == null) return;
        if (isFullScreen()) return;
        String adjustName = nickname.length() > 14 ? nickname.substring(0, 15) + "..." : nickname;
        nicknameText.setText(adjustName);
        betText.setText(getString(R.string.RB_bet_msg, betCount));
        messageBar.setAlpha(0f);
        messageBar.setVisibility(View.VISIBLE);
        betButton.setEnabled(true);
        messageBar.animate()
                .alpha(1f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        scheduleMessageHide();
                    }
                })
                .start();
    }

    /**
     * Enqueues only bets with a non-zero uid, whose stream id equals the current RTM group id, and
     * whose count is strictly above threshold. For example, with threshold 1000, a bet of 1000 is
     * skipped and 1001 is queued. An exception while adding is logged, and the lock is still
     * released. Display is then tried outside the lock.
     */
    @Override
    public void onCurrentBetInfoUpdate(List<BaseBetUserInfo> betInfoList, int threshold) {
        try {
            queueLock.lock();
            if (betInfoList != null && !betInfoList.isEmpty()) {
                for (BaseBetUserInfo info : betInfoList) {
                    if (info.getUid() != 0 && info.getStreamId() == RtmConnectionManager.getGroupId() && info.getBetCount() > threshold) {
                        betInfoQueue.add(info);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(logTag, "onCurrentBetInfoUpdate: ", e);
        } finally {
            queueLock.unlock();
        }
        showNextBetMessage();
    }

    /**
     * Drops all waiting bets. If a message is on screen, its hide timer restarts, so it leaves
     * after a new 5-second wait and the loop then finds an empty queue.
     */
    @Override
    public void onClearBetInfoMessage() {
        try {
            queueLock.lock();
            betInfoQueue.clear();
        } finally {
            queueLock.unlock();
        }
        if (messageBar.getVisibility() == View.VISIBLE) {
            scheduleMessageHide();
        }
    }

    @Override
    public void onAppCallbackBalanceChanged(String balance) {
        callJavascript("onAppCallbackBalanceChanged", toJsString(balance));
    }

    /**
     * chipList is passed without toJsString, unlike the other string arguments here.
     */
    @Override
    public void onAppCallbackInitDockChips(String chipList, int selected) {
        callJavascript("onAppCallbackInitDockChips", chipList, selected);
    }

    @Override
    public void onAppCallbackBetStart(long countdown) {
        callJavascript("onAppCallbackBetStart", countdown);
    }

    /**
     * Pending delayed remote bets are dropped before the page is told betting stopped, so none of
     * them reach the page after the stop.
     */
    @Override
    public void onAppCallbackBetStop() {
        handler.removeCallbacksAndMessages("RemoteBetToken");
        callJavascript("onAppCallbackBetStop");
    }

    @Override
    public void onAppCallbackUpdateMyBetValue(String betOption, String betCount) {
        callJavascript("onAppCallbackUpdateMyBetValue", toJsString(betOption), toJsString(betCount));
    }

    @Override
    public void onAppCallbackUpdateGlobalBetValue(String betOption, String betCount) {
        callJavascript("onAppCallbackUpdateGlobalBetValue", toJsString(betOption), toJsString(betCount));
    }

    @Override
    public void onAppCallbackSelfBetResult(String betOption, int betCount, boolean succeed) {
        callJavascript("onAppCallbackSelfBetResult", toJsString(betOption), betCount, succeed);
    }

    @Override
    public void onAppCallbackGameReset() {
        callJavascript("onAppCallbackGameReset");
    }

    /**
     * Sends getGameAndBalance from the cached user info, formatted by CommonUtils. It does nothing
     * when no user info is cached.
     */
    private void refreshBalance() {
        UserInfo userInfo = PersonalInfoHandler.getUserInfo();
        if (userInfo != null) {
            onAppCallbackBalanceChanged(CommonUtils.formatLong(userInfo.getGameAndBalance()));
        }
    }

    /**
     * Restarts the pulse from a known state: old callbacks and animations are cancelled, alpha is
     * set to 1, and the count is set to 0, before the first fade-out.
     */
    protected void startGiftButtonPulse() {
        if (giftButton == null) return;
        cancelPulse();
        giftButton.setAlpha(1.0f);
        fadeCount = 0;
        startFadeOut();
    }

    /**
     * True once the fragment's view is destroyed or the fragment is detached; view follow-ups
     * such as startGiftButtonPulse are then skipped.
     */
    protected boolean isReleased() {
        return getView() == null || isDetached();
    }

    /**
     * Holds the settings fragment. Its visibility is the state that toggleSettingPanel,
     * hideSettingPanel and onBackPressed all check.
     */
    private View settingContainer;

    /**
     * Opening the panel hides the deposit controls and close button, switches the settings icon,
     * and shows the child settings fragment. The fragment is created once, with the custody state
     * known at that moment; on later openings, a Common event is posted on EventBus instead. The
     * web view is set to INVISIBLE in a posted runnable rather than at once.
     */
    private void toggleSettingPanel() {
        if (settingContainer.getVisibility() == View.VISIBLE) {
            hideSettingPanel();
        } else {
            depositButton.setVisibility(View.GONE);
            cancelDepositGroup.setVisibility(View.GONE);
            settingButton.setImageResource(getOpenIconRes());
            if (settingFragment == null) {
                settingFragment = createSettingFragment();
                settingFragment.setFlatTop(isFullScreen());
                settingFragment.setCustodyState(custodyEnabled, custodyState, custodyLimits);
            } else {
                EventBus.getDefault().post(new Common());
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.bet_game_setting_container, settingFragment);
            transaction.commitAllowingStateLoss();
            settingContainer.setVisibility(View.VISIBLE);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.INVISIBLE);
                }
            });
            if (closeButton != null && isFullScreen()) {
                closeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only full-screen mode owns the activity, so the embedded panel is never finished here. An
     * activity that is already finishing is left alone.
     */
    private void finishIfStandalone() {
        if (isFullScreen() && getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * Reverses toggleSettingPanel. The deposit button returns only if custody is enabled, and the
     * cancel-deposit group returns only if custody is active for this game.
     */
    private void hideSettingPanel() {
        settingContainer.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        settingButton.setImageResource(getClosedIconRes());
        if (custodyEnabled) {
            depositButton.setVisibility(View.VISIBLE);
        }
        if (isCustodyActive()) {
            cancelDepositGroup.setVisibility(View.VISIBLE);
        }
        if (closeButton != null && isFullScreen()) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true, consuming the back press, only to close an open settings panel. Otherwise it
     * returns false and leaves the press to the host.
     */
    @Override
    public boolean onBackPressed() {
        if (settingContainer != null && settingContainer.getVisibility() == View.VISIBLE) {
            hideSettingPanel();
            return true;
        }
        return false;
    }

    /**
     * Request code 5 is the recharge screen opened by openRecharge and onGiftButtonClicked, so the
     * balance is pushed to the page again on return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(logTag, "onActivityResult: requestCode = " + requestCode);
        if (requestCode == 5) {
            refreshBalance();
        }
    }

    /**
     * lastBalance keeps the createdAt of the newest balance event handled. Events that are older
     * or equal are ignored; for example, after one with createdAt 100, one with 90 is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoneyChangeEvent event) {
        if (event.type == Events.MoneyChangeType.blance_changed) {
            if (lastBalance < event.createdAt) {
                lastBalance = event.createdAt;
                UserInfo userInfo = PersonalInfoHandler.getUserInfo();
                if (userInfo == null) return;
                onAppCallbackBalanceChanged(CommonUtils.formatLong(userInfo.getGameAndBalance()));
            }
        }
    }

    private long lastBalance = 0;

    /**
     * Despite its name, this applies the stored sound settings for this game id. Background music
     * defaults to off and sound effects to on, and each mute flag is the inverse of its stored
     * preference.
     */
    private void syncDepositState() {
        //sync default setting.
        boolean defaultBgm = PrefsManager.getInstance()
                .getBoolean(GameSettingConfig.getInstance().getBgmKey(getGameId()), false);
        boolean defaultSound = PrefsManager.getInstance()
                .getBoolean(GameSettingConfig.getInstance().getAudioEffectKey(getGameId()), true);
        muteBGM(!defaultBgm);
        muteAudioEffect(!defaultSound);
    }


    /**
     * Toggles background music from a BetFlag2 event: a true flag unmutes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BetFlag2 betFlag) {
        muteBGM(!betFlag.flag);
    }

    @Override
    public void onBalanceUpdate() {
        refreshBalance();
    }

    /**
     * Skin events of type 5 reload the gift-panel icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkinHelper.SkinEvent event) {
        if (event.type == 5) {
            refreshGiftIcon();
        }
    }

    /**
     * Keeps the current icon when there is no skin or its gift icon URL is empty. Otherwise it
     * loads the URL, with the default gift drawable as placeholder.
     */
    private void refreshGiftIcon() {
        SkinRes skinRes = SkinHelper.getInstance().getCurrentRes();
        if (skinRes == null || TextUtils.isEmpty(skinRes.getGiftIc())) return;
        ImageLoader loader = ImageLoader.with(giftPanelButton);
        loader.placeholder(R.drawable.gift_btn_layer);
        loader.load(skinRes.getGiftIc());
    }

    /**
     * Sound settings are applied again on resume, but only once the presenter reports the game as
     * ready.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter().isGameReady()) {
            syncDepositState();
        }
    }

    /**
     * Undoes what onCreateView and the animations set up. It unregisters from EventBus, drops
     * every handler message including tagged remote bets, stops message-bar animations and posts,
     * and stops the gift pulse.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacksAndMessages("RemoteBetToken");
        }
        if (messageBar != null) {
            messageBar.animate().cancel();
            if (messageHideRunnable != null) {
                messageBar.removeCallbacks(messageHideRunnable);
            }
            messageBar.removeCallbacks(messageLoopRunnable);
        }
        cancelPulse();
    }

    /**
     * Removes both pulse runnables and cancels the running animation, so no further fade steps are
     * queued on the gift button.
     */
    private void cancelPulse() {
        if (giftButton != null) {
            if (pulseRunnable != null) {
                giftButton.removeCallbacks(pulseRunnable);
            }
            if (restartRunnable != null) {
                giftButton.removeCallbacks(restartRunnable);
            }
            giftButton.animate().cancel();
            giftButton.clearAnimation();
        }
    }

    /**
     * giftCommunication stays null when the host activity does not implement IGiftCommunication;
     * onGiftButtonClicked then uses room type -1.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IGiftCommunication) {
            giftCommunication = (IGiftCommunication) context;
        }
    }

    /**
     * A null initial clears the award gift id, which turns the gift button's click into a no-op.
     * Otherwise the button is shown only for an id greater than 0 outside full screen.
     */
    @Override
    public void onBusinessSuccess(Initial initial) {
        if (initial == null) {
            awardGiftId = 0;
            return;
        }
        awardGiftId = initial.getAwardGiftId();
        if (giftButton != null) {
            giftButton.setVisibility(awardGiftId > 0 && !isFullScreen() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBusinessFailed(String message) {

    }

    private long awardGiftId = 0;

    @Override
    public void onCountdownFinish() {
        if (getActivity() == null) return;
    }

    /**
     * Runs when the page is ready. UI changes go through runOnUiThread or View.post so they run on
     * the main thread. The deposit and cancel-deposit visibility follow custodyEnabled and the
     * current custody state. The page is told whether win notices are on, for example
     * {winNoticeOpen:true} when embedded. The presenter is then told and initialised, and the
     * sound settings are applied.
     */
    @Override
    public void onGameReady() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(this::stopLoadingPulse);

        if (settingButton != null) {
            settingButton.post(new Runnable() {
                @Override
                public void run() {
                    settingButton.setVisibility(View.VISIBLE);
                }
            });
        }

        if (depositButton != null) {
            depositButton.post(() -> {
                if (custodyEnabled) {
                    depositButton.setVisibility(View.VISIBLE);
                } else {
                    depositButton.setVisibility(View.GONE);
                }
            });
        }

        if (cancelDepositText != null) {
            cancelDepositText.post(() -> {
                if (isCustodyActive()) {
                    cancelDepositGroup.setVisibility(View.VISIBLE);
                } else {
                    cancelDepositGroup.setVisibility(View.GONE);
                }
            });
        }

        callJavascript("onAppCallbackFeatureOption", String.format("{winNoticeOpen:%s}", !isFullScreen()));
        getPresenter().onGameReady();
        getPresenter().init();
        syncDepositState();
    }

    /**
     * The option list is quoted with toJsString, but maxBet is passed as it is.
     */
    @Override
    public void onOddsUpdate(String optionLists, String maxBet) {
        callJavascript("onAppCallbackInitOdds", toJsString(optionLists),
                maxBet);
    }

    @Override
    public void onOpenAccount() {
        onOpenBalance();
    }

    /**
     * Opening recharge is moved to the UI thread. It is skipped when the fragment has no activity.
     */
    @Override
    public void onOpenBalance() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openRecharge();
            }
        });
    }

    /**
     * Stores the custody settings for later use by the settings panel and hideSettingPanel. The
     * deposit button shows only when custody is enabled.
     */
    @Override
    public void onAppCallbackUpdateCustody(boolean enable, int start, List<CustodyLimitModel> limitList) {
        custodyEnabled = enable;
        custodyState = start;
        custodyLimits = limitList;
        if (!enable) {
            depositButton.setVisibility(View.GONE);
            return;
        }
        depositButton.setVisibility(View.VISIBLE);
    }

    /**
     * A chip change is sent to the page through the same onAppCallbackRemoteBet function, with
     * isBetAdd false.
     */
    @Override
    public void onBetChipChange(String betId, String label, int value) {
        callJavascript("onAppCallbackRemoteBet", toJsString(betId), toJsString(label), value, false);
    }

    /**
     * Parses the amount from the page; a non-numeric value such as "abc" becomes 0 and is still
     * passed to the presenter. A manual bet while the cancel-deposit group is visible shows a
     * toast and hides the group. It also turns custody off for this game if it is active.
     */
    @Override
    public void onRequestToBet(String betId, String value) {
        if (getActivity() == null) return;
        int betValue;
        try {
            betValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            betValue = 0;
        }
        getPresenter().bet(betId, betValue);
        if (cancelDepositGroup.getVisibility() == View.VISIBLE) {
            new CustomToast(getContext(),
                    getString(R.string.game_custody_cancelled)).show();
            cancelDepositText.post(() -> cancelDepositGroup.setVisibility(View.GONE));
            if (isCustodyActive()) {
                CustodyManager.getInstance().setCustodyEnabled(getGameId(), false);
                getPresenter().cancelCustody();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BetFlag betFlag) {
        muteAudioEffect(!betFlag.enabled);
    }

    /**
     * Saves the custody choice for this game id and shows the cancel-deposit control to match.
     * Turning custody on also marks depositPending, for onOutSideGamePanelClickEvent. closePanel
     * finishes the activity only in full screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositSettingEvent(CustodyEvent event) {
        CustodyManager.getInstance().setCustodyEnabled(getGameId(), event.enabled);
        if (event.enabled) {
            depositPending = true;
            cancelDepositGroup.setVisibility(View.VISIBLE);
        } else {
            depositPending = false;
            cancelDepositGroup.setVisibility(View.GONE);
        }

        if (event.closePanel) {
            finishIfStandalone();
        }
    }

    /**
     * Opt type 1 with no bets shows a toast and no dialog. Any other case opens the custody
     * dialog. Type 1 uses the custody message, picking the full-screen or embedded text; other
     * types use the "in custody" text. The dialog is kept so onCancelCustodyDialog can dismiss it.
     */
    @Override
    public void onCustodyInfo(List<BaseBetUserInfo> betInfoList, GameInfoModel gameInfoModel, int optType) {
        if (optType == 1 && (betInfoList == null || betInfoList.isEmpty())) {
            //no info
            new CustomToast(getContext(), getString(R.string.game_custody_after_start)).show();
        } else {
            custodyDialog = new CustodyAlertDialog(betInfoList, gameInfoModel);
            if (optType == 1) {
                custodyDialog.setMessage(isFullScreen() ?
                        R.string.Game_custody_msg1 : R.string.game_custody_msg, optType);
            } else {
                custodyDialog.setMessage(R.string.game_custody_in, optType);
            }
            custodyDialog.show(getChildFragmentManager(), "custody_alert");
        }
    }

    /**
     * Passes the bet info from a custody bet event straight to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustodyBetGameInfoEvent(CustodyBetEvent event) {
        getPresenter().updateCustodyBetInfo(event.betInfo);
    }

    /**
     * In full screen, it asks for bet info with type 4. Embedded, the first click after custody
     * was switched on asks for type 3 and clears depositPending. Any other click posts
     * CloseGamePanelEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOutSideGamePanelClickEvent(CustodyCloseEvent event) {
        if (isFullScreen()) {
            requestBetInfo(4);
        } else if (depositPending) {
            depositPending = false;
            getPresenter().getBetInfo(3);
        } else {
            EventBus.getDefault().post(new CloseGamePanelEvent());
        }
    }

    /**
     * Only a dialog opened with opt type 1 that is still showing is dismissed.
     */
    @Override
    public void onCancelCustodyDialog() {
        if (custodyDialog != null) {
            if (custodyDialog.getOptType() == 1 &&
                    custodyDialog.getShowsDialog()) {
                custodyDialog.dismiss();
            }
        }
    }

    /**
     * Checks the network before the presenter call. With no network, a centred toast is shown and
     * no request is made.
     */
    private void requestBetInfo(int optType) {
        if (!NetworkUtils.isNetworkAvailable()) {
            new CustomToast(getContext(),
                    getString(R.string.cast_network_state),
                    Gravity.CENTER,
                    0,
                    0).show();
        } else {
            getPresenter().getBetInfo(optType);
        }
    }

    @Override
    public void updateDuringBet(boolean enable) {
        duringBet = enable;
    }

    /**
     * Delegates to the default method of GameBackPressHandler.
     */
    @Override
    public boolean onPermissionsResult(int reqCode, String[] permissions, int[] grantResults) {
        return GameBackPressHandler.super.onPermissionsResult(reqCode, permissions, grantResults);
    }
}
