/*
 * Drives a room entry for gold-egg rounds. Eggs arrive either from the activity's JSON extension
 * in bindActivity or from the presenter through loadStatus and onGetCurrRoomEggs, and they queue
 * in pendingEggs in arrival order. updateCountdown looks at the head egg and either runs a
 * once-a-second CountdownTask until its smash window opens or shows the smash animation. Taps open
 * a grab dialog for the head egg only while ready is true, and the dialog callback drops that egg.
 * The state listener is told when the queue empties or loading fails.
 */
package chat.meme.inke.operate_activity.room_view.goldegg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.golden_egg.GoldEggBusinessContract$EggBusinessView;
import chat.meme.inke.golden_egg.GoldEggBusinessContract$IGoldEggPresenter;
import chat.meme.inke.golden_egg.GoldEggBusinessDefaults;
import chat.meme.inke.golden_egg.GrabEggPresenter;
import chat.meme.inke.golden_egg.GrabGoldenEggDialog;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.operate_activity.bean.GoldEggExt;
import chat.meme.inke.operate_activity.bean.GoldEggListBean;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.bean.SmashEggResponse;
import chat.meme.inke.operate_activity.room_view.goldegg.bean.GoldEggActivityBean;
import chat.meme.inke.operate_activity.room_view.normal.RoomNormalOperateView;
import chat.meme.inke.operate_activity.room_view.right.OnOperateStateChangeListener;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.view.CustomToast;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import ludoking.chat.R;

public class GoldEggOperateView extends RoomNormalOperateView implements GoldEggBusinessContract$EggBusinessView, View.OnClickListener, GrabGoldenEggDialog.GrabEggDialogCallback {

    @BindView(R.id.view_text_count_view)
    TextView countView;
    private OnOperateStateChangeListener stateListener;
    /**
     * Insertion-ordered, so the first element is the egg the view works on; an egg equal to one
     * already queued is not added again.
     */
    LinkedHashSet<GoldEggExt> pendingEggs;
    /**
     * Held by addEggs and updateCountdown while they read or change pendingEggs.
     */
    private ReentrantLock lock = new ReentrantLock();
    private Condition condition = lock.newCondition();
    GoldEggBusinessContract$IGoldEggPresenter presenter;
    /**
     * CountdownTask.run removes and reposts the task held here rather than itself, so every tick
     * continues with the most recent task.
     */
    private CountdownTask countdownTask;
    /**
     * True while the head egg is in its smash window. Grabbing is allowed only then, and
     * updateCountdown recomputes the countdown only when it is false.
     */
    private boolean ready = false;
    @BindView(R.id.normal_root_view)
    View mRootView;

    private Handler eggHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 113 fires smashSec seconds after the smash window opens and drops the head
            // egg. With more eggs left, the next countdown starts. Otherwise ready is cleared and
            // the listener is asked to update.
            if (msg.what == 113) {
                eggHandler.removeMessages(113);
                if (pendingEggs != null) {
                    if (pendingEggs.size() > 1) {
                        pendingEggs.remove(pendingEggs.iterator().next());
                        ready = false;
                        updateCountdown();
                    } else {
                        if (pendingEggs.size() > 0) {
                            pendingEggs.remove(pendingEggs.iterator().next());
                        }
                        ready = false;
                        notifyOperateUpdate(false);
                    }
                }
            }
        }
    };

    public GoldEggOperateView(Context context) {
        super(context);
        // Stays hidden until updateCountdown finds at least one egg.
        setVisibility(View.INVISIBLE);
    }

    /**
     * With eggs queued, it shows the view and adds a count badge when more than one egg is
     * waiting. With none, it reports the round as ended through notifyEggState(true). When ready
     * is already set, it only redraws the smash animation and leaves the scheduled work alone.
     */
    private void updateCountdown() {
        try {
            lock.lock();
            //判断当前房间是否有可抢金蛋
            if (pendingEggs != null && pendingEggs.size() > 0) {
                setVisibility(VISIBLE);

                if (pendingEggs.size() > 1) {
                    countView.setText(pendingEggs.size() + "");
                    countView.setVisibility(VISIBLE);
                } else if (pendingEggs.size() <= 1) {
                    countView.setVisibility(GONE);
                }
                if (!ready) {
                    //设置倒计时
                    GoldEggExt goldEggExt = pendingEggs.iterator().next();
                    // Egg times are in seconds, and both values pass through the same toServerTime
                    // call in milliseconds. For example, totalEndTime 1300 and smashSec 60 give a
                    // countdown end of 1240; a now of 1000 is before that, so the countdown icon
                    // is shown.
                    long now = RtmConnectionManager.toServerTime(goldEggExt.now * 1000L) / 1000L;
                    long countdown = RtmConnectionManager.toServerTime((goldEggExt.totalEndTime - goldEggExt.smashSec) * 1000L) / 1000L;

                    if (now <= countdown) {
                        countdownTask = new CountdownTask(countdown, goldEggExt);
                        eggHandler.post(countdownTask);
                        ready = false;
                        showCountdownIcon();
                    } else {
                        //已经进入砸金蛋区间
                        ready = true;
                        showSmashAnimation();
                        // The task is still posted so that its first run finds the end time past
                        // and schedules message 113. That message then comes smashSec seconds
                        // after this run, not after the window really opened.
                        countdownTask = new CountdownTask(countdown, goldEggExt);
                        eggHandler.post(countdownTask);
                    }
                } else {
                    //已经进入砸金蛋区间
                    showSmashAnimation();
                }
            } else {
                notifyEggState(true);
            }
            condition.signal();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs when the grab dialog calls back. It cancels the pending end-of-window message and drops
     * the head egg. It then starts the next egg's countdown, or asks the listener to update when
     * the queue is empty.
     */
    private void consumeFirstEgg() {
        if (pendingEggs != null && pendingEggs.size() > 0) {
            eggHandler.removeMessages(113);
            pendingEggs.remove(pendingEggs.iterator().next());
            if (pendingEggs.size() > 0) {
                ready = false;
                updateCountdown();
            } else {
                notifyOperateUpdate(false);
            }
        } else {
            notifyOperateUpdate(false);
        }
    }

    /**
     * Creates the queue on first use; duplicates of eggs already queued are dropped by the set.
     */
    private void addEggs(List<GoldEggExt> source) {
        try {
            lock.lock();
            if (pendingEggs == null) {
                pendingEggs = new LinkedHashSet<>();
            }
            pendingEggs.addAll(source);
            condition.signal();
        } finally {
            lock.unlock();
        }
    }


    /**
     * endTime is in seconds and is turned into milliseconds before it is compared with the clock.
     */
    private class CountdownTask implements Runnable {
        public long endTime;
        public GoldEggExt egg;

        public CountdownTask(long endTime, GoldEggExt egg) {
            this.egg = egg;
            this.endTime = endTime;
        }

        @Override
        public void run() {
            try {
                eggHandler.removeCallbacks(countdownTask);
                long current = RtmConnectionManager.toServerTime(System.currentTimeMillis());
                long countdown = RtmConnectionManager.toServerTime(endTime * 1000L);
                // Integer division truncates toward zero, so a difference of -500 ms gives 0 and
                // one more 0 is drawn. Smash mode begins only once the end is at least a full
                // second past.
                long sec = (countdown - current) / 1000L;
                if (sec < 0) {
                    ready = true;
                    //变成砸金蛋
                    showSmashAnimation();
                    // smashSec is in seconds; for example, 60 schedules the end-of-window message
                    // 60000 ms later.
                    eggHandler.sendEmptyMessageDelayed(113, egg.smashSec * 1000L);
                    return;
                }
                String time = DateUtils2.formatMinutesSeconds(sec);
                textView.setText(time);
                ready = false;
                // Ticks once a second until the end time passes.
                eggHandler.postDelayed(countdownTask, 1000);
            } catch (Exception e) {
                // An exception is only logged, and this run posts no next tick.
                e.printStackTrace();
            }
        }
    }

    /**
     * Swaps the countdown text for the animated egg drawable.
     */
    private void showSmashAnimation() {
        textBgView.setVisibility(GONE);
        textView.setVisibility(GONE);
        ImageLoader.withAnimation(iconView).loadResource(R.drawable.zajindan_anmt);
    }

    /**
     * Brings the countdown text back and reloads the activity icon when roomActBean has a URL.
     */
    private void showCountdownIcon() {
        textBgView.setVisibility(VISIBLE);
        textView.setVisibility(VISIBLE);
        if (roomActBean != null) {
            if (!TextUtils.isEmpty(roomActBean.url)) {
                ImageLoader.withAnimation(iconView).loadUrl(roomActBean.url);
            }
        }
    }

    /**
     * Reports the GOLDEGG entry with the current roomActBean; nothing happens when no listener is
     * set.
     */
    private void notifyOperateUpdate(boolean clearActivity) {
        if (stateListener != null) {
            stateListener.onUpdateOperateView(RoomOperateCode.GOLDEGG, roomActBean, false, clearActivity);
        }
    }

    /**
     * Returns ready, and shows a short countdown toast when the smash window is not open yet.
     */
    private boolean checkGrabReady() {
        if (!ready) {
            CustomToast.makeText(StreamingApplication.getInstance(), getResources().getString(R.string.goldenegg_countdown), Toast.LENGTH_SHORT).show();
        }
        return ready;
    }

    @Override
    public void goldEggDialogCallback() {
        consumeFirstEgg();
    }

    @Override
    public void onGetGoldEggResult(SmashEggResponse response) {
        GoldEggBusinessDefaults.onGetGoldEggResult(this, response);
    }

    @Override
    public void onGetGoldEggResultFailed() {
        GoldEggBusinessDefaults.onGetGoldEggResultFailed(this);
    }

    /**
     * Fetches the room's eggs again only when the bound activity has a status URL. Results arrive
     * in onGetCurrRoomEggs or onGetCurrRoomEggsFail.
     */
    public void refreshEggs() {
        if (roomActBean != null && !TextUtils.isEmpty(roomActBean.statusUrl)) {
            loadStatus(roomActBean.statusUrl);
        }
    }

    public void notifyEggState(boolean ended) {
        if (stateListener != null) {
            stateListener.onStateChangedGoldEgg(ended, RoomOperateCode.GOLDEGG);
        }
    }

    @Override
    public View getLayoutView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_operate_gold_egg, this, true);
    }

    @Override
    public Lifecycle getLifecycle() {
        // The lifecycle comes from the owner that ContextUtils finds for this view's context.
        return ContextUtils.getLifecycleOwner(getContext()).getLifecycle();
    }

    @Override
    public void loadStatus(String url) {
        // The presenter is created on the first load and reused after that.
        if (presenter == null) {
            presenter = new GrabEggPresenter(this);
        }
        presenter.doGetCurRoomEggs(url);
    }

    @Override
    public void onBusinessSuccess(SmashEggResponse response) {
    }

    @Override
    public void onBusinessFailed(String msg) {
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void bindActivity(LiveRoomActBean activityBean, boolean isHorizontal) {
        // activityBean must not be null, because bindActivity2 reads its fields first. The
        // extension is parsed as a JSON list of eggs, and an empty or missing list hides the view
        // and asks the listener to update.
        bindActivity2(activityBean, isHorizontal);
        if (!TextUtils.isEmpty(activityBean.extension)) {
            Type type = new TypeToken<List<GoldEggExt>>() {
            }.getType();
            List<GoldEggExt> result = JsonUtils.fromJsonType(activityBean.extension, type);
            if (result != null && result.size() > 0) {
                addEggs(result);
                updateCountdown();
            } else {
                setVisibility(View.INVISIBLE);
                notifyOperateUpdate(false);
            }
        } else {
            setVisibility(View.INVISIBLE);
            notifyOperateUpdate(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingEggs != null && pendingEggs.size() > 0) {
            // On reattach, all pending ticks and messages are dropped and the head egg's state is
            // computed again with ready cleared.
            eggHandler.removeCallbacksAndMessages(null);
            ready = false;
            updateCountdown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops all ticks and the end-of-window message. pendingEggs is not touched, so a later
        // attach can restart from it.
        eggHandler.removeCallbacksAndMessages(null);
        reset();
    }

    @Override
    public void onGetCurrRoomEggs(GoldEggListBean data) {
        // Data with no list or an empty list is treated like having no eggs.
        if (data != null && data.list != null && data.list.size() > 0) {
            addEggs(data.list);
            updateCountdown();
        } else {
            notifyOperateUpdate(false);
        }
    }

    @Override
    public void onGetCurrRoomEggsFail() {
        // A failed fetch reports the state with ended set to false.
        notifyEggState(false);
    }

    public void setOnOperateStateChangeListener(OnOperateStateChangeListener listener) {
        this.stateListener = listener;
    }

    /**
     * Sets the inherited roomActBean and targetUrl, shows the countdown background and loads the
     * icon when a URL exists. Root taps then go through ClickThrottleListener to onClick and on to
     * onGrabClick.
     */
    public void bindActivity2(LiveRoomActBean activityBean, boolean isHorizontal) {
        this.roomActBean = activityBean;
        this.targetUrl = activityBean.targetUrl;
        textBgView.setBackgroundResource(R.drawable.bg_corner_8dp_9effbd00);
        textBgView.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(activityBean.url)) {
            ImageLoader.withAnimation(iconView).loadUrl(activityBean.url);
        }
        mRootView.setOnClickListener(new ClickThrottleListener(this));
    }

    @Override
    public void onClick(View v) {
        onGrabClick(v);
    }

    /**
     * Only a ready egg can be grabbed. The dialog shows the head egg, and its callback drops that
     * egg through goldEggDialogCallback. The context must be a FragmentActivity for the cast to
     * hold.
     */
    public void onGrabClick(View view) {
        if (checkGrabReady()) {
            if (pendingEggs != null && pendingEggs.size() > 0) {
                GoldEggExt eggExt = pendingEggs.iterator().next();
                GrabGoldenEggDialog grabEggDialog = GrabGoldenEggDialog.newInstance(eggExt);
                grabEggDialog.setCallback(this);
                grabEggDialog.showDialog((FragmentActivity) getContext());
            } else {
                notifyOperateUpdate(false);
            }
        }
    }

    /**
     * The bean is not read; any status update triggers a full refetch.
     */
    public void onEggStatusUpdated(GoldEggActivityBean activityBean) {
        refreshEggs();
    }

}
