/*
 * A full-screen translucent dialog shows who currently guards the user `guardedUid`, a live
 * countdown of that guard's remaining time, a horizontal row of past guards, and a price stepper
 * with a button to buy the guard spot. `show()` hides the price row and calls `loadGuardInfo`,
 * which sends two independent server requests. Each reply or error calls `refreshView`, which
 * fills the current-guard views, starts `countdownTask`, raises `price` above the current bid and
 * refreshes the adapter. `curGuardInfo`, `guardHistory` and `price` are shared by those callbacks,
 * the adapter and the click handlers. A successful purchase either plays the replacement animation
 * and reloads, or dismisses.
 */
package chat.meme.inke.knight;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.activity.MainActivity;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.event.UserInfoEvent;
import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.GiftRequestDispatcher;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.SpanBuilder;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.drawable.ScalingUtils;

import java.util.LinkedList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 *
 * 骑士的列表
 */
public class GuideDialog extends Dialog {
    @BindView(R.id.guard_his)
    RecyclerView guard_his;
    @BindView(R.id.root_view)
    View root_view;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.iv_guard)
    MeMeDraweeView iv_guard;
    @BindView(R.id.tv_guide_time)
    TextView tv_guide_time;
    @BindView(R.id.tv_mcoin)
    TextView tv_mcoin;
    @BindView(R.id.view_minus)
    View view_minus;
    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.guard_price_container)
    View priceContainer;

    @BindView(R.id.iv_guardian_ico_medal)
    ImageView iv_guardian_ico_medal;

    @BindView(R.id.rule_container)
    View rule_container;
    @BindView(R.id.iv_rule)
    View iv_rule; // 规则箭头

    @BindView(R.id.guardian_rules_details_migrate)
    TextView tvGuardianRules;

    @BindView(R.id.guard_bottom_grab_img)
    ImageView guardBottomGrabImg;



    //是否是横屏模式
    private final boolean landscape;

    @BindView(R.id.anim_view)
    View anim_view;

    @BindView(R.id.iv_replace_anim)
    BigGiftAnimView iv_replace_anim;
    @BindView(R.id.view_add)
    View view_add;
    @BindView(R.id.btn_get_guard)
    View btn_get_guard;

    private final String source;

    private final Context context;

    /**
     * Stays null until the current-guard reply arrives; `refreshView` and the click handlers treat
     * null, or a `guardUid` of 0, as "nobody guards this user".
     */
    private GetCurGuardInfoResp curGuardInfo;
    /**
     * Stays null until the history reply arrives; each reply replaces it with a new list.
     */
    private List<GetGuardInfoResp.GuardItem> guardHistory;
    /**
     * Set in the constructor: a non-positive uid passed in falls back to the logged-in user's uid,
     * so the dialog then shows the viewer's own guard.
     */
    private final long guardedUid;
    /**
     * Always shows at least three rows; positions past the end of the history bind a null item,
     * which the holder draws as an empty placeholder slot.
     */
    private RecyclerView.Adapter adapter = new RecyclerView.Adapter() {

        @Override
        public int getItemCount() {
            final int size = guardHistory == null ? 0 : guardHistory.size();
            // For example, one history entry gives three rows: the entry and two placeholders;
            // sixty entries give sixty rows.
            return size > 3 ? size : 3;  // 历史记录里少于3个的话也需要补为3个
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
            final int size = guardHistory == null ? 0 : guardHistory.size();
            final GetGuardInfoResp.GuardItem data = pos < size ? guardHistory.get(pos) : null;
            final GuardHistoryHolder holder = (GuardHistoryHolder) viewHolder;
            holder.bind(data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            // Row layout follows `landscape` (the activity's requested orientation), which is
            // decided separately from the dialog layout the constructor picks.
            int layout = landscape ? R.layout.guard_his_item_land : R.layout.guard_his_item;
            final View view = View.inflate(getContext(), layout, null);
            return new GuardHistoryHolder(view);
        }
    };
    /**
     * Bid in the same unit as `guardDiamond` and the user's balance. It starts at 1000, moves in
     * steps of 1000, and `refreshView` keeps it above the current guard's bid.
     */
    private long price = 1000;
    /**
     * The pending purchase request; `dismiss` unsubscribes it so its callbacks stop once the
     * dialog is closed.
     */
    private Subscription subscription;
    /**
     * Set just before the purchase request and cleared in both of its callbacks, so repeated taps
     * on the buy button send only one request at a time.
     */
    private boolean requesting = false;


    /**
     * 更新骑士的剩余时间的runnable
     */
    private Runnable countdownTask = new Runnable() {
        SpanBuilder builder = new SpanBuilder();

        @Override
        public void run() {
            // `refreshView` posts this task on every server reply, so it can be queued more than
            // once; removing itself first leaves at most one pending copy ticking.
            StreamingApplication.mainHandler.removeCallbacks(this);
            // When the dialog is no longer showing, the task returns without re-posting, which
            // ends the once-per-second loop.
            if (!isShowing()) {
                return;
            }
            if (null == curGuardInfo) {
                tv_guide_time.setText(R.string.guardian_text);
                return;
            }
            // endtime is in seconds. It is converted to ms for toServerTime and back to seconds,
            // then the current time is subtracted. An expired guard shows 0 rather than a negative
            // time.
            long timeout = RtmConnectionManager
                    .toServerTime(curGuardInfo.endtime * 1000L) / 1000;
            timeout -= System.currentTimeMillis() / 1000;
            if (timeout < 0) {
                timeout = 0;
            }
            // The seconds are split into days, hours, minutes and seconds. For example, 90061 s
            // gives 1 day, remainder 3661 → 1 hour, 61 → 1 min and 1 s, shown as "1" + day suffix
            // + "01:01:01".
            long day = timeout / 86400;
            timeout %= 86400;
            long hour = timeout / 3600;
            timeout -= (hour * 60 * 60);
            long min = timeout / 60;
            long second = timeout % 60;
            String trur = getContext().getString(R.string.guardian_time_day);
            String dstr = day + trur;

            builder.clear();
            builder.appendString(getContext().getString(R.string.guardian_time));
            builder.appendChar(' ');
            // Everything appended after this span opens, the day count and the clock, is drawn in
            // the highlight colour; the "guardian_time" label before it is not.
            builder.openSpan(new ForegroundColorSpan(0xFFFF1E76));
            builder.appendString(
                    String.format("%s%02d:%02d:%02d", dstr, hour, min,
                            second));
            tv_guide_time.setText(builder.build());

            // Schedules the next tick one second later, so the text refreshes every second until
            // the dialog is hidden or the guard info is gone.
            StreamingApplication.mainHandler.postDelayed(this, 1000);
        }
    };


    public GuideDialog(Activity activity, long uid, final String source) {

        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // `landscape` only selects the history row layout; the dialog layout below is picked from
        // `LiveShowActivity.isPortraitMode` instead.
        landscape = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        this.source = source;
        // Logs the uid as passed in, before the fallback to the logged-in uid, so a 0 here is
        // recorded as 0.
        AnalyticsTracker.traceEventDetailed("guard_button_click", uid, RtmConnectionManager.getGroupId(), source,
                "", 0, "");
        this.context = activity;
        this.guardedUid = uid > 0 ? uid : LoginSessionManager.getUid();

        // Inside the live room, the activity's own portrait flag picks the dialog layout; every
        // other host gets the portrait layout.
        if (context instanceof LiveShowActivity) {
            if (((LiveShowActivity) context).isPortraitMode()) {
                setContentView(R.layout.guard_info_dialog);
            } else {
                setContentView(R.layout.guard_info_dialog_land);
            }
        } else {
            setContentView(R.layout.guard_info_dialog);
        }

        // Binding must follow `setContentView`, because the `@BindView` fields are looked up in
        // the layout that was just inflated.
        ButterKnife.bind(this);

        boolean isCnLang = LocaleUtils.isDefaultRegion();
        int emptyTeacher = isCnLang ? R.drawable.guard_def_big : R.drawable.guard_def_big_en;
        // Shows a region-specific empty portrait until `refreshView` loads the real guard.
        ImageLoader.of(iv_guard).loadResource(emptyTeacher);

        iv_guardian_ico_medal.setImageResource(isCnLang
                ? R.drawable.guardian_ico_medal
                : R.drawable.guardian_ico_medal_en);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);

        guard_his.setLayoutManager(layoutManager);
        guard_his.setAdapter(adapter);

        // 点击任意区域都促使弹窗消失
        View.OnTouchListener onClickOutListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (iv_replace_anim != null
                        && iv_replace_anim.getVisibility() == View.VISIBLE) {
                    return true;
                }
                dismiss();
                return true;
            }
        };
        root.setOnTouchListener(onClickOutListener);
        // Both the outer root and the info panel get the listener, so touches on either close the
        // dialog; views inside that handle touches themselves keep them.
        root_view.setOnTouchListener(onClickOutListener);

        // 设置增加的骑士价格
        tv_mcoin.setText(CommonUtils.formatInt((int) price));
        guardBottomGrabImg.setImageResource(R.drawable.cmn_bbmoney_middle);
        tvGuardianRules.setText(R.string.guardian_rules_details_bb);
    }

    // 展示那个私人定制骑士动画
    private boolean showReplaceAnim() {
        if (iv_replace_anim == null) {
            return false;
        }

        // Inside a live room no replacement animation is played, so the caller dismisses the
        // dialog right away.
        if (context instanceof LiveShowActivity) {
            // 这里的意思就是 如果当前 Ul是在直播间的话, 就不需要做置换的动画
            return false;
        }

        if (iv_replace_anim.getVisibility() == View.VISIBLE) {
            // 正在播放
            return false;
        }

        UserLiteInfo myinfo = PersonalInfoHandler.getUserInfo();
        if (myinfo == null) {
            return false;
        }

        // The animation file is held statically by `GuardManager`; without it there is nothing to
        // play, so the caller falls back to dismissing.
        if (GuardManager.dynamicFile == null) {
            return false;
        }

        String purl = myinfo.getPortraitUrl();
        // When `isBaron` holds for the buyer's invisible flag, the animation draws the
        // invisible-user avatar instead of the buyer's real portrait.
        if (NobleUtils.isBaron(myinfo.getInvisible())) {
            purl = NobleUtils.getInvisibleAvatarUrl();
        }
        final GuardAvatarRenderer guardAvatarRenderer = new GuardAvatarRenderer(purl);
        iv_replace_anim.setDrawHandler(guardAvatarRenderer);

        iv_replace_anim.setVisibility(View.VISIBLE);
        // Hides both the info panel and the rule panel so only the animation is on screen while it
        // plays.
        root_view.setVisibility(View.GONE);
        rule_container.setVisibility(View.GONE);
        final Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                // Any Throwable from dismissing is swallowed, so the view cleanup after it always
                // runs.
                try {
                    GuideDialog.this.dismiss();
                } catch (Throwable t) {
                    // do nothing!
                }
                iv_replace_anim.setDrawHandler(null);
                iv_replace_anim.setVisibility(View.GONE);
            }
        };
        // Runs the cleanup 10000 ms later in any case; the same runnable is also handed to
        // `GuardAnimListener` below.
        iv_replace_anim.postDelayed(hideRunnable::run, 10000);
        ImageLoader loader = ImageLoader.ofScaled(iv_replace_anim, ScalingUtils.ScaleType.FIT_CENTER);
        loader.setListener(new GuardAnimListener(iv_replace_anim, hideRunnable, guardAvatarRenderer));
        loader.load(GuardManager.dynamicFile == null
                ? null
                : GuardManager.dynamicFile.getAbsolutePath());

        return true;

    }

    /**
     * Inside the live room the profile opens as that activity's in-room dialog; from any other
     * host a separate profile activity starts.
     */
    private void openUserInfo(long uid) {
        if (context instanceof LiveShowActivity) {
            ((LiveShowActivity) context).showUserInfoDialog(new UserInfoParams(uid), false);
        } else {
            GeneralUserInfoActivity.start(context, uid);
        }
    }

    // 在规则页和守护信息页之间切换
    private void toggleRuleView() {
        // Whether the rule panel is currently visible decides the direction of the swap.
        boolean isRule = rule_container.getVisibility() == View.VISIBLE;
        final View hide = isRule ? rule_container : root_view;  // 需要隐藏的 view
        final View show = isRule ? root_view : rule_container;

        hide.clearAnimation();
        show.clearAnimation();
        Animation hideAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.alpha_out);
        Animation showAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.alpha_in);
        hide.startAnimation(hideAnim);
        show.startAnimation(showAnim);
        // Visibility changes at once, and the fade animations run on views already marked GONE or
        // VISIBLE; the outgoing view still plays its fade-out.
        hide.setVisibility(View.GONE);
        show.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after each of the two replies (or errors) from `loadGuardInfo`, so it may run twice per
     * load and must give the same result whichever reply comes first.
     */
    private void refreshView() {
        // Reveals the price row that `show()` set to INVISIBLE, so the price only appears once
        // some data has come back.
        if (priceContainer.getVisibility() != View.VISIBLE) {
            priceContainer.setVisibility(View.VISIBLE);
        }

        int defaultTeacher = LocaleUtils.isDefaultRegion() ? R.drawable.guard_def_big : R.drawable.guard_def_big_en;
        // The listener reads `curGuardInfo` when tapped, not when set, so it always acts on the
        // latest reply.
        iv_guard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curGuardInfo == null || curGuardInfo.guardUid == 0) {
                    return;
                }
                // A guard for whom `isBaron` holds on the invisible flag has no profile to open,
                // but the tap is still logged.
                if (!NobleUtils.isBaron(curGuardInfo.invisible)) {
                    long uid = curGuardInfo.guardUid;
                    openUserInfo(uid);
                }
                AnalyticsTracker.traceEventDetailed("guard_history", guardedUid,
                        RtmConnectionManager.getGroupId(),
                        source, "", 0, "");
            }
        });


        if (null != curGuardInfo && curGuardInfo.guardUid != 0) {
            // Starts the per-second countdown; it reads `curGuardInfo` on every tick.
            StreamingApplication.mainHandler.post(countdownTask);
            if (NobleUtils.isBaron(curGuardInfo.invisible)) {
                ImageLoader.ofPlain(iv_guard).loadResource(NobleUtils.getInvisibleAvatarRes());
                NobleUtils.setColoredNickname(getContext(), tv1, curGuardInfo.guardUid);
            } else {
                ImageLoader loader = ImageLoader.of(iv_guard);
                loader.setPlaceholder(defaultTeacher);
                loader.load(curGuardInfo.portriat);
                tv1.setTextColor(getContext().getResources().getColor(R.color.new_text_main_color));
                tv1.setText(curGuardInfo.nick);
            }
            // Clears any earlier text; the countdown task posted above fills it in on its first
            // tick.
            tv_guide_time.setText(null);
            // A new bid must be above the current one. For example, with `guardDiamond` 2500 and
            // `price` 1000, `price` becomes 3500; a `price` already at 4000 is left as it is.
            if (price <= curGuardInfo.guardDiamond) {
                // 设置增加的骑士价格
                price = 1000 + curGuardInfo.guardDiamond;
                tv_mcoin.setText(CommonUtils.formatLong(price));
            }

        } else {
            ImageLoader.of(iv_guard).loadResource(defaultTeacher);
            tv1.setText(R.string.guardian_title);
            tv_guide_time.setText(R.string.guardian_text);
            // With no current guard, `price` is only raised back to the 1000 floor; a higher bid
            // the user already chose is kept.
            if (price < 1000) {
                price = 1000;
                tv_mcoin.setText(CommonUtils.formatLong(price));
            }
        }
        updateMinusButton();

        // Also redraws the history row, since `guardHistory` may have just been replaced.
        adapter.notifyDataSetChanged();
    }

    /**
     * The minus icon turns grey exactly when the stepper in `onClick` would reject one more
     * decrement. For example, with `guardDiamond` 2500 and `price` 3500, 3500 − 1000 = 2500 ≤ 2500
     * gives grey.
     */
    private void updateMinusButton() {
        if ((price == 1000)
                || (curGuardInfo != null && price - 1000 <= curGuardInfo.guardDiamond)) {
            view_minus.setBackgroundResource(R.drawable.guard_ic_minus);
        } else {
            view_minus.setBackgroundResource(R.drawable.guard_ic_minus_red);
        }
    }

    /**
     * Also cancels a pending purchase so its callbacks don't act on the closed dialog; any
     * exception raised here is printed, not thrown.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if (subscription != null) {
                subscription.unsubscribe();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Sends the current-guard and history requests in parallel, with no order between them. Both
     * log their time since the shared `start` value, and each one triggers `refreshView` on the
     * main thread.
     */
    public void loadGuardInfo() {
        long start = System.currentTimeMillis();

        GetGuardInfoReq req = new GetGuardInfoReq();
        req.guardedUid = guardedUid;
        FpnnClient.getInstance().getCurUserGuardedInfo(new FpnnSecureRequest<>(req))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new SimpleSubscriber<ObjectReturn<GetCurGuardInfoResp>>(null) {
                    @Override
                    public void onNext(ObjectReturn<GetCurGuardInfoResp> result) {
                        super.onNext(result);
                        timber.log.Timber.tag("").d("getCurUserGuardedInfo cost " + (System.currentTimeMillis() - start));
                        GetCurGuardInfoResp guardData = result.getReturnObject(GetCurGuardInfoResp.class);
                        // The stored value may be null if the reply holds no object; `refreshView`
                        // then shows the "no guard" state.
                        curGuardInfo = guardData;
                        refreshView();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        timber.log.Timber.tag("").e(throwable);
                        // On failure the view is still refreshed with whatever was known before,
                        // which also reveals the price row.
                        refreshView();
                    }
                });

        GetGuardInfoReq req2 = new GetGuardInfoReq();
        req2.guardedUid = guardedUid;
        FpnnClient.getInstance().getUserGuardInfo(new FpnnSecureRequest<>(req2))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new SimpleSubscriber<ObjectReturn<GetGuardInfoResp>>(null) {
                    @Override
                    public void onNext(ObjectReturn<GetGuardInfoResp> result) {
                        super.onNext(result);
                        timber.log.Timber.tag("").d("getUserGuardInfo cost " + (System.currentTimeMillis() - start));
                        GetGuardInfoResp guardHisData = result.getReturnObject(GetGuardInfoResp.class);

                        guardHistory = new LinkedList<>();
                        if (guardHisData != null && guardHisData.list != null) {
                            int index = 0;
                            for (GetGuardInfoResp.GuardItem item : guardHisData.list) {
                                // Entries with `guardStatus` 1 are left out of the history list.
                                if (item.guardStatus != 1) {
                                    guardHistory.add(item);
                                    // `index` is raised after each add and checked after, so the
                                    // loop stops once 51 entries have been kept.
                                    if (++index > 50) {
                                        break;
                                    }
                                }
                            }
                        } else {
                            timber.log.Timber.tag("").w("getUserGuardInfo bad return data");
                        }
                        refreshView();
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On failure `guardHistory` keeps its previous value, which may be null;
                        // the adapter then shows three placeholders.
                        refreshView();
                    }
                });
    }

    /**
     * Holds one history row. `bind` is given either a history item or null, and null draws an
     * empty placeholder slot.
     */
    private class GuardHistoryHolder extends RecyclerView.ViewHolder {
        final View itemView;
        final MeMeDraweeView portraitView;
        final TextView nickView;
        final TextView timeView;

        public GuardHistoryHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            portraitView = itemView.findViewById(R.id.iv_portrait);
            nickView = itemView.findViewById(R.id.tv_nick);
            timeView = itemView.findViewById(R.id.tv_time);
        }

        void bind(GetGuardInfoResp.GuardItem item) {
            boolean isCnLang = LocaleUtils.isDefaultRegion();
            int emptyTeacher = isCnLang ? R.drawable.guide_def_portrait : R.drawable.guide_def_portrait_en;

            if (item == null) {
                ImageLoader.of(portraitView).loadResource(emptyTeacher);
                nickView.setText(R.string.guardian_guard);
                timeView.setText(null);
                // Recycled rows may carry a click listener from an earlier item, so placeholders
                // clear it.
                itemView.setOnClickListener(null);
            } else {
                // `beginTime` is in seconds; it goes through the same ms-based server-time
                // conversion as the countdown before the elapsed seconds are taken.
                long startTime = RtmConnectionManager
                        .toServerTime(item.beginTime * 1000L);
                long timeout = (System.currentTimeMillis() - startTime) / 1000;
                // A start time in the future would give a negative age; it is clamped to 0 and
                // shown as "one minute ago".
                timeout = timeout < 0 ? 0 : timeout;
                Context context = getContext();

                // Picks the coarsest whole unit below the next threshold. For example, 45 s shows
                // "one minute ago", 150 s → "2" minutes, 7200 s → "2" hours, 90000 s → "1" day.
                if (timeout < 60) {
                    timeView.setText(R.string.one_minute_ago);
                }
                else if (timeout < 3600) {
                    timeView.setText(String.format(context.getString(R.string.guardianhistory_time_minbefore), String.valueOf(timeout / 60)));
                }
                else if (timeout < 24 * 3600) {
                    timeView.setText(String.format(context.getString(R.string.guardianhistory_time_hourbefore), String.valueOf(timeout / 60 / 60)));
                } else {
                    timeView.setText(String.format(context.getString(R.string.guardianhistory_time_daybefore), String.valueOf(timeout / (24 * 3600))));
                }

                if (NobleUtils.isBaron(item.invisible)) {
                    ImageLoader.ofPlain(portraitView).loadResource(NobleUtils.getInvisibleAvatarRes());
                    NobleUtils.setColoredNickname(context, nickView, item.uid);
                } else {
                    ImageLoader loader = ImageLoader.of(portraitView);
                    loader.setPlaceholder(emptyTeacher);
                    loader.load(item.portrait);
                    nickView.setTextColor(context.getResources().getColor(R.color.new_text_main_color));
                    nickView.setText(item.nick);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As on the current guard, an item for which `isBaron` holds on the
                        // invisible flag opens no profile, but the tap is still logged.
                        if (!NobleUtils.isBaron(item.invisible)) {
                            long uid = item.uid;
                            openUserInfo(uid);
                        }
                        AnalyticsTracker.traceEventDetailed("guard_history", guardedUid,
                                RtmConnectionManager.getGroupId(),
                                source, "", 0, "");
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the animation plays, like outside touches, so the dialog can't be
        // closed mid-animation.
        if (iv_replace_anim != null &&
                iv_replace_anim.getVisibility() == View.VISIBLE) {
            // 正在播放动画, 直接拦截下来
            return;
        }

        super.onBackPressed();
    }

    @OnClick({R.id.iv_info, R.id.iv_rule, R.id.view_add, R.id.view_minus, R.id.btn_get_guard})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_info:
            case R.id.iv_rule:
                // The info and rule buttons both toggle the panels, but only the rule button is
                // logged.
                if (R.id.iv_rule == v.getId()) {
                    AnalyticsTracker.traceEventDetailed("guard_rule", guardedUid,
                            RtmConnectionManager.getGroupId(),
                            source, "", 0, "");
                }
                toggleRuleView();
                return;
            case R.id.view_add:
            case R.id.view_minus:
                // A step is kept only if the new price stays above the current guard's bid, or
                // above 0 when there is none. For example, with `guardDiamond` 2500 and `price`
                // 3500, minus gives 2500, which is rejected; plus gives 4500. There is no upper
                // limit.
                long newPrice = price;
                newPrice += (v.getId() == R.id.view_add ? 1000 : -1000);
                if (newPrice > (curGuardInfo == null ? 0 : curGuardInfo.guardDiamond)) {
                    price = newPrice;
                    tv_mcoin.setText(CommonUtils.formatLong(newPrice));
                    updateMinusButton();
                }
                return;
            case R.id.btn_get_guard:
                if (requesting) {
                    return;
                }
                UserInfo user = PersonalInfoHandler.getUserInfo();
                if (user == null) {
                    return;
                }
                // Balance and price are read when the runnable runs, which for self-guarding is
                // after the confirmation dialog.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (user.getBalance() < price) {
                            // Too low a balance opens the account screen instead of sending the
                            // request; NEW_TASK is set because the intent is started from the
                            // dialog's context.
                            Intent intent = IntentUtil.createAccountIntent(getContext(), true, 0);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        } else {
                            UserGuardReq req = new UserGuardReq();
                            // A `curGuardUid` of 0 means nobody holds the spot yet, which the
                            // analytics label records as "get" rather than "ask".
                            req.curGuardUid = curGuardInfo == null ? 0 : curGuardInfo.guardUid;
                            req.guardedUid = guardedUid;
                            req.guardDiamond = price;

                            // The stream id is sent only when the guarded user is the current
                            // connection's uid; otherwise it stays unset on the request.
                            if (RtmConnectionManager.getCurrentUid() == guardedUid) {
                                req.streamId = RtmConnectionManager.getGroupId();
                            }

                            AnalyticsTracker.traceEventDetailed("get_guard_click", guardedUid,
                                    RtmConnectionManager.getGroupId(),
                                    source, req.curGuardUid == 0 ? "get" : "ask", 0, "");

                            requesting = true;

                            subscription = GiftRequestDispatcher
                                    .getInstance()
                                    .userGuard2(req, new SimpleSubscriber<ObjectReturn<GuardCodeFpnnResponse>>(null) {
                                        @Override
                                        public void onNext(ObjectReturn<GuardCodeFpnnResponse> result) {
                                            // Cleared before any other check, so a null result
                                            // still lets the user try again.
                                            requesting = false;
                                            if (result == null) {
                                                return;
                                            }

                                            GuardCodeFpnnResponse resp = result.getReturnObject(GuardCodeFpnnResponse.class);
                                            // A `retCode` of 0 is success; the host screen is then
                                            // told to reload its own guard data, and the kind of
                                            // host decides how.
                                            if (resp != null && 0 == resp.retCode) {
                                                if (context instanceof LiveShowActivity) {
                                                    LiveShowActivity showActivity = (LiveShowActivity) context;
                                                    GuardManager.getInstance().loadGuardInfo(showActivity, showActivity.getLiveUid(), false);
                                                } else if (context instanceof GeneralUserInfoActivity) {
                                                    ((GeneralUserInfoActivity) context).loadGuardInfo();
                                                } else if (context instanceof MainActivity
                                                        && guardedUid == LoginSessionManager.getUid()) {
                                                    UserInfo info = PersonalInfoHandler.getUserInfo();
                                                    if (info != null) {
                                                        info.guardUid = info.getUid();
                                                        UserInfoEvent event = new UserInfoEvent(info);
                                                        EventBus.getDefault().post(event);
                                                    }
                                                }
                                                // 如果支持动画
                                                if (!showReplaceAnim()) {
                                                    dismiss();
                                                } else {
                                                    // The dialog stays open behind the animation, so its
                                                    // data is reloaded to show the new guard; the
                                                    // animation's cleanup dismisses it later.
                                                    loadGuardInfo();
                                                }
                                            } else {
                                                CustomToast dialog = new CustomToast(getContext(),
                                                        getContext().getString(R.string.guardian_failed));
                                                dialog.show();
                                            }

                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            requesting = false;
                                            super.onError(throwable);
                                            timber.log.Timber.d(throwable);
                                        }
                                    });
                        }
                    }
                };
                // Guarding oneself needs an extra confirmation; cancelling does nothing, and OK
                // runs the same purchase path.
                if (guardedUid == user.getUid()) {
                    Context ctx = getContext();
                    new AlertDialog.Builder(ctx)
                            .setTitle(R.string.guardian_title)
                            .setMessage(R.string.guardian_doublecheck)
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    runnable.run();
                                }
                            }).show();
                } else {
                    runnable.run();
                }
        }
    }

    @Override
    public void show() {
        super.show();
        // The price row stays hidden until `refreshView` has set a valid bid from server data;
        // INVISIBLE keeps its space in the layout.
        priceContainer.setVisibility(View.INVISIBLE);
        // 显示当前骑士的信息
        loadGuardInfo();
    }
}
