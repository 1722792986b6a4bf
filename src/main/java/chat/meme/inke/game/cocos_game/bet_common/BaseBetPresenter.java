/*
 * Runs one round-based betting game for a view. init() fetches the round data, stores it in
 * initData and passes its timestamps to BetStateTimer, which calls onStateChanged when betting
 * opens (1) and closes (2). When betting opens, timers end betting on the view and fetch the round
 * result stopBetDelay seconds later. The result can also arrive through the RTM callbacks, and
 * showBattleResult shows each playId once. RTM state messages restart the round with a new playId,
 * and RTM bet messages animate other users' bets and update the totals. Every subscription
 * delivers on the main thread, and onDestroy cancels all six of them and leaves the Netty group.
 */
package chat.meme.inke.game.cocos_game.bet_common;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.SparseIntArray;
import android.widget.Toast;

import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseBattleResult;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseBetResp;
import chat.meme.inke.game.cocos_game.bet_common.model.BaseRtmBet;
import chat.meme.inke.game.cocos_game.bet_common.model.BetInitial;
import chat.meme.inke.game.cocos_game.bet_common.model.BetWinUser;
import chat.meme.inke.game.cocos_game.rb_cat.common.Common;
import chat.meme.inke.game.custody.CustodyEvent;
import chat.meme.inke.game.custody.CustodyManager;
import chat.meme.inke.game.custody.model.BetInfoResp;
import chat.meme.inke.game.custody.model.CustodyBetResult;
import chat.meme.inke.game.custody.model.GameInfoModel;
import chat.meme.inke.game.custody.model.ItemBetInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.netty.NettyGroupManager;
import chat.meme.inke.netty.ReceiverRegistry;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.network.response.ResponseWrapper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;

/**
 * The type parameters pass through to BetInitial and BaseBattleResult, so subclasses get typed
 * odds, bet detail, win options and finger data in their render and result hooks.
 */
public abstract class BaseBetPresenter<WinOption, Finger, Odds, BetDetail, Initial extends BetInitial<WinOption, Finger, Odds, BetDetail>>
    extends BaseLifecyclePresenter implements IBaseBetPresenter, BetStateTimer.OnStateCallback, IRtmCallback<WinOption, Finger> {
  private final String tag = this.getClass().getSimpleName();
  // -2: not set yet, 0: idle, 1: betting, 2: betting stopped
  private volatile int state = -2;
  /**
   * Holds the last init response. onStateChanged starts the betting countdown only when this is
   * non-null.
   */
  protected volatile Initial initData;
  /**
   * Holds the current round id. It is set from init data, replaced by each RTM state message, and
   * sent with bet, result, custody and bet-info requests.
   */
  protected String playId;

  /**
   * Extra seconds after betting stops before the result is requested.
   */
  protected long stopBetDelay = 2;

  private final BaseBetGameView<Initial> view;
  /**
   * Maps each chip value to its position in the server's chip list.
   */
  private final SparseIntArray chipIndexes;
  /**
   * Maps server option keys to the names the view uses. bet() searches it in reverse.
   */
  protected final ArrayMap<String, String> optionNames;
  private final BetStateTimer stateTimer;
  /**
   * Holds the playIds whose result is already shown, so a polled result and an RTM result for one
   * round display once.
   */
  private final ArrayMap<String, Boolean> shownResults;
  private Subscription initSubscription;
  private Subscription betSubscription;
  protected Subscription resultSubscription;
  protected Subscription checkResultTimer;
  /**
   * Timer for stop betting
   */
  private Subscription stopBetSubscription;
  /**
   * Local clock minus server clock, in seconds.
   */
  private long timeOffset;
  /**
   * The server-clock second at which betting ends for the current round.
   */
  private long betEndTime;
  /**
   * Returned by joinRoom and handed to leaveGroup in onDestroy. It stays null if the socket never
   * started.
   */
  private String nettySessionId;

  /**
   * Set by onGameReady. applyInitData renders nothing while it is false.
   */
  private volatile boolean gameReady;
  private Subscription custodySubscription;

  public BaseBetPresenter(BaseBetGameView<Initial> v) {
    super(v.getLifecycle());
    view = v;
    chipIndexes = new SparseIntArray(4);
    optionNames = new ArrayMap<>();
    stateTimer = new BetStateTimer(this);
    shownResults = new ArrayMap<>();
    // Called after every field is set, so the subclass can already fill optionNames and use the
    // view.
    setupView();
  }

  /**
   * Sends each entry's formatted betCount to the view under its display name, as the user's own
   * value or as the room-wide value. A null list does nothing.
   */
  private void updateBetValues(boolean isMe, List<BaseBetUserInfo> list) {
    if (list != null) {
      for (BaseBetUserInfo p : list) {
        String optionName = optionNames.get(p.getBetOption());
        String value = CommonUtils.formatInt(p.getBetCount());
        if (isMe) {
          view.onAppCallbackUpdateMyBetValue(optionName, value);
        } else {
          view.onAppCallbackUpdateGlobalBetValue(optionName, value);
        }
      }
    }
  }

  /**
   * Sends the bet on an io thread. On success it caches the chip index as the default chip for
   * next time. It plays the self-bet effect only while betting is open, pushes each returned
   * betTotal as the user's value, and refreshes the balance.
   */
  private void placeBet(final String option, final int index, final int count, final String serverOption,
      final String playId) {
    betSubscription = requestBet(count, serverOption, playId)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ResponseSubscriber<BaseBetResp>("bet-" + playId) {
          @Override
          public void onResponseSucceed(BaseBetResp resp) {
            super.onResponseSucceed(resp);
            // Covers the presenter being destroyed while the request was in flight.
            if (resp == null || isDestroy() || view == null) {
              return;
            }
            PrefsManager.getInstance().putInt(getBetCacheKey(), index);
            if (state == 1) {
              view.onAppCallbackSelfBetResult(option, index, true);
            }
            List<BaseBetUserInfo> myList = resp.getMyBetInfo();
            if (myList != null) {
              for (BaseBetUserInfo p : myList) {
                view.onAppCallbackUpdateMyBetValue(optionNames.get(p.getBetOption()),
                    CommonUtils.formatInt(p.getBetTotal()));
              }
            }
            updateBalance();
          }

          @Override
          public void onResponseFailed(int code, String msg) {
            super.onResponseFailed(code, msg);
            handleBetError(code);
          }
        });
  }

  /**
   * For example, [10, 100, 1000] gives 10→0, 100→1 and 1000→2. A duplicate value keeps its last
   * position, and null leaves the map empty.
   */
  private void buildChipIndexes(int[] array) {
    chipIndexes.clear();
    if (array == null) {
      return;
    }

    int index = 0;
    for (int i : array) {
      chipIndexes.put(i, index);
      index++;
    }
  }

  /**
   * After stopTime seconds, turns off the betting UI and closes any open custody dialog. Errors
   * are ignored.
   */
  private void scheduleStopBet(long stopTime) {
    stopBetSubscription = Observable.timer(stopTime, TimeUnit.SECONDS)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Long>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(Long aLong) {
            view.updateDuringBet(false);
            // Hide custody dialog
            view.onCancelCustodyDialog();
          }
        });
  }

  /**
   * Builds a quoted list for the view. For example, ["10","100"] becomes "['10','100']". A null or
   * empty list sends nothing.
   */
  private void initDockChips(List<String> chips) {
    if (chips == null || chips.isEmpty()) {
      return;
    }

    StringBuilder sbChips = new StringBuilder();
    sbChips.append("[");
    int size = chips.size();
    for (int i = 0; i < size; i++) {
      sbChips.append("'").append(chips.get(i)).append("'");
      if (i < size - 1) { // Not last element
        sbChips.append(",");
      }
    }
    sbChips.append("]");

    // The chip index cached by the last successful bet picks the selected dock chip, defaulting to
    // 1.
    view.onAppCallbackInitDockChips(sbChips.toString(), PrefsManager.getInstance().getInt(getBetCacheKey(), 1));
  }

  /**
   * Renders odds, bet detail, the user's and room totals, dock chips, balance and game number. It
   * then joins the RTM group and Netty socket, but only once the game is ready and the data is
   * non-null.
   */
  private void applyInitData(Initial data) {
    if (isDestroy()) {
      return;
    }

    if (view != null && data != null && gameReady) {
      renderOdds(data.getBetOdds());
      int status = data.getStatus();
      // Status 2 means the round is already at its result, so bet detail is skipped and the result
      // is shown instead.
      boolean battleResult = status == 2;
      if (!battleResult) {
        renderBetDetail(data.getBetDetail());
      }

      // my value
      updateBetValues(true, data.getMyBetInfo());

      // global value
      updateBetValues(false, data.getGlobalBetInfo());

      // dock chips
      initDockChips(data.getBetCountOptionText());

      playId = data.getPlayId();
      updateBalance();

      // status
      if (battleResult) {
        showBattleResult(data, false);
      }

      view.onBusinessSuccess(data);

      // gameNoValue
      view.updateGameNo(data.getPlayIdStr());

      // RTM registration and the socket start only when the system config enables the game link.
      SystemConfig config = SettingsHandler.getSystemConfig();
      if (config != null && config.configData != null && config.configData.isGameLinkAvailable()) {
        BetRtmManager.getInstance().registerGroup(data.getGroupId(), getGameId());
        BetRtmManager.getInstance().registerCallback(getGameId(), this);
        startNettySocket(data.getGroupId(), data.getStreamId());
      }
    }
  }

  /**
   * Any earlier pending check or result request is cancelled first, so only one result fetch is
   * ever scheduled.
   */
  private void scheduleCheckResult(long delay) {
    unsubscribeSafely(checkResultTimer);
    unsubscribeSafely(resultSubscription);
    checkResultTimer = Observable.timer(delay, TimeUnit.SECONDS)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Long>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(Long aLong) {
            if (!isUnsubscribed()) {
              checkResult();
            }
          }
        });
  }

  /**
   * Joins the Netty room only when the config has a Netty port and the saved login has a session
   * token. Otherwise it logs and leaves nettySessionId unchanged.
   */
  private void startNettySocket(long groupId, long streamId) {
    SystemConfig config = SettingsHandler.getSystemConfig();
    LoginResponse session = SettingsHandler.loadLoginResponse();
    if (config == null || config.configData == null || config.configData.nettyPort == null || session == null
        || TextUtils.isEmpty(session.getSessionToken())) {
      Log.w(tag, "startNettySocket: systemConfig or session is invalid");
    } else {
      nettySessionId = NettyGroupManager.getInstance().joinRoom(config.configData.nettyPort.host,
          config.configData.nettyPort.port, LoginSessionManager.getUid(), groupId, streamId, 0,
          session.getSessionToken());
    }
  }

  /**
   * Tells the view which chips to show on an option. Each value found in chipIndexes is sent with
   * its position, and values outside the chip list are skipped.
   */
  protected void setChipValuesFromList(String optionName, List<Integer> list) {
    if (view == null || list == null || list.size() <= 0 || chipIndexes.size() <= 0) {
      return;
    }
    int index;
    for (Integer i : list) {
      index = chipIndexes.get(i, -1);
      if (index >= 0) {
        view.onBetChipChange(optionName, String.valueOf(i), index);
      }
    }
  }

  /**
   * Works the same as setChipValuesFromList, for an int array.
   */
  protected void setChipValuesFromArray(String optionName, int[] array) {
    if (view == null || array == null || array.length <= 0 || chipIndexes.size() <= 0) {
      return;
    }
    int index;
    for (int i : array) {
      index = chipIndexes.get(i, -1);
      if (index >= 0) {
        view.onBetChipChange(optionName, String.valueOf(i), index);
      }
    }
  }

  @Override
  public void bet(String option, final int selectedIndex) {
    // keyAt reads keys in ascending value order, so position 0 is the smallest chip value.
    int value = chipIndexes.keyAt(selectedIndex);
    // Stays empty when no display name matches option.
    String serverOption = "";
    for (Map.Entry<String, String> e : optionNames.entrySet()) {
      if (TextUtils.equals(e.getValue(), option)) {
        serverOption = e.getKey();
        break;
      }
    }

    UserInfo info = PersonalInfoHandler.getUserInfo();
    // Missing user info lets the bet through. A known balance below the chip value opens the
    // account view instead.
    if (info != null && info.getGameAndBalance() < value) {
      view.onOpenAccount();
    } else {
      placeBet(option, selectedIndex, value, serverOption, playId);
    }
  }

  @Override
  public void betByValue(String option, int value) {
    // Here option is the server key, so its display name is looked up for the view. A value
    // missing from the chip list gets index 0 from SparseIntArray.get.
    int index = chipIndexes.get(value);
    placeBet(optionNames.get(option), index, value, option, playId);
  }

  /**
   * Cancels custody for the current round. On success it clears the custody flag and posts a
   * CustodyEvent so other listeners update.
   */
  @Override
  public void cancelCustody() {
    GameInfoModel infoModel = new GameInfoModel();
    infoModel.setGameId(getGameId());
    infoModel.setPlayId(playId);
    infoModel.setStreamId(getStreamId());

    custodySubscription = ConfigClient.getInstance().trusteeshipCancel(infoModel)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ResponseSubscriber<JavaBaseResponse>() {
          @Override
          public void onResponseSucceed(JavaBaseResponse responseJ) {
            super.onResponseSucceed(responseJ);
            CustodyManager.getInstance().setCustodyEnabled(getGameId(), false);
            EventBus.getDefault().post(new CustodyEvent(getGameId(), false));
          }
        });
  }

  @Override
  public void checkResult() {
    // Clears any pending check so a manual call and the timer do not both request.
    unsubscribeSafely(resultSubscription);
    unsubscribeSafely(checkResultTimer);

    final Observable<ResponseWrapper<BaseBattleResult<WinOption, Finger>>> observable = requestBattleResult(playId);
    // A subclass returns null when it has no result request, and then nothing happens.
    if (observable == null) {
      return;
    }

    resultSubscription = observable
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ResponseSubscriber<BaseBattleResult<WinOption, Finger>>("winInfo_" + tag) {
          @Override
          public void onResponseSucceed(BaseBattleResult<WinOption, Finger> resultBattle) {
            super.onResponseSucceed(resultBattle);
            // The Common event is posted before the null check, so listeners hear of every
            // successful response.
            EventBus.getDefault().post(new Common());
            if (resultBattle != null) {
              showBattleResult(resultBattle, true);
            }
          }

          @Override
          public void onResponseFailed(int code, String msg) {
            super.onResponseFailed(code, msg);
            CustomToast.makeText(BaseApplication.getContext(), R.string.network_connection_failed,
                Toast.LENGTH_SHORT).show();
          }
        });
  }

  @Override
  public void getBetInfo(final int pageType) {
    // streamId is captured once so the model passed to the view matches the request.
    final long streamId = getStreamId();
    custodySubscription = ConfigClient.getInstance().getBetInfo(getGameId(), playId, streamId)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ResponseSubscriber<BetInfoResp>("getBetInfo") {
          @Override
          public void onResponseSucceed(BetInfoResp betInfoResp) {
            super.onResponseSucceed(betInfoResp);
            if (isDestroy()) {
              return;
            }

            if (betInfoResp != null) {
              GameInfoModel infoModel = new GameInfoModel();
              infoModel.setGameId(getGameId());
              infoModel.setPlayId(playId);
              infoModel.setStreamId(streamId);

              view.onCustodyInfo(betInfoResp.getBetInfo(), infoModel, pageType);
            }
          }

          @Override
          public void onResponseFailed(int code, String msg) {
            super.onResponseFailed(code, msg);
            // On failure the view still gets a callback, with null info, so it can close its page.
            view.onCustodyInfo(null, null, pageType);
          }
        });
  }

  @Override
  public void init() {
    // Standalone views feed Netty messages to the receivers themselves. onDestroy removes these
    // same listeners.
    if (view.isStandalone()) {
      NettyGroupManager.getInstance().addMessageListener(ReceiverRegistry.getInstance());
      NettyGroupManager.getInstance().addMessageListener(BetRtmManager.getInstance());
    }
    unsubscribeSafely(initSubscription);
    initSubscription = requestInit()
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ResponseSubscriber<Initial>("init_" + tag) {
          @Override
          public void onResponseSucceed(Initial initial) {
            super.onResponseSucceed(initial);
            if (isDestroy()) {
              return;
            }

            initData = initial;
            if (initial != null) {
              // For example, a local time of 1003 s and a server currTime of 1000 give an offset
              // of 3.
              timeOffset = System.currentTimeMillis() / 1000 - initial.getCurrTime();
              betEndTime = initial.getBetEndTimestamp();

              buildChipIndexes(initial.getBetCountOption());
              view.onAppCallbackUpdateCustody(initial.isTrusteeship(), initial.getTrusteeshipAmountDefaultId(),
                  initial.getTrusteeshipAmounts());

              // This may call onStateChanged at once if the round is already open or over.
              stateTimer.startTimers(initial.getCurrTime(), initial.getBetBeginTimestamp(),
                  initial.getBetEndTimestamp());

              applyInitData(initial);
            }
          }
        });
  }

  @Override
  public boolean isGameReady() {
    return gameReady;
  }

  /**
   * Unsubscribes only a non-null, still-active subscription.
   */
  protected void unsubscribeSafely(Subscription unSubscription) {
    if (unSubscription != null && !unSubscription.isUnsubscribed()) {
      unSubscription.unsubscribe();
    }
  }

  protected long getAnchorId() {
    // A standalone view supplies its own anchor. Otherwise the current RTM uid is used.
    return view != null && view.isStandalone() ?
        view.getAnchorId() : RtmConnectionManager.getCurrentUid();
  }

  @Override
  public void onBattleResultByRTM(BaseBattleResult<WinOption, Finger> info) {
    EventBus.getDefault().post(new Common());
    // fromRTM true also cancels the pending result-check timer.
    showBattleResult(info, true);

    if (!isDestroy()) {
      view.onClearBetInfoMessage();
    }
  }

  @Override
  public void onBetInfoChangeByRTM(BaseRtmBet betInfo) {
    if (isDestroy()) {
      return;
    }

    List<BaseBetUserInfo> currInfo = betInfo.getCurrBetInfo();
    if (currInfo != null && !currInfo.isEmpty()) {
      // Staggers remote bet animations. The values passed run 25, 50 … 175, then reset to 25.
      long count = 0;
      for (BaseBetUserInfo info : currInfo) {
        // Only other users' bets animate, and only while betting is open.
        if (info.getUid() != LoginSessionManager.getUid() && state == 1) {
          if (count > 150) {
            count = 0;
          }

          view.onAppCallbackRemoteBet(optionNames.get(info.getBetOption()), String.valueOf(info.getBetCount()),
              chipIndexes.get(info.getBetCount()), true, (count += 25));
        }
      }
    }

    // Update all user in current room.
    List<BaseBetUserInfo> globalInfo = betInfo.getGlobalBetInfo();
    updateBetValues(false, globalInfo);

    // Chat
    view.onCurrentBetInfoUpdate(currInfo, betInfo.getGamePanelChatLimit());
  }

  /**
   * Unregisters the RTM callback and leaves the Netty group. It removes the listeners added in
   * init, then cancels the state timers and every subscription.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    BetRtmManager.getInstance().unregisterCallback(getGameId());
    NettyGroupManager.getInstance().leaveGroup(nettySessionId, null);

    // Remove the listeners added in init()
    if (view.isStandalone()) {
      NettyGroupManager.getInstance().removeMessageListener(ReceiverRegistry.getInstance());
      NettyGroupManager.getInstance().removeMessageListener(BetRtmManager.getInstance());
    }

    // Reset game ready flag
    gameReady = false;

    stateTimer.cancelTimers();

    unsubscribeSafely(initSubscription);
    unsubscribeSafely(resultSubscription);
    unsubscribeSafely(checkResultTimer);
    unsubscribeSafely(betSubscription);
    unsubscribeSafely(custodySubscription);
    unsubscribeSafely(stopBetSubscription);
  }

  @Override
  public void onGameReady() {
    gameReady = true;
  }

  /**
   * Starts a new round pushed over RTM. It drops pending result and bet requests, resets the clock
   * offset, end time and playId, then restarts the state timers.
   */
  @Override
  public void onStateByRTM(BaseBetState beState) {
    if (isDestroy() || view == null || stateTimer == null) {
      return;
    }

    unsubscribeSafely(checkResultTimer);
    unsubscribeSafely(resultSubscription);
    unsubscribeSafely(betSubscription);

    timeOffset = System.currentTimeMillis() / 1000 - beState.getCurrTime();
    betEndTime = beState.getBetEnd();
    playId = beState.getPlayId();
    // Setting 0 directly, not through onStateChanged, makes the next 1 from startTimers count as a
    // change.
    state = 0;
    view.onAppCallbackGameReset();
    view.updateGameNo(beState.getPlayIdStr());
    stateTimer.startTimers(beState.getCurrTime(), beState.getBetBegin(), betEndTime);
  }

  @Override
  public void onStateChanged(int newState) {
    if (isDestroy() || view == null) {
      return;
    }

    // A repeated state is only logged, so each transition's view calls run once.
    if (state != newState) {
      state = newState;
      if (newState == 1) {
        Log.i(tag, "onStateChanged: STATE_START_BET");
        if (initData != null) {
          // For example, betEndTime 1030 plus offset 3 gives 1033. A local now of 1005 leaves 28
          // s, and anything under 1 is raised to 1.
          long total = betEndTime + timeOffset;
          long stopBetTime = total - (System.currentTimeMillis() / 1000);
          Log.i(tag, "onStateChanged: time to stop bet = " + stopBetTime);
          if (stopBetTime < 1) {
            stopBetTime = 1;
          }

          view.onAppCallbackBetStart(stopBetTime);
          // The result is requested stopBetDelay seconds after betting closes.
          scheduleCheckResult(stopBetTime + stopBetDelay);
          scheduleStopBet(stopBetTime);
          view.updateDuringBet(true);
        } else {
          Log.e(tag, "onStateChanged: incorrect state, mInitData is null");
        }
      } else if (newState == 2) {
        Log.i(tag, "onStateChanged: STATE_STOP_BET");
        view.onClearBetInfoMessage();
        view.onAppCallbackBetStop();
        // Cancels the pending result-check timer.
        unsubscribeSafely(checkResultTimer);
      } else if (newState == 0) {
        Log.i(tag, "onStateChanged: STATE_IDLE");
        view.onAppCallbackGameReset();
        view.onClearBetInfoMessage();
      }
    } else {
      Log.w(tag, "onStateChanged: need not to update state:" + newState);
    }
  }

  protected long getStreamId() {
    // Works like getAnchorId: a standalone view supplies the stream, otherwise the RTM group id is
    // used.
    return view != null && view.isStandalone() ?
        view.getStreamId() : RtmConnectionManager.getGroupId();
  }

  @Override
  public void updateBalance() {
    // The balance comes from the cached user info. Nothing is sent when that info is missing.
    if (view != null && !isDestroy()) {
      UserInfo info = PersonalInfoHandler.getUserInfo();
      if (info != null) {
        view.onAppCallbackBalanceChanged(CommonUtils.formatLong(info.getGameAndBalance()));
      }
    }
  }

  /**
   * Replays custody bets. For each option, each chip value key with repeat count n triggers n
   * self-bet effects (only while betting) and n updates of the same betCount. For example, {100:
   * 3} gives three effects at 100's chip index.
   */
  @Override
  public void updateCustodyBetInfo(CustodyBetResult result) {
    List<ItemBetInfo> items = result.getTrusteeshipBetInfo();
    for (ItemBetInfo info : items) {
      HashMap<Integer, Integer> value = info.getBetCountMap();
      Set<Integer> keys = value.keySet();
      for (Integer key : keys) {
        Integer repeatCount = value.get(key);
        if (repeatCount == null) {
          continue;
        }

        // A chip value outside the chip list gives index 0.
        int index = chipIndexes.get(key);
        for (int i = 0; i < repeatCount; i++) {
          if (state == 1) {
            view.onAppCallbackSelfBetResult(optionNames.get(info.getBetOption()), index, true);
          }

          view.onAppCallbackUpdateMyBetValue(optionNames.get(info.getBetOption()), CommonUtils.formatInt(info.getBetCount()));
        }
      }
    }

    updateBalance();
  }

  /**
   * Only code 1000103 is handled, by opening the account view. Other codes do nothing here.
   */
  protected void handleBetError(int code) {
    if (code == 1000103 && view != null) {
      view.onOpenAccount();
    }
  }

  protected void showBattleResult(BaseBattleResult<WinOption, Finger> info, boolean fromRTM) {
    // Moves to state 2 before any early return, so bet animations stop even when the result is
    // skipped.
    state = 2;

    if (fromRTM) {
      // A pushed result makes the scheduled fetch unnecessary.
      unsubscribeSafely(checkResultTimer);
    }
    unsubscribeSafely(resultSubscription);
    if (info == null || isDestroy() || view == null) {
      return;
    }
    Boolean hasShown = shownResults.get(info.getPlayId());
    if (hasShown != null && hasShown) {
      Log.w(tag, "showBattleResult:  battle result has shown play id = " + info.getPlayId());
      return;
    }
    // An empty playId is not recorded, so such results can show again.
    if (!TextUtils.isEmpty(info.getPlayId())) {
      shownResults.put(info.getPlayId(), true);
    }

    // check me
    boolean iWin = false;
    // iWin ends true only when some winner's uid equals the logged-in uid, because the loop stops
    // at the first match.
    List<BetWinUser> other = info.getWinInfo();
    if (other != null && !other.isEmpty()) {
      for (BetWinUser u : other) {
        if (u.getUid() == LoginSessionManager.getUid()) {
          iWin = true;
        } else {
          iWin = false;
        }
        if (iWin) {
          break;
        }
      }
    }
    // fromRTM is passed as the delay argument.
    showWinResult(info, info.getFinger(), iWin, fromRTM);
  }

  protected abstract void setupView();

  protected abstract int getGameId();

  /**
   * The prefs key that stores the chip index of the last successful bet.
   */
  protected abstract String getBetCacheKey();

  protected abstract Observable<ResponseWrapper<Initial>> requestInit();

  protected abstract Observable<ResponseWrapper<BaseBetResp>> requestBet(int value, String serverOption, String playId);

  /**
   * May return null. checkResult then does nothing.
   */
  protected abstract Observable<ResponseWrapper<BaseBattleResult<WinOption, Finger>>> requestBattleResult(String playId);

  protected abstract void renderOdds(Odds data);

  protected abstract void renderBetDetail(BetDetail data);

  protected abstract void showWinResult(BaseBattleResult<WinOption, Finger> info, List<Finger> finger, boolean iWin,
      boolean delay);
}
