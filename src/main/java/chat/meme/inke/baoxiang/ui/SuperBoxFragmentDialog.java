/*
 * Bottom-sheet screen for a paid box draw. When shown, it fetches the box status through the
 * presenter, fills the award grid, the lamp-message marquee and the cost stepper, and enables the
 * start button. Pressing start checks the balance, may confirm through BoxPayDialog, and then
 * drawBox starts a 6-second ProgressTimer and a two-message Handler loop that moves the
 * highlighted grid cell while the draw request runs. After the timer ends the loop keeps stepping
 * until the highlight reaches the cell for the returned maxAwardCount, and then finishDraw spins
 * to it and opens the award list. The static costIndex is the selected multiplier, shared by the
 * stepper, the start button and drawBox.
 */
package chat.meme.inke.baoxiang.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.baoxiang.ISuperBoxPresenter;
import chat.meme.inke.baoxiang.OnBoxPayDialogListener;
import chat.meme.inke.baoxiang.SuperBoxPresenter;
import chat.meme.inke.baoxiang.model.BXDrawResp;
import chat.meme.inke.baoxiang.model.BXLampMsg;
import chat.meme.inke.baoxiang.model.BXStatusResp;
import chat.meme.inke.event.HideKeyboardEvent;
import chat.meme.inke.event.LeaveEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.ProgressTimer;
import chat.meme.inke.view.CustomToast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenvonor.meme.common.ui.BaseBottomSheet;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuperBoxFragmentDialog extends BaseBottomSheet {
    @BindView(R.id.super_box_wish_view)
    View wishView;
    @BindView(R.id.super_box_shine_view)
    ImageView shineView;
    @BindView(R.id.super_box_history_lump_view)
    MarqueeTextView lumpHistoryView;
    @BindView(R.id.super_box_recycler_view)
    RecyclerView dataRecyclerView;
    @BindView(R.id.super_box_reduce_view)
    View reduceView;
    @BindView(R.id.super_box_add_view)
    View addView;
    @BindView(R.id.super_box_start_view)
    View startView;
    @BindView(R.id.super_box_cost_text_view)
    TextView costTxtView;
    @BindView(R.id.super_box_total_view)
    TextView costTotalView;
    @BindView(R.id.super_box_gift_view)
    View giftView;

    private ISuperBoxPresenter presenter;
    /**
     * Result of the current draw. drawBox clears it at the start of each draw, and the handler
     * loop reads it to decide where to stop, so null means no result has arrived yet.
     */
    private BXDrawResp drawResp = null;
    /**
     * Last status response. Its costBase and costTimes back every cost calculation.
     */
    private BXStatusResp statusResp = null;
    private SuperBoxAdapter adapter;
    /**
     * Created in onViewCreated with a 6000 ms duration. Its running state is what isAnimating
     * reports, and its progress sets the step delay.
     */
    private ProgressTimer timer;
    private long anchorId;
    private long streamId;
    private String statusUrl;
    /**
     * Order token from the latest status or draw response. Each draw reply replaces it, and
     * onClickStart refuses to draw while it is empty.
     */
    private String orderId;
    /**
     * Index into statusResp.costTimes for the chosen multiplier. Because it is static it is shared
     * by every instance, and it is set back to 0 only in onDestroy.
     */
    public static int costIndex = 0;

    /**
     * Drives the highlight loop. Each of messages 1 and 2 sets one shine image, advances the
     * adapter's selection by one and posts the other message after (progress + 1) * 150 ms. A
     * progress of 0 steps every 150 ms and a progress of 0.5 every 225 ms.
     */
    Handler shineHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Ends the loop once the views or the adapter are gone or the fragment is detached,
            // because no further message is posted.
            if (shineView == null || adapter == null || isDetached()) {
                return;
            }
            // Alternates the shine image on every step until the drawn award is selected
            int position;
            int switchedIndex2;
            switch(msg.what) {
                case 1:
                    shineView.setImageResource(R.drawable.bx_bg_gold_white);

                    position = adapter.advanceSelection();

                    // While the timer runs, the loop keeps stepping whatever the draw result is.
                    if (isAnimating()) {
                        shineHandler.sendEmptyMessageDelayed(2, (long) ((timer.getProgress() + 1.0F) * 150.0F));
                    } else {
                        // After the timer ends, stepping continues until the selection reaches the
                        // index of the won award. If no result has arrived, the loop ends here and
                        // finishDraw shows no award.
                        if (drawResp != null) {
                            int expectIndex = adapter.indexOfAward(drawResp.maxAwardCount);
                            if (position != expectIndex) {
                                shineHandler.sendEmptyMessageDelayed(2, (long) ((timer.getProgress() + 1.0F) * 150.0F));
                                break;
                            }
                        }
                        finishDraw();
                    }
                    break;
                // Same logic as case 1 with the light image, so consecutive steps alternate the
                // two images.
                case 2:
                    shineView.setImageResource(R.drawable.bx_bg_gold_light);

                    switchedIndex2 = adapter.advanceSelection();

                    if (isAnimating()) {
                        shineHandler.sendEmptyMessageDelayed(1, (long) ((timer.getProgress() + 1.0F) * 150.0F));
                    } else {
                        if (drawResp != null) {
                            int expectIndex = adapter.indexOfAward(drawResp.maxAwardCount);
                            if (switchedIndex2 != expectIndex) {
                                shineHandler.sendEmptyMessageDelayed(1, (long) ((timer.getProgress() + 1.0F) * 150.0F));
                                break;
                            }
                        }
                        finishDraw();
                    }
                    break;
            }
        }
    };

    /**
     * Ends a draw: re-enables start, clears the stepping highlight and, when a result is held,
     * passes its maxAwardCount to the adapter's spin and opens the award list. drawResp is not
     * cleared here; drawBox clears it before the next request.
     */
    private void finishDraw() {
        if (isDetached()) return;

        startView.setEnabled(true);
        adapter.clearSelection();
        shineView.setImageResource(R.drawable.bx_bg_gold_light);
        if (drawResp != null) {
            adapter.startSpin(drawResp.maxAwardCount);
            showAwardListDialog();
        }
    }

    private void updateCostView() {
        if (statusResp == null)
            return;
        // At the base multiplier only add can be enabled, and only when there is a costTimes list
        // to step into. Other indexes go through updateCostDisplay, which sets both buttons and
        // the total.
        if (costIndex == 0) {
            costTxtView.setText(CommonUtils.formatInt(statusResp.costBase));
            reduceView.setEnabled(false);
            if (!hasCostTimes()) {
                addView.setEnabled(false);
            } else {
                addView.setEnabled(true);
            }
        } else {
            updateCostDisplay();
        }
    }

    /**
     * True when the status lists at least one multiplier. The stepper buttons and the start button
     * all check this.
     */
    private boolean hasCostTimes() {
        if (statusResp == null)
            return false;

        List<Integer> costTimes = statusResp.costTimes;
        return costTimes != null && !costTimes.isEmpty();
    }

    /**
     * Builds one marquee line from every lamp message. Each message is formatted by box_bbb with a
     * name and its sumAwardCount, with three spaces between messages. An empty or missing list
     * leaves the marquee as it is.
     */
    private void updateLumpHistory() {
        if (statusResp == null)
            return;

        List<BXLampMsg> lampMsgList = statusResp.lampMsgList;
        if (lampMsgList != null && !lampMsgList.isEmpty()) {
            StringBuffer stringBuffer = new StringBuffer();
            for (BXLampMsg lampMsg : statusResp.lampMsgList) {
                String name = lampMsg.nick;
                // When NobleUtils.isBaron is true for the message's flag, the name comes from
                // NobleUtils.getNicknameText for the uid instead of from nick.
                if (NobleUtils.isBaron(lampMsg.isIinvisible)) {
                    name = NobleUtils.getNicknameText(getContext(), lampMsg.uid);
                }
                stringBuffer.append(getResources().getString(R.string.box_bbb, name, lampMsg.sumAwardCount)).append("   ");
            }
            lumpHistoryView.showText(stringBuffer.toString());
        }
    }

    /**
     * A draw counts as animating only while the timer runs, so this is false before onViewCreated
     * creates the timer.
     */
    private boolean isAnimating() {
        if (timer == null) {
            return false;
        } else {
            return timer.isRunning();
        }
    }

    /**
     * Keeps the sheet from being hidden, sets a 380 dp peek and sizes the root view to the peek
     * height the behavior actually kept. Any failure, such as having no view yet, is only logged.
     */
    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
        behavior.setHideable(false);
        try {
            int peekHeight = DisplayUtils.dpToPx(getContext(), 380.0F);
            behavior.setPeekHeight(peekHeight);
            peekHeight = behavior.getPeekHeight();
            getView().getLayoutParams().height = peekHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments go into a Bundle under the same keys that onAttach reads back.
     */
    public static SuperBoxFragmentDialog newInstance(String statusUrl, long anchorId, long streamId) {
        SuperBoxFragmentDialog sheetDialog = new SuperBoxFragmentDialog();
        Bundle extra = new Bundle();
        extra.putString("statusUrl", statusUrl);
        extra.putLong("anchorId", anchorId);
        extra.putLong("streamId", streamId);
        sheetDialog.setArguments(extra);
        return sheetDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The presenter gets this fragment's Lifecycle and is created in onAttach, so it exists
        // before the dialog's show listener calls it.
        presenter = new SuperBoxPresenter(getLifecycle());

        Bundle bundle = getArguments();
        if (bundle != null) {
            statusUrl = bundle.getString("statusUrl");
            anchorId = bundle.getLong("anchorId");
            streamId = bundle.getLong("streamId");
        }
    }

    /**
     * Shows the per-award breakdown only when the draw returned more than one award; a single
     * award gets only the spin. It pairs statusResp.costBase with drawResp.sumAwardCount, and any
     * exception is logged, not thrown.
     */
    private void showAwardListDialog() {
        try {
            if (drawResp != null
                    && drawResp.awardInfo != null
                    && drawResp.awardInfo.size() > 1) {
                SuperBoxAwdListDialog dialog = new SuperBoxAwdListDialog(getContext(), R.style.Theme_Dialog);
                dialog.setAwardIds(drawResp.awardInfo);
                dialog.showDetails(statusResp.costBase, drawResp.sumAwardCount);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Claims the wish reward. The button is disabled for the whole request and stays disabled on
     * success and on error code 0; code 100014 and every other error re-enable it and show a
     * toast.
     */
    @OnClick(R.id.super_box_wish_view)
    public void onClickWish() {
        if (!NetworkUtils.isNetworkConnected()) {
            CustomToast.makeText(getContext(), R.string.network_connection_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        wishView.setEnabled(false);
        presenter.collectVCurrency(new ISuperBoxPresenter.CallBackView() {
            @Override
            public void onCallBackVCurrency(int wishCount) {
                // A negative count shows no toast.
                if (wishCount >= 0) {
                    CustomToast.makeText(getContext(), getResources().getString(R.string.box_getwish, wishCount), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCallError(int code) {
                switch (code) {
                    case 0:
                        break;
                    case 100014:
                        wishView.setEnabled(true);
                        CustomToast.makeText(getContext(), R.string.box_wishlimit, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        wishView.setEnabled(true);
                        CustomToast.makeText(getContext(), R.string.box_wish_fail, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * Steps the multiplier down by one. With three multipliers and index 2, the index becomes 1
     * and updateCostDisplay keeps reduce enabled. Add is enabled afterwards in either branch.
     */
    @OnClick(R.id.super_box_reduce_view)
    public void onClickReduce() {
        if (!hasCostTimes()) {
            reduceView.setEnabled(false);
            return;
        }
        if (costIndex > 0 && statusResp.costTimes.size() > costIndex) {
            costIndex--;
            updateCostDisplay();
        } else {
            reduceView.setEnabled(false);
        }
        addView.setEnabled(true);
    }

    /**
     * Steps the multiplier up while below the last index; otherwise add is disabled. With three
     * multipliers and index 1, a press moves to index 2 and updateCostDisplay disables add. Reduce
     * is enabled in either branch.
     */
    @OnClick(R.id.super_box_add_view)
    public void onClickAdd() {
        if (!hasCostTimes()) {
            addView.setEnabled(false);
            return;
        }
        if (costIndex < statusResp.costTimes.size() - 1) {
            costIndex++;
            updateCostDisplay();
        } else {
            addView.setEnabled(false);
        }

        reduceView.setEnabled(true);
    }

    /**
     * The guards run in order: a multiplier list, no draw already running, an order token and a
     * network connection are all required before the cost is computed.
     */
    @OnClick(R.id.super_box_start_view)
    public void onClickStart() {
        if (!hasCostTimes()) {
            return;
        }

        if (isAnimating()) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        if (!NetworkUtils.isNetworkConnected()) {
            CustomToast.makeText(getContext(), R.string.network_connection_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        int cost = 0;
        try {
            if (costIndex > statusResp.costTimes.size()) {
                return;
            }
            // The cost is the base price times the chosen multiplier; for example, costBase 100 at
            // multiplier 10 costs 1000.
            cost = statusResp.costBase * statusResp.costTimes.get(costIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A balance below the cost sends the user to the main activity instead of drawing.
        if (PersonalInfoHandler.getUserInfo().getBalance() < cost) {
            CommonUtils.startMainActivity(getContext());
            return;
        }
        // The confirmation dialog keeps appearing until payDialogListener stores a true flag;
        // after that, start draws directly.
        if (!PrefsManager.getInstance().getBoolean("SUPER_BOX_PAY_CONFIRM_TIP")) {
            BoxPayDialog dialog = new BoxPayDialog(getContext(), cost, payDialogListener);
            dialog.show();
        } else {
            drawBox();
        }
    }

    /**
     * Opens the history dialog only with a live, non-finishing activity and a network connection.
     */
    @OnClick(R.id.super_box_history_view)
    public void onClickHistory() {
        Activity context = getActivity();
        if (context == null || context.isFinishing()) {
            return;
        }

        if (!NetworkUtils.isNetworkConnected()) {
            CustomToast.makeText(getContext(), R.string.network_connection_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        SuperBoxAwardHistoryDialog.newInstance().showDialog(getActivity());
    }

    @OnClick(R.id.super_box_rule_view)
    public void onClickRule() {
        Activity context = getActivity();
        if (context == null || context.isFinishing()) {
            return;
        }

        SuperBoxRuleDialog.newInstance().showDialog(getActivity());
    }

    /**
     * Closes the sheet and posts HideKeyboardEvent for other subscribers.
     */
    @OnClick(R.id.super_box_gift_view)
    public void onClickGift() {
        dismiss();
        EventBus.getDefault().post(new HideKeyboardEvent());
    }

    /**
     * Shows the chosen multiplier. Index 0 shows only the base price and hides the total. Other
     * indexes show the base, "*" and the multiplier, plus the product in box_total; base 100 at
     * multiplier 5 gives a total of 500. Add is disabled only at the last index.
     */
    private void updateCostDisplay() {
        if (costIndex == 0) {
            costTxtView.setText(CommonUtils.formatInt(statusResp.costBase));
            costTotalView.setVisibility(View.GONE);
            reduceView.setEnabled(false);
        } else {
            int betId = statusResp.costTimes.get(costIndex);
            costTxtView.setText(CommonUtils.formatInt(statusResp.costBase) + "*" + betId);
            costTotalView.setText(getResources().getString(R.string.box_total, CommonUtils.formatInt(statusResp.costBase *
                    betId)));
            costTotalView.setVisibility(View.VISIBLE);
            reduceView.setEnabled(true);
        }
        if (costIndex == statusResp.costTimes.size() - 1) {
            addView.setEnabled(false);
        } else {
            addView.setEnabled(true);
        }
    }

    /**
     * Maps the status vcurrency value to the wish button: 0 enables it, 1 disables it, and any
     * other value leaves it unchanged.
     */
    private void updateWishView(int wishCount) {
        if (wishCount == 0) {
            wishView.setEnabled(true);
        } else if (wishCount == 1) {
            wishView.setEnabled(false);
        }
    }

    /**
     * Starts the highlight loop and the timer before sending the request, so the grid moves while
     * the server answers. If the reply lands during the timer, the loop stops on the award; if it
     * lands after, the spin runs in the callback directly.
     */
    private void drawBox() {
        adapter.reset();
        startView.setEnabled(false);
        timer.start();
        shineHandler.sendEmptyMessage(1);

        // Clearing the previous result keeps the loop from stopping on the old award before this
        // reply arrives.
        drawResp = null;
        int times = statusResp.costTimes.get(costIndex);
        presenter.superBoxDraw(orderId, times, anchorId, streamId, new ISuperBoxPresenter.CallBackView() {
            @Override
            public void onCallBackBoxDraw(BXDrawResp bxDrawResp) {
                if (bxDrawResp == null) {
                    return;
                }

                if (isDetached() || getContext() == null) {
                    return;
                }

                // Every reply carries the next order token, and it is kept even when the draw
                // failed.
                orderId = bxDrawResp.orderId;
                // A non-zero businessCode means a failed draw: 1000103 opens the main activity and
                // any other code shows a toast. The loop is not stopped here; with drawResp still
                // null, it ends through finishDraw once the timer stops.
                if (bxDrawResp.businessCode != 0) {
                    adapter.clearSelection();
                    if (bxDrawResp.businessCode == 1000103L) {
                        CommonUtils.startMainActivity(getContext());
                    } else {
                        CustomToast.makeText(getContext(), R.string.box_fail_draw, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    drawResp = bxDrawResp;
                    // If the timer has already finished, the loop has ended without a result, so
                    // the spin and the award list run here and drawResp is cleared.
                    if (!isAnimating()) {
                        adapter.startSpin(bxDrawResp.maxAwardCount);
                        showAwardListDialog();
                        drawResp = null;
                    }
                }
            }

            @Override
            public void onCallError(int code) {
                // A request error stops the loop at once, and finishDraw re-enables start without
                // a spin because drawResp is null.
                drawResp = null;
                adapter.clearSelection();
                shineHandler.removeCallbacksAndMessages(null);
                finishDraw();

                if (code == 1000103) {
                    CommonUtils.startMainActivity(getContext());
                } else {
                    CustomToast.makeText(getContext(), R.string.box_fail_draw, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Confirm handler for BoxPayDialog: it saves the confirm flag under the key onClickStart
     * checks, then starts the draw.
     */
    private OnBoxPayDialogListener payDialogListener = new OnBoxPayDialogListener() {
        @Override
        public void onClickOk(boolean confirm) {
            PrefsManager.getInstance().putBoolean("SUPER_BOX_PAY_CONFIRM_TIP", confirm);
            drawBox();
        }
    };

    /**
     * Receives superBoxStatus results each time the sheet is shown. A null response or any error
     * dismisses the sheet.
     */
    private ISuperBoxPresenter.CallBackView callBackView = new ISuperBoxPresenter.CallBackView() {
        @Override
        public void onCallBackBoxStatus(BXStatusResp bxStatusResp) {
            if (bxStatusResp == null) {
                dismiss();
                return;
            }

            if (isDetached()) {
                return;
            }

            statusResp = bxStatusResp;
            orderId = bxStatusResp.orderId;
            startView.setEnabled(true);
            updateWishView(bxStatusResp.vcurrency);
            updateLumpHistory();
            updateCostView();

            // A running draw keeps its current adapter, so the highlight loop and the spin keep
            // their positions. Otherwise the grid is rebuilt from awardOptions.
            if (isAnimating()) {
                return;
            }

            adapter = new SuperBoxAdapter(bxStatusResp.awardOptions);
            dataRecyclerView.setAdapter(adapter);
        }

        @Override
        public void onCallError(int code) {
            dismiss();
        }
    };

    /**
     * Builds a BottomSheetDialog that goes fullscreen without dimming. On start, it also clears
     * the host activity's translucent navigation and paints its navigation bar white on API 21 and
     * up.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new BottomSheetDialog(getContext(), getTheme()) {
            @Override
            protected void onStart() {
                super.onStart();
                Window activityWindow = getWindow();
                if (null != activityWindow) {
                    activityWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    activityWindow.setDimAmount(0);
                    if (null != getActivity()) {
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getActivity().getWindow().setNavigationBarColor(Color.WHITE);
                        }
                    }
                }
            }
        };

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Each showing resets a stale highlight unless a draw is still running, then
                // fetches the status again so costs and options are current.
                if (!isAnimating() && adapter != null) {
                    adapter.reset();
                }
                presenter.superBoxStatus(statusUrl, callBackView);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_super_box, container, false);
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetOpaque;
    }

    /**
     * Resetting the static costIndex keeps the next instance from starting at this one's
     * multiplier. Removing pending messages ends the highlight loop so it stops touching views.
     */
    @Override
    public void onDestroy() {
        costIndex = 0;

        shineHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The stepper and start stay disabled until the first status response enables them.
        addView.setEnabled(false);
        reduceView.setEnabled(false);
        startView.setEnabled(false);
        dataRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        dataRecyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dpToPxDefault(2.0F)));

        lumpHistoryView.setAutoSpeed(true);

        // The decelerating progress makes the step delay grow, so the highlight slows as the run
        // nears its end.
        timer = new ProgressTimer(6000L, new DecelerateInterpolator());

        // The gift entry is hidden when the viewer is the anchor.
        if (anchorId == LoginSessionManager.getUid()) {
            giftView.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the sheet when a LeaveEvent arrives on the main thread while the sheet is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastFinishEvent(LeaveEvent event) {
        if (isVisible()) {
            dismiss();
        }
    }
}
