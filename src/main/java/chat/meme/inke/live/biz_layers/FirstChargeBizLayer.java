/*
 * Shows the first-charge button in the live room and schedules a first-pay dialog. When the room
 * is ready and the offer is available, it shows the button and, unless a time saved in preferences
 * is today, schedules the dialog 30 seconds later; a button click schedules it with no delay.
 * Scheduling fetches the product list first if FirstChargeManager has none, then builds a payment
 * model and posts a PaymentTask on the main executor, cancelling any earlier task. A
 * FlagUpdateEvent with flag true, or a non-idle, non-strategy gift bag on resume, hides the
 * button, cancels the task and dispatches event 7 to other layers.
 */
package chat.meme.inke.live.biz_layers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.FlagUpdateEvent;
import chat.meme.inke.live.core.layer.BaseBizLayer;
import chat.meme.inke.live.core.layer.BizLayerManager;
import chat.meme.inke.live.core.vm.CloudControlVM;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.operate_activity.gift_bag.FirstPayDialog;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.pay.firstcharge.FirstChargeManager;
import chat.meme.inke.pay.firstcharge.FirstPayPaymentModel;
import chat.meme.inke.pay.firstcharge.OnMCoinListListener;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DateUtils2;

import com.fenvonor.meme.common.utils.PrefsManager;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstChargeBizLayer extends BaseBizLayer {

    private View firstPayContainer;
    private View leakContainer;
    private final CloudControlVM cloudControl;

    public FirstChargeBizLayer(FragmentActivity activity) {
        super(activity);
        // Registered here and unregistered in onReleaseResource, so onPayResult can fire for the
        // layer's whole life.
        EventBus.getDefault().register(this);
        cloudControl = viewModelProvider.get(CloudControlVM.class);
        // Each control-data change re-checks availability; the button is shown, and the fast-gift
        // container hidden, only if the button isn't already visible.
        cloudControl.getControlData().observe(activity, controlData -> {
                    if (isFirstChargeAvailable()) {
                        if (firstPayContainer != null && firstPayContainer.getVisibility() == View.VISIBLE) {
                            // 已经在显示
                        } else {
                            // 控制代码可用时，显示
                            showFirstPayButton();
                        }
                    }
                }
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(FlagUpdateEvent result) {
        // A false flag is ignored.
        if (result.flag) {
            onFirstChargeOpened();
        }
    }

    private void loadThenSchedule(final boolean isDelayed) {
        // When the product list isn't loaded yet, scheduling waits for the fetch callback;
        // otherwise it runs at once.
        if (!FirstChargeManager.getInstance().hasProductBody()) {
            FirstChargeManager.getInstance().fetchMCoinList(new OnMCoinListListener() {
                @Override
                public void onCallBackMCoinList() {
                    schedulePaymentTask(isDelayed);
                }
            });
        } else {
            schedulePaymentTask(isDelayed);
        }
    }

    private void schedulePaymentTask(boolean isDelayed){
        FirstPayPaymentModel paymentModel = FirstChargeManager.getInstance().buildPaymentModel();
        // A null model schedules nothing and leaves any earlier task in place.
        if (paymentModel != null) {
            // Cancelling first keeps at most one dialog pending: a click during the 30-second
            // entry delay replaces the delayed task with an immediate one.
            cancelPaymentTask();
            paymentTask = new PaymentTask(paymentModel);
            // 延迟时30秒后执行
            int delayMilliseconds = isDelayed ? 30000 : 0;
            // The delay is 30000 ms for the entry popup and 0 for a click.
            StreamingApplication.getInstance().getAppExecutors().getMainExecutor().executeDelayed(paymentTask,
                    delayMilliseconds);
        }
    }

    private void showFirstPayButton() {
        // The listener is attached only as the button turns visible, so repeat calls don't replace
        // it.
        if (firstPayContainer != null && firstPayContainer.getVisibility() != View.VISIBLE) {
            firstPayContainer.setVisibility(View.VISIBLE);
            firstPayContainer.setOnClickListener(new ClickThrottleListener(view -> {
                cancelPaymentTask();
                AnalyticsTracker.traceEventDetailed(
                        "first_recharge_click",
                        0,
                        0,
                        "",
                        "",
                        0,
                        ""
                );
                // 手动点击不延迟
                loadThenSchedule(false);
            }));
        }
        // The fast-gift container is hidden on every call, even when the button was already
        // visible.
        if (leakContainer != null) {
            leakContainer.setVisibility(View.GONE);
        }
    }

    private void onFirstChargeOpened() {
        // Does nothing unless first deposit is enabled; then it resets the "FirstDeposite" "open"
        // payload flag, hides the button, cancels a pending dialog and sends event 7 so layers
        // such as FastGiftLeakBizLayer refresh.
        if (FirstChargeManager.getInstance().isFirstDepositEnabled() ) {
            ControlConfigManager.getInstance().resetPayloadFlag("FirstDeposite", "open");
            if (firstPayContainer != null && firstPayContainer.getVisibility() == View.VISIBLE) {
                firstPayContainer.setVisibility(View.GONE);
            }
            cancelPaymentTask();
            BizLayerManager.getInstance().dispatchEvent(7);
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // On resume, a non-idle gift bag that is not the strategy type is treated as a completed
        // first charge.
        if (!GiftBagManager.getInstance().isIdle()) {
            if (!GiftBagManager.getInstance().isStrategyType()) {
                onFirstChargeOpened();
            }
        }
    }

    private boolean isFirstChargeAvailable(){
      // Available only when first deposit is enabled, the room isn't landscape, and the preloaded
      // first-deposit info exists.
      return FirstChargeManager.getInstance().isFirstDepositEnabled()
              && !isLandScreenRoom()
              && PrettyPreloader.getInstance().getFirstDepositeInfo() != null;
    }

    @Override
    public void onLiveReady(StreamFeed feed, StreamInfo info) {
        super.onLiveReady(feed, info);
        if (isFirstChargeAvailable()) {
            // The auto-popup is skipped when this stored time falls on today; this layer only
            // reads it.
            long saveTime = PrefsManager.getInstance("sp_logout_not_clear")
                    .getLong("LIVE_FIRST_DEPOSIT_TIME");
            boolean isSameDay = DateUtils2.isSameDay(saveTime, System.currentTimeMillis());
            if (!isSameDay) {
                // 进入直播间延迟触发
                loadThenSchedule(true);
            }
            // The button is shown on entry even when the auto-popup is skipped.
            showFirstPayButton();
        }
    }

    /**
     * The most recently scheduled dialog task, which cancelPaymentTask removes from the main
     * executor; it is not cleared after running or cancelling.
     */
    private PaymentTask paymentTask;

    private void cancelPaymentTask() {
        if (paymentTask != null) {
            StreamingApplication.getInstance()
                    .getAppExecutors()
                    .getMainExecutor()
                    .cancel(paymentTask);
        }
    }

    @Override
    public void onReleaseResource() {
        super.onReleaseResource();
        // Cancelling here stops a delayed dialog from opening after the layer is released.
        cancelPaymentTask();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewReady(View rootView) {
        super.onViewReady(rootView);
        firstPayContainer = rootView.findViewById(R.id.fast_first_pay_container);
        leakContainer = rootView.findViewById(R.id.fast_leak_container);
    }

    /**
     * Keeps the payment model built when scheduling, so the dialog shows that data, not data from
     * when it runs.
     */
    private class PaymentTask implements Runnable {
        private FirstPayPaymentModel paymentModel;

        public PaymentTask(FirstPayPaymentModel paymentModel) {
            this.paymentModel = paymentModel;
        }

        @Override
        public void run() {
            // Skips the dialog if the lifecycle is dead or new when the delay ends.
            if (isLifecycleDeadOrNew()) {
                return;
            }
            FirstPayDialog firstPayDialog = new FirstPayDialog(getContext(), R.style.Theme_Dialog);
            // Reads the host uid from the base layer's streamInfo.
            firstPayDialog.updateAndShow(paymentModel, getStreamId(), streamInfo.getUid());
        }
    }
}
