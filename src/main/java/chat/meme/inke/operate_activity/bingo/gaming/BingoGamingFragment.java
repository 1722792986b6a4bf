/*
 * Runs one bingo round in a fragment that shows either a host layout (manual shake and auto-shake
 * countdown) or an audience layout (waiting clock, progress, price and buy button), chosen by
 * isCasting. Game state comes in through setGameInfo/bindGameInfo and through presenter callbacks
 * (onShakeResult, onCardGot, onCardCount). The presenter owns one matched-ball list that both
 * adapters render, so parsing balls in place updates both lists. Cards are fetched a page at a
 * time through the presenter, and a scroll listener asks for the next page. The buy dialog and the
 * hosting and waiting timers feed back into the same reload and shake paths.
 */
package chat.meme.inke.operate_activity.bingo.gaming;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.operate_activity.bingo.buy_card.BingoBuyCardPresenter;
import chat.meme.inke.operate_activity.bingo.buy_card.BingoGameBuySuccessDialog;
import chat.meme.inke.operate_activity.bingo.buy_card.OnBingoGamePriceChangeListener;
import chat.meme.inke.operate_activity.bingo.common.BingoBaseFragment;
import chat.meme.inke.operate_activity.bingo.common.LinearLayoutManagerWrapper;
import chat.meme.inke.operate_activity.bingo.model.BingoBonusUser;
import chat.meme.inke.operate_activity.bingo.model.BingoGameInfo;
import chat.meme.inke.operate_activity.bingo.model.BingoShakeResponse;
import chat.meme.inke.operate_activity.bingo.record.model.BingoCardList;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.DynamicAnimUtils;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.bubble.ArrowDirection;
import chat.meme.inke.view.bubble.BubblePopupWindow;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ludoking.chat.R;

/**
 * Implements both presenter-facing contracts, and the presenter field passes this fragment in for
 * each of them, so every presenter callback lands on this one instance.
 */
public class BingoGamingFragment extends BingoBaseFragment
    implements View.OnClickListener, BingoGamingContract.IView, BingoGamingContract.MyCardView {

  /**
   * 主持投注人的时候定义的剩余时间,单位是毫秒.
   */
  private static final int HOSTING_DURING = 10 * 1000;

  /**
   * 刮卡的数量.
   */
  private int cardCount;

  /**
   * Assigned in onViewCreated; waitingText, progressText and priceText are looked up only for the
   * audience layout, and entrustButton and shakeButton only for the casting layout, so the other
   * mode's references stay null.
   */
  private TextView modeText;
  private TextView prizePoolText;
  private RecyclerView ballList;
  private RecyclerView cardList;
  private TextView continueBuyButton;
  private TextView stateText;
  private TextView waitingText;
  private TextView progressText;
  private TextView priceText;
  private TextView entrustButton;
  private View shakeButton;
  /**
   * 摇珠等待的开始时间. 通过这个时间计算得到当前的等待了多久.
   */
  private long waitingStartTime;
  /**
   * 等待的计时器.
   */
  private Timer waitingTimer;
  /**
   * 是否处于等待开球中的状态.
   */
  private volatile boolean waiting;
  /**
   * Stays 0 until a game is bound, and requestCards sends nothing while it is not positive.
   */
  private long gameId;
  /**
   * Last known status from bindGameInfo or a shake response; onClick lets the host shake only at 2
   * or 3 and refuses every action at 4.
   */
  private int gameStatus;
  /**
   * updateModeText picks one label for 1 and the other label for any other value.
   */
  private int gameType;

  /**
   * Posted 300 ms after view creation only for audience users whose "bingo_game_new_tip" flag is
   * unset; onDestroyView removes it.
   */
  private Runnable showTipRunnable;
  /**
   * Pending smooth scroll back to card 0 after a jump to a newly added card; cancelScrollBack
   * drops it whenever cards are redrawn.
   */
  private Runnable scrollBackRunnable;
  private BubblePopupWindow newTipPopup;

  /**
   * A countdown of HOSTING_DURING that shakes a ball when it finishes; hosting says whether such a
   * countdown is meant to be running.
   */
  private CountDownTimer hostingTimer;
  private boolean hosting;
  private BingoGameInfo gameInfo;
  private int totalBonus;
  /**
   * Both dialogs are kept so onDestroyView can dismiss them if they are still showing.
   */
  private AlertDialog buyCardDialog;
  private BingoGameBuySuccessDialog buySuccessDialog;
  /**
   * Both adapters are built on presenter.getMatchedBalls(), so they share one list instance that
   * bindGameInfo clears and refills in place.
   */
  private BallAdapter ballAdapter;
  private CardAdapterAnim cardAdapter;
  private LinearLayoutManager cardLayoutManager;

  /**
   * 是否正在加载卡片.
   */
  private boolean loadingCards;
  /**
   * Built during field initialisation, so the shared ball and card lists exist before
   * onViewCreated hands them to the adapters.
   */
  private final BingoGamingContract.IPresenter presenter =
      new GamingPresenter(this, this);

  /**
   * Public no-argument constructor that Android fragments need in order to be re-created; game
   * data arrives later through setGameInfo or bindGameInfo.
   */
  public BingoGamingFragment() {

  }

  public static BingoGamingFragment newInstance() {
    return new BingoGamingFragment();
  }

  public boolean isHosting() {
    return hosting;
  }

  /**
   * The field is volatile, so a read from any thread sees the latest value written by
   * startWaitingTimer or stopWaitingTimer.
   */
  public boolean isWaiting() {
    return waiting;
  }

  /**
   * 在外部预先设置游戏信息.
   */
  public void setGameInfo(BingoGameInfo gameInfo) {
    // Only stores the info and touches no views; onViewCreated later binds it and takes the card
    // count from it.
    this.gameInfo = gameInfo;
  }

  /**
   * Copies id, bonus and type, resets the waiting clock, applies the status, then rebuilds the
   * matched balls from the lucky-ball string and either reloads cards or re-scores the cards
   * already held; winnerList is forwarded to applyGameStatus unchanged.
   */
  public void bindGameInfo(BingoGameInfo gameInfo, ArrayList<BingoBonusUser> winnerList) {
    if (gameInfo == null || isLifecycleGone()) {
      return;
    }

    this.gameInfo = gameInfo;
    gameId = gameInfo.getId();
    int status = gameInfo.getStatus();
    // Reset on every bind, so the audience waiting clock counts from the latest bind and not from
    // the start of the game.
    waitingStartTime = SystemClock.uptimeMillis();
    totalBonus = gameInfo.getTotalBonus();
    gameType = gameInfo.getType();
    // 应用游戏状态.
    applyGameStatus(status, null, winnerList);
    updatePrizePool();
    updateModeText();

    // The first and last characters are dropped and the rest split on commas; e.g. "[3, 17, 42]"
    // becomes "3, 17, 42", then the trimmed entries 3, 17 and 42.
    String luckBall = gameInfo.getLuckBall();
    if (!TextUtils.isEmpty(luckBall)) {
      String[] balls = luckBall.substring(1, luckBall.length() - 1).split(",");

      List<Integer> matchedBalls = presenter.getMatchedBalls();
      // Size before clearing, used to tell newly added balls from ones already shown.
      int start = matchedBalls.size();
      // 清空匹配球.
      matchedBalls.clear();

      if (balls.length > 0) {
        ArrayList<Integer> ballIntegers = new ArrayList<>();
        for (String ball : balls) {
          String ballStr = ball.trim();
          if (!TextUtils.isEmpty(ballStr)) {
            // A non-numeric entry throws NumberFormatException, which is not caught here, so the
            // rest of the bind is skipped.
            int value = Integer.parseInt(ballStr);
            ballIntegers.add(value);
            matchedBalls.add(value);
          }
        }
        // 这里需要计算增加的球数量.
        int count = matchedBalls.size();
        // E.g. 5 balls shown and 7 parsed gives an insert of 2 at position 5; if only 3 are
        // parsed, start becomes 0 and notifyBallsInserted refreshes everything.
        if (count < start) {
          // 球变少了, 全部刷新.
          start = 0;
        }
        notifyBallsInserted(start, count - start);
        // Shows parsed-ball count over getLuckBallCount, e.g. "3/20", on the audience layout only.
        updateProgress(ballIntegers.size(), gameInfo.getLuckBallCount());
      }

      // A full reload happens when the adapter holds fewer cards than the known total, or when the
      // total is still unknown (0 or less); otherwise the cards already held are re-scored against
      // the new balls without a request.
      if (cardAdapter.getItemCount() < cardCount || cardCount <= 0) {
        reloadCards();
      } else {
        // 更新局面.
        presenter.parseMatchedCards();
        showCards(presenter.getCardDataSet());
      }
    }

    showUnitPrice(gameInfo.getUnitPrice());
  }

  /**
   * Also writes into gameInfo, so a later bind from the stored info shows the same pool.
   */
  public void updateTotalBonus(int totalBonus) {
    this.totalBonus = totalBonus;
    if (gameInfo != null) {
      gameInfo.setTotalBonus(totalBonus);
    }
    updatePrizePool();
  }

  /**
   * isCasting comes from the base class and decides which layout, and so which view ids, exist.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // 进行view类型的区分.
    int layoutId = isCasting ? R.layout.fragment_bingo_gaming_cast : R.layout.fragment_bingo_gaming_audience;
    return inflater.inflate(layoutId, container, false);
  }

  @Override
  public void onViewCreated(View root, Bundle savedInstanceState) {
    super.onViewCreated(root, savedInstanceState);

    modeText = (TextView) root.findViewById(R.id.bingo_game_mode_tv);
    prizePoolText = (TextView) root.findViewById(R.id.bingo_game_mode_sub_tv);
    stateText = (TextView) root.findViewById(R.id.bingo_gaming_state_tv);
    ballList = (RecyclerView) root.findViewById(R.id.bingo_gaming_ball_list);
    // Every inserted ball runs a scale animation from DynamicAnimUtils before the default add
    // animation.
    DefaultItemAnimator itemAnims = new DefaultItemAnimator() {
      @Override
      public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // 这里可以加入插入的动画.
        DynamicAnimUtils
            .startAnimations(DynamicAnimUtils.createScaleXYAnimations(holder.itemView, 0.5F, 200.0F, 1.3F, 1F));
        return super.animateAdd(holder);
      }
    };
    itemAnims.setSupportsChangeAnimations(true);
    ballList.setItemAnimator(itemAnims);

    cardList = (RecyclerView) root.findViewById(R.id.bingo_gaming_card_list);
    continueBuyButton = (TextView) root.findViewById(R.id.bingo_continue_buy_btn);
    continueBuyButton.setOnClickListener(this);

    // The host gets the entrust and shake buttons; the audience gets the waiting, progress and
    // price texts plus a first-time tip.
    if (isCasting) {
      entrustButton = (TextView) root.findViewById(R.id.bingo_gaming_entrust);
      entrustButton.setOnClickListener(this);
      shakeButton = root.findViewById(R.id.bingo_gaming_shake);
      shakeButton.setOnClickListener(this);
    } else {
      waitingText = (TextView) root.findViewById(R.id.bingo_gaming_waiting_tv);
      progressText = (TextView) root.findViewById(R.id.bingo_gaming_progress_tv);
      priceText = (TextView) root.findViewById(R.id.bingo_gaming_price_tv);

      // 只有观众需要新手提示.
      if (!PrefsManager.getInstance().getBoolean("bingo_game_new_tip")) {
        showTipRunnable = new Runnable() {
          @Override
          public void run() {
            showNewTip(continueBuyButton);
          }
        };
        // Posted with a delay rather than run directly, so the anchor button is attached when
        // showNewTip reads its screen location.
        getView().postDelayed(showTipRunnable, 300);
      }
    }

    setupBallList();
    setupCardList();

    // cardCount is read only after the bind, so the card check inside bindGameInfo still sees the
    // old value (0 on first creation), which sends it down the reload path when lucky balls are
    // present.
    if (this.gameInfo != null) {
      bindGameInfo(this.gameInfo, null);
      // 设置一下卡片数量.
      cardCount = this.gameInfo.getCardCount();
    }

    // 这里初始化默认加载一页
    loadMoreCards();
  }

  /**
   * Clears everything that could outlive the view: the delayed tip, both dialogs, the waiting
   * Timer thread, the hosting countdown and the tip popup.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (getView() != null && showTipRunnable != null) {
      getView().removeCallbacks(showTipRunnable);
    }
    dismissDialog(buyCardDialog);
    dismissDialog(buySuccessDialog);
    // 如果使waiting的时候停止. 就立刻停止把.
    stopWaitingTimer();
    stopHosting();
    dismissNewTip();
  }

  /**
   * A handled click ends by dismissing the tip; the early returns for hosting or a finished game
   * skip that step.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bingo_continue_buy_btn:
        // 购买卡片.
        showBuyDialog();
        break;
      case R.id.bingo_gaming_entrust:
        // Status 4 blocks toggling hosting, as it blocks shaking.
        if (gameStatus == 4) {
          // 开奖完成的时候. 不再处理任何事了.
          CustomToast.makeTextFromResource(getContext(), R.string.bingo_game_end).show();
          return;
        }

        // 切换托管.
        if (hosting) {
          // Leaving hosting restores the button label itself, because stopHosting does not touch
          // the text.
          CustomToast.makeTextFromResource(getContext(), R.string.bingo_hosting_cancel_toast).show();
          entrustButton.setText(R.string.bingo_hosting);
          stopHosting();
          // 启用摇珠.
          setShakeEnabled(true);
        } else {
          CustomToast.makeTextFromResource(getContext(), R.string.bingo_hosting_toast).show();
          // While hosting is on, the shake button is disabled, and a click that still gets through
          // is rejected by the hosting check in the shake branch.
          startHosting();
          // 禁用摇珠.
          setShakeEnabled(false);
        }
        break;
      case R.id.bingo_gaming_shake:
        // 耗费手动摇珠.
        if (hosting) {
          CustomToast.makeTextFromResource(getContext(), R.string.bingo_hosting_toast).show();
          // 如果处于托管状态. 不允许主持人执行任何操作.
          return;
        }
        if (gameStatus == 4) {
          // 开奖完成的时候. 不再处理任何事了.
          CustomToast.makeTextFromResource(getContext(), R.string.bingo_game_end).show();
          return;
        }
        // 只有这两个状态的时候是可以摇珠的
        if (gameStatus == 3
            || gameStatus == 2) {
          // Statuses other than 2, 3 and 4 fall through without a request.
          shakeBall2();
        }
        break;
    }
    dismissNewTip();
  }

  /**
   * No-op; this fragment handles shakes in onShakeResult.
   */
  @Override
  public void onBusinessSuccess(BingoShakeResponse response) {
  }

  @Override
  public void onBusinessFailed(String msg) {
  }

  /**
   * Timer.cancel stops future ticks but not a tick already posted to the UI thread, so the label
   * can update once more; waiting is cleared at once.
   */
  private void stopWaitingTimer() {
    if (waitingTimer != null) {
      waitingTimer.cancel();
      // 立刻停掉, 不用等到下次.
      waiting = false;
    }
  }

  /**
   * Multiplies count by the unit price, e.g. 3 × 50 gives 150 before formatting; callers must have
   * a non-null gameInfo.
   */
  private String buildBuyCardDesc(int count) {
    return getString(R.string.bingo_buy_card_des_bb,
        CommonUtils.formatInt(count * gameInfo.getUnitPrice()));
  }

  /**
   * 将开局状态.
   */
  private void applyGameStatus(int gameStatus, String gameResultId, ArrayList<BingoBonusUser> winnerList) {
    // Only statuses 3 and 2 change views here; any other value, including 4, is just recorded, and
    // onShakeResult handles moving on at 4.
    this.gameStatus = gameStatus;

    // Stops the audience waiting clock, swaps it for the progress text and shows the ball list.
    if (gameStatus == 3) {
      stopWaitingTimer();
      if (!isCasting) {
        progressText.setVisibility(View.VISIBLE);
        waitingText.setVisibility(View.GONE);
      }
      ballList.setVisibility(View.VISIBLE);
      stateText.setText(R.string.binggo_got_ball);

      // gameResultId is null when called from bindGameInfo and carries the shake response's
      // activity content otherwise.
      sendActivityContent(gameStatus, gameId, gameResultId);
    } else if (gameStatus == 2) {
      ballList.setVisibility(View.GONE);
      if (isCasting) {
        stateText.setText(R.string.bingo_start_game_prompt);
      } else {
        stateText.setText(R.string.bingo_buy_card_prompt_bb);
        progressText.setVisibility(View.GONE);
        // Only the audience starts the clock, since waitingText exists only in that layout.
        startWaitingTimer();
      }
    }
  }

  /**
   * 隐藏新手提示.
   */
  private void dismissNewTip() {
    // Marks the tip as seen only when a popup was actually created, so a user who never saw it
    // keeps getting it on later visits.
    if (newTipPopup != null) {
      PrefsManager.getInstance().putBoolean("bingo_game_new_tip", true);
      newTipPopup.dismiss();
    }
  }

  private void setupBallList() {
    ballList.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.HORIZONTAL, false));
    ballAdapter = new BallAdapter(presenter.getMatchedBalls());
    ballList.setAdapter(ballAdapter);
  }

  private void setupCardList() {
    cardLayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.HORIZONTAL, false);
    cardList.setLayoutManager(cardLayoutManager);
    // After an add animation ends, holders that ask for it also play their refresh animation.
    DefaultItemAnimator cardAnim = new DefaultItemAnimator() {
      @Override
      public void onAddFinished(RecyclerView.ViewHolder item) {
        super.onAddFinished(item);
        if (item instanceof CardAdapterAnim.BaseCardViewHolder) {
          CardAdapterAnim.BaseCardViewHolder vh = (CardAdapterAnim.BaseCardViewHolder) item;
          if (vh.shouldPlayAddAnim()) {
            vh.playRefreshAnimation();
          }
        }
      }
    };
    cardAnim.setChangeDuration(0);
    cardAnim.setMoveDuration(500);
    cardList.setItemAnimator(cardAnim);
    // Shares the matched-ball list with the ball adapter, so cards can mark balls that have been
    // drawn.
    cardAdapter = new CardAdapterAnim(presenter.getMatchedBalls());
    cardList.setAdapter(cardAdapter);

    // Asks for the next page once the last item is visible, more cards are expected (or the total
    // is unknown) and no load is in flight; e.g. 4 of 10 cards held and item 3 visible triggers a
    // load.
    cardList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastCompletelyVisible = cardLayoutManager.findLastVisibleItemPosition();
        int cardSize = cardLayoutManager.getItemCount();
        // 说明需要加载更多卡片.
        if ((cardSize < cardCount || cardCount <= 0) && ! loadingCards
            && lastCompletelyVisible == cardSize - 1) {
          // 加载更多.
          loadingCards = true;
          loadMoreCards();
        }
      }
    });
  }

  /**
   * 加载卡片.
   */
  private void loadMoreCards() {
    // Non-forced request; the first page comes from onViewCreated, and later pages come from the
    // scroll listener.
    requestCards(false);
  }

  /**
   * Does nothing while gameId is not positive, e.g. when the view is created before any game info
   * is bound.
   */
  private void requestCards(boolean forceRefresh) {
    if (gameId > 0) {
      presenter.getMyCard(gameId, forceRefresh);
    }
  }

  /**
   * 通知球的更新情况.
   */
  private void notifyBallsInserted(int start, int count) {
    // 更新球.
    if (start == 0) {
      // A start of 0 forces a full refresh, which covers both the first fill and the case where
      // the list shrank.
      ballAdapter.notifyDataSetChanged();
    } else {
      ballAdapter.notifyItemRangeInserted(start, count);
    }
    int last = ballAdapter.getItemCount() - 1;
    // Auto-scroll happens only for balls appended after existing ones, not after a full refresh.
    if (last >= 0 && start > 0) {
      // 通知滚动.
      ballList.smoothScrollToPosition(last + 1);
    }
  }

  /**
   * 更新显示出来的卡片.
   */
  private void showCards(List<BingoCard> cardDataSet) {
    // 先取消回去的移动.
    cancelScrollBack();
    // 把整个卡片数据交给适配器去更新
    cardAdapter.submitCards(cardDataSet);
    // When cards arrive during a paging load, the list keeps its position; in any other case it
    // returns to the first card, and onCardGot may then jump to a new card.
    if (!loadingCards) {
      // 只有正常情况下才进行自动定位.
      cardList.scrollToPosition(0);
    }
  }

  /**
   * 取消滚动回去.
   */
  private void cancelScrollBack() {
    // Cleared to null, so a later cancel with nothing pending is a no-op.
    if (cardList != null && scrollBackRunnable != null) {
      cardList.removeCallbacks(scrollBackRunnable);
      scrollBackRunnable = null;
    }
  }

  /**
   * 更新购卡按钮的样式.
   */
  private void updateContinueButton(boolean hasCards) {
    // Only the audience layout restyles the button: compact wrap-content once cards exist,
    // otherwise the large style with width 0, which ConstraintLayout treats as match-constraints.
    if (isCasting) {
      // 主播不需要处理.
      return;
    }

    if (continueBuyButton == null) {
      return;
    }

    float textSize;
    int textColor = 0xFFCD4C00;
    int bgRes;
    int btnStr;
    int width;
    // 添加卡片的情况.
    if (hasCards) {
      bgRes = R.drawable.binguo_btn_buy_yellow;
      width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
      btnStr = R.string.bingo_continue_buy_card;
      textSize = 12F;
    } else {
      bgRes = R.drawable.binguo_btn_big_yellow;
      textSize = 16F;
      btnStr = R.string.bingo_buy_card;
      width = 0;
    }
    ConstraintLayout.LayoutParams cp = (ConstraintLayout.LayoutParams) continueBuyButton.getLayoutParams();
    cp.width = width;
    continueBuyButton.setBackgroundResource(bgRes);
    continueBuyButton.setText(btnStr);
    continueBuyButton.setTextColor(textColor);
    continueBuyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
  }

  /**
   * 设置摇珠按钮的启用状态.
   */
  private void setShakeEnabled(boolean enabled) {
    // Only valid on the casting layout, where shakeButton is assigned.
    if (enabled) {
      shakeButton.setAlpha(1F);
      shakeButton.setEnabled(true);
    } else {
      shakeButton.setAlpha(0.2F);
      shakeButton.setEnabled(false);
    }
  }

  /**
   * 开始主持.
   */
  private void startHosting() {
    // Cancels any earlier countdown so two cannot run at once; each one shakes once when it
    // finishes, and onShakeResult starts the next one only while status is 3 and hosting is still
    // on.
    if (hostingTimer != null) {
      hostingTimer.cancel();
    }
    hostingTimer = new CountDownTimer(HOSTING_DURING, 1_000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 9,999 ms left shows "9".
        entrustButton.setText(getString(R.string.bingo_unmanaged, String.valueOf(millisUntilFinished / 1_000)));
      }

      @Override
      public void onFinish() {
        // 耗费摇珠.
        shakeBall2();
      }
    }.start();
    hosting = true;
  }

  /**
   * Starts only after a bind has set waitingStartTime; the label shows 0 at once, then a
   * background Timer ticks every second and posts to the UI thread, e.g. 125,000 ms elapsed is
   * passed on as 125 seconds.
   */
  private void startWaitingTimer() {
    if (waitingTimer != null) {
      waitingTimer.cancel();
      waiting = false;
    }
    if (waitingStartTime > 0) {
      waiting = true;
      waitingText.setVisibility(View.VISIBLE);
      // 更新等待的时间
      updateWaitingTime(0);
      // Each start creates a new Timer thread; the previous one was cancelled just above.
      waitingTimer = new Timer("bingo_waiting_timer");
      waitingTimer.scheduleAtFixedRate(new TimerTask() {
        @Override
        public void run() {
          waitingText.post(new Runnable() {
            @Override
            public void run() {
              long dis = SystemClock.uptimeMillis() - waitingStartTime;
              dis = dis / 1000;
              updateWaitingTime(dis);
            }
          });
        }
      }, 1_000, 1_000);
    }
  }

  /**
   * 展示单价.
   */
  private void showUnitPrice(int unitPrice) {
    // The price text exists only for the audience.
    if (isCasting) {
      return;
    }
    if (priceText != null) {
      priceText.setText(getString(R.string.bingo_mcoin_bb, unitPrice));
    }
  }

  /**
   * 刷新模式的展示.
   */
  private void updateModeText() {
    // 不同的模式不同的展示.
    if (gameType == 1) {
      modeText.setText(R.string.bingo_guding);
    } else {
      modeText.setText(R.string.bingo_wuxian);
    }
  }

  /**
   * 更新进度.
   */
  private void updateProgress(int current, int total) {
    // progressText exists only in the audience layout, so the host returns early.
    if (isCasting) {
      return;
    }
    progressText.setText(current + "/" + total);
  }

  /**
   * 重置并且加载卡片.
   */
  private void reloadCards() {
    // Non-forced reload, unlike the forced one used after a successful purchase.
    resetAndRequestCards(false);
  }

  /**
   * 重置cards数据并且加载卡片.
   */
  private void resetAndRequestCards(boolean isNewCard) {
    if (isLifecycleGone()) {
      return;
    }
    // Clearing the shared data set makes getCardOffset return 0, so the request starts again from
    // the first card.
    presenter.getCardDataSet().clear();
    requestCards(isNewCard);
  }

  /**
   * 更新奖池.
   */
  private void updatePrizePool() {
    if (prizePoolText != null) {
      prizePoolText.setText(getString(R.string.bingo_prize_pool_bb, CommonUtils.formatInt(totalBonus)));
    }
  }

  /**
   * Skips the update once the fragment has lost its context, since getString needs one and a tick
   * may still be posted after detach.
   */
  private void updateWaitingTime(long dis) {
    if (waitingText == null || getContext() == null) {
      return;
    }
    String label = getString(R.string.bingo_waiting_ball) + " %s";
    String timeStr = DateUtils2.formatMinutesSeconds(dis);
    waitingText.setText(String.format(label, timeStr));
  }

  /**
   * Builds a quantity dialog whose title shows the total cost; confirming buys through a
   * BingoBuyCardPresenter tied to this lifecycle, and success stores the new card count, shows the
   * bought cards and reloads the list.
   */
  private void showBuyDialog() {
    if (gameInfo == null) {
      return;
    }

    // Nulled before building, so title updates fired while the dialog is set up (including the
    // setText below) go to the builder rather than to a previous dialog.
    buyCardDialog = null;
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    String msg = buildBuyCardDesc(1);
    builder.setTitle(msg).setMessage(R.string.bingo_buy_card_des2_bb);
    View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bingo_game_buy, null);
    EditText editCount = (EditText) dialogView.findViewById(R.id.dialog_bingo_game_edit_text);
    // The value passed to onChanged goes into buildBuyCardDesc as a card count and is multiplied
    // by the unit price.
    PriceTextWatcher watcher = new PriceTextWatcher(editCount, new OnBingoGamePriceChangeListener() {
      @Override
      public void onChanged(int price) {
        if (buyCardDialog != null) {
          buyCardDialog.setTitle(buildBuyCardDesc(price));
        } else {
          builder.setTitle(buildBuyCardDesc(price));
        }
      }
    });
    editCount.addTextChangedListener(watcher);
    // Starts from the count of the last successful purchase, or 1 if none is stored.
    int buyAmount = PrefsManager.getInstance().getInt("bingo_game_buy_count", 1);
    editCount.setText(String.valueOf(buyAmount));
    editCount.setSelection(editCount.getText().length());
    builder.setView(dialogView);
    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        BingoBuyCardPresenter buyCardPresenter =
            new BingoBuyCardPresenter(getLifecycle(), new BingoBuyCardPresenter.BuyCallback() {
              @Override
              public void onSuccess(List<BingoCardList.BingoUserCard> cardList, int cardCount) {
                // The count is saved only after the server confirms; a parse failure here is just
                // logged.
                try {
                  // 保存买卡片的数量.
                  int buyCount = Integer.parseInt(editCount.getText().toString());
                  PrefsManager.getInstance().putInt("bingo_game_buy_count", buyCount, true);
                } catch (Exception e) {
                  e.printStackTrace();
                }
                // Skips the UI work if the fragment was detached before the purchase returned.
                if (getContext() != null) {
                  if (gameInfo != null) {
                    gameInfo.setCardCount(cardCount);
                  }
                  // Updating cardCount before the forced reload lets paging and the reload checks
                  // use the new total.
                  BingoGamingFragment.this.cardCount = cardCount;
                  buySuccessDialog = new BingoGameBuySuccessDialog(getContext());
                  buySuccessDialog.showCards(cardList);
                  buySuccessDialog.show();
                  // 加载更多卡片.
                  resetAndRequestCards(true);
                }
              }

              @Override
              public void onFailed() {
                CustomToast.makeTextFromResource(getContext(), R.string.bingo_purchase_failed).show();
              }

              @Override
              public void onChargeNeeded() {
                // When more coins are needed, the host only gets a toast, while the audience is
                // sent to the main activity.
                if (BingoGamingFragment.this.isCasting) {
                  CustomToast.makeTextFromResource(getContext(), R.string.act_ceremony_notice_streamer).show();
                } else {
                  CommonUtils.startMainActivity(getContext());
                }
              }
            });
        // An empty or non-numeric entry is caught and logged, so no purchase is made and the
        // dialog still closes.
        try {
          int count = Integer.parseInt(editCount.getText().toString());
          buyCardPresenter.buyCard(gameId, count);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }).setNegativeButton(R.string.cancel, null);
    buyCardDialog = builder.show();
    // 通过展示之后再来修改button的文本颜色.
    Button negativeBtn = buyCardDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
    if (negativeBtn != null) {
      negativeBtn.setTextColor(0xFFA0A0A0);
    }
    Button buyBtn = buyCardDialog.getButton(AlertDialog.BUTTON_POSITIVE);
    if (buyBtn != null) {
      buyBtn.setTextColor(0xFFFF1E76);
    }
  }

  /**
   * Leaves the entrust label alone; each caller resets it as it needs.
   */
  private void stopHosting() {
    if (hostingTimer != null) {
      hostingTimer.cancel();
    }
    hosting = false;
  }

  /**
   * Reports how many cards are currently held; it is 0 right after resetAndRequestCards clears the
   * set.
   */
  @Override
  public int getCardOffset() {
    return presenter.getCardDataSet().size();
  }

  @Override
  public void onCardCount(int cardCount) {
    this.cardCount = cardCount;
  }

  /**
   * An empty or null result hides the card list and shows the price again; in every case the
   * in-flight flag is cleared at the end.
   */
  @Override
  public void onCardGot(List<BingoCard> cardDataSet, boolean append, int newIndex) {
    continueBuyButton.setVisibility(View.VISIBLE);
    if (cardDataSet != null && cardDataSet.size() > 0) {
      cardList.setVisibility(View.VISIBLE);
      if (!isCasting) {
        priceText.setVisibility(View.GONE);
      }
      showCards(cardDataSet);

      // E.g. newIndex 5 jumps to card 5, then 2 s later scrolls smoothly back to card 0; for
      // newIndex 0 there is no return trip.
      if (append && newIndex >= 0) {
        // 有新的卡片, 滚动到新卡片的位置.
        cardList.scrollToPosition(newIndex);
        // 如果不是我需要显示的第一个位置.
        if (newIndex != 0) {
          // 拉回去标志.
          scrollBackRunnable = () -> cardList.smoothScrollToPosition(0);
          cardList.postDelayed(scrollBackRunnable, 2_000);
        }
      }

      updateContinueButton(true);
    } else {
      cardList.setVisibility(View.GONE);
      if (!isCasting) {
        priceText.setVisibility(View.VISIBLE);
      }
      updateContinueButton(false);
    }
    // 修改加载状态.
    loadingCards = false;
  }

  @Override
  public void onGotFailed() {
    // 这里无法区分是哪个阶段的加载.
    loadingCards = false;
  }

  /**
   * A null response resets hosting and re-enables manual shaking; otherwise status, balls, cards
   * and gameInfo are updated, then the status is applied.
   */
  @Override
  public void onShakeResult(BingoShakeResponse shakeResponse, int start, int count) {
    if (shakeResponse == null) {
      // 如果出现异常. 就重置托管状态. cancel掉主持.
      entrustButton.setText(R.string.bingo_hosting);
      stopHosting();
      setShakeEnabled(true);
      return;
    }

    // 更新游戏状态. 同时将状态写到game info里面取.
    gameStatus = shakeResponse.getStatus();

    // Status 4 disables shaking, hosting and buying, dims those buttons, and after the updates
    // below moves to the next page through moveToStatus.
    if (gameStatus == 4) {
      // 游戏已经全部结束了, 这种状态下, 是不允许做任何操作.
      entrustButton.setText(R.string.bingo_hosting);
      stopHosting();
      setShakeEnabled(false);
      continueBuyButton.setEnabled(false);
      entrustButton.setEnabled(false);
      entrustButton.setAlpha(0.2F);
      continueBuyButton.setAlpha(0.2F);
    } else if (gameStatus == 3) {
      // 跳转状态. 状态需要继承. 因此再启动一次倒计时.
      if (hosting) {
        // 跳转状态下, 倒计时需要继透.
        startHosting();
      }
    }

    // 更新球状态.
    notifyBallsInserted(start, count);

    // Same rule as in bindGameInfo: reload if cards are missing or the total is unknown, otherwise
    // re-score locally.
    if (cardAdapter.getItemCount() < cardCount || cardCount <= 0) {
      // 重新加载数据.
      reloadCards();
    } else {
      // 开始局部更新.
      presenter.parseMatchedCards();
      showCards(presenter.getCardDataSet());
    }

    if (gameInfo != null) {
      gameInfo.setStatus(gameStatus);
      gameInfo.setEndStatus(shakeResponse.getEndStatus());
    }

    String gameResultId = shakeResponse.getActivityContent();
    ArrayList<BingoBonusUser> bingoBonusUsers = shakeResponse.getEndUsers();
    // Applied last, so the reload or re-score and the gameInfo update happen before the view state
    // for the new status.
    applyGameStatus(gameStatus, gameResultId, bingoBonusUsers);
    // 开奖了之后需要直接跳页.
    if (gameStatus == 4) {
      moveToStatus(gameStatus, gameResultId, gameInfo, bingoBonusUsers);
    }
  }

  /**
   * Works as a toggle: if the popup is already showing it is dismissed without marking the tip as
   * seen; otherwise it is shown above the anchor, 40 dp higher, or 48 dp × 1.5 = 72 dp when a
   * navigation bar is present.
   */
  private void showNewTip(View anchor) {
    if (anchor == null || isLifecycleGone()) {
      return;
    }

    if (newTipPopup != null && newTipPopup.isShowing()) {
      newTipPopup.dismiss();
    } else {
      // 设置tip.
      int[] loc = new int[2];
      anchor.getLocationOnScreen(loc);
      // 垂直偏移.
      int offsetY = loc[1] - DisplayUtils.dpToPxDefault(40.0F);
      if (DisplayUtils.hasNavigationBar(getResources())) {
        // 如果有导航栏, 额外的就需要减一个padding的高度.
        offsetY = (int) (loc[1] - DisplayUtils.dpToPxDefault(48.0F) * 1.5);
      }
      BubblePopupWindow.Builder builder =
          new BubblePopupWindow.Builder(getContext(), R.layout.popup_bingo_game_new_tips);
      builder.setArrowDirection(ArrowDirection.BOTTOM);
      builder.setGravity(Gravity.CENTER);
      builder.setArrowCentered(true);
      // 向上展示.
      newTipPopup = builder.showAtLocation2(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
          0, offsetY);
    }
  }

  /**
   * 摇珠.
   */
  private void shakeBall2() {
    // Shared by the manual shake button and the hosting countdown; no request is sent once the
    // lifecycle is gone.
    if (isLifecycleGone()) {
      // 如果在生命周期之外. 就不进行请求.
      return;
    }
    presenter.shakeBall(gameId);
  }
}
