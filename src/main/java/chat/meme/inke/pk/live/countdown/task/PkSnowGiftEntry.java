/*
 * Fragment showing up to two gift tiles, a big one and a small one, plus an "x/y" collected-count
 * label used in a frozen state during a PK. newInstance stores the gift ids and counts as
 * arguments. onViewCreated binds the views, and readArguments then loads each gift from GiftCache,
 * starts its download when needed and fills its tile. From onCreateView until onDestroy, it
 * listens on EventBus for PkAlphaEvent and for group pushes of type 106 with action pkUnfreeze.
 * PkAlphaEvent hides the container, switches to the frozen state, or starts and stops looping
 * alpha pulses; the pushes update the count label. Tapping a tile sends one unit of that gift
 * through SenderDispatcher.
 */
package chat.meme.inke.pk.live.countdown.task;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.day_signin.animation.SignInAnimations;
import chat.meme.inke.event.CountEvent;
import chat.meme.inke.event.PkAlphaEvent;
import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.core.download.GiftDownloadManager;
import chat.meme.inke.gift.core.download.GiftDownloadTracker;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.sender.SenderDispatcher;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.CommonUtils;

import com.facebook.thrift.TException;
import com.obterex.NoOpPushHandler;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PkSnowGiftEntry extends Fragment implements View.OnClickListener {

    TextView collectCountView;
    RelativeLayout bigGiftLayout;
    MeMeDraweeView bigGiftIcon;
    TextView bigGiftTitle;
    TextView bigGiftCoin;
    ImageView bigAlphaView;

    RelativeLayout smallGiftLayout;
    MeMeDraweeView smallGiftIcon;
    TextView smallGiftTitle;
    TextView smallGiftCoin;
    ImageView smallAlphaView;

    private GiftVM viewModel;
    private GiftDownloadTracker downloader;
    private GiftItem bigGiftItem;
    private GiftItem smallGiftItem;
    private SenderDispatcher senderDispatcher;
    /**
     * Denominator of the collected-count label and the cap applied to pushed counts.
     */
    private int frozenNeedCount;
    private AnimatorSet bigAlphaAnimator;
    private AnimatorSet smallAlphaAnimator;

    /**
     * -1 means not frozen; 0 or more at argument time shows the frozen layout instead of the big
     * tile.
     */
    private int currentFrozenCount = -1;

    /**
     * Listeners are removed before cancel because cancel also fires onAnimationEnd, whose listener
     * would otherwise restart the pulse loop. The normal background is then restored, and the
     * animator is kept for reuse.
     */
    private void resetAnimations() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (bigGiftLayout.getVisibility() == View.VISIBLE && bigAlphaAnimator != null) {
            bigAlphaAnimator.removeAllListeners();
            bigAlphaAnimator.cancel();
            bigAlphaView.setBackgroundResource(R.drawable.bg_pk_task_snow_gift_normal);
        }

        if (smallGiftLayout.getVisibility() == View.VISIBLE && smallAlphaAnimator != null) {
            smallAlphaAnimator.removeAllListeners();
            smallAlphaAnimator.cancel();
            smallAlphaView.setBackgroundResource(R.drawable.bg_pk_task_snow_gift_normal);
        }
    }

    /**
     * In the frozen case the big gift is never bound, so bigGiftItem stays null and big-tile taps
     * do nothing. The small tile is bound in both cases, and its visibility then depends only on
     * whether its gift loaded.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Missing int keys read as 0 and missing gift ids as 0, so bindGift returns null and that
        // tile is hidden.
        frozenNeedCount = bundle.getInt("frozenNeedCount");
        long gift1Id = bundle.getLong("snowGift1");
        long gift2Id = bundle.getLong("snowGift2");
        currentFrozenCount = bundle.getInt("currentFrozenCount", -1);

        if (currentFrozenCount >= 0) {
            showFrozenState();
        } else {
            bigGiftItem = bindGift(gift2Id, bigGiftIcon, bigGiftTitle, bigGiftCoin);
            bigGiftLayout.setVisibility(bigGiftItem != null ? View.VISIBLE : View.GONE);
        }

        smallGiftItem = bindGift(gift1Id, smallGiftIcon, smallGiftTitle, smallGiftCoin);
        smallGiftLayout.setVisibility(smallGiftItem != null ? View.VISIBLE : View.GONE);
        setContainerVisible(true);
    }

    /**
     * Returns null, leaving the views untouched, for id 0 or a cache miss. If the manager already
     * has an active task, the gift is marked not ready and no second download starts. Otherwise
     * the tracker decides readiness, and a gift that is not ready is queued for download. Icon,
     * title and price are filled either way.
     */
    private GiftItem bindGift(long giftId, MeMeDraweeView iconView, TextView titleView, TextView coinView) {
        if (giftId == 0) {
            return null;
        }
        GiftItem giftItem = GiftCache.getInstance().fetchItem(giftId, true);
        if (giftItem == null) {
            return null;
        }
        boolean taskActive = GiftDownloadManager.getInstance().isTaskActive(giftItem.getId());
        boolean ready;
        if (!taskActive) {
            // The single tracker serves both gifts, so it is reset before each preparation.
            downloader.reset();
            ready = downloader.prepareGiftDownload(giftItem, false, true);
        } else {
            ready = false;
        }
        giftItem.setReady(ready);
        if (!ready && !taskActive) {
            GiftDownloadManager.getInstance().download(giftItem);
        }
        ImageLoader.with(iconView).load(giftItem.getShowUrl());
        titleView.setText(giftItem.getTitle());
        coinView.setText(CommonUtils.formatLong(giftItem.getPrice()));
        return giftItem;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tracker and views must exist before readArguments calls bindGift, hence this order.
        downloader = new GiftDownloadTracker();
        bindViews(view);
        readArguments();
    }

    private void bindViews(View view) {
        collectCountView = view.findViewById(R.id.pk_2_snow_collect_gift_count_view);


        bigGiftLayout = view.findViewById(R.id.pk_2_snow_big_gift_view);
        bigGiftIcon = view.findViewById(R.id.pk_2_snow_big_gift_icon_view);
        bigGiftTitle = view.findViewById(R.id.pk_2_snow_big_gift_title_view);
        bigGiftCoin = view.findViewById(R.id.pk_2_snow_big_gift_coin_view);
        bigAlphaView = view.findViewById(R.id.pk_2_snow_big_alpha_view);

        smallGiftLayout = view.findViewById(R.id.pk_2_snow_small_gift_view);
        smallGiftIcon = view.findViewById(R.id.pk_2_snow_small_gift_icon_view);
        smallGiftTitle = view.findViewById(R.id.pk_2_snow_small_gift_title_view);
        smallGiftCoin = view.findViewById(R.id.pk_2_snow_small_gift_coin_view);
        smallAlphaView = view.findViewById(R.id.pk_2_snow_small_alpha_view);

        bigGiftLayout.setOnClickListener(this);
        smallGiftLayout.setOnClickListener(this);

        // Scoped to the activity, so the showing item cleared on tap is shared with other users of
        // that activity's GiftVM.
        viewModel = ViewModelProviders.of(getActivity())
                .get(GiftVM.class);

        // If construction throws, senderDispatcher stays null and tile taps send nothing.
        try {
            senderDispatcher = new SenderDispatcher(getActivity(), null, 2048);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * gift1 fills the small tile and gift2 the big tile; the keys must match those read in
     * readArguments.
     */
    public static PkSnowGiftEntry newInstance(int frozenNeedCount, long gift1, long gift2, int currentFrozenCount) {
        PkSnowGiftEntry entry = new PkSnowGiftEntry();
        Bundle args = new Bundle();
        args.putInt("frozenNeedCount", frozenNeedCount);
        args.putLong("snowGift1", gift1);
        args.putLong("snowGift2", gift2);
        args.putInt("currentFrozenCount", currentFrozenCount);
        entry.setArguments(args);
        return entry;
    }

    /**
     * Creates the pulse animator once, switches to the highlighted background and adds an end
     * listener that clears listeners, cancels and calls this method again. This loops until
     * resetAnimations or onDestroy removes the listeners. It does nothing while the tile is
     * hidden.
     */
    private void playBigAnimation() {
        if (bigGiftLayout == null) {
            return;
        }
        if (bigGiftLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        if (bigAlphaAnimator == null) {
            bigAlphaAnimator = SignInAnimations.playAlphaPulse(bigAlphaView);
        }

        bigAlphaView.setBackgroundResource(R.drawable.bg_pk_task_snow_gift);

        bigAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing listeners before calling again keeps one listener per cycle and stops
                // the cancel from re-entering this callback.
                if (bigAlphaAnimator != null && !bigAlphaAnimator.isRunning()) {
                    bigAlphaAnimator.removeAllListeners();
                    bigAlphaAnimator.cancel();
                    playBigAnimation();
                }
            }
        });

        bigAlphaAnimator.start();
    }

    /**
     * With frozenNeedCount 3, a count of 0 shows "0/3" and a count of 2 shows "2/3"; unlike the
     * push handler, counts above frozenNeedCount are not capped here.
     */
    private void showFrozenState() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        collectCountView.setVisibility(View.VISIBLE);
        smallGiftLayout.setVisibility(View.VISIBLE);
        bigGiftLayout.setVisibility(View.GONE);
        if (currentFrozenCount > 0) {
            collectCountView.setText(currentFrozenCount + "/" + frozenNeedCount);
        } else {
            collectCountView.setText("0/" + frozenNeedCount);
        }
    }

    private void playAnimations() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        playBigAnimation();
        playSmallAnimation();
    }

    /**
     * Same self-restarting pulse loop as playBigAnimation, applied to the small tile.
     */
    private void playSmallAnimation() {
        if (smallGiftLayout == null) {
            return;
        }
        if (smallGiftLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        if (smallAlphaAnimator == null) {
            smallAlphaAnimator = SignInAnimations.playAlphaPulse(smallAlphaView);
        }

        smallAlphaView.setBackgroundResource(R.drawable.bg_pk_task_snow_gift);
        smallAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (smallAlphaAnimator != null && !smallAlphaAnimator.isRunning()) {
                    smallAlphaAnimator.removeAllListeners();
                    smallAlphaAnimator.cancel();
                    playSmallAnimation();
                }
            }
        });
        smallAlphaAnimator.start();
    }

    private ViewGroup containerView;

    /**
     * containerView is the parent passed to onCreateView; without one, this does nothing.
     */
    public void setContainerVisible(boolean visible) {
        if (containerView == null) {
            return;
        }
        containerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlphaEvent(PkAlphaEvent event) {
        if (event == null) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!event.show) {
            setContainerVisible(false);
            return;
        }

        if (event.frozen) {
            currentFrozenCount = event.frozenCount;
            showFrozenState();
            return;
        }

        if (event.animate) {
            playAnimations();
        } else {
            resetAnimations();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pk_2_snow_big_gift_view) {
            // 点击大的gift
            if (bigGiftItem != null && senderDispatcher != null) {
                // Sends one unit of the big gift, then clears the activity-scoped showing item.
                senderDispatcher.dispatchGift(false, bigGiftItem, 1, 1, false,
                        "pk");
                if (viewModel != null && viewModel.getShowingItemLiveData() != null) {
                    viewModel.setShowingItem(null);
                }
            }
        } else if (v.getId() == R.id.pk_2_snow_small_gift_view) {
            // 点击小的gift
            if (smallGiftItem != null && senderDispatcher != null) {
                // Same send-and-clear as the big tile, using the small gift.
                senderDispatcher.dispatchGift(false, smallGiftItem, 1, 1, false,
                        "pk");
                if (viewModel != null && viewModel.getShowingItemLiveData() != null) {
                    viewModel.setShowingItem(null);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens here and is undone in onDestroy. The isRegistered check matters
        // because EventBus throws when an already registered subscriber is registered again, which
        // can happen if the view is recreated.
        this.containerView = container;
        RtmConnectionManager.getPushDispatcher().addListener(pushCallback);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflates without attaching, as the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.view_pk_2_0_snow_gift, container, false);
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before each cancel so the end callbacks cannot restart the pulse
        // loops during teardown.
        RtmConnectionManager.getPushDispatcher().removeListener(pushCallback);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (smallAlphaAnimator != null) {
            smallAlphaAnimator.removeAllListeners();
            smallAlphaAnimator.cancel();
        }

        if (bigAlphaAnimator != null) {
            bigAlphaAnimator.removeAllListeners();
            bigAlphaAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * Push callback that parses the message's mid string as JSON and posts count updates to the UI
     * thread before touching views.
     */
    NoOpPushHandler pushCallback = new NoOpPushHandler() {
        @Override
        public void push_group_msg(long unixtimeNanoseconds, long uid, byte mtype, String mid, long msg_id, int mode) throws TException {
            super.push_group_msg(unixtimeNanoseconds, uid, mtype, mid, msg_id, mode);

            // Only messages of type 106 are handled.
            if (mtype != 106) {
                return;
            }

            try {
                final JSONObject json = new JSONObject(mid);
                // optString yields an empty string when action is absent, so the comparison cannot
                // throw.
                if (json.optString("action").equals("pkUnfreeze")) {
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (collectCountView == null) {
                                return;
                            }
                            // The fragment may have been detached or its activity finished by the
                            // time this runnable runs.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            // optInt yields 0 when the key is missing. With frozenNeedCount 5, a
                            // freezeCount of 7 shows "5/5" and a freezeCount of 3 shows "3/5".
                            final int count = json.optInt("freezeCount");
                            int shownCount = count;
                            if (count >= frozenNeedCount) {
                                shownCount = frozenNeedCount;
                            }
                            collectCountView.setText(shownCount + "/" + frozenNeedCount);
                        }

                    });
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadDownloadAllGift(CountEvent event) {
        if (event == null) {
            return;
        }

        if (isDetached()) {
            return;
        }

        if (event.count == 1) {
            if (bigGiftItem != null) {
                GiftDownloadManager.getInstance().isDownloading(bigGiftItem);
            }
            if (smallGiftItem != null) {
                GiftDownloadManager.getInstance().isDownloading(smallGiftItem);
            }
        }
    }
}
