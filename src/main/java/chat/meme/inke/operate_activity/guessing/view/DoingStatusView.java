/*
 * Runs the betting screen for a guessing round that is still open. init creates a
 * GuessBetPresenter and binds its state; when the status is 1, a countdown starts and the options
 * list is built. Holder callbacks either open the bet panel or record a chosen answer into
 * betInfo, keyed by guess id. The presenter reports remaining time through countDown and a paid
 * bet through payGuessBetSuccess, which merges the returned pool and odds into the presenter's
 * guess list and rebuilds the list. The static QuestionState.round holds the chosen amount index,
 * which the amount list writes and the participate button reads.
 */
package chat.meme.inke.operate_activity.guessing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.feedhot.ui.HotItemColumnDecoration;
import chat.meme.inke.operate_activity.guessing.input.KeyboardHelper;
import chat.meme.inke.operate_activity.guessing.input.QuestionState;
import chat.meme.inke.operate_activity.guessing.presenter.GuessBetPresenter;
import chat.meme.inke.operate_activity.guessing.model.IGuessDoingView;
import chat.meme.inke.operate_activity.guessing.model.event.GuessMarker;
import chat.meme.inke.operate_activity.guessing.model.entity.CommitGuessResultEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessInfoEntity;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessingState;
import chat.meme.inke.operate_activity.guessing.view.adapter.DoingGuessingAdapter;
import chat.meme.inke.operate_activity.guessing.view.adapter.GuessingAmountAdapter;
import chat.meme.inke.operate_activity.guessing.view.adapter.holder.GuessingDoingHolder;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import util.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class DoingStatusView extends BaseGuessingView<GuessingState>
        implements IGuessDoingView {
    @BindView(R.id.guess_status)
    AppCompatTextView guessStatus;
    @BindView(R.id.recycler_doing_view)
    RecyclerView recyclerView;

    @BindView(R.id.fire_bet_layout)
    ConstraintLayout fireBetLayout;
    @BindView(R.id.choose_result)
    AppCompatTextView chooseResultTv;
    @BindView(R.id.guess_expect_win)
    AppCompatTextView guessExpectWin;
    @BindView(R.id.recycler_amount)
    RecyclerView amountRecycleView;
    @BindView(R.id.guess_participate_btn)
    AppCompatButton guessParticipateBtn;

    @BindView(R.id.confirm_result_tv)
    AppCompatTextView confirmResultTv;
    @BindView(R.id.confirm_layout)
    LinearLayout confirmResultLayout;

    @BindView(R.id.doing_contain_layout)
    ConstraintLayout doingContainLayout;

    private GuessBetPresenter presenter;
    /**
     * Option from the most recent showBetPanel call; the participate button bets on it.
     */
    private GuessInfoEntity.OptionEntity optionEntity;

    /**
     * Guess id from the most recent showBetPanel call, sent with the bet together with
     * optionEntity.
     */
    private long guessId;

    private DoingGuessingAdapter adapter;
    private GuessingAmountAdapter amountAdapter;

    /**
     * Becomes true once remaining time reaches zero or below, and is handed to every rebuild of
     * the options list.
     */
    private boolean settled = false;

    /**
     * At most one chosen option per guess id, because a later choice for the same id replaces the
     * earlier one. The confirm button submits the whole map.
     */
    private HashMap<Long, GuessInfoEntity.OptionEntity> betInfo = new HashMap<>();

    /**
     * Shared by the confirm and participate buttons, so a click on either one within a second of
     * the other is ignored too. Zero means neither has been clicked yet.
     */
    private long lastClickTime;

    public DoingStatusView(Context context) {
        super(context);
    }

    /**
     * Remembers which option and guess the next bet is for, then shows the panel with the chosen
     * answer in its label.
     */
    private void showBetPanel(GuessInfoEntity.OptionEntity entity, long guessId) {
        optionEntity = entity;
        this.guessId = guessId;
        fireBetLayout.setVisibility(View.VISIBLE);
        chooseResultTv.setText(String.format(context.getResources().getString(R.string.guess_choice), "[" + entity.getAnswer()) + "]");

        // The amount list is built only on the first open, from the presenter's state; later opens
        // keep that adapter and only push the new option's odds into it.
        if (amountAdapter == null) {
            setupAmountList(presenter.getState(), entity);
        } else {
            amountRecycleView.requestLayout();
            amountAdapter.setAmount(entity.getBetOdds());
        }
    }

    /**
     * Each call makes a fresh layout manager and adapter over presenter.getGuessInfo(), so calling
     * it again is how the list picks up changed data or a changed settled flag.
     */
    @SuppressLint("WrongConstant")
    private void setupResultList(boolean isCurrentUser, boolean isShowResult) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(getOrientation());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemViewCacheSize(5);
        adapter = createAdapter(isCurrentUser, isShowResult);
        adapter.setResultListener(new GuessingDoingHolder.ResultCallbackListener() {
            @Override
            public void startBetToPay(GuessInfoEntity.OptionEntity entity, long guessId) {
                showBetPanel(entity, guessId);
            }

            // Stores the choice for this guess, replacing any earlier one, then shows or hides the
            // confirm bar to match the map.
            private void recordBet(GuessInfoEntity.OptionEntity entity, long guessId) {
                if (betInfo.containsKey(guessId)) {
                    betInfo.put(guessId, entity);
                }
                betInfo.put(guessId, entity);
                updateConfirmLayout(betInfo);
            }

            @Override
            public void commitResult(GuessInfoEntity.OptionEntity entity, long guessId) {
                recordBet(entity, guessId);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only status 1 starts the countdown and wires the confirm and container clicks. The layout
     * sizing and the confirm-bar dismiss below are registered for every status.
     */
    private void bindGuessState(GuessingState state) {
        if (state.getStatus() == 1) {
            setLeftVisibility(View.GONE);
            fireBetLayout.setVisibility(View.GONE);
            bindCountDown(state);
            confirmResultTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Debounce: with the last click at 5000 ms and this one at 5800 ms, 800 <=
                    // 1000, so the click is logged and dropped.
                    if (lastClickTime != 0 && SystemClock.elapsedRealtime() - lastClickTime <=
                                                      TimeUnit.SECONDS.toMillis(1)) {
                        Logger.d("confirmResultTv onClick 防止重复点击");
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    presenter.commitAnswers(betInfo);
                }
            });
            // A tap on the surrounding container closes an open bet panel without placing a bet.
            doingContainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fireBetLayout.getVisibility() == View.VISIBLE) {
                        fireBetLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
        // This listener is never removed, so it runs on every layout pass. The cast needs the root
        // to sit in a LinearLayout. More than one guess gives a 340dp root, a 300dp list and 60dp
        // bottom padding; otherwise it is 287dp, 230dp and 10dp.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
                int size = presenter.getGuessInfo()
                        .size();
                ViewGroup.LayoutParams rs = recyclerView.getLayoutParams();
                if (size > 1) {
                    recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), DisplayUtils
                            .dpToPxDefault(60f));
                    layoutParams.height = DisplayUtils.dpToPxDefault(340f);
                    rs.height = DisplayUtils.dpToPxDefault(300f);
                } else {
                    rs.height = DisplayUtils.dpToPxDefault(230f);
                    layoutParams.height = DisplayUtils.dpToPxDefault(287f);
                    recyclerView
                            .setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), DisplayUtils.dpToPxDefault
                                    (10f));
                }
                rootView.setLayoutParams(layoutParams);
                recyclerView.setLayoutParams(rs);
            }
        });
        // Tapping the confirm bar only hides it; the recorded choices in betInfo stay.
        confirmResultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmResultLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Visible as soon as at least one guess has a recorded choice.
     */
    private void updateConfirmLayout(HashMap<Long, GuessInfoEntity.OptionEntity> betInfo) {
        if (betInfo.size() > 0) {
            confirmResultLayout.setVisibility(View.VISIBLE);
        } else {
            confirmResultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * setCompoundDrawables draws nothing unless bounds are set, so bounds are set to the intrinsic
     * size. A resId of 0 returns null, which leaves that side empty.
     */
    private Drawable getScaledDrawable(int resId) {
        if (resId != 0) {
            Drawable drawable = context.getResources()
                    .getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
        return null;
    }

    /**
     * Horizontal list of bet amounts from state.getBetCounts(), with QuestionState.round as the
     * first selection.
     */
    @SuppressLint("WrongConstant")
    private void setupAmountList(GuessingState state, GuessInfoEntity.OptionEntity entity) {
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        amountRecycleView.setLayoutManager(manager);
        amountAdapter = new GuessingAmountAdapter(context, state.getBetCounts(), entity.getBetOdds(), QuestionState.round);
        amountAdapter.setListener(new GuessingAmountAdapter.AmountChooseListener() {

            @Override
            public void listener(int round, double betOdds) {
                // Stores the picked index in shared static state, where the participate button
                // reads it.
                QuestionState.round = round;
                // Expected win is floor(odds × amount): odds 1.5 and amount 100 give 150.0.
                // Math.floor returns a double, so the text keeps the ".0".
                guessExpectWin.setText("" + Math.floor(betOdds * state.getBetCounts()
                        .get(round)));
            }
        });
        amountRecycleView.setAdapter(amountAdapter);
        amountRecycleView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener());
        amountRecycleView.addItemDecoration(new HotItemColumnDecoration(DisplayUtils.dpToPxDefault(2f), 5, 0));
    }

    /**
     * Remaining time is beginAt + duration - currTime: begin 1000, duration 600 and current 1300
     * leave 300 in the state's own units. That value goes unchanged to the formatter and the
     * presenter.
     */
    private void bindCountDown(GuessingState state) {
        long diffTime = state.getBeginAt() + state.getDuration() - state.getCurrTime();
        if (diffTime > 0) {
            String timer = DateUtils2.formatMinutesSeconds(diffTime);
            guessStatus.setText(timer);
            guessStatus.setCompoundDrawables(getScaledDrawable(R.drawable.jc_ic_time), null, null, null);
            presenter.startCountDown(diffTime);
            guessParticipateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastClickTime != 0 && SystemClock.elapsedRealtime() - lastClickTime <=
                                                      TimeUnit.SECONDS.toMillis(1)) {
                        Logger.d("guessParticipateBtn onClick 防止重复点击");
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    // The amount is the entry at the index last picked in the amount list.
                    long betCount = state.getBetCounts()
                            .get(QuestionState.round);
                    presenter.placeBet(context, betCount, optionEntity, guessId);
                }
            });
        } else {
            // No time is left, so the round is shown as settled and no participate click is wired.
            settled = true;
            guessStatus.setCompoundDrawables(null, null, null, null);
            guessStatus.setText(context.getResources()
                                        .getString(R.string.guess_be_settled));
        }
        // Runs in both branches, so the options list is always built after the countdown is
        // decided. settled goes in as the first argument and isCurrentUser as the second.
        setupResultList(settled, KeyboardHelper.isCurrentUser());
    }


    /**
     * Walks the presenter's guess list and updates each guess whose play id matches. The first two
     * bet-info entries are copied onto the first two options by position, and only positive values
     * overwrite, so a zero keeps the old count, award or odds. At least two options and two
     * entries must exist, or get(1) throws. The list is then rebuilt. It does nothing while no
     * adapter exists.
     */
    public void applyBetResult(CommitGuessResultEntity resultEntity) {
        if (adapter != null) {
            List<GuessInfoEntity> currGuess = presenter.getGuessInfo();
            for (int i = 0; i < currGuess.size(); i++) {
                GuessInfoEntity guess = currGuess.get(i);
                if (guess.getPlayId() == resultEntity.getPlayId()) {
                    guess.setAwardPool(resultEntity.getAwardPool());
                    List<GuessInfoEntity.OptionEntity> option = guess.getOption();
                    List<CommitGuessResultEntity.BetInfoEntity> betInfoEntities = resultEntity.getBetInfo();
                    GuessInfoEntity.OptionEntity entity1 = option.get(0);
                    CommitGuessResultEntity.BetInfoEntity betInfo = betInfoEntities.get(0);
                    if (betInfo.getBetCount() > 0) {
                        entity1.setBetCount(betInfo.getBetCount());
                    }
                    if (betInfo.getAwardCount() > 0) {
                        entity1.setAwardCount(betInfo.getAwardCount());
                    }
                    if (betInfo.getBetOdds() > 0) {
                        entity1.setBetOdds(betInfo.getBetOdds());
                    }

                    GuessInfoEntity.OptionEntity entity2 = option.get(1);
                    CommitGuessResultEntity.BetInfoEntity betInfo2 = betInfoEntities.get(1);
                    if (betInfo2.getBetCount() > 0) {
                        entity2.setBetCount(betInfo2.getBetCount());
                    }
                    if (betInfo2.getAwardCount() > 0) {
                        entity2.setAwardCount(betInfo2.getAwardCount());
                    }
                    if (betInfo2.getBetOdds() > 0) {
                        entity2.setBetOdds(betInfo2.getBetOdds());
                    }
                }
            }
            setupResultList(settled, KeyboardHelper.isCurrentUser());
        }
    }

    /**
     * At zero or below, the round is marked settled, the timer icon is cleared and the list is
     * rebuilt. A GuessMarker is posted on EventBus only when KeyboardHelper reports the current
     * user. A positive time resets settled to false and shows the formatted time.
     */
    @Override
    public void countDown(Long time) {
        Logger.d("DoingPresent count = " + time);
        if (time <= 0L) {
            settled = true;
            guessStatus.setCompoundDrawables(null, null, null, null);
            guessStatus.setText(context.getResources()
                                        .getString(R.string.guess_be_settled));
            setupResultList(settled, KeyboardHelper.isCurrentUser());
            if (KeyboardHelper.isCurrentUser()) {
                EventBus.getDefault()
                        .post(new GuessMarker());
            }
        } else {
            settled = false;
            guessStatus.setText(DateUtils2.formatMinutesSeconds(time));
        }
    }

    /**
     * Inflates without attaching to the parent. The bind must happen before init, which reads the
     * bound views.
     */
    @Override
    public View createStateView(LayoutInflater inflater, ViewGroup button, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guess_doing, button, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * presenter is still null if init never ran, so the countdown is stopped only when one exists.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.stopCountDown();
        }
    }

    @Override
    public void payGuessBetSuccess(CommitGuessResultEntity entity) {
        fireBetLayout.setVisibility(View.GONE);
        if (adapter != null) {
            applyBetResult(entity);
        }
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        CustomToast.makeText(context, errorMsg, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Overridable hook for the options adapter; it reads the presenter's guess list, so it needs
     * init to have created the presenter.
     */
    protected DoingGuessingAdapter createAdapter(boolean isCurrentUser, boolean isShowResult) {
        return new DoingGuessingAdapter(context, presenter.getGuessInfo(), isCurrentUser, isShowResult);
    }

    /**
     * Overridable hook for the options list orientation, used by setupResultList.
     */
    protected int getOrientation() {
        return RecyclerView.VERTICAL;
    }

    /**
     * The presenter must exist before bindGuessState, which reads its state and guess list.
     * clearStaticQuestion is called last, after the state is bound.
     */
    @Override
    public void init(long roomId, long inkeId, GuessingState state) {
        presenter = new GuessBetPresenter(context, this, roomId, inkeId, state);
        bindTitleViews(rootView);
        bindGuessState(presenter.getState());
        presenter.clearStaticQuestion();
    }

}
