/*
 * Pre-game bingo screen, with one layout for the caster and another for viewers. The host first
 * supplies the game info and optional preset users. onViewCreated then finds the views, sets up a
 * horizontal joined-user list and calls loadAndBind, which derives countdown, type, id and price
 * from the info and fills the UI. The presenter owns the user data that the adapter shows; its
 * callbacks refresh the list, and scrolling to the last item loads more. Casters start or cancel
 * the game, and the countdown's end cancels it for them. Viewers buy cards through a dialog or
 * open gifts. Outcomes move the screen to status 0 or 2.
 */
package chat.meme.inke.operate_activity.bingo.prepare;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.operate_activity.bingo.buy_card.BingoBuyCardPresenter;
import chat.meme.inke.operate_activity.bingo.buy_card.BingoGameBuySuccessDialog;
import chat.meme.inke.operate_activity.bingo.buy_card.OnBingoGamePriceChangeListener;
import chat.meme.inke.operate_activity.bingo.common.BingoBaseFragment;
import chat.meme.inke.operate_activity.bingo.model.BingoGameInfo;
import chat.meme.inke.operate_activity.bingo.model.BingoUser;
import chat.meme.inke.operate_activity.bingo.record.BingoUserCardFragment;
import chat.meme.inke.operate_activity.bingo.record.model.BingoCardList;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.bubble.ArrowDirection;
import chat.meme.inke.view.bubble.BubblePopupWindow;
import chat.meme.inke.view.dialog.ConfirmDialog;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.List;

import ludoking.chat.R;

public class BingoPrepareFragment extends BingoBaseFragment implements View.OnClickListener, BingoPrepareContract$PrepareView {
    private View emptyView;
    private TextView modeView;
    private TextView modeSubView;
    private long gameId;
    /**
     * Set when a caster's view is created and reset to 0 in onDestroyView. The cancel button
     * compares against it.
     */
    private long createTime = 0L;
    private int unitPrice;
    /**
     * Kept non-negative by setJoinedCount. startGame requires at least 2.
     */
    private int joinedCount;
    private int gameType;
    /**
     * Time left until the game's begin time, in milliseconds. Values of 0 or less start no
     * countdown.
     */
    private long countdownMillis;
    private BingoGameInfo gameInfo;
    private List<BingoUser> presetUsers;
    private RecyclerView userList;
    private BingoUserAdapter adapter;

    private CountDownTimer countDownTimer;
    private TextView joinedCountView;
    private TextView priceTextView;
    private TextView buyButton;
    private TextView myCardView;
    private AlertDialog buyDialog;
    private LinearLayoutManager layoutManager;
    /**
     * Set while a page of users is loading so that further scrolling does not request it again.
     * Success or failure clears it.
     */
    private boolean loadingMore;
    private BubblePopupWindow popupTip;
    private BingoGameBuySuccessDialog buySuccessDialog;
    /**
     * The presenter's base data list is the same list the adapter is built on, so presenter
     * updates appear after the adapter is notified.
     */
    private final BingoPreparePresenter presenter = new BingoPreparePresenter(this);

    /**
     * Total for cardCount cards. Example: unit price 50 and 3 cards gives 150.
     */
    private String buyPriceText(int cardCount) {
        return getString(R.string.bingo_buy_card_des_bb, new Object[]{CommonUtils.formatInt(this.unitPrice * cardCount)});
    }

    /**
     * Asks for confirmation and then cancels through the presenter with false. The countdown's
     * onFinish passes true for the same call.
     */
    private void cancelGame() {
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setTitle(R.string.bingo_end_game);
        confirmDialog.setCancelTextRes(R.string.cancel);
        confirmDialog.setOkTextRes(R.string.confirm);
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            public void onOkClick() {
                presenter.cancelGame2(gameId, false);
            }
        });
        confirmDialog.setOkTextColor(getResources().getColor(R.color.color_ff1e76));
        confirmDialog.show();
    }

    private void openGift() {
        showGiftPanel();
    }

    private void openMyCard() {
        showSubFragment(BingoUserCardFragment.newInstance(this.gameId), getString(R.string.bingo_my_card), true, false);
    }

    private void loadGameInfo() {
        if (this.gameInfo != null) {
            // getBegin is in seconds, since it is compared with the current time divided by 1000.
            // Example: begin 90 s from now gives 90000 ms. A begin time in the past gives a
            // negative value, and no countdown starts.
            this.countdownMillis = (this.gameInfo.getBegin() - (System.currentTimeMillis() / 1000)) * 1000;
            this.gameType = this.gameInfo.getType();
            this.gameId = this.gameInfo.getId();
            this.unitPrice = this.gameInfo.getUnitPrice();
        }
    }

    /**
     * Runnables go through the user list's view handler, so this only works after onViewCreated
     * has assigned userList.
     */
    private void postDelayedRunnable(Runnable runnable, long delayMillis) {
        this.userList.postDelayed(runnable, delayMillis);
    }

    private void bindUi() {
        this.priceTextView.setText(getString(R.string.bingo_mcoin_bb, new Object[]{CommonUtils.formatInt(this.unitPrice)}));
        // Type 1 shows bingo_guding; any other type shows bingo_wuxian.
        if (this.gameType == 1) {
            this.modeView.setText(R.string.bingo_guding);
        } else {
            this.modeView.setText(R.string.bingo_wuxian);
        }
        startCountdown();
        if (this.gameInfo != null) {
            setMyCardCount(this.gameInfo.getCardCount());
            setJoinedCount(this.gameInfo.getNum());
        }
        // Preset users are appended without a request. Otherwise the shared list is cleared and
        // the first page is loaded for gameId.
        if (this.presetUsers != null && this.presetUsers.size() > 0) {
            this.presenter.appendUsers(this.presetUsers);
        } else {
            this.presenter.getBaseData().clear();
            this.presenter.loadBingoUsers(this.gameId);
        }
        // Viewers see the tip next to the buy button until dismissNewTip stores the flag.
        if (!isCast() && !PrefsManager.getInstance().getBoolean("bingo_game_new_tip")) {
            postDelayedRunnable(new Runnable() {
                public void run() {
                    showNewTipPopup(buyButton);
                }
            }, 300L);
        }
    }

    private void setMyCardCount(int cardCount) {
        if (this.myCardView != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getString(R.string.bingo_my_card));
            // The count is appended only when positive. Example: 3 gives the label followed by 3,
            // while 0 shows the label alone.
            stringBuilder.append(cardCount > 0 ? Integer.valueOf(cardCount) : "");
            this.myCardView.setText(stringBuilder.toString());
        }
    }

    private void removeRunnable(Runnable runnable) {
        this.userList.removeCallbacks(runnable);
    }

    private void refreshList() {
        this.userList.post(this.refreshRunnable);
    }

    /**
     * RecyclerView throws if notified while it is computing layout, so in that case the refresh is
     * retried 100 ms later instead.
     */
    private final Runnable refreshRunnable = new Runnable() {
        public void run() {
            if (!retryIfComputingLayout(this, 100L)) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Returns true when it rescheduled the runnable. Removing first keeps only one copy pending.
     */
    private boolean retryIfComputingLayout(Runnable runnable, long delayMillis) {
        if (this.userList.isComputingLayout()) {
            removeRunnable(runnable);
            postDelayedRunnable(runnable, delayMillis);
            return true;
        }
        return false;
    }

    private void showEmptyState(boolean isEmpty) {
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the list's space in the layout while the empty view
        // shows.
        userList.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    }

    private void setJoinedCount(int count) {
        this.joinedCount = count < 0 ? 0 : count;
        if (this.joinedCountView != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getString(R.string.bingo_joined));
            stringBuilder.append(" ");
            stringBuilder.append(this.joinedCount);
            this.joinedCountView.setText(stringBuilder.toString());
        }
    }

    /**
     * The flag is stored only when a popup exists, and once stored, bindUi no longer schedules the
     * tip.
     */
    private void dismissNewTip() {
        if (this.popupTip != null) {
            PrefsManager.getInstance().putBoolean("bingo_game_new_tip", true);
            this.popupTip.dismiss();
        }
    }

    private void showNewTipPopup(View view) {
        if (!(view == null || isLifecycleGone())) {
            // Acts as a toggle: a call while the tip is showing dismisses it instead.
            if (this.popupTip == null || !this.popupTip.isShowing()) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Places the popup 48 dp above the view's top, or 72 dp above it when a navigation
                // bar exists. Example: top at 1800 px with 48 dp = 144 px gives 1656, or 1584 with
                // the navigation bar.
                int popupY = location[1] - DisplayUtils.dpToPxDefault(48.0f);
                if (DisplayUtils.hasNavigationBar(getResources())) {
                    double viewY = (double) location[1];
                    double dpToPxDefault = (double) DisplayUtils.dpToPxDefault(48.0f);
                    Double.isNaN(dpToPxDefault);
                    Double.isNaN(viewY);
                    popupY = (int) (viewY - (1.5d * dpToPxDefault));
                }
                BubblePopupWindow.Builder builder = new BubblePopupWindow.Builder(getContext(), R.layout.popup_bingo_game_new_tips);
                builder.setArrowDirection(ArrowDirection.BOTTOM);
                builder.setArrowCentered(true);
                this.popupTip = builder.showAtLocation2(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, popupY);
            } else {
                this.popupTip.dismiss();
            }
        }
    }

    private void startCountdown() {
        if (this.countdownMillis > 0) {
            // Ticks once per second and shows the remaining minutes and seconds in the mode
            // subtitle.
            this.countDownTimer = new CountDownTimer(this.countdownMillis, 1000) {
                public void onFinish() {
                    modeSubView.setText(DateUtils2.formatMinutesSeconds(0L));
                    // Only the caster's copy cancels the game when time runs out. Viewers just see
                    // zero.
                    if (isCasting) {
                        presenter.cancelGame2(gameId, true);
                    }
                }

                public void onTick(long millisUntilFinished) {
                    // Example: 65000 ms left is passed as 65 seconds.
                    modeSubView.setText(DateUtils2.formatMinutesSeconds(millisUntilFinished / 1000));
                }
            };
            this.countDownTimer.start();
        }
    }

    private void startGame() {
        // With 0 or 1 joined users only a toast appears and no dialog opens.
        if (this.joinedCount < 2) {
            CustomToast.makeTextFromResource(getContext(), R.string.bingo_start_limit).show();
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setTitle(R.string.bingo_start_game);
        confirmDialog.setCancelTextRes(R.string.cancel);
        confirmDialog.setOkTextRes(R.string.confirm);
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            public void onOkClick() {
                presenter.startGame2(gameId);
            }
        });
        confirmDialog.setOkTextColor(getResources().getColor(R.color.color_ff1e76));
        confirmDialog.show();
    }

    /**
     * Opens a card-count dialog whose title shows the total price and is updated by
     * PriceTextWatcher as the count changes. Confirming sends the purchase through a
     * lifecycle-bound BingoBuyCardPresenter. The callback then either routes the user to top up,
     * reports a failure, or records the new card count and shows the bought cards.
     */
    private void showBuyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(buyPriceText(1)).setMessage(R.string.bingo_buy_card_des2_bb);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bingo_game_buy, null);
        final EditText editText = (EditText) inflate.findViewById(R.id.dialog_bingo_game_edit_text);
        editText.addTextChangedListener(new PriceTextWatcher(editText, new OnBingoGamePriceChangeListener() {
            public void onChanged(int count) {
                buyDialog.setTitle(buyPriceText(count));
            }
        }));
        builder.setView(inflate);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                BingoBuyCardPresenter bingoBuyCardPresenter = new BingoBuyCardPresenter(getLifecycle(), new BingoBuyCardPresenter.BuyCallback() {
                    public void onChargeNeeded() {
                        // When more funds are needed, the caster only gets a notice, while a
                        // viewer is sent to the main activity.
                        if (isCasting) {
                            CustomToast.makeTextFromResource(getContext(), R.string.act_ceremony_notice_streamer).show();
                        } else {
                            CommonUtils.startMainActivity(getContext());
                        }
                    }

                    public void onFailed() {
                        CustomToast.makeTextFromResource(getContext(), R.string.bingo_purchase_failed).show();
                    }

                    // The count is stored only after a successful purchase, so failed attempts do
                    // not change the next default. cardCount is used as the user's new card count.
                    public void onSuccess(List<BingoCardList.BingoUserCard> list, int cardCount) {
                        try {
                            int boughtCount = Integer.parseInt(editText.getText().toString());
                            PrefsManager.getInstance().putInt("bingo_game_buy_count", boughtCount, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (gameInfo != null) {
                            gameInfo.setCardCount(cardCount);
                        }
                        setMyCardCount(cardCount);
                        buySuccessDialog = new BingoGameBuySuccessDialog(getContext());
                        buySuccessDialog.showCards(list);
                        buySuccessDialog.show();
                    }
                });
                // An empty field buys 1 card. Text that does not parse throws before buyCard, so
                // no purchase is made.
                int buyCount = 1;
                try {
                    if (!TextUtils.isEmpty(editText.getText())) {
                        buyCount = Integer.parseInt(editText.getText().toString());
                    }
                    bingoBuyCardPresenter.buyCard(gameId, buyCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton(R.string.cancel, null);
        // buyDialog is assigned before the field is prefilled, so a price callback triggered by
        // the prefilled text finds the dialog.
        this.buyDialog = builder.show();
        // Prefills the count saved by the last successful purchase, or 1 if none was saved, and
        // puts the cursor at its end.
        editText.setText(String.valueOf(PrefsManager.getInstance().getInt("bingo_game_buy_count", 1)));
        editText.setSelection(editText.getText().length());
        Button button = this.buyDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (button != null) {
            button.setTextColor(-6250336);
        }
        button = this.buyDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            button.setTextColor(-57738);
        }
        postDelayedRunnable(new Runnable() {
            public void run() {
                CommonUtils.showKeyboard(editText);
            }
        }, 300);
    }

    public static BingoPrepareFragment newInstance() {
        return new BingoPrepareFragment();
    }

    /**
     * Every handled click except a blocked cancel also dismisses the new-card tip.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bingo_gift_btn:
                openGift();
                break;
            case R.id.bingo_prepare_buy_btn:
                showBuyDialog();
                break;
            case R.id.bingo_prepare_cancel:
                // Cancelling is refused during the game's first cancelMaxSeconds. Example: 60 s
                // allowed and 30 s elapsed gives 30000 < 60000, so only the toast appears.
                if (System.currentTimeMillis() - this.createTime < this.gameInfo.getCancelMaxSeconds() * 1000) {
                    CustomToast.makeText(view.getContext(), R.string.game_cancel_restriction, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    cancelGame();
                    break;
                }
            case R.id.bingo_prepare_my_card:
                openMyCard();
                break;
            case R.id.bingo_prepare_start:
                startGame();
                break;
        }
        dismissNewTip();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // isCasting must already be set when the view is created, because it chooses between the
        // caster and viewer layouts.
        return layoutInflater.inflate(this.isCasting ? R.layout.fragment_bingo_prepare_cast : R.layout.fragment_bingo_prepare_audience, viewGroup, false);
    }

    /**
     * Cancelling the timer stops a pending onFinish from cancelling the game after the view is
     * gone. Open dialogs and the tip are closed with it.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.createTime = 0L;
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        dismissDialog(this.buySuccessDialog);
        dismissDialog(this.buyDialog);
        dismissNewTip();
    }

    /**
     * Both a successful cancel and a failed start return the screen to status 0 with no extra
     * data.
     */
    public void onGameCancel(boolean cancel) {
        moveToStatus(0, null, null, null);
    }

    public void onGameStarFailed() {
        moveToStatus(0, null, null, null);
    }

    /**
     * The local game info is marked status 2 before it is passed along with ext.
     */
    public void onGameStart(String ext) {
        if (this.gameInfo != null) {
            this.gameInfo.setStatus(2);
        }
        moveToStatus(2, ext, this.gameInfo, null);
    }

    public void onGameCancelFailed(int error) {
    }

    /**
     * Reports how many users the presenter has loaded so far.
     */
    public int getItemOffset() {
        return this.presenter.getBaseData().size();
    }

    public void onResume() {
        super.onResume();
        // The price text is refreshed only when a positive unit price is known.
        if (this.unitPrice > 0) {
            this.priceTextView.setText(getString(R.string.bingo_mcoin_bb, new Object[]{CommonUtils.formatInt(this.unitPrice)}));
        }
    }

    /**
     * Views are looked up before initList and loadAndBind run, because both use them. Only a
     * caster gets cancel and start handlers and a create time.
     */
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.modeView = (TextView) view.findViewById(R.id.bingo_game_mode_tv);
        this.modeSubView = (TextView) view.findViewById(R.id.bingo_game_mode_sub_tv);
        this.joinedCountView = (TextView) view.findViewById(R.id.bingo_user_join_tv);
        this.emptyView = view.findViewById(R.id.bingo_user_join_empty_tv);
        this.userList = (RecyclerView) view.findViewById(R.id.bingo_user_join_list);
        ViewCompat.setNestedScrollingEnabled(this.userList, false);
        this.priceTextView = (TextView) view.findViewById(R.id.bingo_prepare_buy_price_tag_tv);
        this.buyButton = (TextView) view.findViewById(R.id.bingo_prepare_buy_btn);
        this.buyButton.setOnClickListener(this);
        this.myCardView = (TextView) view.findViewById(R.id.bingo_prepare_my_card);
        this.myCardView.setOnClickListener(this);
        if (this.isCasting) {
            view.findViewById(R.id.bingo_prepare_cancel).setOnClickListener(this);
            view.findViewById(R.id.bingo_prepare_start).setOnClickListener(this);
            this.createTime = System.currentTimeMillis();
        } else {
            view.findViewById(R.id.bingo_gift_btn).setOnClickListener(this);
            this.joinedCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        }
        initList();
        loadAndBind();
    }

    /**
     * Removing the scroll listener before adding it keeps it registered once if the list is set up
     * again.
     */
    private void initList() {
        this.layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.userList.setLayoutManager(this.layoutManager);
        this.userList.removeOnScrollListener(this.scrollListener);
        this.userList.addOnScrollListener(this.scrollListener);
        this.adapter = new BingoUserAdapter(this.presenter.getBaseData());
        this.userList.setAdapter(this.adapter);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public void onScrolled(RecyclerView recyclerView, int i, int i2) {
            super.onScrolled(recyclerView, i, i2);
            // Example: with 20 items, the last visible position 19 triggers the next page.
            // loadingMore blocks repeats until the presenter reports back.
            if (!loadingMore && layoutManager.findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                loadingMore = true;
                presenter.loadBingoUsers(gameId);
            }
        }
    };

    /**
     * Skipped once the lifecycle is gone; otherwise the user list is reloaded.
     */
    public void updateGameNumbers(int joinedUserCount, int totalBonus) {
        if (!isLifecycleGone()) {
            // Keeps gameInfo in step so that a later loadAndBind shows the updated numbers.
            if (this.gameInfo != null) {
                this.gameInfo.setNum(joinedUserCount);
                this.gameInfo.setTotalBonus(totalBonus);
            }
            setJoinedCount(joinedUserCount);
            this.presenter.loadBingoUsers(this.gameId);
        }
    }

    public void setGameInfo(BingoGameInfo bingoGameInfo) {
        this.gameInfo = bingoGameInfo;
    }

    public void setPresetUsers(List<BingoUser> list) {
        this.presetUsers = list;
    }

    /**
     * setGameInfo must come first. Without game info, the derived fields keep their previous
     * values and the UI is built from them.
     */
    public void loadAndBind() {
        loadGameInfo();
        bindUi();
    }

    /**
     * The presenter has already updated the shared list, so the list argument is not read here.
     * The refresh is posted and the empty state is taken from the adapter's count.
     */
    public void onBusinessSuccess(List<BingoUser> list) {
        refreshList();
        this.loadingMore = false;
        showEmptyState(this.adapter.getItemCount() == 0);
    }

    /**
     * Clearing the flag lets the next scroll to the end try loading again.
     */
    public void onBusinessFailed(String msg) {
        this.loadingMore = false;
    }
}
