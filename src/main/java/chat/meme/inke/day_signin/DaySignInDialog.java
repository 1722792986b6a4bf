/*
 * Shows the daily sign-in dialog. showSignIn inflates and binds the layout, fills a four-column
 * grid from the sign-in data, picks today's prize for the tip text, and shows one of two buttons.
 * The go-live button opens a live room, either the one DaySignInManager names or one taken from
 * the cached hot feed, and may hand today's prize to DaySignInManager. The acknowledge button may
 * instead open a DaySignInConfirmDialog. Back, close, and acknowledge without a confirmation all
 * end in doClose, which shows any stored deposit package once and then tries the phone-binding
 * dialog. The activity is held only weakly, and the paths that use it check it first.
 */
package chat.meme.inke.day_signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.LuckGiftResources;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bind.BindPhoneDialog;
import chat.meme.inke.day_signin.adapter.DaySignInAdapter;
import chat.meme.inke.day_signin.bean.DaySignInBean;
import chat.meme.inke.day_signin.services.OnDaySignInAdapterListener;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.lang.ref.WeakReference;
import java.util.List;

import ludoking.chat.R;

/**
 * 签到弹窗
 */

public class DaySignInDialog extends Dialog implements OnDaySignInAdapterListener {

    /**
     * Filled by DaySignInDialog_ViewBinding when showSignIn calls ButterKnife.bind, so they stay
     * null until then.
     */
    @BindView(R.id.day_sign_in_recyclerview) RecyclerView dayRecyclerView;
    @BindView(R.id.day_sign_in_tip_tv) TextView dayTipView;
    @BindView(R.id.day_sign_in_go_live_tv) TextView goLiveView;
    @BindView(R.id.day_sign_in_iknow_tv) TextView iKnowView;

    DaySignInAdapter adapter;
    /**
     * Set by showSignIn before it validates, so it can be null or empty-listed even though the
     * dialog was never shown.
     */
    DaySignInBean.DataInfo signInData;
    WeakReference<Activity> activityRef;
    /**
     * Null until initCurrentPrize finds a usable list and current sign-in; the click handlers test
     * it before passing it on.
     */
    DaySignInBean.SignPrizeInfo currentPrize;
    /**
     * Replaced with a new instance each time showConfirmDialog runs.
     */
    private DaySignInConfirmDialog confirmDialog;
    private boolean bindPhoneShowEnable = true;

    public DaySignInDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Shows the deposit package for an order id left in preferences, then overwrites the key with
     * an empty string so the next close finds nothing and each stored id is shown only once.
     */
    private void releaseObtainedPrize() {
        String orderId = PrefsManager.getInstance().getString(LuckGiftResources.SignInDialogKeys.signInDialogOrderIdKey);
        if (!TextUtils.isEmpty(orderId)) {
            GiftBagManager.getInstance().showDepositPackage(getContext(), orderId);
            PrefsManager.getInstance().putString(LuckGiftResources.SignInDialogKeys.signInDialogOrderIdKey,
                    "");
        }
    }

    /**
     * Sizes the window from the DisplayUtils screen dimensions, dims what lies behind to 0.6 and
     * applies the scale-fade animation style.
     */
    private void setupWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.6f;
        params.width = DisplayUtils.getScreenDimension(true);
        params.height = DisplayUtils.getScreenDimension(false);
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.ScaleFadeInAnim);
    }

    /**
     * Parses count as a long and formats it with CommonUtils.formatLong. A non-numeric or null
     * string makes Long.valueOf throw, and the raw input is returned unchanged, so "12a" comes
     * back as "12a".
     */
    private String formateCount(String count) {
        String result = count;
        try {
            result = CommonUtils.formatLong(Long.valueOf(count));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Leaves currentPrize as it was when the list is null or empty or there is no current sign-in;
     * otherwise sign-in day 3 maps to prizeList.get(2).
     */
    private void initCurrentPrize() {
        if (signInData.prizeList != null && signInData.currentSignIn != null && !signInData.prizeList.isEmpty()) {
            // signInDay is 1-based; anything below 1 falls back to the first prize
            int curPrizeId = signInData.currentSignIn.signInDay;
            if (curPrizeId <= 0) {
                currentPrize = signInData.prizeList.get(0);
                return;
            }
            currentPrize = signInData.prizeList.get(curPrizeId - 1);
        }
    }

    /**
     * Shared end of the back, close and plain acknowledge paths: any stored deposit package first,
     * then the phone-binding dialog if its condition holds.
     */
    private void doClose() {
        releaseObtainedPrize();
        showBindPhoneDialog();
    }

    /**
     * The weakly held activity is cast to FragmentActivity, so the dialog must be shown from one.
     */
    private void showBindPhoneDialog() {
        if (!bindPhoneShowEnable && activityRef != null && activityRef.get() != null) {
            BindPhoneDialog.newInstance().showIfNeeded((FragmentActivity) activityRef.get());
        }
    }

    /**
     * Runs only from showSignIn after ButterKnife.bind, so the view fields and signInData are set.
     * The adapter gets this dialog as its listener, which lets it call showConfirmDialog.
     */
    private void initView(boolean isShowConfirm) {
        if (activityRef != null && activityRef.get() != null) {
            dayRecyclerView.setLayoutManager(new GridLayoutManager(activityRef.get(), 4));
            adapter = new DaySignInAdapter(activityRef.get());
            dayRecyclerView.setAdapter(adapter);
            adapter.setData(signInData);
            adapter.setListener(this);

            initCurrentPrize();

            // Type 2 uses the get_exp string and any type outside 2 to 5 uses get_wish, both with
            // the count passed through formateCount. Types 3 to 5 show name and count, for 3 and 4
            // only when extra has a giftname entry; otherwise the tip keeps its layout text.
            if (currentPrize != null) {
                if (currentPrize.type == 3) {
                    if (currentPrize.extra != null
                            && null != currentPrize.extra.get("giftname")) {
                        dayTipView.setText(currentPrize.name + "x" + currentPrize.count);
                    }
                } else if (currentPrize.type == 4) {
                    if (currentPrize.extra != null
                            && null != currentPrize.extra.get("giftname")) {
                        dayTipView.setText(currentPrize.name + "x" + currentPrize.count);
                    }
                } else if (currentPrize.type == 5) {
                    dayTipView.setText(currentPrize.name + "x" + currentPrize.count);
                } else if (currentPrize.type == 2) {
                    dayTipView.setText(activityRef.get()
                            .getString(R.string.get_exp, formateCount(currentPrize.count)));
                } else {
                    dayTipView.setText(activityRef.get()
                            .getString(R.string.get_wish, formateCount(currentPrize.count)));
                }
            }

            // true shows only the go-live button, false only the acknowledge button.
            if (isShowConfirm) {
                iKnowView.setVisibility(View.GONE);
                goLiveView.setVisibility(View.VISIBLE);
            } else {
                iKnowView.setVisibility(View.VISIBLE);
                goLiveView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false until showConfirmDialog has built a confirm dialog.
     */
    public boolean isConfirmDialogShowing() {
        if (confirmDialog != null) {
            return confirmDialog.isShowing();
        }
        return false;
    }

    public void setBindPhoneShowEnable(boolean pBindPhoneShowEnable) {
        this.bindPhoneShowEnable = pBindPhoneShowEnable;
    }

    /**
     * Returns without showing anything when the data is null or has no prizes. The layout is
     * inflated without a parent and bound to this dialog before setContentView, so the view fields
     * are ready when initView runs. A sign_show event is logged after show().
     */
    public void showSignIn(DaySignInBean.DataInfo dataInfo, Activity activity,
            boolean btnShowChangeConfirm) {
        activityRef = new WeakReference<>(activity);
        this.signInData = dataInfo;
        if (dataInfo == null) {
            return;
        }
        if (this.signInData.prizeList == null || this.signInData.prizeList.isEmpty()) {
            return;
        }
        if (activityRef != null && activityRef.get() != null) {
            if (activityRef != null && activityRef.get() != null) {
                LayoutInflater inflater = LayoutInflater.from(activityRef.get());
                View view = inflater.inflate(R.layout.day_sign_in, null);
                ButterKnife.bind(this, view);
                setContentView(view);
                setupWindow();
                setCanceledOnTouchOutside(true);
                initView(btnShowChangeConfirm);
                show();
                AnalyticsTracker.traceEventDetailed("sign_show", 0L, 0L, null, null, 0L, null);
            }
        }
    }

    /**
     * super cancels the dialog when it is cancelable; doClose then shows any pending package and
     * tries the phone-binding dialog.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        doClose();
    }

    /**
     * Dismisses and tries the phone-binding dialog before checking the activity, so both happen
     * even when the activity is gone.
     */
    @OnClick(R.id.day_sign_in_go_live_tv) public void onClickGoLiveRoom() {
        dismiss();
        showBindPhoneDialog();
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        // When DaySignInManager returns 0, a room is chosen from the cached hot feed instead.
        long uid = DaySignInManager.getInstance().getRoomUid();
        if (uid == 0) {
            List list =
                    FeedCacheManager.getInstance().buildFeedList("hot");
            if (list != null && !list.isEmpty()) {
                // skip a leading room of type 1 when another room is available
                StreamFeed mStreamFeed;
                // A list holding a single type-1 room still uses that room.
                if (((StreamFeed) list.get(0)).newLiveRoomType == 1 && list.size() >= 2) {
                    mStreamFeed = (StreamFeed) list.get(1);
                } else {
                    mStreamFeed = (StreamFeed) list.get(0);
                }
                if (mStreamFeed != null) {
                    // Confirm-type prizes are handed to DaySignInManager before the room opens
                    // instead of being shown in a confirm dialog here.
                    if (currentPrize != null && signInData.currentSignIn != null && DaySignInBean.isConfirmType(
                            currentPrize.type)) {
                        DaySignInManager.getInstance().setPrizeInfo(currentPrize);
                    }

                    // accounts created between one and two days ago
                    if (LoginSessionManager.getUid() != 0) {
                        long time = PersonalInfoHandler.getUserInfo().ctime;
                        // ctime is compared in seconds. An account created 30 hours ago gives a
                        // diff of 108000, which lies inside 86400 to 172800, so the event is
                        // logged.
                        long diff = System.currentTimeMillis() / 1000 - time;
                        if (diff >= 24 * 60 * 60 && diff <= 24 * 60 * 60 * 2) {
                            AnalyticsTracker.traceEventDetailed("newcomer_sign_showroom", 0, 0, "", "", 0, "");
                        }
                    }

                    CommonUtils.openStream(activityRef.get(), mStreamFeed, "hot", 0, "hot", false);
                }
            } else {
                // With no cached hot rooms, no room opens; a confirm-type prize is shown in the
                // confirm dialog instead.
                if (currentPrize != null && signInData.currentSignIn != null && DaySignInBean.isConfirmType(
                        currentPrize.type)) {
                    showConfirmDialog(currentPrize);
                }
            }
        } else {
            if (currentPrize != null && signInData.currentSignIn != null && DaySignInBean.isConfirmType(currentPrize.type)) {
                DaySignInManager.getInstance().setPrizeInfo(currentPrize);
            }

            // Opens the room by the supplied uid, after recording the prize the same way as on the
            // feed path.
            StreamServiceHelper.startStream(activityRef.get(), uid, 1004, 0);
        }
    }

    /**
     * Logs the click with the current sign-in day, then decides whether a confirm dialog follows.
     */
    @OnClick(R.id.day_sign_in_iknow_tv) public void onClickIknow() {
        dismiss();

        if (signInData != null && signInData.currentSignIn != null) {
            AnalyticsTracker.traceEventDetailed("sign_click", 0L, 0L, null, null, signInData.currentSignIn.signInDay, "scc");
        }

        // For confirm-type prizes, type 5 follows the confirmSpecial flag and other types follow
        // confirmNormal. When the flag is off, only the phone-binding dialog is tried, which skips
        // the stored-package step of doClose.
        if (currentPrize != null && signInData.currentSignIn != null && DaySignInBean.isConfirmType(currentPrize.type)) {
            if (currentPrize.type == 5 && signInData.currentSignIn.confirmSpecial) {
                showConfirmDialog(currentPrize);
            } else if (signInData.currentSignIn.confirmNormal && currentPrize.type != 5) {
                showConfirmDialog(currentPrize);
            } else {
                showBindPhoneDialog();
            }
        } else {
            doClose();
        }
    }

    /**
     * Shows any stored package and tries the phone-binding dialog before this dialog is dismissed.
     */
    @OnClick(R.id.close_view) void onCloseClick() {
        doClose();
        dismiss();
    }

    /**
     * Also called by the adapter through OnDaySignInAdapterListener. This dialog is dismissed even
     * when prizeInfo is null. The new DaySignInConfirmDialog is kept so isConfirmDialogShowing can
     * report on it.
     */
    @Override public void showConfirmDialog(DaySignInBean.SignPrizeInfo prizeInfo) {
        dismiss();
        if (prizeInfo == null) {
            return;
        }
        if (activityRef != null && activityRef.get() != null) {
            confirmDialog = new DaySignInConfirmDialog(activityRef.get(), R.style.Theme_Dialog);
            confirmDialog.showSignInConfirm(activityRef.get(), prizeInfo, signInData.currentSignIn, false);
        }
    }
}
