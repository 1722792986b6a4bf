/*
 * Dialog for choosing and booking a live preview time, with three wheels for day (ten entries
 * starting today), hour and minute. Preview data comes from CastPreviewManager's cache or, when
 * that is empty, from a later DataIndexEvent with index 1 delivered through EventBus. The dialog
 * registers for these events at construction and on show, and unregisters on dismiss or cancel.
 * refreshPreview fills the day labels and preselects the wheels, and every wheel change
 * recalculates the shown date and time through getSelectedCalendar. The OK button either withdraws
 * an active preview after confirmation or creates one at the selected time, after which
 * collapseContainer shrinks the view and closes the dialog.
 */
package chat.meme.inke.operate_activity.cast_preview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.event.DataIndexEvent;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.ProgressTimer;
import chat.meme.inke.view.CustomToast;

import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CastPreviewDialog extends Dialog implements View.OnClickListener {
    /**
     * Stays null until the manager cache or a DataIndexEvent supplies it; while null, OK clicks
     * are ignored and onEvent keeps listening.
     */
    private GetLivePrevDateResp.Data previewData;
    /**
     * Base instant for day index 0, taken from previewData.currTime; refreshPreview steps it
     * forward while building labels and then restores it.
     */
    private long startTime;

    @BindView(R.id.iv_close) View iv_close;
    @BindView(R.id.tv_date) TextView tv_date;
    @BindView(R.id.tv_time) TextView tv_time;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.iv_info) View iv_info;
    @BindView(R.id.tv_forecast_title) TextView tv_cast_title;
    @BindView(R.id.rule_container) View rule_container;
    @BindView(R.id.btn_ok) TextView btn_ok;
    @BindView(R.id.root_view) View root_view;
    @BindView(R.id.anim_container) View anim_container;
    @BindView(R.id.btn_wheel_container) ViewGroup btn_wheel_container;
    @BindView(R.id.root) View root;

    @BindViews({R.id.wheel_view1, R.id.wheel_view2, R.id.wheel_view3}) WheelView[] wheel_views;

    /**
     * Index i feeds wheel_views[i]. Hour and minute entries are built so that an item's index
     * equals its value, which getSelectedCalendar relies on when it uses the index as the hour or
     * minute.
     */
    final List[] wheelOptions = {
            new LinkedList<String>(),
            new LinkedList<String>(),
            new LinkedList<String>()
    }; // 第一个表示天，第二个表示时，第三个表示分

    /**
     * Each wheel change recomputes the displayed date and time, and that recomputation may snap
     * the wheels back if the choice lies before startTime.
     */
    private  OnItemSelectedListener itemSelectedListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(WheelView wv, int index) {
            updateTimeText();
        }
    };

    /**
     * Blocks further OK clicks while a create or cancel request is in flight; both onError and
     * onNext reset it.
     */
    private boolean submitting = false;

    public CastPreviewDialog(Context context) {
        this(context, false);
    }

    public CastPreviewDialog(Context context, boolean fromLive) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        // Content must be set and bound before the lists and adapters are built, and
        // refreshPreview runs last because it needs the bound wheels and the filled hour and
        // minute lists.
        this.context = context;
        this.fromLive = fromLive;

        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        setContentView(R.layout.cast_preview_dialog);
        ButterKnife.bind(this);

        int index = 0;
        for (index = 0; index < 24; index++) {
            wheelOptions[1].add(String.valueOf(index) + context.getString(R.string.forecast_hour));
        }
        for (index = 0; index < 60; index++) {
            wheelOptions[2].add(String.valueOf(index) + context.getString(R.string.forecast_min));
        }

        for (index = 0; index < wheel_views.length; index++) {
            ArrayWheelAdapter adapter = new ArrayWheelAdapter();
            adapter.setData(wheelOptions[index]);
            wheel_views[index].setTextColorCenter(0xFF3C3C3C);
            wheel_views[index].setTextColorOut(0xFFA0A0A0);
            wheel_views[index].setCyclic(false);
            wheel_views[index].setAdapter(adapter);
            wheel_views[index].setOnItemSelectedListener(itemSelectedListener);
        }

        // Both title views pick their string by the same build-mode check used for the withdraw
        // confirmation title below.
        tv_title.setText(AppHelper.isDebugMode() || AppHelper.isReleaseBuild() ? R.string.partylive_forecast_title : R.string.forecast_title);
        tv_cast_title.setText(AppHelper.isDebugMode() || AppHelper.isReleaseBuild() ? R.string.partylive_forecast_title : R.string.forecast_title);

        btn_ok.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        // The button stays hidden until updateButton runs with preview data.
        btn_ok.setVisibility(View.INVISIBLE);

        refreshPreview();
    }

    private final Context context;

    private final boolean fromLive;

    @Override
    public void show() {
        super.show();
        // dismiss and cancel unregister, so showing the dialog again re-registers to keep
        // receiving DataIndexEvent.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void cancel() {
        // While finishing is true, cancel, dismiss and collapseContainer all return without
        // acting.
        if (finishing) return;

        super.cancel();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public void dismiss() {
        if (finishing) return;

        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    private void collapseContainer() {
        if (finishing) return;

        // Shrinks anim_container from its current height to 0 over 500 ms, re-posting the runnable
        // on the main handler every 20 ms until the ProgressTimer stops.
        int firstHeight = anim_container.getHeight();
        int endHeight = 0;
        ViewGroup.LayoutParams lp = anim_container.getLayoutParams();

        ProgressTimer progressTimer = new ProgressTimer(500L);
        progressTimer.start();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Removing queued copies of this runnable before posting again keeps only one step
                // pending at a time.
                StreamingApplication.mainHandler.removeCallbacks(this);
                if (!progressTimer.isRunning()) {
                    // The final step pins the height to exactly 0, since the last interpolated
                    // step may stop short of progress 1.
                    lp.height = 0;
                    anim_container.setLayoutParams(lp);
                    // From a live room the exit animation plays 2 s later and its listener
                    // dismisses the dialog. Otherwise the dialog dismisses 500 ms later.
                    if (fromLive) {
                        root_view.postDelayed(() -> {
                            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.cast_prew_dialog_anim2);
                            animation.setFillAfter(true);
                            animation.setAnimationListener(new CollapseAnimationListener(CastPreviewDialog.this));
                            root_view.startAnimation(animation);
                        }, 2000);
                    } else {
                        finishing = false;
                        anim_container.postDelayed(() -> dismiss(), 500);
                    }

                    return;
                }

                float factor = progressTimer.getProgress();

                // The height eases from its start to endHeight (0) over 500 ms in 20 ms steps. For
                // example, 300 px at progress 0.4 gives 300 + (0 - 300) * 0.4 = 180.
                lp.height = (int) (firstHeight + (endHeight - firstHeight) * factor);
                anim_container.setLayoutParams(lp);
                StreamingApplication.mainHandler.postDelayed(this, 20);
            }
        };

        StreamingApplication.mainHandler.post(runnable);
    }

    private Calendar getSelectedCalendar() {
        // Maps the three wheel indices to an instant: day index as days after startTime's date,
        // then the hour and minute indices as clock values.
        int dateOffset = wheel_views[0].getCurrentItem();
        int hourOffset = wheel_views[1].getCurrentItem();
        int minOffset = wheel_views[2].getCurrentItem();
        getContext();

        // 以起始日的零点为基准计算所选时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        // Milliseconds are not cleared, so the resulting timestamp keeps the millisecond part of
        // startTime.
        calendar.set(Calendar.SECOND, 0);
        // Days are added as calendar days from midnight of the start day, then the hour and minute
        // are set. For example, day 1, hour 9, minute 30 gives the next day at 09:30.
        calendar.add(Calendar.DAY_OF_MONTH, dateOffset);
        calendar.set(Calendar.HOUR_OF_DAY, hourOffset);
        calendar.set(Calendar.MINUTE, minOffset);
        long timestamp = calendar.getTimeInMillis();

        // A choice earlier than startTime moves the wheels to startTime's hour and minute on day 0
        // and returns startTime itself. For example, with startTime today at 14:20, picking today
        // 09:00 snaps back to today 14:20.
        if (timestamp < startTime) {
            calendar.setTimeInMillis(startTime);
            int selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
            int selectedMinute = calendar.get(Calendar.MINUTE);
            wheel_views[1].setCurrentItem(selectedHour);
            wheel_views[2].setCurrentItem(selectedMinute);
            wheel_views[0].setCurrentItem(0);
        } else {
            calendar.setTimeInMillis(timestamp);
        }

        return calendar;
    }

    @Override
    @OnClick({R.id.iv_rule, R.id.iv_info})
    public void onClick(View v) {
        // Serves both the ButterKnife bindings for the rule and info icons and the listeners set
        // by hand on OK and close.
        switch (v.getId()) {
            case R.id.iv_rule:
            case R.id.iv_info:
                toggleRuleView();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_ok: {
                // OK does nothing before preview data exists or while a request is pending.
                if (previewData == null) return;
                if (submitting) return;

                // With an active preview the button withdraws it after an AlertDialog
                // confirmation; otherwise it creates a preview at the selected time.
                if (CastPreviewManager.getInstance().isPreviewActive()) {
                    String title = context.getResources().getString(R.string.forecast_title);
                    if (AppHelper.isDebugMode() || AppHelper.isReleaseBuild()) {
                        title = context.getResources().getString(R.string.partylive_forecast_title);
                    }

                    new AlertDialog.Builder(context)
                            .setTitle(title)
                            .setMessage(R.string.forecast_withdraw)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitting = true;
                                    CastPreviewManager.getInstance().cancelLivePreview(new SimpleSubscriber<JavaBaseResponse>(null) {
                                        @Override
                                        public void onError(Throwable throwable) {
                                            submitting = false;
                                            new CustomToast(getContext(), R.string.op_failed).show();
                                        }

                                        @Override
                                        public void onNext(JavaBaseResponse baseRespMessage) {
                                            super.onNext(baseRespMessage);
                                            submitting = false;
                                            // Marks both this dialog's copy and the manager's
                                            // cached copy as disabled; any exception from the
                                            // cache lookup is ignored.
                                            previewData.liveStreamingAppointment.enable = 0;
                                            try {
                                                GetLivePrevDateResp.Data liveData = CastPreviewManager.getInstance().getLivePreview(false);
                                                liveData.liveStreamingAppointment.enable = 0;
                                            } catch (Exception e) {
                                            }
                                            // Switches the button back to the save label so the
                                            // next click creates a new preview.
                                            updateButton(false);
                                        }
                                    });
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                } else {
                    // The selected time is read once and reused for both the request and the
                    // analytics event.
                    long time = getSelectedCalendar().getTimeInMillis();
                    submitting = true;
                    CastPreviewManager.getInstance().createLivePreview(time, new SimpleSubscriber<JavaBaseResponse>(null) {
                        @Override
                        public void onError(Throwable throwable) {
                            submitting = false;
                            new CustomToast(getContext(), R.string.op_failed).show();
                        }

                        @Override
                        public void onNext(JavaBaseResponse baseRespMessage) {
                            super.onNext(baseRespMessage);
                            submitting = false;

                            timber.log.Timber.tag("").d("createLivePreview: " + baseRespMessage.toString());
                            // A response with errorCode 200650 shows the forecast_expired toast
                            // and leaves the dialog open; any other code follows the success path.
                            if (baseRespMessage.errorCode == 200650) {
                                new CustomToast(getContext(), R.string.forecast_expired).show();
                            } else {
                                AnalyticsTracker.traceEventDetailed("ive_order_button",
                                        0L,
                                        0L,
                                        "",
                                        "",
                                        time,
                                        "");
                                // Asks the manager for the preview with true before collapsing the
                                // container and closing.
                                CastPreviewManager.getInstance().getLivePreview(true);
                                collapseContainer();
                            }
                        }
                    });
                }
            }
            break;
        }
    }

    private void toggleRuleView() {
        // The view held in show is the one currently visible: it fades out and becomes GONE, while
        // the one in hide fades in and becomes VISIBLE, swapping the rule panel and the main
        // content.
        boolean rule_view_showing = rule_container.getVisibility() == View.VISIBLE;

        View show = rule_view_showing ? rule_container : root_view;
        View hide = rule_view_showing ? root_view : rule_container;

        show.clearAnimation();
        hide.clearAnimation();
        Animation alphaOut = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_out);
        Animation alphaIn = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_in);
        show.startAnimation(alphaOut);
        hide.startAnimation(alphaIn);

        show.setVisibility(View.GONE);
        hide.setVisibility(View.VISIBLE);
    }

    private void updateButton(boolean hasBooked) {
        // Making the button visible here is what reveals it after the constructor hid it; the
        // label reflects whether a preview is booked.
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setText(hasBooked ? R.string.forecast_withdraw1: R.string.forecast_save);
    }

    private boolean finishing = false;

    /**
     * Holds the dialog that DismissAnimationListener closes when the exit animation ends.
     */
    static class DismissAction {
        final Dialog dialog;

        DismissAction(Dialog dialog) {
            this.dialog = dialog;
        }
    }

    private void refreshPreview() {
        // Without cached data the button and wheels stay hidden, and onEvent calls this method
        // again when a DataIndexEvent with index 1 arrives.
        if (previewData == null) {
            previewData = CastPreviewManager.getInstance().getLivePreview(false);
            if (previewData == null) {
                btn_ok.setVisibility(View.INVISIBLE);
                btn_wheel_container.setVisibility(View.INVISIBLE);
                return;
            }
        }

        CastPreviewManager.getInstance().getLivePreview(true);
        boolean hasBooked = CastPreviewManager.getInstance().isPreviewActive();

        updateButton(hasBooked);
        btn_wheel_container.setVisibility(View.VISIBLE);
        Context context = getContext();
        Calendar calendar = Calendar.getInstance();
        startTime = previewData.currTime;
        List<String> wheelItem = wheelOptions[0];
        wheelItem.clear();
        // Builds ten day labels: "today", "tomorrow", then month/day with the zero-based month
        // corrected by +1. For example, currTime on March 5 gives today, tomorrow, 3/7 through
        // 3/14, with startTime advanced by 86400000 ms each pass.
        for (int index = 0; index < 10; index++) {
            calendar.setTimeInMillis(startTime);
            if (index == 0) {
                wheelItem.add(context.getString(R.string.forecast_today));
            } else if (index == 1) {
                wheelItem.add(context.getString(R.string.forecast_tomorrow));
            } else {
                int month = calendar.get(Calendar.MONTH); // 0 based
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                wheelItem.add(String.format("%d/%d", month + 1, day));
            }

            startTime += 86400000L;
        }
        // Restored because getSelectedCalendar uses startTime as the day-0 base.
        startTime = previewData.currTime;

        // With no booking, the wheels default to the current hour and minute on the tomorrow entry
        // (index 1).
        if (!hasBooked) {
            calendar.setTimeInMillis(startTime);
            int selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
            int selectedMinute = calendar.get(Calendar.MINUTE);
            wheel_views[1].setCurrentItem(selectedHour);
            wheel_views[2].setCurrentItem(selectedMinute);
            wheel_views[0].setCurrentItem(1);
        } else {
            // A stored appointment earlier than the current time gets the same defaults as no
            // booking, and both times are logged.
            if (startTime > previewData.liveStreamingAppointment.appointmentTime) {
                calendar.setTimeInMillis(startTime);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int min = calendar.get(Calendar.MINUTE);

                wheel_views[1].setCurrentItem(hour);
                wheel_views[2].setCurrentItem(min);
                CastPreviewManager.logPreview("bad time 1", startTime);
                CastPreviewManager.logPreview("bad time 1", previewData.liveStreamingAppointment.appointmentTime);
                wheel_views[0].setCurrentItem(1);
            } else {
                calendar.setTimeInMillis(previewData.liveStreamingAppointment.appointmentTime);
                int selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
                int selectedMinute = calendar.get(Calendar.MINUTE);
                wheel_views[1].setCurrentItem(selectedHour);
                wheel_views[2].setCurrentItem(selectedMinute);

                // The day index is clamped to the last of the ten entries; for example, an
                // appointment 12 days ahead selects index 9.
                int dayDiff = AppHelper.getDaysBetween(startTime, previewData.liveStreamingAppointment.appointmentTime);
                int itemCount = wheel_views[0].getAdapter().getItemsCount();
                if (dayDiff >= itemCount) {
                    wheel_views[0].setCurrentItem(itemCount - 1);
                } else {
                    wheel_views[0].setCurrentItem(dayDiff);
                }
            }
        }

        // Clamps each wheel to its list size and notifies it so the rebuilt day labels are drawn.
        for (int idx = 0; idx < wheel_views.length; idx++) {
            List<String> items = wheelOptions[idx];
            if (wheel_views[idx].getCurrentItem() >= items.size()) {
                wheel_views[idx].setCurrentItem(items.size() - 1);
            }
            wheel_views[idx].notifyDataChanged();
        }

        updateTimeText();
    }

    private void updateTimeText() {
        // Shows the selected time as two-digit hour and minute, e.g. hour 9 and minute 5 give
        // "09:05"; the date text is formatted by CastPreviewManager.
        Calendar calendar = getSelectedCalendar();
        CastPreviewManager.setDateText(tv_date, calendar);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        tv_time.setText(String.format("%02d:%02d", hour, min));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataIndexEvent dataIndexEvent) {
        // Once preview data is set, later events are ignored; only index 1 carries the preview
        // data this dialog uses.
        if (previewData != null) return;

        if (dataIndexEvent.index == 1) {
            previewData = dataIndexEvent.data;
            refreshPreview();
        }
    }
}
