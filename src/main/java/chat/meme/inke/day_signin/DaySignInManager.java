/*
 * Keeps one process-wide copy of the daily sign-in state and passes server responses to a caller's
 * listener. loadDaySignInConfig fetches the sign-in display data on an io thread and, on the main
 * thread, stores dataInfo, signedIn and signInInfo. It then uses the source string to decide
 * whether to open the sign-in dialog, report through doSignIn, or both. doSignIn2 sends the
 * sign-in itself and reopens the dialog from the stored dataInfo, so the dialog appears only after
 * a successful load. The nested SignInPayListener carries a pending purchase from PaySignInDialog,
 * and reset, which both network error handlers call, clears all of it.
 */
package chat.meme.inke.day_signin;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import chat.meme.inke.day_signin.bean.DaySignInBean;
import chat.meme.inke.day_signin.bean.IsSignInBean;
import chat.meme.inke.day_signin.services.OnDaySignInConfigListener;
import chat.meme.inke.event.EnabledEvent;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.pay.OnPayResultListener;
import chat.meme.inke.pay.PayClient;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class DaySignInManager {

    /**
     * Copied from data.checked of the last successful display response. While it is true,
     * doSignIn2 sends nothing and an "auto_sign_in" response opens no dialog.
     */
    private boolean signedIn = false;
    /**
     * elapsedRealtime of the last doSignIn2 request, or 0 before the first one. It drives the
     * 2-second throttle, and reset leaves it untouched.
     */
    private long lastRequestTime;
    /**
     * Payload of the last successful display response. It is null after an incomplete or failed
     * response and after reset, and doSignIn2 edits and reshows it.
     */
    private DaySignInBean.DataInfo dataInfo;
    private IsSignInBean.CurrentSignInBean signInInfo;
    private DaySignInBean.SignPrizeInfo prizeInfo;
    /**
     * Taken from the sign-in response. It is 0 until a sign-in succeeds and again after reset.
     */
    private long signInTime;
    /**
     * Single listener shared by every pay dialog. reset nulls it and getPayResultListener
     * recreates it on demand.
     */
    private SignInPayListener payResultListener = new SignInPayListener();

    /**
     * Returns every field except lastRequestTime to its initial value, so a doSignIn2 call still
     * inside the 2-second window stays ignored after a reset. The listener is detached from its
     * pay client before it is dropped.
     */
    public void reset() {
        if (signInInfo != null) {
            signInInfo = null;
        }

        if (prizeInfo != null) {
            prizeInfo = null;
        }

        releasePayListener();
        payResultListener = null;

        signInTime = 0;
        signedIn = false;

        if (dataInfo != null) {
            dataInfo = null;
        }
    }

    public void setPrizeInfo(DaySignInBean.SignPrizeInfo prizeInfo) {
        this.prizeInfo = prizeInfo;
    }

    /**
     * Has no effect if the listener was never bound to a pay client.
     */
    public void releasePayListener() {
        if (payResultListener != null)
            payResultListener.removeListener();
    }

    /**
     * Receives the outcome of a prize purchase. bindPayInfo must run before it is added to a pay
     * client, because results are filtered against the product id it stores. The activity is held
     * weakly, so a pending payment does not keep a closed screen alive.
     */
    public class SignInPayListener implements OnPayResultListener {

        private WeakReference<Activity> activityRef;
        private boolean autoSignIn;
        private PayClient payClient;
        private DaySignInBean.SignPrizeInfo prizeInfo;
        private String productId;
        private OnDayDialogPayDismissListener dismissListener;

        public void removeListener() {
            if (payClient != null)
                payClient.removePayResultListener(this);
        }

        /**
         * productId changes only when the prize's extra map holds a "productId" entry. Otherwise
         * the id from an earlier binding stays in place.
         */
        public void bindPayInfo(DaySignInBean.SignPrizeInfo prizeInfo, Activity activity, PayClient payClient, boolean autoSignIn) {
            this.prizeInfo = prizeInfo;
            this.payClient = payClient;
            this.autoSignIn = autoSignIn;
            activityRef = new WeakReference<Activity>(activity);

            if (prizeInfo != null && prizeInfo.extra != null && prizeInfo.extra.get("productId")!=null) {
                 productId = (String)prizeInfo.extra.get("productId");
            }

        }

        public void setDismissListener(OnDayDialogPayDismissListener listener) {
            this.dismissListener = listener;
        }

        /**
         * Called before the pay client starts. It hides the pay dialog's progress indicator rather
         * than the dialog itself.
         */
        @Override
        public void onBeforeCallPayClient() {
            if (dismissListener!=null) {
                dismissListener.hideDialog();
            }
        }

        /**
         * The failure toast appears only for the bound product, or for any product on alpha
         * builds, and only while the activity is still alive.
         */
        @Override
        public void onPayFailed(String prodId, int s) {

            if (activityRef != null && activityRef.get() != null) {
                if (AppHelper.isAlphaBuild() || TextUtils.equals(prodId, productId)) {
                    CustomToast.makeShortText(activityRef.get(), activityRef.get().getString(R.string.payment_back_failed)).show();

                }

            }

        }

        /**
         * Shows the success dialog under the same product and activity rules, then unregisters
         * itself so later results are ignored. dismissListener.onDismiss runs even when the
         * product did not match.
         */
        @Override
        public void onPaySucceed(String prodId) {

            if (prizeInfo !=null && prizeInfo.extra !=null) {
                if (activityRef != null && activityRef.get() != null) {
                    if (AppHelper.isAlphaBuild() || TextUtils.equals(prodId, productId)) {
                        DaySignInSuccessDialog successDialog = new DaySignInSuccessDialog(activityRef.get(), R.style.Theme_Dialog);
                        successDialog.showSuccess(activityRef.get(), prizeInfo.extra, autoSignIn);
                        removeListener();
                    }
                }
            }

            if (dismissListener!=null) {
                dismissListener.onDismiss();

            }
        }

    }

    /**
     * After reset has nulled the listener, a fresh one is created here. PaySignInDialog calls this
     * three times in a row and gets the same instance unless reset runs in between.
     */
    public SignInPayListener getPayResultListener() {
        if (payResultListener == null) {
            payResultListener = new SignInPayListener();
        }

        return payResultListener;
    }

    public IsSignInBean.CurrentSignInBean getSignInInfo() {
        return signInInfo;
    }

    public long getSignInTime() {
        return signInTime;
    }

    /**
     * The room the sign-in dialog's "go live" button opens, from the last display response; 0 when
     * none is given.
     */
    public long getRoomUid() {
        return dataInfo != null ? dataInfo.roomUid : 0;
    }

    private static DaySignInManager instance = null;

    public DaySignInBean.SignPrizeInfo getPrizeInfo() {
        return prizeInfo;
    }

    private DaySignInManager() {

    }

    /**
     * Lazily creates the singleton under the class lock. Its state is written only from the
     * main-thread callbacks.
     */
    public static synchronized DaySignInManager getInstance() {
        if (null == instance) {
            instance = new DaySignInManager();
        }
        return instance;
    }


    /**
     * Results are delivered on the main thread, so the state fields and listener calls there never
     * race each other. If the listener is null, the state is still stored but nothing is reported.
     */
    public void loadDaySignInConfig(final OnDaySignInConfigListener configListener, final String source) {

        ConfigClient.getInstance().signInDisplay()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Action1<DaySignInBean>() {
                    @Override
                    public void call(DaySignInBean daySignInBean) {
                        // A response missing data, an empty prize list or no currentSignIn drops
                        // the stored state. The listener then gets doSignIn(null, source).
                        if (daySignInBean == null || daySignInBean.data==null
                                ||daySignInBean.data.prizeList==null || daySignInBean.data.prizeList.isEmpty()
                                || daySignInBean.data.currentSignIn== null ) {

                            signInInfo = null;
                            dataInfo = null;
                            if (configListener != null) {
                                configListener.doSignIn(null, source);
                            }
                            return;
                        }

                        // Complete responses that are not isSuccess skip this block and reach the
                        // same clearing path at the end.
                        if (daySignInBean !=null && daySignInBean.isSuccess()) {

                            dataInfo = daySignInBean.data;
                            signedIn = daySignInBean.data.checked;

                            IsSignInBean.CurrentSignInBean currentSignInBean = daySignInBean.data.currentSignIn;
                            if (currentSignInBean!=null) {
                                signInInfo = currentSignInBean;

                                if (configListener!=null) {
                                    // An automatic request opens the dialog only when signInInfo.isSignedIn
                                    // is set and the user has not signed in yet.
                                    if (signInInfo.isSignedIn && TextUtils.equals(source, "auto_sign_in")) {
                                        if (signedIn) { // already signed in
                                            return;
                                        }

                                        // Marks the entry as signable before the dialog receives
                                        // it.
                                        daySignInBean.data.currentSignIn.canSignIn = true;
                                        if (daySignInBean.data.currentSignIn!=null)
                                            configListener.showDaySignInDialog(daySignInBean.data);
                                    } else if (signInInfo.isSignedIn && TextUtils.equals(source, "task_sign_in")) {

                                        daySignInBean.data.currentSignIn.canSignIn = true;
                                        configListener.showDaySignInDialog(daySignInBean.data);
                                    } else if (TextUtils.equals(source, "get_info")) {

                                        // If the user has already signed in, signInInfo.isSignedIn is
                                        // forced to true before the listener sees it.
                                        if (signedIn) {
                                            signInInfo.isSignedIn = true;
                                        }
                                        configListener.doSignIn(signInInfo, source);

                                    } else if (TextUtils.equals(source, "home")) {

                                        // doSignIn runs before canSignIn is cleared, so the
                                        // listener sees the value from the response. No dialog is
                                        // opened for this source.
                                        configListener.doSignIn(signInInfo, source);
                                        daySignInBean.data.currentSignIn.canSignIn = false;
                                    } else if (TextUtils.equals(source, "task_click")) {
                                        // Same forcing as for "get_info". The dialog opens only
                                        // when isSignedIn ends up true, and doSignIn is called in either
                                        // case.
                                        if (signedIn) {
                                            signInInfo.isSignedIn = true;
                                        }

                                        if (signInInfo.isSignedIn) {
                                            configListener.showDaySignInDialog(daySignInBean.data);
                                        }
                                        configListener.doSignIn(signInInfo, source);
                                        daySignInBean.data.currentSignIn.canSignIn = false;
                                    } else if (TextUtils.equals(source, "message_sign_in")) {

                                        // Only new users are tracked; the dialog opens for
                                        // everyone regardless of isSignedIn.
                                        if (LoginSessionManager.isNewUser()) {
                                            AnalyticsTracker.traceEventDetailed("newcomer_guide_letter", 0L, 0L, "", "", 0L, "");
                                        }

                                        configListener.showDaySignInDialog(daySignInBean.data);
                                        daySignInBean.data.currentSignIn.canSignIn = false;
                                    }
                                }
                            }
                            // A source matching none of the branches returns here with the state
                            // stored and no callback made.
                            return;


                        }

                        // Reached only by a complete response whose isSuccess is false.
                        signInInfo = null;
                        dataInfo = null;
                        if (configListener != null) {
                            configListener.doSignIn(null, source);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        timber.log.Timber.e(throwable, "loadDaySignInConfig Response error ");
                        // Any request error clears all sign-in state.
                        reset();
                    }
                });
    }

    /**
     * Throttled: a call within 2000 ms of the previous request is dropped. For example, a first
     * call at 10000 ms followed by one at 11500 ms gives 1500 ≤ 2000, so the second is ignored,
     * while a call at 12001 goes through.
     */
    public void doSignIn2(final OnDaySignInConfigListener configListener, String fromSource) {

        if (lastRequestTime != 0
                && SystemClock.elapsedRealtime() - lastRequestTime <= TimeUnit.SECONDS.toMillis(2)) {
            return;
        }

        if (signedIn) {
            return;
        }

        // The timestamp is set before the response arrives, so a failed request also starts the
        // 2-second window.
        lastRequestTime = SystemClock.elapsedRealtime();

        ConfigClient.getInstance().doSignIn()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Action1<IsSignInBean>() {
                    @Override
                    public void call(IsSignInBean bean) {
                        // An incomplete response, or no listener, stops here. A limit toast
                        // appears only when both the listener and the bean exist and errorCode is
                        // nonzero.
                        if (bean == null || bean.data == null || bean.data.currentSignIn == null || configListener == null) {
                            if (configListener != null && bean != null && bean.errorCode != 0) {
                                configListener.showUserLimitToast(bean.errorCode);
                            }
                            return;
                        }

                        signInTime = bean.data.signInTime;

                        // The dialog is reopened from the stored display data with the day number
                        // from this response. Without an earlier successful load, no dialog
                        // appears.
                        if (configListener != null && dataInfo != null) {
                            dataInfo.currentSignIn.day = bean.data.currentSignIn.day;
                            dataInfo.currentSignIn.canSignIn = true;
                            configListener.showDaySignInDialog(dataInfo);

                        }

                        // Shown independently of whether the dialog opened above.
                        if (bean.data.reachedWishLimit()){
                            configListener.showWishLimitToast(bean.data.wishLimit);
                        }

                        // EnabledEvent is posted only when bean.data.enabled is false, and it carries that
                        // false value.
                        if (!bean.data.enabled) {
                            EventBus.getDefault().post(new EnabledEvent(bean.data.enabled));
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        timber.log.Timber.e(throwable, "doSignIn Response error ");
                        // Any request error clears all sign-in state.
                        reset();
                    }
                });

    }


}
