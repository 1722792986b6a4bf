/*
 * Runs a random PK match. It shows the user's own avatar, asks the server to start a PK, then
 * cycles rival avatars with a spring animation once per second until a countdown runs out.
 * startMatching fills timeoutMillis and rivals, and startCountdown reads them through
 * countdownSubscription while advancing rivalIndex. A timeout or a rejection callback switches the
 * panel to the no-match views and cancels the request; pk_again restarts the flow, and the back or
 * cancel buttons end it. BoolHolder events on EventBus carry true once matching starts and false
 * on cancel, timeout and rejection.
 */
package chat.meme.inke.pk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Setter;
import butterknife.ViewCollections;

import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.cache.FeedIndex;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.pk.BoolHolder;
import chat.meme.inke.pk.NewPKManager;
import chat.meme.inke.pk.proto.StartPKParams;
import chat.meme.inke.pk.proto.StartPKResp;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class PKRandomMatchingPanelView extends ConstraintLayout {

    @BindView(R.id.title_content)
    TextView titleContentView;
    @BindView(R.id.mine_nickname)
    TextView mineNickNameView;
    @BindView(R.id.pk_user_nickname)
    TextView pkUserNickNameView;
    @BindView(R.id.mine_avatar)
    MeMeDraweeView mingDraweeView;
    @BindView(R.id.pk_user_avatar)
    MeMeDraweeView pkUserDraweeView;
    @BindView(R.id.pk_loading)
    MeMeDraweeView pkLoadingDraweeView;

    @BindViews({R.id.mine_avatar, R.id.mine_nickname, R.id.pk_user_avatar, R.id.pk_user_nickname, R.id.cancel_pk_matching})
    List<View> pkMatchingViews;
    @BindViews({R.id.pk_matching_none_text, R.id.pk_again})
    List<View> pkNoneViews;

    public PKRandomMatchingPanelView(Context context) {
        this(context, null);
    }

    public PKRandomMatchingPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers the rejection callback with NewPKManager and prepares two springs that scale the
     * rival avatar from 0.5 to 1 on each axis. Stiffness 200 with damping 0.5 gives an
     * overshooting bounce.
     */
    public PKRandomMatchingPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_pk_matching_state, this, true);
        ButterKnife.bind(this);

        pkRejectedListener = new PKRejectedListener();
        NewPKManager.getInstance().addCallback(pkRejectedListener);

        scaleXSpring = new SpringAnimation(pkUserDraweeView, DynamicAnimation.SCALE_X, 1);
        scaleXSpring.getSpring().setStiffness(200);
        scaleXSpring.getSpring().setDampingRatio(0.5f);
        scaleXSpring.setStartValue(0.5f);

        scaleYSpring = new SpringAnimation(pkUserDraweeView, DynamicAnimation.SCALE_Y, 1);
        scaleYSpring.getSpring().setStiffness(200);
        scaleYSpring.getSpring().setDampingRatio(0.5f);
        scaleYSpring.setStartValue(0.5f);
    }

    /**
     * Countdown length in milliseconds. It is 120000 unless the start response gives a positive
     * timeout in seconds.
     */
    private long timeoutMillis;
    /**
     * Interval subscription of the current countdown. It is unsubscribed on timeout, on rejection
     * and by every cancelPkRequest.
     */
    private Subscription countdownSubscription;
    private List<StartPKResp.PkRival> rivals;
    /**
     * Counts the rivals shown so far; it is taken modulo rivals.size() so it cycles through the
     * list.
     */
    private int rivalIndex;


    @OnClick(R.id.back)
    void onBackClick() {
        cancelMatching();
    }

    @OnClick(R.id.cancel_pk_matching)
    void onCancelPkMatchingClick() {
        cancelMatching();
    }

    /**
     * Restores the matching views and loading state and sends a new start request. Unlike
     * showMatching, it does not reload the user's own avatar and nickname.
     */
    @OnClick(R.id.pk_again)
    void onPKAgainClick() {
        ViewCollections.set(pkMatchingViews, visibilitySetter, View.VISIBLE);
        ViewCollections.set(pkNoneViews, visibilitySetter, View.GONE);

        ImageLoader.with(pkLoadingDraweeView).loadResource(R.drawable.pk_loading);
        titleContentView.setText(R.string.pk_random_matching);

        startMatching();
    }

    private void cancelMatching() {
        // A visible own avatar means the matching views are up, so cancelling asks for
        // confirmation. In the no-match state the panel just posts false, hides and clears rivals,
        // without sending a cancel request from here.
        if (mingDraweeView.getVisibility() == VISIBLE) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Both buttons dismiss the dialog; only the positive button reports the
                    // failure, posts false and stops matching.
                    if (which == DialogInterface.BUTTON_POSITIVE) {

                        //用来上报服务器主播退出PK
                        LiveShowActivity.reportEvent("pk_fail", "", "cancel", 0, "");

                        EventBus.getDefault()
                                .post(new BoolHolder(false));

                        stopMatching();
                    }
                }
            };
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.pk_cancel)
                    .setPositiveButton(R.string.confirm, onClickListener)
                    .setNegativeButton(R.string.cancel, onClickListener)
                    .show();

        } else {
            EventBus.getDefault()
                    .post(new BoolHolder(false));

            setVisibility(GONE);

            clearRivals();
        }
    }

    /**
     * Empties the rival list in place. A null list, as before any start response, is left as it
     * is.
     */
    private void clearRivals() {
        if (rivals != null) {
            rivals.clear();
        }
    }

    private void startMatching() {
        //传入0为随机匹配
        StartPKParams params = new StartPKParams(0);
        // The request runs on io and its callback runs on the main thread.
        FpnnClient.startLivePK(null, 2, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), params,
                new SimpleSubscriber<ObjectReturn<StartPKResp>>(getContext()) {
                    @Override
                    public void onNext(ObjectReturn<StartPKResp> response) {
                        super.onNext(response);
                        if (response == null) {
                            return;
                        }
                        StartPKResp startPKResp = response.getReturnObject(StartPKResp.class);
                        // A null return object is shown as a load failure and ends matching.
                        if (startPKResp == null) {
                            timber.log.Timber.tag("MeMe-PK")
                                    .e("startLivePK returns null");
                            CustomToast.makeText(PKRandomMatchingPanelView.this.getContext(), R.string.load_config_failed)
                                    .show();
                            stopMatching();
                            return;
                        }

                        // Codes 1, 2 and 3 each end matching with their own toast, and only code 3
                        // is also reported to the server. Any other code falls through to a
                        // started match.
                        if (startPKResp.code == 1)
                        {
                            stopMatching();

                            CustomToast.makeText(PKRandomMatchingPanelView.this.getContext(), R.string.pk_cut)
                                    .show();
                            return;
                        }

                        if (startPKResp.code == 3) {
                            //PK版本过低
                            //用来上报服务器PK失败
                            LiveShowActivity.reportEvent("pk_fail", "", "version", 0, "");

                            stopMatching();

                            CustomToast.makeText(PKRandomMatchingPanelView.this.getContext(), R.string.pk_version)
                                    .show();
                            return;
                        }

                        if (startPKResp.code == 2)
                        {
                            stopMatching();

                            CustomToast.makeText(PKRandomMatchingPanelView.this.getContext(), R.string.pk_invite3)
                                    .show();
                            return;
                        }

                        // From here the match counts as started, so subscribers get true.
                        EventBus.getDefault()
                                .post(new BoolHolder(true));

                        // Example: a timeout of 30 gives 30000 ms, while zero or a negative value
                        // keeps 120000 ms.
                        timeoutMillis = 120_000L;
                        long timeout = startPKResp.timeout;
                        if (timeout > 0) {
                            timeoutMillis = timeout * 1000L;
                        }

                        List<StartPKResp.PkRival> pkRivals = startPKResp.pkRivals;
                        // A fresh list replaces any earlier one on every successful start.
                        rivals = new ArrayList<>();
                        if (pkRivals != null && pkRivals.size() > 0) {
                            // 使用服务器返回的PK对手
                            rivals.addAll(pkRivals);
                        } else {
                            // 服务器没有返回对手时, 用本地缓存列表(排除自己)
                            List<FeedIndex.IndexedFeed> feeds = FeedIndex.getInstance().getFeeds();
                            if (feeds != null) {
                                for (FeedIndex.IndexedFeed feed : feeds) {
                                    // The signed-in user's own feed is skipped so they never
                                    // appear as their own rival; each other feed fills nick and
                                    // portrait from h5url and reviveUrl.
                                    if (feed.uid == LoginSessionManager.getUid()) {
                                        continue;
                                    }

                                    StartPKResp.PkRival rival = new StartPKResp.PkRival();
                                    rival.nick = feed.h5url;
                                    rival.portrait = feed.reviveUrl;
                                    rivals.add(rival);
                                }
                            }
                        }

                        startCountdown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        timber.log.Timber.tag("MeMe-PK")
                                .e(e);
                        CustomToast.makeText(PKRandomMatchingPanelView.this.getContext(), R.string.load_config_failed)
                                .show();
                        stopMatching();
                    }
                });
    }

    /**
     * Applies the given visibility value to each view in a collection. It is used to switch
     * between the matching and no-match view groups.
     */
    Setter<View, Integer> visibilitySetter = new Setter<View, Integer>() {
        @Override
        public void set(View view, Integer value, int index) {
            view.setVisibility(value);
        }
    };

    private void startCountdown() {
        // Without a rival list, no countdown starts. An empty list still counts down to the timeout.
        if (rivals == null) {
            return;
        }

        rivalIndex = 0;
        // interval emits 0, 1, 2 and so on each second, starting at once, and map turns tick n
        // into timeoutMillis minus n seconds. With 120000 ms, ticks 0 to 120 give 120000 down to
        // 0. take keeps 121 seconds, so the zero value at 120 seconds still arrives.
        countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long tick) {
                        return timeoutMillis - tick * 1_000L;
                    }
                })
                .take(timeoutMillis + 1_000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        // Zero remaining time ends the match the same way as a rejection: stop the
                        // interval, show the no-match views, post false and cancel the request.
                        if (tick == 0) {
                            if (countdownSubscription != null) {
                                countdownSubscription.unsubscribe();
                            }

                            ViewCollections.set(pkMatchingViews, visibilitySetter, View.GONE);
                            ViewCollections.set(pkNoneViews, visibilitySetter, View.VISIBLE);

                            EventBus.getDefault()
                                    .post(new BoolHolder(false));

                            cancelPkRequest();
                            return;
                        }

                        if (rivals == null || rivals.size() == 0) { return; }

                        // Example with three rivals: emissions pick indexes 0, 1, 2, 0 and so on,
                        // so the list repeats until the timeout.
                        StartPKResp.PkRival rival = rivals.get(rivalIndex++ % rivals.size());
                        ImageLoader.with(pkUserDraweeView).loadUrl(rival.portrait);
                        pkUserNickNameView.setText(rival.nick);

                        // 动画
                        pkUserDraweeView.setScaleX(0.5f);
                        pkUserDraweeView.setScaleY(0.5f);
                        // Both scales were reset to 0.5 just above, so each new rival springs from
                        // half size to full size.
                        scaleXSpring.start();
                        scaleYSpring.start();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors in the interval are only logged, and the panel keeps its current
                        // state.
                        timber.log.Timber.e(throwable);
                    }
                });
    }

    /**
     * Stops the countdown, sends the PK cancel request with its result ignored, and switches the
     * title to the failure text.
     */
    private void cancelPkRequest() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }

        FpnnClient.cancelPK(null, -1, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                new SimpleSubscriber<Object>(getContext()) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                    }
                });
        ImageLoader.with(pkLoadingDraweeView).loadUrl("");
        titleContentView.setText(R.string.pk_fail);
    }

    private SpringAnimation scaleXSpring;
    private SpringAnimation scaleYSpring;
    private PKRejectedListener pkRejectedListener;

    class PKRejectedListener extends NewPKManager.PKCallbackAdapter {
        @Override
        public void onPKRejected(long uid, int way) {
            super.onPKRejected(uid, way);

            // Only way 1 is handled, and it ends matching like a timeout; other ways are ignored.
            if (way == 1)
            {
                if (countdownSubscription != null) {
                    countdownSubscription.unsubscribe();
                }

                ViewCollections.set(pkMatchingViews, visibilitySetter, View.GONE);
                ViewCollections.set(pkNoneViews, visibilitySetter, View.VISIBLE);

                EventBus.getDefault()
                        .post(new BoolHolder(false));

                cancelPkRequest();
            }
        }
    }

    /**
     * Cancels the request, hides the panel and clears rivals. It posts no BoolHolder, so callers
     * that need one post it themselves, as the cancel dialog does.
     */
    public void stopMatching() {
        cancelPkRequest();

        setVisibility(GONE);

        clearRivals();
    }

    /**
     * Entry point used by the container. It shows the matching views, fills in the user's own
     * avatar and nickname when user info is present, starts the loading animation and sends a
     * start request.
     */
    public void showMatching() {
        ViewCollections.set(pkMatchingViews, visibilitySetter, View.VISIBLE);
        ViewCollections.set(pkNoneViews, visibilitySetter, View.GONE);

        UserLiteInfo info = PersonalInfoHandler.getUserInfo();
        if (info != null) {
            ImageLoader.with(mingDraweeView).loadUrl(info.getPortraitUrl());
            mineNickNameView.setText(info.getNickName());
        }

        ImageLoader.with(pkLoadingDraweeView).loadResource(R.drawable.pk_loading);
        titleContentView.setText(R.string.pk_random_matching);

        startMatching();
    }
}
