/*
 * Process-wide singleton that tracks, per gift id, the server's free-gift state and a countdown
 * timer until the next free send. State arrives through requestState, FreeGiftPresenter and
 * onStateGot, and onGiftSent updates it locally; each path can start a timer. Timers start only
 * while the bound lifecycle is resumed and GiftCache is initialized. On pause, the remaining
 * seconds are saved to FreeGiftTable and the timers are paused; on resume, paused timers continue
 * and others are rebuilt from the saved rows. Per-gift listeners receive start, tick and finish
 * callbacks, and StartTimeEvent on EventBus announces state changes.
 */
package chat.meme.inke.gift.free;

import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import chat.meme.inke.event.StartTimeEvent;
import chat.meme.inke.gift.FreeGiftResponse;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.db.FreeGiftTable;
import chat.meme.inke.gift.db.FreeGiftTableAdapter;
import chat.meme.inke.gift.db.GiftBagDbMigrations;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.holder.FlagHolder;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.timer.ReentrantCountDownTimer;

import com.fenvonor.meme.common.utils.downloader.util.CloseableUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreeGiftMgr implements FreeGiftContract.IFreeGiftCallback, LifecycleObserver {
    private static volatile FreeGiftMgr instance;

    /**
     * Keyed by gift id; filled only by onStateGot and emptied by reset.
     */
    private final ConcurrentHashMap<Long, FreeGiftResponse> giftResponses = new ConcurrentHashMap<>();

    private final LongSparseArray<FreeGiftTimerListener> timerListeners = new LongSparseArray<>();
    /**
     * Keyed by gift id, with at most one timer per gift; paused timers stay in the map so
     * resumeTimers can continue them.
     */
    private final LongSparseArray<ReentrantCountDownTimer> countdownTimers = new LongSparseArray<>();

    /**
     * False until the first ON_RESUME and again after each ON_PAUSE; while false, startTimerIfFree
     * does nothing.
     */
    private volatile boolean resumed;
    private Lifecycle lifecycle;

    private FreeGiftPresenter presenter;

    private FreeGiftMgr() {
    }

    /**
     * 校正,缓存里,还有倒计时的值,读出来设置进去
     *
     * @param rsp gift response
     */
    private void restoreCachedCountdown(FreeGiftResponse rsp) {
        // Only a positive saved value overrides the response's countdown; a missing row or 0
        // leaves it unchanged, and query errors are logged and ignored.
        FlowCursor wrapper = null;
        try {
            wrapper = SQLite.select(FreeGiftTableAdapter.CURRENT_TIME)
                    .from(FreeGiftTable.class)
                    .where(FreeGiftTableAdapter.GIFT_ID.eq(rsp.getGiftId()))
                    .query();

            if (wrapper == null || wrapper.getWrappedCursor() == null || wrapper.getWrappedCursor().getCount() == 0) {
                return;
            }

            if (wrapper.moveToFirst()) {
                String column = FreeGiftTableAdapter.CURRENT_TIME.getNameAlias().name();
                long cached_time = wrapper.getLongOrDefault(column);
                if (cached_time > 0) {                                  //还有缓存时间
                    rsp.setCachedCountdownSec((int) cached_time);
                }
            }
        } catch (Exception e) {
            Log.e("FreeGiftMgr", "adjustLastSendTime: ", e);
        } finally {
            CloseableUtils.close(wrapper);
        }
    }

    private void deleteAllFreeGiftRecords() {
        SQLite.delete(FreeGiftTable.class).execute();
    }

    private void cancelAllTimers() {
        for (int i = 0, size = countdownTimers.size(); i < size; i++) {
            ReentrantCountDownTimer timer = countdownTimers.valueAt(i);
            if (timer != null) {
                timer.cancel();
            }
        }

        countdownTimers.clear();
    }

    private FreeGiftTable createFreeGiftRecord(long giftId, long leftMillis) {
        FreeGiftTable record = new FreeGiftTable();
        record.uid = LoginSessionManager.getUid();
        // Stores whole seconds, truncating: 70500 ms left is saved as 70.
        record.currentTime = leftMillis / 1000;
        record.giftId = giftId;
        return record;
    }

    public static FreeGiftMgr getInstance() {
        // Double-checked locking on the volatile field creates the instance once, even across
        // threads.
        if (instance == null) {
            synchronized (FreeGiftMgr.class) {
                if (instance == null) {
                    instance = new FreeGiftMgr();
                }
            }
        }
        return instance;
    }

    private void startCountdown(final GiftItem giftItem) {
        final long gid = giftItem.getId();

        final FreeGiftResponse response = getInstance().getResponse(gid);
        final FreeGiftInfo info = getInstance().buildFreeGiftInfo(giftItem);
        if (response == null || info == null) {
            return;
        }

        // Only a positive countdown starts a timer; for zero or below, the method returns without
        // one whatever daymax is.
        boolean outtime = info.countdownSec <= 0;
        boolean daymax = response.getCount() >= giftItem.getFreeDayNum();

        if (!outtime || daymax) {
            if (outtime) {
                return;
            }

            // Cancels any earlier timer for this gift before replacing it, so two timers never
            // tick for the same id.
            ReentrantCountDownTimer sourceTask = countdownTimers.get(gid);
            if (sourceTask != null) {
                sourceTask.cancel();
            }

            // The timer runs for countdownSec seconds and ticks every 50 ms; for example, 70
            // seconds becomes 70000 ms.
            ReentrantCountDownTimer countDownTimer = new ReentrantCountDownTimer(info.countdownSec * 1000, 50) {
                boolean started = false;

                @Override
                public void onTick(long millisUntilFinished) {
                    FreeGiftTimerListener listener = timerListeners.get(gid);
                    if (listener != null) {
                        // onStart fires once per timer, on its first tick, and only if a listener
                        // is registered at that moment.
                        if (!started) {
                            started = true;
                            listener.onStart(info.limitTime);
                        }

                        listener.onTick(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    // Finishing clears both the in-memory cached value and the saved row, so later
                    // info is recomputed from lastSendTime.
                    response.setCachedCountdownSec(-1);
                    SQLite.delete(FreeGiftTable.class).where(FreeGiftTableAdapter.GIFT_ID.eq(gid)).execute();

                    FreeGiftTimerListener listener = timerListeners.get(gid);
                    if (listener != null) {
                        listener.onFinish(info.limitTime, response.getCount());
                    }
                }
            };
            countDownTimer.start();
            countdownTimers.put(gid, countDownTimer);
        }
    }

    private void postFreeGiftChanged(long gid) {
        EventBus.getDefault().post(new StartTimeEvent(gid));
    }

    private void persistTimers() {
        //暂停没移除的定时器
        resumed = false;
        int saveSize = countdownTimers.size();
        final List<FreeGiftTable> saveList = new ArrayList<>(saveSize);
        for (int i = 0; i < saveSize; i++) {
            ReentrantCountDownTimer timer = countdownTimers.valueAt(i);
            if (timer != null) {
                timer.pause();

                long left = timer.getMillisRemaining();
                saveList.add(createFreeGiftRecord(countdownTimers.keyAt(i), left));
            }
        }

        if (!saveList.isEmpty()) {
            FlowManager.getDatabase(GiftBagDbMigrations.class)
                    .beginTransactionAsync(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            FlowManager.getModelAdapter(FreeGiftTable.class).saveAll(saveList);
                        }
                    })
                    .build()
                    .execute();
        }
    }

    private void startTimerIfFree(FreeGiftResponse response) {
        // Without a resume or GiftCache initialization, nothing starts here; onResume and
        // onGiftPoolInitialized retry later.
        if (response == null || !resumed) {
            return;
        }

        if (GiftCache.getInstance().isInitialized()) {
            GiftItem giftItem = GiftCache.getInstance().getItem(response.getGiftId());
            if (giftItem != null && giftItem.isFreeGift()) {
                startCountdown(giftItem);
            }
        }
    }

    private void resumeTimers() {
        //恢复计时器,需要校正lastSendTime
        resumed = true;

        if (giftResponses.isEmpty()) {
            return;
        }

        for (FreeGiftResponse rsp : giftResponses.values()) {
            ReentrantCountDownTimer countDownTimer = countdownTimers.get(rsp.getGiftId());
            // A live paused timer simply resumes; otherwise the saved countdown is reloaded before
            // a new timer is built.
            if (countDownTimer == null || countDownTimer.isFinished()) {
                restoreCachedCountdown(rsp);
                startTimerIfFree(rsp);
            } else {
                countDownTimer.resume();
            }
        }
    }

    /**
     * Drops all server state, all saved rows and all timers; listeners and the lifecycle binding
     * are kept.
     */
    public void reset() {
        giftResponses.clear();
        deleteAllFreeGiftRecords();
        cancelAllTimers();
    }

    public FreeGiftInfo buildFreeGiftInfo(IGiftItem item) {
        if (item == null) {
            return null;
        }

        FreeGiftResponse response = getResponse(item.getId());
        if (response == null) {
            return null;
        }

        // The limit times come as a comma-separated list of seconds; an empty value acts as a
        // single 0.
        String[] times = new String[]{"0"};
        if (!TextUtils.isEmpty(item.getFreeItemLimitTime())) {
            times = item.getFreeItemLimitTime().split(",");
        }

        int freeItemCount = item.getFreeGiftCount() - response.getCount();

        // The remaining count never drops below 1, even when the free allowance is used up.
        if (freeItemCount <= 0) {
            freeItemCount = 1; //确保一个
        }

        int limitTime = 0;
        // The interval depends on how many sends have been made. With "60,120,300", 0 sends gives
        // 0, 2 sends gives times[1]=120, and 5 sends clamps to the last entry, 300.
        if (response.getCount() != 0) {
            if (times.length <= response.getCount()) {
                limitTime = Integer.parseInt(times[times.length - 1]);
            } else {
                limitTime = Integer.parseInt(times[response.getCount() - 1]);
            }
        }

        int countdownSec;
        int cachedCountdownSec = response.getCachedCountdownSec();
        // A saved countdown of 0 or more wins; otherwise the countdown is lastSendTime + limitTime
        // - now, in seconds. For example, 1000 + 120 - 1050 gives 70, and a negative result
        // becomes 0.
        if (cachedCountdownSec >= 0
                || (cachedCountdownSec = (int) ((response.getLastSendTime() + limitTime) - System.currentTimeMillis() / 1000)) >= 0) {
            countdownSec = cachedCountdownSec;
        } else {
            countdownSec = 0;
        }
        return new FreeGiftInfo(countdownSec, limitTime, freeItemCount);
    }

    public FreeGiftResponse getResponse(long gid) {
        if (giftResponses.get(gid) != null) {
            return giftResponses.get(gid);
        }

        return null;
    }

    /**
     * Updates state locally without a server round trip: the count goes up by one, the interval
     * restarts from now, and old saved data is discarded before the timer restarts.
     */
    public synchronized void onGiftSent(long gid) {
        FreeGiftResponse response = giftResponses.get(gid);
        if (response == null || response.getGiftId() != gid) {
            return;
        }

        response.setCount(response.getCount() + 1);
        response.setLastSendTime((int) (System.currentTimeMillis() / 1000));
        response.setCachedCountdownSec(-1);
        SQLite.delete(FreeGiftTable.class).where(FreeGiftTableAdapter.GIFT_ID.eq(gid)).execute();
        startTimerIfFree(response);

        postFreeGiftChanged(gid);
    }

    public void bindLifecycle(Lifecycle lifecycle) {
        if (lifecycle == null) {
            return;
        }

        lifecycle.addObserver(this);
        this.lifecycle = lifecycle;
    }

    /**
     * The presenter is created on first use and reused afterwards; its result comes back through
     * onStateGot.
     */
    public void requestState(final long giftId) {
        if (presenter == null) {
            presenter = new FreeGiftPresenter(this);
        }

        presenter.getFreeGiftState(giftId);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
            lifecycle = null;
        }

        // Timers are left in place, but with the listeners cleared their ticks reach no UI until
        // new listeners are added.
        timerListeners.clear();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftPoolInitialized(FlagHolder holder) {
        if (!holder.flag) {
            Log.e("FreeGiftMgr", "onGiftPoolInitialized: error!");
            return;
        }

        for (FreeGiftResponse response : giftResponses.values()) {
            startTimerIfFree(response);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        persistTimers();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        resumeTimers();
    }

    @Override
    public void onStateGot(FreeGiftResponse response) {
        if (response == null) {
            return;
        }

        // Saved seconds are applied before the response is stored and a timer starts, so a
        // countdown interrupted earlier continues from where it paused.
        restoreCachedCountdown(response);

        giftResponses.put(response.getGiftId(), response);
        startTimerIfFree(response);
        postFreeGiftChanged(response.getGiftId());
    }

    public void addTimerListener(long giftId, FreeGiftTimerListener listener) {
        // Each gift id holds one listener; adding another for the same id replaces the first.
        timerListeners.put(giftId, listener);
    }

    public void removeTimerListener(FreeGiftTimerListener targetListener) {
        // Removes the first entry holding this listener, whatever gift id it was registered under.
        int index = timerListeners.indexOfValue(targetListener);
        if (index >= 0) {
            timerListeners.removeAt(index);
        }
    }
}
