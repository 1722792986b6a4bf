/*
 * Drives two gift banners inside a moment screen: the self dock shows each gift the current user
 * sends, which arrives as a GiftSendEvent on EventBus, and the remote dock cycles through the
 * offline gift records that OfflineGiftRecordPresenter loads for momentId. The remote cycle is a
 * callback chain: showNextRecord plays the enter animation, its end posts hideRemoteRunnable after
 * displayDurationMs, and the end of that exit animation calls showNextRecord again. rotateRunnable
 * restarts the chain once it has run out of records. All timers are posted on the two dock views,
 * which exist only between onViewCreated and onDestroyView, so onDestroyView removes every pending
 * callback and resets the rotation state.
 */
package chat.meme.inke.moments.gift.gift_dock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.INormalGift;
import chat.meme.inke.gift.core.download.GiftUrls;
import chat.meme.inke.gift.db.GiftDesc;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.moments.gift.GiftSendEvent;
import chat.meme.inke.moments.gift.OfflineGiftRecordPresenter;
import chat.meme.inke.moments.gift.gift_dock.view.SimpleGiftDockView;
import chat.meme.inke.moments.gift.model.IOfflineGiftRecord;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleGiftDockFragment extends Fragment implements BaseContract.BaseLifecycleListView<IOfflineGiftRecord> {
    /**
     * Delay in ms (15 s) before rotateRunnable runs after the rotation starts; it is reposted only
     * when that run finds the list exhausted.
     */
    private static long rotateIntervalMs = 15000L;
    /**
     * How long in ms (1.5 s) a banner stays after its enter animation ends before the exit starts;
     * both docks use it.
     */
    private static long displayDurationMs = 1500L;

    /**
     * Read from the arguments in onCreate; it is the id passed to every presenter.loadRecords
     * call.
     */
    private long momentId;
    private boolean loadHistory;

    private SimpleGiftDockView selfGiftDock;
    private SimpleGiftDockView remoteGiftDock;

    private OfflineGiftRecordPresenter presenter;
    /**
     * Keeps onBusinessSuccess from starting a second chain when a later page arrives;
     * onDestroyView clears it so a recreated view can start again.
     */
    private boolean rotationStarted;
    /**
     * Index of the record the next showNextRecord call binds; it is bumped as soon as a record is
     * bound, not when its banner hides.
     */
    private int currentIndex;
    // Set once the rotation has not yet shown every record, so the list restarts from the beginning
    private boolean replayEnabled;
    // True while the exit animation of selfGiftDock is running
    private boolean selfExiting;

    /**
     * The runnables fire after delays, so they check this first and do nothing once the fragment
     * has no context or is detached.
     */
    private boolean isAvailable() {
        return getContext() != null && !isDetached();
    }

    /**
     * Does nothing for a null dock. With a gift item the description is its desc action, or the
     * send_gift string when the desc or its action is null or empty; without one it is
     * gift_offline_video formatted with name, e.g. name "Rose" fills that string's placeholder
     * with "Rose".
     */
    private void bindGiftView(
        IGiftItem giftItem,
        String nickName,
        String portrait,
        String name,
        String thumb,
        int count,
        SimpleGiftDockView giftDockView
    ) {
        if (giftDockView == null) {
            return;
        }

        giftDockView.setNickName(nickName);
        giftDockView.setPortraitUrl(portrait);
        giftDockView.setGiftThumb(thumb);
        giftDockView.setGiftCount(count);

        if (giftItem != null) {
            GiftDesc desc = giftItem.getDesc();
            String action = desc == null ? null : desc.getAction();
            giftDockView.setGiftDesc(TextUtils.isEmpty(action) ? this.getString(R.string.send_gift) : action);
        } else {
            giftDockView.setGiftDesc(this.getString(R.string.gift_offline_video, name));
        }
    }

    private void bindRecord(IOfflineGiftRecord record, SimpleGiftDockView giftDockView) {
        if (record != null && giftDockView != null) {
            GiftCache giftCache = GiftCache.getInstance();
            // Whatever the cache returns for this gift id decides which description branch
            // bindGiftView takes.
            IGiftItem giftItem = giftCache.getItem(record.getGiftId());
            this.bindGiftView(
                giftItem,
                record.getNick(),
                record.getPortraitUrl(),
                record.getGiftName(),
                record.getGiftIcon(),
                record.getCount(),
                giftDockView
            );
        }
    }

    /**
     * Returns null without a context; startAnimation then does nothing and no onAnimationEnd
     * arrives, so any chain waiting on that callback stops.
     */
    private Animation createEnterAnimation() {
        if (this.getContext() == null) {
            return null;
        } else {
            return AnimationUtils.loadAnimation(this.getContext(), R.anim.gift_in);
        }
    }

    private Animation createExitAnimation() {
        if (this.getContext() == null) {
            return null;
        } else {
            return AnimationUtils.loadAnimation(this.getContext(), R.anim.gift_out);
        }
    }

    /**
     * The keys "moment_id" and "load_history" must match the ones onCreate reads back.
     */
    public static SimpleGiftDockFragment newInstance(long momentId, boolean loadHistory) {
        Bundle args = new Bundle();
        args.putLong("moment_id", momentId);
        args.putBoolean("load_history", loadHistory);
        SimpleGiftDockFragment fragment = new SimpleGiftDockFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null animation leaves the view untouched. setFillAfter keeps the last frame after the
     * animation ends. The listener is attached before start, so its onAnimationEnd drives the next
     * step of the self or remote cycle.
     */
    private void startAnimation(View giftDock, Animation enter, Animation.AnimationListener listener) {
        if (enter == null) {
            return;
        }

        giftDock.clearAnimation();
        giftDock.setAnimation(enter);
        enter.setFillAfter(true);
        enter.setAnimationListener(listener);
        enter.start();
    }

    /**
     * With 3 records: indices 0, 1 and 2 are shown in turn; at index 3 the call returns unless
     * replayEnabled is set, in which case it wraps to 0.
     */
    private void showNextRecord() {
        List<IOfflineGiftRecord> records = this.presenter.getBaseData();

        if (this.currentIndex >= records.size()) {
            if (!replayEnabled) {
                return;
            }
            this.currentIndex = 0;
        }

        // While the last loaded record is shown, the next page is requested if the presenter
        // reports more.
        if (this.currentIndex == records.size() - 1 && this.presenter.hasMore()) {
            this.presenter.loadRecords(this.momentId);
        }

        this.bindRecord(records.get(this.currentIndex), this.remoteGiftDock);
        this.remoteGiftDock.setVisibility(View.VISIBLE);
        this.startAnimation(this.remoteGiftDock, this.createEnterAnimation(), new EmptyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Schedules the exit of this record; hideRemoteRunnable's exit animation then
                // calls showNextRecord for the following one.
                SimpleGiftDockFragment.this.remoteGiftDock.postDelayed(SimpleGiftDockFragment.this.hideRemoteRunnable, displayDurationMs);
            }
        });
        // Incremented right away, so rotateRunnable sees the index of the next record even while
        // this one is still on screen.
        ++this.currentIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments momentId stays 0 and loadHistory false, so no records are loaded.
        Bundle args = this.getArguments();
        if (args != null) {
            this.momentId = args.getLong("moment_id");
            this.loadHistory = args.getBoolean("load_history");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView, so events reach onSendGift only while the dock
        // views exist.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_simple_gift_dock, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancels the self dock's animation and drops every pending runnable on both docks, so
        // nothing runs against the destroyed views.
        Animation animation = this.selfGiftDock.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        selfGiftDock.removeCallbacks(this.hideSelfRunnable);
        remoteGiftDock.removeCallbacks(this.rotateRunnable);
        remoteGiftDock.removeCallbacks(this.hideRemoteRunnable);
        // A recreated view begins again at the first record and may start a new rotation.
        rotationStarted = false;
        currentIndex = 0;
    }

    /**
     * Delivered on the main thread, where the dock views and animations may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGift(GiftSendEvent sendEvent) {
        if (getContext() == null) {
            return;
        }

        String name;
        String thumb;
        int count;
        if (sendEvent.giftItem != null) {
            name = sendEvent.giftItem.getTitle();
            thumb = GiftUrls.msgUrl(sendEvent.giftItem);
            // A combo counts instead of the single count, e.g. comboCount 5 and count 1 show 5,
            // while comboCount 1 shows count.
            count = sendEvent.comboCount > 1 ? sendEvent.comboCount : sendEvent.count;
        } else {
            // Without a gift item there is no thumbnail and the count is 0; bindGiftView then uses
            // the gift_offline_video text built from this name.
            name = this.getContext().getResources().getString(R.string.no_name_gift);
            thumb = null;
            count = 0;
        }

        this.bindGiftView(
            sendEvent.giftItem,
            PersonalInfoHandler.getUserInfo().getNickName(),
            PersonalInfoHandler.getUserInfo().getPortraitUrl(),
            name,
            thumb,
            count,
            this.selfGiftDock
        );
        // Drops the hide timer of an earlier gift so it cannot hide this new one early.
        this.selfGiftDock.removeCallbacks(this.hideSelfRunnable);

        // 0 is View.VISIBLE. A dock that is already visible and not exiting is only rebound, and
        // its 1500 ms hide timer restarts without replaying the enter animation.
        if (selfGiftDock.getVisibility() != 0 || selfExiting) {
            // Clearing selfExiting makes a still-running exit animation's end listener skip hiding
            // the view, so the new gift stays visible.
            selfExiting = false;
            selfGiftDock.setVisibility(View.VISIBLE);
            this.startAnimation(selfGiftDock, this.createEnterAnimation(), new EmptyAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removed first so only one hide timer is pending when the enter animation
                    // ends.
                    SimpleGiftDockFragment.this.selfGiftDock.removeCallbacks(SimpleGiftDockFragment.this.hideSelfRunnable);
                    SimpleGiftDockFragment.this.selfGiftDock.postDelayed(SimpleGiftDockFragment.this.hideSelfRunnable, displayDurationMs);
                }
            });
        } else {
            this.selfGiftDock.postDelayed(this.hideSelfRunnable, displayDurationMs);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.selfGiftDock = view.findViewById(R.id.self_gift_dock);
        this.remoteGiftDock = view.findViewById(R.id.remote_gift_dock);
        // The presenter exists from here on, so showNextRecord and rotateRunnable may only run
        // after this point; without loadHistory the remote dock never rotates.
        this.presenter = new OfflineGiftRecordPresenter(this);
        if (this.loadHistory) {
            this.presenter.loadRecords(this.momentId);
        }

    }

    @Override
    public void onBusinessSuccess(List<IOfflineGiftRecord> records) {
        if (records != null && records.size() > 0) {
            if (!rotationStarted) {
                rotationStarted = true;
                this.showNextRecord();
                this.remoteGiftDock.postDelayed(this.rotateRunnable, rotateIntervalMs);
            }

        } else {
            this.remoteGiftDock.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Failures change nothing; the rotation simply does not start.
     */
    @Override
    public void onBusinessFailed(String errorMsg) {
    }

    /**
     * Marks the dock as exiting before the exit animation; its end hides the dock only if no new
     * gift has reset selfExiting in the meantime.
     */
    private final Runnable hideSelfRunnable = new Runnable() {
        @Override
        public void run() {
            if (!SimpleGiftDockFragment.this.isAvailable()) {
                return;
            }
            SimpleGiftDockFragment.this.selfExiting = true;
            SimpleGiftDockFragment.this.startAnimation(SimpleGiftDockFragment.this.selfGiftDock, SimpleGiftDockFragment.this.createExitAnimation(), new SimpleGiftDockFragment.EmptyAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (SimpleGiftDockFragment.this.selfGiftDock != null && SimpleGiftDockFragment.this.selfExiting) {
                        SimpleGiftDockFragment.this.selfExiting = false;
                        SimpleGiftDockFragment.this.selfGiftDock.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    };

    /**
     * Restarts the chain when it has stopped: with 3 records and currentIndex 3 it resets to 0,
     * detaches the running animation's listener, drops pending callbacks, shows record 0 and
     * reposts itself after 15 s. If records remain it only sets replayEnabled, so showNextRecord
     * wraps around on its own, and it is not reposted.
     */
    private final Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            if (!SimpleGiftDockFragment.this.isAvailable()) {
                return;
            }

            List<IOfflineGiftRecord> records = SimpleGiftDockFragment.this.presenter.getBaseData();
            if (currentIndex >= records.size()) {
                currentIndex = 0;
                Animation running = remoteGiftDock.getAnimation();
                if (running != null) {
                    // Without this, the old animation's end could post hideRemoteRunnable or call
                    // showNextRecord and run a second chain beside the new one.
                    running.setAnimationListener(null);
                }
                // Removes any queued copy of itself so only one is pending after the repost below.
                remoteGiftDock.removeCallbacks(this);
                remoteGiftDock.removeCallbacks(hideRemoteRunnable);
                SimpleGiftDockFragment.this.showNextRecord();
                SimpleGiftDockFragment.this.remoteGiftDock.postDelayed(this, rotateIntervalMs);
            } else {
                replayEnabled = true;
            }

        }
    };

    /**
     * Closes the loop enter, wait displayDurationMs, exit, next record.
     */
    private final Runnable hideRemoteRunnable = new Runnable() {
        @Override
        public void run() {
            if (!SimpleGiftDockFragment.this.isAvailable()) {
                return;
            }
            SimpleGiftDockFragment.this.startAnimation(SimpleGiftDockFragment.this.remoteGiftDock, SimpleGiftDockFragment.this.createExitAnimation(), new SimpleGiftDockFragment.EmptyAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    SimpleGiftDockFragment.this.showNextRecord();
                }
            });
        }
    };

    /**
     * No-op base so each anonymous listener overrides only onAnimationEnd.
     */
    private static class EmptyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
