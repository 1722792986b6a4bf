/*
 * Holds a single app-wide coordinator that fetches gift bag data through a presenter and opens the
 * matching popup, plus three delayed GiftBagTask runnables, one per code, posted on one shared
 * handler. Each public show, add, cancel and report method first checks flag and returns at once
 * while it is true, which is its starting value. The show methods skip responses whose retCode is
 * 1 and otherwise open GiftBagDialog2 with code 3 for active and version-0 deposit packages, or
 * code 2 for deposit and strategy prizes. The type, pendingType and payStatus fields are plain
 * state that callers set and query.
 */
package chat.meme.inke.operate_activity.gift_bag;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import util.log.Logger;

import chat.meme.inke.operate_activity.room_view.new_giftbag.GiftBagPresenterImpl;
import chat.meme.inke.operate_activity.room_view.new_giftbag.GiftBagTask;
import chat.meme.inke.operate_activity.room_view.new_giftbag.IGiftBagPresenter;
import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftBagInfoResponse;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

/**
 * 礼包添加管理
 */

public class GiftBagManager {

    /**
     * Created eagerly; getInstance always returns this same object.
     */
    private static GiftBagManager giftBagManager = new GiftBagManager();

    /**
     * Created when the class loads and bound to that thread's looper; every task is posted to and
     * removed from it.
     */
    private static Handler sHandler = new Handler();

    /**
     * Checked first by every public operation except the plain getters and setters; while true
     * they do nothing.
     */
    boolean flag = true;

    /**
     * -1 means idle (see isIdle) and 2 counts as strategy type. Both prize methods reset it to -1
     * right after sending their request, before any reply arrives.
     */
    private int type = -1;

    /**
     * -1 when nothing is pending; 1 means a payment tip should be shown.
     */
    private int pendingType = -1;

    /**
     * Set when the recharge screen closes: 1 after a payment there, otherwise 2; 0 before that.
     */
    private int payStatus;

    /**
     * Elapsed-realtime stamp of the last accepted showDepositPackage call; 0 until the first one.
     */
    private long lastTime;

    private IGiftBagPresenter presenter;
    /**
     * One reusable runnable per code: task for 3, task1 for 1, task2 for 2.
     */
    private GiftBagTask task;
    private GiftBagTask task1;
    private GiftBagTask task2;

    private GiftBagManager() {
        presenter = new GiftBagPresenterImpl();
    }

    public static GiftBagManager getInstance() {
        return giftBagManager;
    }

    /**
     * Posts only tasks that are not already pending, so a repeat call while one is queued neither
     * double-posts nor moves its time. E.g. adding code 1 with 5000 ms and again 1000 ms later
     * still fires once, at the first 5000 ms mark.
     */
    private void addTask(long delay, GiftBagTask t) {
        if (t != null && !t.getPending()) {
            t.setPending(true);
            if (GiftBagManager.sHandler != null) {
                GiftBagManager.sHandler.postDelayed(t, delay);
            }
        }
    }

    public void showActivePrizePackage(Context context) {

        if (flag) {
            return;
        }

        if (context == null) {
            return;
        }
        if (presenter == null) {
            presenter = new GiftBagPresenterImpl();
        }
        presenter.doGetActivePrizePackage(new IGiftBagPresenter.OnViewCallBackListener() {
            @Override
            public void onCallBackGiftBag(GiftBagInfoResponse response) {
                // A retCode of 1 means there is nothing to show.
                if (response.getRetCode() == 1) {
                    return;
                }
                try {
                    GiftBagDialog2 d = new GiftBagDialog2(context, R.style.Theme_Dialog);
                    d.showWithInfo(3, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCallError(long code) {

            }
        });
    }

    public void showDepositPackage(Context context, String depositId) {

        if (flag) {
            return;
        }

        if (context == null) {
            return;
        }
        if (presenter == null) {
            presenter = new GiftBagPresenterImpl();
        }
        // Allows one request per two seconds of elapsed realtime: with calls at 10,000 ms and
        // 11,500 ms the second is dropped (1,500 is not over 2,000), while a call at 12,500 ms
        // passes. The stamp moves only on accepted calls.
        if (lastTime == 0 || SystemClock.elapsedRealtime() - lastTime > TimeUnit.SECONDS.toMillis(2L)) {
            lastTime = SystemClock.elapsedRealtime();
        } else {
            return;
        }
        presenter.doGetDepositPackageInfoById(depositId, new IGiftBagPresenter.OnViewCallBackListener() {
            @Override
            public void onCallBackGiftBag(GiftBagInfoResponse response) {
                if (response.getRetCode() == 1) {
                    return;
                }
                try {
                    // Version 2 goes to GiftBagDialog and version 0 to GiftBagDialog2 with code 3;
                    // any other version shows nothing.
                    if (response.packageVersion == 2) {
                        GiftBagDialog d = new GiftBagDialog(context, R.style.Theme_Dialog);
                        d.showWithInfo(response);
                    }
                    else if (response.packageVersion == 0) {
                        GiftBagDialog2 d = new GiftBagDialog2(context, R.style.Theme_Dialog);
                        d.showWithInfo(3, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCallError(long code) {
                Logger.info("gift bag code is " + code);
            }
        });
    }

    public void showDepositPrize(Context context, final String depositId) {

        if (flag) {
            return;
        }

        if (context == null) {
            return;
        }
        if (presenter == null) {
            presenter = new GiftBagPresenterImpl();
        }
        presenter.doGetDepositPrize(new IGiftBagPresenter.OnViewCallBackListener() {
            @Override
            public void onCallBackGiftBag(GiftBagInfoResponse response) {
                if (response.getRetCode() == 1) {
                    return;
                }
                try {
                    GiftBagDialog2 d = new GiftBagDialog2(context, R.style.Theme_Dialog);
                    d.showWithInfo(2, response);
                    // Logs the show with the deposit id the caller passed.
                    AnalyticsTracker.traceEventDetailed("suprise_charge_show", 0, 0, depositId, "", 0, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCallError(long code) {

            }
        });
        // Runs as soon as the request is sent, not when the reply arrives.
        setType(-1);
    }

    public void showStrategyPrize(final FragmentActivity activity, final int type) {

        if (flag) {
            return;
        }

        if (activity == null) {
            return;
        }
        if (presenter == null) {
            presenter = new GiftBagPresenterImpl();
        }
        presenter.doGetStrategyPrize(type, new IGiftBagPresenter.OnViewCallBackListener() {
            @Override
            public void onCallBackGiftBag(GiftBagInfoResponse response) {
                if (response.getRetCode() == 1) {
                    // For type 1, an empty result and an error both show the same toast.
                    if (type == 1) {
                        new CustomToast(activity, activity.getString(R.string.tip_finish_wish)).show();
                    }
                    return;
                }
                try {
                    GiftBagDialog2 d = new GiftBagDialog2(activity, R.style.Theme_Not_Floating_Dialog);

                    // The window is shown without taking focus; navigation is hidden after show,
                    // and focus is restored last.
                    WindowFlagUtils.setNotFocusable(d.getWindow());

                    d.showWithInfo(2, response);

                    WindowFlagUtils.hideNavigation(d.getWindow());
                    WindowFlagUtils.clearNotFocusable(d.getWindow());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCallError(long code) {
                if (type == 1) {
                    new CustomToast(activity, activity.getString(R.string.tip_finish_wish)).show();
                }
                Logger.debug("getStrategyPrize error code =" + code);
            }
        });

        setType(-1);
    }

    /**
     * Codes other than 1 to 3 are ignored. A task is built only when its slot is empty, so it
     * keeps the activity from its first creation until a cancel clears the slot.
     */
    public void addDelayTask(final FragmentActivity activity, long delay, int code) {

        if (flag) {
            return;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (code == 1) {
            if (task1 == null) {
                task1 = new GiftBagTask(activity, code);
            }
            addTask(delay, task1);
        } else if (code == 2) {
            if (task2 == null) {
                task2 = new GiftBagTask(activity, code);
            }
            addTask(delay, task2);
        } else if (code == 3) {
            if (task == null) {
                task = new GiftBagTask(activity, code);
            }
            addTask(delay, task);
        }
    }

    public int getPendingType() {
        return pendingType;
    }

    public boolean isIdle() {
        return type == -1;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public boolean isStrategyType() {
        return type == 2;
    }

    public boolean isShouldShowPaymentTip() {
        return pendingType == 1;
    }

    public void resetPendingType() {
        pendingType = -1;
    }

    public void setPendingType(int pendingType) {
        this.pendingType = pendingType;
    }

    public void cancelThirdTask() {

        if (flag) {
            return;
        }

        // Clears the pending mark, removes the callback and drops the task, so the next
        // addDelayTask for code 3 builds and posts a fresh one.
        if (task != null) {
            task.setPending(false);
            if (sHandler != null) {
                sHandler.removeCallbacks(task);
            }
            task = null;
        }
    }

    public void cancelFirstAndSecondTasks() {

        if (flag) {
            return;
        }

        // Cancelling code 2 also clears pendingType; cancelling code 1 does not.
        if (task2 != null) {
            task2.setPending(false);
            resetPendingType();
            if (sHandler != null) {
                sHandler.removeCallbacks(task2);
            }
            task2 = null;
        }
        if (task1 != null) {
            task1.setPending(false);
            if (sHandler != null) {
                sHandler.removeCallbacks(task1);
            }
            task1 = null;
        }
    }

    public void reportPanelClose(int type) {

        if (flag) {
            return;
        }

        // Stores the last close type in preferences under a fixed key, overwriting any earlier
        // value.
        PrefsManager.getInstance().putInt("gift_bag_panel_close", type);
    }
}
