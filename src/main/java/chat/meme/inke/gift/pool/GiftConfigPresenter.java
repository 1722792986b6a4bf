/*
 * Fetches the gift configuration on an io scheduler and, when the local store has not yet parsed
 * that config version, rebuilds the gift pool through GiftPoolLoader, saves it through the
 * ConfigQuery backed by GiftDbPresenter, and records the version. When the version was already
 * parsed, one-time migrations for the "lucky gift" and "fight" types are checked first. If neither
 * is needed, success is reported without reparsing; otherwise they run and the pool is rebuilt. A
 * volatile loading flag, set in onStart and cleared on the exit paths, makes a second initialize
 * call during a request log and return.
 */
package chat.meme.inke.gift.pool;

import android.util.Log;

import chat.meme.inke.bean.response.GiftConfig;
import chat.meme.inke.gift.core.contract.ConfigQuery;
import chat.meme.inke.gift.core.contract.Contract;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.utils.logagent.LogBuilder;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.List;

import rx.Subscription;

public class GiftConfigPresenter implements Contract.IConfigPresenter {

    private static final String TAG = "d";

    private final ConfigQuery configQuery;
    /**
     * Written from the io subscriber thread and read by whichever thread calls initialize, hence
     * volatile; true from onStart until a response or completion clears it.
     */
    private volatile boolean loading;

    /**
     * The latest config request; replaced on each initialize that gets past the loading guard, and
     * cancelled by reset.
     */
    private Subscription subscription;


    /**
     * All pool reads, writes and version checks below go through this GiftDbPresenter instance.
     */
    GiftConfigPresenter() {
        configQuery = new GiftDbPresenter();
    }

    /**
     * Tolerates null and already-cancelled subscriptions, so it can run before the first request
     * or after one finished.
     */
    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * The pref flag is set before the update, so this runs once even when the update touches zero
     * rows; affected is the returned row count, logged for diagnosis.
     */
    private void migrateFightGift() {
        PrefsManager.get("gift").putBoolean("fight_gift_migrated", true);
        final long affected = configQuery.updateSpecificGiftVersion("fight", 1);
        LogBuilder logBuilder = LogBuilder.create("gift-pool");
        logBuilder.putTag("sub-flow", "migrate fight gift.");
        logBuilder.putDetail("count", affected);
        logBuilder.send();
    }

    /**
     * Same one-time flow as the fight migration, for the "lucky gift" type under its own pref
     * flag.
     */
    private void migrateLuckyGift() {
        PrefsManager.get("gift").putBoolean("lucky_gift_migrated", true);
        final long affected = configQuery.updateSpecificGiftVersion("lucky gift", 1);
        LogBuilder logBuilder = LogBuilder.create("gift-pool");
        logBuilder.putTag("sub-flow", "migrate luck gift.");
        logBuilder.putDetail("count", affected);
        logBuilder.send();
    }

    /**
     * True only when the flag is unset and a stored "fight" gift exists whose group-gift list is
     * null or empty; with no stored gift there is nothing to migrate, so false.
     */
    private boolean needsFightGiftMigration() {
        if (!PrefsManager.get("gift").getBoolean("fight_gift_migrated", false)) {
            GiftItem fightGift = configQuery.queryFirstGiftByType("fight");
            if (fightGift != null) {
                List<Long> groupGifts = fightGift.getGroupGifts();
                return groupGifts == null || groupGifts.isEmpty();
            }
        }
        return false;
    }

    /**
     * Same rule as needsFightGiftMigration, applied to the first stored "lucky gift" item and its
     * own flag.
     */
    private boolean needsLuckyGiftMigration() {
        if (!PrefsManager.get("gift").getBoolean("lucky_gift_migrated", false)) {
            GiftItem fightGift = configQuery.queryFirstGiftByType("lucky gift");
            if (fightGift != null) {
                List<Long> groupGifts = fightGift.getGroupGifts();
                return groupGifts == null || groupGifts.isEmpty();
            }
        }
        return false;
    }

    @Override
    public void initialize(final Contract.IConfigInitialCallback callback) {
        // A request is already between onStart and completion, so this call is logged and dropped
        // and its callback is never invoked.
        if (loading) {
            LogBuilder logBuilder = LogBuilder.create("gift-pool");
            logBuilder.putTag("sub-flow", "initialize");
            logBuilder.putDetail("result", "initial processing");
            logBuilder.send();
            return;
        }
        unsubscribeQuietly(subscription);
        // Both subscribeOn and observeOn use io, so the handlers below, including DB writes and
        // GiftPoolLoader's file and network work, run off the main thread; callback.onInitial is
        // also invoked on an io thread.
        subscription = ConfigClient.getInstance().getGiftConfig()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new OldResponseSubscriber<GiftConfig>("rest/gifts/config/claritys") {

                    @Override
                    public void onResponseSucceed(GiftConfig giftConfig) {
                        super.onResponseSucceed(giftConfig);

                        // Example: the store already holds version 12 and the server returns 12,
                        // so parsed is true; with no migration due, success is reported and
                        // nothing is reparsed.
                        final boolean parsed = configQuery.hasParsed(giftConfig.giftData.version);
                        if (parsed) {
                            boolean needMigrateLucky = needsLuckyGiftMigration();
                            boolean needMigrateFight = needsFightGiftMigration();
                            if (!needMigrateLucky && !needMigrateFight) {
                                loading = false;
                                notifyInitial(true);
                                return;
                            } else {
                                // After any migration, control falls through to the full reparse
                                // below instead of returning.
                                if (needMigrateLucky) {
                                    migrateLuckyGift();
                                }
                                if (needMigrateFight) {
                                    migrateFightGift();
                                }
                            }

                        }
                        // Parse, save, then record the version: if parsing or saving throws,
                        // updatePoolVersion is skipped, so the same version is retried on the next
                        // initialize.
                        try {
                            GiftPoolLoader poolLoader = new GiftPoolLoader();
                            List<GiftItem> list = poolLoader.parseConfig(giftConfig);
                            configQuery.saveGiftPool(list);
                            configQuery.updatePoolVersion(giftConfig.giftData.version, true);
                            notifyInitial(true);
                        } catch (Exception e) {
                            Log.w(TAG, "initialize(): ", e);
                            LogBuilder logBuilder = LogBuilder.create("gift-pool");
                            logBuilder.putTag("sub-flow", "gift-request");
                            logBuilder.putException(e);
                            logBuilder.send();
                            loading = false;
                            notifyInitial(false);
                        } catch (Error e) {
                            Log.e(TAG, "initialize(): ", e);
                            LogBuilder logBuilder = LogBuilder.create("gift-pool");
                            logBuilder.putTag("sub-flow", "gift-request");
                            logBuilder.putStackTrace("error", e);
                            logBuilder.send();
                            loading = false;
                            notifyInitial(false);
                        } finally {
                            // Clears the flag on every path through the rebuild, including
                            // success.
                            loading = false;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        loading = false;
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);
                        LogBuilder logBuilder = LogBuilder.create("gift-pool");
                        logBuilder.putTag("sub-flow", "gift-request");
                        logBuilder.putDetail("msg", msg);
                        logBuilder.putDetail("code", String.valueOf(code));
                        logBuilder.send();
                        loading = false;
                        notifyInitial(false);
                    }

                    private void notifyInitial(boolean succeed) {
                        // A null callback is allowed; the pool is still rebuilt and saved.
                        if (callback != null) {
                            callback.onInitial(succeed);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        loading = true;
                    }
                });
    }

    @Override
    public void reset() {
        loading = false;
        unsubscribeQuietly(subscription);
    }
}
