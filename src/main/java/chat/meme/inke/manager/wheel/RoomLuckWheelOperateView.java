/*
 * Shows a lucky-wheel button inside a live room, with a countdown badge, and runs the full wheel
 * game behind it. The host calls bindRoom once the view exists. bindRoom sets roomId and starts
 * the first draw-info and coupon requests, and reset tears everything down. Tapping the button
 * opens a full-screen WheelDialog, and each show refreshes draw info, coupons, the winners marquee
 * and the wheel's gifts. Server state lives in shared fields: timeRemain, duration, drawTimes,
 * boostThreshold, awards, and the static coupon counts. A CountDownTicker on uiHandler reads these
 * fields each tick, and push messages of type 106 rewrite them while the dialog's listener is
 * registered. A draw goes to the server, spins the wheel to the returned award, and then opens
 * WheelResultDialog, which can auto-send gift awards.
 */
package chat.meme.inke.manager.wheel;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.baoxiang.OnBoxPayDialogListener;
import chat.meme.inke.baoxiang.ui.BoxPayDialog;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.event.HideKeyboardEvent;
import chat.meme.inke.event.LeaveEvent;
import chat.meme.inke.gift.GiftRequestDispatcher;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.holder.FlagHolder;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.panel.bag.BagUpdateNotifier;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView;
import chat.meme.inke.theme.skin.SkinHelper;
import chat.meme.inke.theme.skin.SkinRes;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.bubble.ArrowDirection;
import chat.meme.inke.view.bubble.BubblePopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.thrift.TException;
import com.obterex.NoOpPushHandler;
import com.fenvonor.meme.common.BaseApplication;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class RoomLuckWheelOperateView extends BaseRoomOperateView implements View.OnClickListener {
    /**
     * Push listener added in WheelDialog.show and removed in WheelDialog.dismiss, so room pushes
     * are handled only while the dialog is registered. It runs on the push thread. It only parses
     * the body and forwards the two wheel actions; the view work happens on the main thread.
     */
    NoOpPushHandler rtmListener = new NoOpPushHandler() {
        @Override
        public void push_group_msg(long group_id, long msg_id, byte type, String body, long time, int app_flag) throws TException {
            super.push_group_msg(group_id, msg_id, type, body, time, app_flag);
            // attached becomes true in onAttachedToWindow and is cleared only by reset when
            // keepState is set. After such a reset, late pushes are dropped here.
            if (!attached) {
                return;
            }
            if (106 == type) {
                try {
                    if (getContext() == null) return;
                    // Messages are ignored while this operate view is not VISIBLE, even if the
                    // dialog is open.
                    if (getVisibility() != VISIBLE) {
                        return;
                    }
                    JSONObject roomData = new JSONObject(body);
                    String action = roomData.optString("action");
                    // Despite its name, this flag is true for exactly the two actions
                    // handleRtmMessage understands. Any other action in a type 106 message is
                    // dropped here.
                    boolean isHideKeyboard = "turnTableStatus".equals(action)
                            || "luckyDrawClosed".equals(action);
                    if (isHideKeyboard) {
                        // handleRtmMessage touches views, the ticker and uiHandler, so it is
                        // handed to the app's main executor. action and body are captured from
                        // this push-thread call.
                        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                handleRtmMessage(action, body);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is logged and otherwise ignored; no state
                    // changes.
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Badge on the wheel button that shows the countdown seconds; updateTimer shows it only inside
     * the boost window.
     */
    TextView wheelNumText;
    ImageView wheelButton;
    View wheelContainer;
    /**
     * Wheel segments in display order, replaced by every draw-info response. handleResult searches
     * it to find where the wheel should stop; while it is null, every draw result is treated as a
     * failure.
     */
    AwardInfo[] awards;
    /**
     * Winners text built by getDrawHistroy; while it is empty, refreshMarquee shows a default
     * message instead.
     */
    private String marqueeText;
    /**
     * Created lazily on the first button tap and reused for later opens. reset sets it to null
     * only when keepState is true.
     */
    private WheelDialog wheelDialog;
    /**
     * Seconds left on the countdown. The ticker decrements it once per tick. While it is greater
     * than duration, the boost window has not begun, so the badge is hidden and the left progress
     * is zero.
     */
    private int timeRemain;
    private int duration;
    /**
     * drawTimes out of boostThreshold drives the right-hand progress ring; a threshold of 0 yields
     * 0 percent.
     */
    private int boostThreshold;
    private int drawTimes;
    boolean attached = false;
    /**
     * Chooses whether reset also clears attached, timeRemain and the dialog reference; set by
     * bindRoom.
     */
    private boolean keepState = true;
    long roomId;

    /**
     * Requests draw info for roomId and stores the subscription so reset can unsubscribe it.
     * Callers are bindRoom, WheelDialog.show, and handleRtmMessage when a push reports more time
     * than the current duration.
     */
    public void fetchDrawInfo() {
        SimpleSubscriber<ObjectReturn<GetLuckDrawInfoResp>> drawInfoSubscriber = new SimpleSubscriber<ObjectReturn<GetLuckDrawInfoResp>>(null) {
            void handleDrawInfo(GetLuckDrawInfoResp respRoot) {
                // Responses that arrive after reset, with a missing context or a null payload,
                // leave all state unchanged.
                if (respRoot == null
                        || RoomLuckWheelOperateView.this.getContext() == null
                        || !attached) {
                    return;
                }
                // The four server numbers are cast to int and overwrite local state before the
                // enabled check, so they are stored even when the wheel is being hidden.
                duration = (int) respRoot.duration;
                timeRemain = (int) respRoot.timeRemain;
                drawTimes = (int) respRoot.drawTimes;
                boostThreshold = (int) respRoot.boostThreshold;
                // enabled == 0 turns the feature off: the button hides, an open dialog closes and
                // the ticker stops.
                if (respRoot.enabled == 0) {
                    hideWheel();
                } else {
                    wheelContainer.setVisibility(View.VISIBLE);
                    if (respRoot.list != null) {
                        // Copies the award list into an array in server order. That order is the
                        // segment order used by setGifts and by the index search in handleResult.
                        awards = respRoot.list.toArray(new AwardInfo[0]);
                    } else {
                        awards = null;
                    }
                    // Only an open dialog is repainted with the new gifts and progress; a closed
                    // one picks them up on its next show.
                    if (wheelDialog != null
                            && wheelDialog.isShowing()
                            && wheelDialog.wheelView != null) {
                        wheelDialog.setGiftsToWheel();
                        wheelDialog.updateProgress();
                    }
                    // Restarts the countdown loop if it was stopped; when it is already scheduled,
                    // this call does nothing.
                    ticker.schedule();
                }
            }

            @Override
            public void onNext(ObjectReturn<GetLuckDrawInfoResp> getLuckDrawInfoRespObjectReturn) {
                super.onNext(getLuckDrawInfoRespObjectReturn);
                // The parsed object goes straight to handleDrawInfo, whose first check covers a
                // null result.
                GetLuckDrawInfoResp resp = getLuckDrawInfoRespObjectReturn.getReturnObject(GetLuckDrawInfoResp.class);
                handleDrawInfo(resp);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                timber.log.Timber.e(e);
            }
        };

        // Keeps only the latest subscription, so reset cancels the most recent request.
        drawInfoSubscription = GiftRequestDispatcher.getInstance().getLuckyDrawInfo2(
                new GetLuckyDrawInfoReq(roomId),
                drawInfoSubscriber);
    }

    /**
     * Clearing scheduled along with removing the callback lets a later ticker.schedule() post the
     * runnable again. Removing the callback alone would leave schedule() believing the loop still
     * runs.
     */
    private void hideWheel() {
        wheelContainer.setVisibility(View.GONE);
        dismissWheelDialog();
        if (ticker != null) {
            ticker.scheduled = false;
            uiHandler.removeCallbacks(ticker);
        }
    }

    /**
     * One ticker instance per view; its scheduled flag is what keeps two tick chains from running
     * at once.
     */
    private CountDownTicker ticker = new CountDownTicker();
    /**
     * Stores the room bean used by onClick, the keepState choice and the room id used by every
     * request. The animation and both fetches run only inside the AnimationDrawable branch.
     * initView sets frame_anim_wheel as the background, so the first call normally takes it.
     */
    public void bindRoom(LiveRoomActBean activityBean, boolean state, long rid) {
        this.roomActBean = activityBean;
        this.keepState = state;
        this.roomId = rid;
        Drawable drawable = wheelButton.getBackground();
        if (null != drawable && drawable instanceof  AnimationDrawable) {
            final AnimationDrawable ad = (AnimationDrawable)drawable;
            // The frame animation loops until the delayed runnable stops it 9000 ms later and puts
            // the static wheel background in its place.
            ad.setOneShot(false);
            wheelButton.postDelayed(new Runnable(){
                @Override
                public void run() {
                    if (ad != null && wheelButton != null) {
                        ad.stop();
                        wheelButton.setBackgroundResource(R.drawable.btn_wheel_bg);
                    }
                }
            }, 9000);
            ad.start();
            // The initial fetches happen here, after the animation starts; a call that skips this
            // branch leaves draw info and coupons unloaded.
            fetchDrawInfo();
            fetchCoupon(false);
        }
    }

    /**
     * Runs on the main thread. luckyDrawClosed hides the wheel. turnTableStatus resynchronises the
     * countdown and the draw progress from the pushed status, then makes sure the ticker is
     * running.
     */
    public void handleRtmMessage(String action, String json) {
        if (!attached) {
            return;
        }
        if ("luckyDrawClosed".equals(action)) {
            hideWheel();
        } else if ("turnTableStatus".equals(action)) {
            // A body that does not map to RTMWheelStatus yields null and the message is ignored.
            RTMWheelStatus status = JsonUtils.fromJson(json, RTMWheelStatus.class);
            if (status == null) {
                return;
            }
            long now = System.currentTimeMillis();
            // status.endTime is in seconds. It is scaled to milliseconds and passed to
            // RtmConnectionManager.toServerTime before being compared with the local clock. boost
            // == 0 means no countdown, so the remaining time is forced to 0.
            long endTime = status.boost == 0 ? 0 : RtmConnectionManager.toServerTime(status.endTime * 1000);
            // Integer division truncates: an end 45 500 ms ahead gives 45 seconds. An end already
            // passed gives a negative number, which the next check clamps to 0.
            int remainingTime = (int) (status.boost == 0 ? 0 : ((endTime - now) / 1000));
            if (remainingTime < 0) {
                remainingTime = 0;
            }
            // Remaining time above the known window length means local duration is stale, so the
            // full draw info is fetched again instead of adopting the pushed value.
            boolean syncNeeded = remainingTime > this.duration;
            if (syncNeeded) {
                fetchDrawInfo();
            } else {
                timeRemain = remainingTime;
            }
            // The draw counters are taken from the push in both branches, even when a refetch was
            // started.
            drawTimes = (int) status.currentTimes;
            boostThreshold = (int) status.totalTimes;
            if (wheelDialog != null && wheelDialog.isShowing()) {
                wheelDialog.updateProgress();
            }
            ticker.schedule();
        }
    }

    /**
     * One delayed gift send posted by sendGifts. It does nothing after reset or when the host
     * context is not LiveShowActivity. Otherwise it flags the gift as auto-sent and sends it from
     * the bag with the count it was built with.
     */
    private class GiftSendTask implements Runnable {
        final long count;
        final IGiftItem gift;

        GiftSendTask(IGiftItem gift, long count) {
            this.gift = gift;
            this.count = count;
        }

        @Override
        public void run() {
            if (getContext() == null
                || !attached) {
                return;
            }
            gift.setAutoSend(true);
            if (getContext() instanceof LiveShowActivity) {
                ((LiveShowActivity)getContext()).sendGift(true, gift, (int)count, 1, "bag", true);
            }
        }
    }

    /**
     * Self-reposting countdown on uiHandler. The first tick comes 100 ms after schedule and later
     * ones every 990 ms. It repaints the badge and the dialog's left ring each time.
     */
    private class CountDownTicker implements Runnable {
        boolean scheduled = false;

        void schedule() {
            // Guards against a second chain: without this, each schedule() call from fetches,
            // pushes and updateProgress would add another posting loop that decrements timeRemain
            // again.
            if (scheduled) {
                return;
            }
            scheduled = true;
            uiHandler.postDelayed(this, 100);
        }

        void updateTimer() {
            // The badge shows only inside the boost window, 0 < timeRemain <= duration. For
            // example, with duration 60, the value 75 is hidden, 30 shows "30" and 0 is hidden.
            if (timeRemain > 0 && timeRemain <= duration) {
                wheelNumText.setVisibility(View.VISIBLE);
                wheelNumText.setText("" + timeRemain);
            } else {
                wheelNumText.setVisibility(View.GONE);
            }
            // Without a dialog only the badge is updated. The dialog's wheelView is assumed
            // present once the dialog exists.
            if (wheelDialog == null) {
                return;
            }
            if (timeRemain > 0) {
                if (timeRemain > duration) {
                    // Logs how many seconds remain before the boost window opens, timeRemain minus
                    // duration.
                    timber.log.Timber.tag("").d("疯狂时间还未到，还差 " + (timeRemain - duration));
                    wheelDialog.wheelView.setLeftProgress(0, null);
                } else {
                    // Share of the window left, in percent. With timeRemain 30 and duration 120
                    // the result is 25. Any nonzero time that truncates to 0 (1 of 200 seconds) is
                    // raised to 1, so the ring stays visible until time runs out.
                    int progress = 0 == duration ? 0 : (timeRemain * 100 / duration);
                    if (progress < 0) {
                        progress = 0;
                    } else if (progress == 0) {
                        progress = 1;
                    }
                    wheelDialog.wheelView.setLeftProgress(progress, String.valueOf(timeRemain));
                }
            } else {
                wheelDialog.wheelView.setLeftProgress(0, null);
            }
        }

        @Override
        public void run() {
            // Drops any other pending post of this runnable so exactly one delayed tick exists
            // after this run.
            uiHandler.removeCallbacks(this);
            if (!attached) {
                scheduled = false;
            } else {
                updateTimer();
                // The loop continues at zero and stops only when timeRemain is negative or the
                // view is marked detached. At zero each tick just keeps the badge hidden and the
                // left ring empty.
                scheduled = timeRemain >= 0;
                // The decrement comes after painting, so a tick that shows "3" leaves 2 for the
                // next tick.
                if (timeRemain > 0) {
                    --timeRemain;
                }
            }
            if (scheduled) {
                uiHandler.postDelayed(this, 990);
            }
        }
    }

    /**
     * Paged history list. While noMoreRecords is false, the adapter reports one extra footer row,
     * and binding that row triggers the next page load. An empty or null page sets noMoreRecords,
     * which removes the footer. The rule dialog reuses this class by overriding setupList.
     */
    class WheelRecordDialog extends Dialog implements View.OnClickListener {
        List<GetLuckyDrawHistoryResp.HistoryItem> records = new LinkedList<>();
        BaseAdapter adapter;
        View loadingView;
        boolean loadingHistory = false;

        /**
         * Starts false, so the first layout pass already contains the footer row and kicks off the
         * first page load.
         */
        private boolean noMoreRecords = false;

        WheelRecordDialog(Context ctx) {
            super(ctx, android.R.style.Theme_Translucent_NoTitleBar);
            setupList();
        }

        /**
         * getView calls this every time the footer is bound, so the loadingHistory flag is what
         * keeps one request in flight at a time.
         */
        private void loadHistory() {
            if (loadingHistory) {
                return;
            }
            loadingHistory = true;
            // The number of records already held is the offset of the next page: after two pages
            // of 20, the request asks from 20... from offset 40.
            GetLuckyDrawHistroyReq req = new GetLuckyDrawHistroyReq(records.size());
            GiftRequestDispatcher.getInstance().getLuckyDrawHistory2(req,
                    new SimpleSubscriber<ObjectReturn<GetLuckyDrawHistoryResp>>(null) {
                        void handleHistory(GetLuckyDrawHistoryResp respRoot) {
                            loadingHistory = false;
                            if (respRoot == null
                                    || respRoot.list == null
                                    || respRoot.list.isEmpty()) {
                                // A null, list-less or empty page ends paging; a non-empty page
                                // keeps the footer so another page is requested when it is shown
                                // again.
                                noMoreRecords = true;
                            } else {
                                records.addAll(respRoot.list);
                                noMoreRecords = false;
                            }
                            // Rebinding the list re-renders the footer when more pages may exist,
                            // which in turn calls loadHistory for the next page.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onNext(ObjectReturn<GetLuckyDrawHistoryResp> getLuckyDrawHistoryRespObjectReturn) {
                            super.onNext(getLuckyDrawHistoryRespObjectReturn);
                            loadingHistory = false;
                            GetLuckyDrawHistoryResp resp = getLuckyDrawHistoryRespObjectReturn == null ? null :
                                    getLuckyDrawHistoryRespObjectReturn.getReturnObject(GetLuckyDrawHistoryResp.class);
                            if (resp != null) {
                                timber.log.Timber.tag("").d("GetLuckyDrawHistoryResp: size: " + (resp.list == null ? "0" : resp.list.size()) + " -> " + resp.toString());
                            }
                            handleHistory(resp);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed page only clears loadingHistory and keeps noMoreRecords as
                            // it was. The footer stays, and the next time it is bound the same
                            // offset is requested again.
                            timber.log.Timber.tag("");
                            super.onError(e);
                            timber.log.Timber.tag("").e(e);
                            loadingHistory = false;
                        }
                    });
        }

        /**
         * Called from the constructor, before any field initialiser of an anonymous subclass has
         * run; the rule dialog overrides it to show static text.
         */
        protected void setupList() {
            setContentView(R.layout.wheel_recorder_dialog);
            findViewById(R.id.root_view).setOnClickListener(this);
            findViewById(R.id.iv_close).setOnClickListener(this);
            ListView listView = (ListView) findViewById(R.id.listview);
            // Because getCount includes the footer while paging is open, the empty view appears
            // only after a page came back empty with no records held.
            listView.setEmptyView(findViewById(android.R.id.empty));
            listView.setAdapter(adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    int size = records.size();
                    if (!noMoreRecords) {
                        ++size;
                    }
                    return size;
                }

                @Override
                public Object getItem(int position) {
                    // Rows are bound straight from records by position, so no item object is
                    // exposed.
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Positions at or past records.size() can only be the footer row. One loading
                    // view is inflated once and reused.
                    if (position >= records.size()) {
                        if (loadingView == null) {
                            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                            loadingView = inflater.inflate(R.layout.freecoin_list_item_progress, null);
                        }
                        loadingView.setVisibility(View.VISIBLE);
                        loadHistory();
                        return loadingView;
                    }
                    // The loading footer has no HistoryViewHolder tag, so it must not be reused as
                    // a record row; a fresh row is inflated instead.
                    if (convertView == null || convertView == loadingView) {
                        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                        convertView = inflater.inflate(R.layout.wheel_recorder_dialog_item, null);
                        // The holder attaches itself to the row as its tag in its constructor,
                        // which the next line relies on.
                        new HistoryViewHolder(convertView);
                    }
                    HistoryViewHolder viewHolder = (HistoryViewHolder) convertView.getTag();
                    viewHolder.bind(records.get(position));
                    return convertView;
                }
            });
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.iv_close == id
                    || R.id.root_view == id) {
                dismiss();
            }
        }
    }

    /**
     * Caches the three views of one history row; the constructor stores the holder as the row's
     * tag.
     */
    static class HistoryViewHolder {
        final View itemView;
        final TextView titleText;
        final TextView contentText;
        final ImageView iconView;

        HistoryViewHolder(View view) {
            itemView = view;
            titleText = (TextView) view.findViewById(R.id.tv_title);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            view.setTag(this);
        }

        public void bind(GetLuckyDrawHistoryResp.HistoryItem item) {
            // drawType 1 picks the ten-draw message format; any other value uses the single-draw
            // one.
            boolean tenTimes = item.drawType == 1;
            String format = itemView.getContext().getString(tenTimes ? R.string.congrats_10_times : R.string.congrats);
            Pair<Drawable, String> wheelInfo = AwardInfo.getWheelInfo(item.type, item.subtype);
            iconView.setImageDrawable(wheelInfo.first);
            // Type 2 rewards are named by subtype, wish for 0 and experience otherwise. Other
            // types use the name from AwardInfo.getWheelInfo, whose drawable is always used for
            // the icon.
            String awardName = item.type == 2
                    ? (item.subtype == 0 ? itemView.getContext().getString(R.string.wish)
                    : itemView.getContext().getString(R.string.experience_txt))
                    : wheelInfo.second;
            titleText.setText(String.format(format, awardName, String.valueOf(item.number)));
            Calendar calendar = Calendar.getInstance();
            // timeStamp is in seconds; multiplying by 1000L in long arithmetic avoids int
            // overflow.
            calendar.setTimeInMillis(item.timeStamp * 1000L);
            // Local time as year.month.day hour:minute:second. Calendar months start at 0, hence
            // the + 1.
            contentText.setText(String.format("%d.%02d.%02d %02d:%02d:%02d",
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND)));
        }
    }

    /**
     * Full-screen wheel game dialog. It handles one-shot or ten-shot selection, persisted in
     * prefs, and coupon display with bubble tips. It starts draws, spins the wheel and chains to
     * the result dialog. It reads and writes the outer view's shared fields directly.
     */
    class WheelDialog extends Dialog implements View.OnClickListener {
        WheelView wheelView;
        /**
         * Closes the tip bubble 5000 ms after it appears, re-posted on each showBubbleTip; the
         * builder's own auto-dismiss is set to 4000 ms.
         */
        private Runnable bubbleDismissRunnable = new Runnable() {
            @Override
            public void run() {
                dismissBubble();
            }
        };
        BubblePopupWindow bubbleView;
        ViewGroup rootView;

        /**
         * The pending result-dialog runnable from the latest spin, kept so reset can remove it
         * from wheelView.
         */
        Runnable bubbleDelayRunnable;
        Animation pressAnimation;
        final TextView oneShotText;
        final TextView tenShotText;
        MarqueeTextView titleText;
        View ruleButton;
        View tenShotButton;
        View oneShotButton;
        View recordButton;
        SimpleDraweeView giftButton;
        View startDrawButton;
        ImageView oneShotHighlight;
        ImageView oneShotSelected;
        ImageView tenShotSelected;
        ImageView tenShotHighlight;

        WheelDialog(Context context) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar);

            setContentView(R.layout.wheel_dialog);
            rootView = (ViewGroup) findViewById(R.id.root_view);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            tenShotText = (TextView) findViewById(R.id.tv_x_ten);
            oneShotText = (TextView) findViewById(R.id.tv_x_one);

            titleText = (MarqueeTextView) findViewById(R.id.tv_title);
            wheelView = (WheelView) findViewById(R.id.wheel_view);
            startDrawButton = findViewById(R.id.btn_start_draw);
            startDrawButton.setOnClickListener(this);

            recordButton = findViewById(R.id.tv_record);
            recordButton.setOnClickListener(this);

            ruleButton = findViewById(R.id.tv_rule);
            ruleButton.setOnClickListener(this);

            giftButton = (SimpleDraweeView) findViewById(R.id.btn_gift);
            // The gift shortcut is hidden when the logged-in uid equals RtmConnectionManager's
            // current uid and shown with a click handler otherwise.
            if (LoginSessionManager.getUid() == RtmConnectionManager.getCurrentUid()) {
                giftButton.setVisibility(View.GONE);
            } else {
                giftButton.setVisibility(View.VISIBLE);
                giftButton.setOnClickListener(this);
            }
            if (giftButton != null) {
                loadGiftIcon();
            }

            tenShotButton = findViewById(R.id.tv_ten_shot);
            oneShotButton = findViewById(R.id.tv_one_shot);
            oneShotButton.setOnClickListener(this);
            tenShotButton.setOnClickListener(this);

            tenShotSelected = (ImageView) findViewById(R.id.iv_ten_shot_s);
            tenShotHighlight = (ImageView) findViewById(R.id.iv_ten_shot_h);
            oneShotSelected = (ImageView) findViewById(R.id.iv_one_shot_s);
            oneShotHighlight = (ImageView) findViewById(R.id.iv_one_shot_h);

            // Applies the tenShot mode restored in initView before the dialog is first shown.
            updateButtonStates();
        }

        private void dismissBubble() {
            // Any failure while dismissing the popup is swallowed so closing the dialog continues.
            try {
                if (bubbleView != null
                        && bubbleView.isShowing()) {
                    bubbleView.dismiss();
                }
            } catch (Exception ignored) {

            }
        }

        /**
         * Skipped while a coupon request is in flight, since the counts may be about to change,
         * and when the dialog is hidden. The tip points at the selected mode's button and shows
         * coupons left or the default promotional text.
         */
        private void showBubbleTip() {
            if (couponRequesting || !isShowing() || wheelView == null) {
                return;
            }
            if (bubbleView != null
                    && bubbleView.isShowing()) {
                bubbleView.dismiss();
            }
            int[] location = new int[2];
            int dp = DisplayUtils.dpToPxDefault(10.0F);
            View view;
            String msg;
            if (tenShot) {
                view = tenShotButton;
                if (couponTen > 0) {
                    msg = BaseApplication.getContext().getString(R.string.lottery_10times_ticket_left, String.valueOf(couponTen));
                } else {
                    msg = BaseApplication.getContext().getString(R.string.draw_10_times_bb);
                }
            } else {
                view = oneShotButton;
                if (couponSingle > 0) {
                    msg = BaseApplication.getContext().getString(R.string.lottery_ticket_left, String.valueOf(couponSingle));
                } else {
                    msg = BaseApplication.getContext().getString(R.string.every_day_first_bb);
                }
            }
            // Messages over 45 characters get a wider minimum width and a fixed text width, set
            // below after the bubble is built.
            boolean isLongMsg = msg.length() > 45;
            view.getLocationInWindow(location);
            BubblePopupWindow.Builder builder = new BubblePopupWindow.Builder(view.getContext(), R.layout.item_bubble2);
            builder.setArrowDirection(ArrowDirection.BOTTOM);
            builder.setCornerRadius(dp);
            // All sizes scale from dp, the pixel size of 10 dp. With dp = 30, the arrow sits at 61
            // px and is 300 px tall, the minimum height is 105 px, and the minimum width is 420 or
            // 510 px.
            builder.setArrowPosition(dp * 205 / 100);
            builder.setArrowHeight(dp * 100 / 10);
            builder.setMinHeight(dp * 35 / 10);
            builder.setMinWidth(isLongMsg ? dp * 17 : dp * 14);
            builder.setAutoDismissMillis(4000L);
            builder.setText(msg);
            bubbleView = builder.build();
            if (isLongMsg) {
                View txtView = bubbleView.getBubbleLayout().findViewById(R.id.bubble_txt);
                ViewGroup.LayoutParams layoutParams = txtView.getLayoutParams();
                layoutParams.width = dp * 18;
                txtView.setLayoutParams(layoutParams);
            }
            // Placed a quarter of the button's width to its left and above it by the button's
            // height plus 2.3 × dp, so the bottom arrow points at the button.
            bubbleView.showAtLocation(
                    view,
                    Gravity.NO_GRAVITY,
                    location[0] - view.getWidth() / 4,
                    location[1] - view.getHeight() - (int) (dp * 2.3d));
            // Removing before posting keeps only one pending dismiss, timed from the latest
            // bubble.
            wheelView.removeCallbacks(bubbleDismissRunnable);
            wheelView.postDelayed(bubbleDismissRunnable, 5000);
        }

        /**
         * Shows coupon counts as "x3"; zero or negative counts clear the label.
         */
        private void refreshCouponText() {
            if (couponSingle > 0) {
                oneShotText.setText("x" + couponSingle);
            } else {
                oneShotText.setText(null);
            }
            if (couponTen > 0) {
                tenShotText.setText("x" + couponTen);
            } else {
                tenShotText.setText(null);
            }
        }

        /**
         * Each mode shows coupon artwork when it has coupons and gift artwork otherwise, for both
         * the highlighted and the selected image.
         */
        final void refreshCouponIcons() {
            if (couponTen > 0) {
                tenShotHighlight.setImageResource(R.drawable.wheel_coupon);
                tenShotSelected.setImageResource(R.drawable.wheel_coupon_s);
            } else {
                tenShotHighlight.setImageResource(R.drawable.ic_liwu_h);
                tenShotSelected.setImageResource(R.drawable.ic_liwu_s);
            }
            if (couponSingle > 0) {
                oneShotHighlight.setImageResource(R.drawable.wheel_coupon);
                oneShotSelected.setImageResource(R.drawable.wheel_coupon_s);
            } else {
                oneShotHighlight.setImageResource(R.drawable.ic_liwu_h);
                oneShotSelected.setImageResource(R.drawable.ic_liwu_s);
            }
        }

        /**
         * The chosen mode gets the accented background and its highlight image; the other mode's
         * "selected" image is shown. Coupon text and icons are refreshed before and after the
         * swap.
         */
        private void updateButtonStates() {
            refreshCouponText();
            if (!tenShot) {
                oneShotButton.setBackgroundResource(R.drawable.wheel_btn22_bg);
                tenShotButton.setBackgroundResource(R.drawable.wheel_btn_bg);
                oneShotHighlight.setVisibility(View.VISIBLE);
                tenShotHighlight.setVisibility(View.GONE);
                tenShotSelected.setVisibility(View.VISIBLE);
                oneShotSelected.setVisibility(View.GONE);
            } else {
                tenShotButton.setBackgroundResource(R.drawable.wheel_btn2_bg);
                oneShotButton.setBackgroundResource(R.drawable.wheel_btn_bg);
                tenShotHighlight.setVisibility(View.VISIBLE);
                oneShotHighlight.setVisibility(View.GONE);
                oneShotSelected.setVisibility(View.VISIBLE);
                tenShotSelected.setVisibility(View.GONE);
            }
            refreshCouponIcons();
        }

        private void loadGiftIcon() {
            if (giftButton != null) {
                SkinRes current = SkinHelper.getInstance().getCurrentRes();
                if (current != null
                        && !TextUtils.isEmpty(current.getGiftIc())) {
                    ImageLoader loader = ImageLoader.with(giftButton);
                    loader.placeholder(R.drawable.gift_btn_layer);
                    loader.load(current.getGiftIc());
                } else {
                    giftButton.setImageResource(R.drawable.gift_btn_layer);
                }
            }
        }

        /**
         * Both cancel and dismiss close the tip and reset an idle wheel; only dismiss also
         * unregisters the push listener.
         */
        @Override
        public void cancel() {
            super.cancel();
            stopWheelAnimation();
        }

        @Override
        public void dismiss() {
            super.dismiss();
            stopWheelAnimation();
            // Pushes are handled only between show and dismiss; WheelDialog.show adds the listener
            // again on each open.
            RtmConnectionManager.getPushDispatcher().removeListener(rtmListener);
        }

        /**
         * A wheel still spinning is left to finish; only an idle wheel is reset.
         */
        void stopWheelAnimation() {
            dismissBubble();
            if (!wheelView.isSpinning()) {
                wheelView.reset();
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The gift button closes the wheel and posts HideKeyboardEvent on EventBus.
            if (R.id.btn_gift == id) {
                if (!isShowing()) {
                    return;
                }
                dismiss();
                EventBus.getDefault().post(new HideKeyboardEvent());
            } else if (R.id.tv_record == id) {
                new WheelRecordDialog(getContext()).show();
            } else if (R.id.tv_rule == id) {
                // The rules view reuses WheelRecordDialog with a different layout. Setting
                // loadingHistory first makes any loadHistory call return at once; this layout has
                // no list.
                new WheelRecordDialog(getContext()) {
                    @Override
                    protected void setupList() {
                        loadingHistory = true;
                        setContentView(R.layout.wheel_rule_dialog);
                        TextView contentText = (TextView) findViewById(R.id.tv_content);
                        contentText.setText(R.string.lottery_rule_content_bb);
                        findViewById(R.id.root_view).setOnClickListener(this);
                        findViewById(R.id.iv_close).setOnClickListener(this);
                    }
                }.show();
            } else if (R.id.tv_one_shot == id) {
                // Switching happens only on an actual change. The new mode is logged and saved
                // under KEY_IS_TEN_SHOT, so initView restores it next time. The buttons are
                // redrawn and a tip about the new mode appears.
                if (tenShot) {
                    AnalyticsTracker.traceEventDetailed(
                            "lottery_one_click",
                            RtmConnectionManager.getCurrentUid(),
                            RtmConnectionManager.getGroupId(),
                            "", "", 0L, "");
                    tenShot = false;
                    prefs.edit()
                            .putBoolean(KEY_IS_TEN_SHOT, tenShot)
                            .apply();
                    updateButtonStates();
                    showBubbleTip();
                }
            } else if (R.id.tv_ten_shot == id) {
                if (!tenShot) {
                    AnalyticsTracker.traceEventDetailed(
                            "lottery_ten_click",
                            RtmConnectionManager.getCurrentUid(),
                            RtmConnectionManager.getGroupId(),
                            "", "", 0L, "");
                    tenShot = true;
                    prefs.edit()
                            .putBoolean(KEY_IS_TEN_SHOT, tenShot)
                            .apply();
                    updateButtonStates();
                    showBubbleTip();
                }
            } else if (R.id.btn_start_draw == id) {
                // Taps are ignored while a draw request is in flight or the wheel is still
                // turning, so one draw cannot overlap another.
                if (drawing
                    || wheelView.isSpinning()) {
                    return;
                }
                UserInfo currentUser = PersonalInfoHandler.getUserInfo();
                if (currentUser == null) {
                    timber.log.Timber.tag("").e("no user");
                    return;
                }
                // A coupon for the selected mode makes the draw free. Otherwise each draw costs
                // 10, so a ten-shot costs 100: a balance of 99 shows a deposit toast and opens the
                // main activity.
                boolean useTicket = tenShot ? (couponTen > 0) : (couponSingle > 0);
                if (!useTicket) {
                    long cost = 10 * (tenShot ? 10 : 1);
                    if (currentUser.getBalance() < cost) {
                        new CustomToast(getContext(), R.string.deposit_first_bb).show();
                        CommonUtils.startMainActivity(getContext());
                        return;
                    }
                    // The coin confirmation appears until the user ticks no-remind, which stores
                    // false under KEY_SURE_USE_MCOIN; the default is true. Confirming always draws
                    // with coins, through the outer wheelDialog field.
                    boolean needAlert = prefs.getBoolean(KEY_SURE_USE_MCOIN, true);
                    if (needAlert) {
                        payDialog = new BoxPayDialog(getContext(), cost, new OnBoxPayDialogListener() {
                            @Override
                            public void onClickOk(boolean noRemind) {
                                if (noRemind) {
                                    prefs.edit()
                                            .putBoolean(KEY_SURE_USE_MCOIN, false)
                                            .apply();
                                } else {
                                    prefs.edit()
                                            .remove(KEY_SURE_USE_MCOIN);
                                }
                                wheelDialog.drawLottery(false);
                            }
                        });
                        payDialog.show();
                        return;
                    }
                }
                drawLottery(useTicket);
            }
        }

        /**
         * tenShot is captured at request time, so the result and coupon bookkeeping follow the
         * mode that was tapped even if the mode changes before the response. Request type is 1 for
         * ten draws and 0 for one.
         */
        private void drawLottery(boolean useTicket) {
            final boolean isTenShot = tenShot;
            drawing = true;
            LuckyDrawSubscriber subscriber = new LuckyDrawSubscriber(null, useTicket, isTenShot);
            GiftRequestDispatcher.getInstance().luckyDraw(
                    new LuckyDrawReq(tenShot ? 1 : 0, useTicket),
                    subscriber);
        }

        /**
         * Uses the current awards array; show calls this before its fetch returns, and
         * handleDrawInfo calls it again once new awards arrive.
         */
        void setGiftsToWheel() {
            wheelView.setGifts(awards);
        }

        @Override
        public void show() {
            super.show();
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            window.setWindowAnimations(R.style.pop_bottom_slide);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            refreshMarquee();
            fetchDrawInfo();
            updateButtonStates();
            updateProgress();
            setGiftsToWheel();
            getDrawHistroy();
            fetchCoupon(true);
            RtmConnectionManager.getPushDispatcher().addListener(rtmListener);
        }

        /**
         * Also restarts the ticker. The right ring is the percent of the boost threshold reached:
         * 15 of 60 gives 25, and a threshold of 0 gives 0. The clamp below changes only the label
         * value.
         */
        void updateProgress() {
            ticker.schedule();

            int progress = 0 == boostThreshold ? 0 : (drawTimes * 100 / boostThreshold);
            if (drawTimes < 0) {
                drawTimes = 0;
            }
            wheelView.setRightProgress(progress, String.valueOf(drawTimes));
        }

        /**
         * Result handler for one draw. It remembers whether a coupon was used and which mode was
         * drawn, both fixed when the request was made.
         */
        class LuckyDrawSubscriber extends SimpleSubscriber<ObjectReturn<LuckyDrawResp>> {
            final boolean useTicket;
            final boolean isTenShot;

            LuckyDrawSubscriber(Context context, boolean useTicket, boolean isTenShot) {
                super(context);
                this.useTicket = useTicket;
                this.isTenShot = isTenShot;
            }

            /**
             * Validates the result and refreshes coupons. It finds where the wheel must stop and
             * logs each award. When the button press animation ends, it spins the wheel and
             * schedules the result dialog.
             */
            void handleResult(LuckyDrawResp respRoot) {
                Context ctx = WheelDialog.this.getContext();
                if (ctx == null
                        || !attached) {
                    timber.log.Timber.tag("").w("invalid root");
                    return;
                }

                // A missing result, an empty award list, or no wheel layout to match against
                // counts as a failed draw: the drawing flag is cleared so the user can retry.
                if (respRoot == null
                        || awards == null
                        || respRoot.list == null
                        || respRoot.list.isEmpty()) {
                    drawing = false;
                    new CustomToast(ctx, ctx.getResources().getString(R.string.lottery_failure_msg)).show();
                    return;
                }
                fetchCoupon(false);
                // Only the first award decides the stop position, even for ten draws.
                AwardInfo firstAward = respRoot.list.get(0);
                int index = -1;
                // A segment matches on type and subtype, except type 2, which matches on type
                // alone. With awards [gift 5, piece 5, box 0] and a first award of box subtype 1,
                // index is 2.
                for (int i = 0; i < awards.length; ++i) {
                    if (firstAward.type == awards[i].type) {
                        if (firstAward.type == 2 || firstAward.subtype == awards[i].subtype) {
                            index = i;
                            break;
                        }
                    }
                }
                // An award absent from the wheel layout aborts the animation with a network-error
                // toast.
                if (index < 0) {
                    drawing = false;
                    new CustomToast(ctx, ctx.getResources().getString(R.string.cdn_network_error)).show();
                    return;
                }
                // Type 3 results are logged once with code 2. Other results are logged per award
                // with their type and id, and types outside 0 to 2 are skipped.
                boolean isRedpack = firstAward.type == 3;
                if (isRedpack) {
                    AnalyticsTracker.traceEventFull(
                            "lottery_click",
                            RtmConnectionManager.getCurrentUid(),
                            RtmConnectionManager.getGroupId(),
                            "", "", 2L, "",
                            tenShot ? "ten" : "one",
                            useTicket ? "ticket" : "coin",
                            "", "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
                } else {
                    long room_id = RtmConnectionManager.getCurrentUid();
                    long gid = RtmConnectionManager.getGroupId();
                    for (AwardInfo awardInfo : respRoot.list) {
                        String itemType = "";
                        String itemId = "";
                        if (1 == awardInfo.type) {
                            itemType = "piece";
                            GiftItem gift = GiftCache.getInstance().getItem(awardInfo.subtype);
                            if (gift!=null){
                                itemId = String.valueOf(gift.getId());
                            }
                        } else if (0 == awardInfo.type) {
                            itemType = "gift";
                            GiftItem gift = GiftCache.getInstance().getItem(awardInfo.subtype);
                            if(gift != null){
                                itemId = String.valueOf(gift.getDesc());
                            }
                        } else if (2 == awardInfo.type) {
                            itemType = "box";
                            itemId = (1 == awardInfo.subtype) ?
                                    "exp" :
                                    "wish";
                        } else {
                            continue;
                        }
                        AnalyticsTracker.traceEventFull(
                                "lottery_click",
                                room_id,
                                gid,
                                itemType,
                                "", 1L, itemId,
                                tenShot ? "ten" : "one",
                                useTicket ? "ticket" : "coin",
                                "", "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
                    }
                }

                // Notifies the bag so newly won items appear there.
                BagUpdateNotifier.getInstance().postUpdate();
                // The spin waits until the draw button's press animation ends.
                pressAnimation = AnimationUtils.loadAnimation(ctx, R.anim.wheel_btn_press);
                startDrawButton.startAnimation(pressAnimation);
                // The wheel takes a 1-based position, so index 2 from the example above spins to
                // 3.
                final int targetIndex = index + 1;
                pressAnimation.setAnimationListener(new Animation.AnimationListener() {
                    // Opens the result dialog only if the view is still marked attached. roomId
                    // must be nonzero and equal to the current group, so leaving the room after
                    // the spin shows nothing, and the host activity must not be finishing.
                    class DrawDelayRunnable implements Runnable {
                        @Override
                        public void run() {
                            Context ctx = WheelDialog.this.getContext();
                            if (ctx == null
                                    || !attached) {
                                timber.log.Timber.tag("").w("invalid root");
                                return;
                            }
                            if (roomId != 0 && roomId == RtmConnectionManager.getGroupId()
                                && !ContextUtils.scanForActivity(ctx).isFinishing()) {
                                new WheelResultDialog(ctx, respRoot.list, isTenShot, useTicket).show();
                            }
                        }
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // drawing is released when the spin begins; the isSpinning check in
                        // onClick then blocks new draws until the wheel stops.
                        bubbleDelayRunnable = new DrawDelayRunnable();
                        drawing = false;
                        wheelView.spinTo(targetIndex);
                        // Type 3 results get no result dialog; the others open it 10 100 ms after
                        // the spin starts.
                        if (firstAward.type != 3) {
                            wheelView.postDelayed(
                                    bubbleDelayRunnable,
                                    10100);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            @Override
            public void onNext(ObjectReturn<LuckyDrawResp> respObjectReturn) {
                super.onNext(respObjectReturn);
                if (WheelDialog.this.getContext() == null
                        || !attached) {
                    return;
                }
                // A used coupon is subtracted right away so the icons update before the response
                // is processed; fetchCoupon then loads the server's real counts.
                if (useTicket) {
                    if (isTenShot) {
                        --couponTen;
                    } else {
                        --couponSingle;
                    }
                    refreshCouponIcons();
                    fetchCoupon(false);
                }
                LuckyDrawResp respRoot = respObjectReturn.getReturnObject(LuckyDrawResp.class);
                handleResult(respRoot);
            }

            @Override
            public void onError(Throwable e) {
                // Failures are logged with code 3 and, when a coupon was involved, the coupon
                // counts are refetched.
                timber.log.Timber.tag("");
                AnalyticsTracker.traceEventFull(
                        "lottery_click",
                        RtmConnectionManager.getCurrentUid(),
                        RtmConnectionManager.getGroupId(),
                        "", "", 3L, "",
                        tenShot ? "ten" : "one",
                        useTicket ? "ticket" : "coin",
                        "", "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
                super.onError(e);
                if (useTicket) {
                    fetchCoupon(false);
                }
                // The generic failure toast is shown only when errorStatus is null.
                if (errorStatus == null) {
                    Context ctx = WheelDialog.this.getContext();
                    new CustomToast(ctx, ctx.getResources().getString(R.string.lottery_failure_msg)).show();
                }
                timber.log.Timber.tag("").e(e);
                // Clearing drawing last re-enables the start button after any failure.
                drawing = false;
            }
        }



        /**
         * Shows the won items and counts down from 4 seconds. At the end, gift-type awards are
         * sent to the room automatically and the dialog closes. The send button does the same at
         * once, and the close button closes while keeping the items, logged as "bag".
         */
        class WheelResultDialog extends Dialog implements View.OnClickListener, Runnable {
            final boolean tenTimes;
            final View countDownContainer;
            final TextView tipText;
            final WheelCountDownView countDownView;
            final TextView countDownText;
            final View closeButton;
            final View sendButton;
            final List<AwardInfo> awards;
            ViewGroup awardContainer;

            private boolean hasGiftAward = false;

            WheelResultDialog(Context context, List<AwardInfo> award, boolean isTenShot, boolean useTicket) {
                super(context, android.R.style.Theme_Translucent_NoTitleBar);
                this.tenTimes = isTenShot;
                
                // Awards with the same type and subtype merge into one entry. For example, [gift 7
                // ×1, gift 7 ×1, piece 3 ×2] becomes [gift 7 ×2, piece 3 ×2]. The first object of
                // each pair is kept and its number is increased in place, and that object is
                // shared with the caller's list.
                if (award != null) {
                    this.awards = new LinkedList<>();
                    // merge awards of the same type and subtype
                    for (AwardInfo newAward : award) {
                        AwardInfo exists = null;
                        for(AwardInfo item : this.awards) {
                            if (item.type == newAward.type
                                && item.subtype == newAward.subtype) {
                                exists = item;
                                break;
                            }
                        }
                        if(exists != null) {
                            exists.number += newAward.number;
                        } else {
                            this.awards.add(newAward);
                        }
                    }
                } else {
                    this.awards = null;
                }

                setContentView(R.layout.wheel_result_dialog);
                countDownContainer = findViewById(R.id.count_down_contaienr);
                tipText = (TextView) findViewById(R.id.tv_tip);
                countDownView = (WheelCountDownView) findViewById(R.id.count_down_view);
                countDownText = (TextView) findViewById(R.id.tv_count_down);
                findViewById(R.id.root_view).setOnClickListener(this);
                closeButton = findViewById(R.id.tv_close);
                sendButton = findViewById(R.id.tv_send);
                sendButton.setOnClickListener(this);
                closeButton.setOnClickListener(this);
                TextView titleTextV = (TextView) findViewById(R.id.tv_title);
                titleTextV.setText(isTenShot ? R.string.resul_of_10_times : R.string.result_of_1_time);

                awardContainer = (ViewGroup) findViewById(R.id.container);
                // Posting defers the layout until after show(), since showAwards does nothing
                // while the dialog is not showing.
                awardContainer.post(() -> showAwards());
            }

            /**
             * Only type 0 awards that the gift cache can supply are sent, and each unit goes as a
             * separate task 500 ms apart with counts 1, 2, 3. Gift A ×3 sends at 0, 500 and 1000
             * ms. Different awards' sends start together.
             */
            private void sendGifts() {
                if (!hasGiftAward) {
                    return;
                }
                List<GiftSendTask> sendList = new LinkedList<>();
                for (AwardInfo info : awards) {
                    if (info.type != 0) {
                        continue;
                    }
                    GiftItem gift = GiftCache.getInstance().fetchItem(info.subtype, true);
                    if (gift == null) {
                        continue;
                    }
                    gift.setComboId(System.currentTimeMillis());
                    sendList.add(new GiftSendTask(gift, info.number));
                }
                for (GiftSendTask task : sendList) {
                    long count = 1;
                    for (int i = 0; i < task.count; ++i) {
                        uiHandler.postDelayed(new GiftSendTask(task.gift, count), i * 500);
                        ++count;
                    }
                }
            }

            /**
             * With no gift award, only the close button remains, restyled to stand alone.
             */
            private void hideButtons() {
                sendButton.setVisibility(View.GONE);
                tipText.setVisibility(View.GONE);
                closeButton.setBackgroundResource(R.drawable.rectangle_22);
            }

             void bindAwardView(View view, AwardInfo info) {
                // A null award hides its cell.
                if (info == null) {
                    view.setVisibility(View.GONE);
                    return;
                }
                Pair<Drawable, String> item = AwardInfo.getWheelInfo(info.type, info.subtype);
                view.setVisibility(View.VISIBLE);
                ImageView ivGift = (ImageView) view.findViewById(R.id.iv_gift);
                int padding = getContext().getResources().getDimensionPixelSize(R.dimen.live_room_bottom_button_left);
                if (item.first != null) {
                    // Box rewards fill their cell; other icons are inset by the room bottom-button
                    // padding.
                    if (info.type == 2) {
                        ivGift.setPadding(0, 0, 0, 0);
                    } else {
                        ivGift.setPadding(padding, padding, padding, padding);
                    }
                    if (item.first instanceof BitmapDrawable) {
                        ivGift.setImageBitmap(((BitmapDrawable) item.first).getBitmap());
                    } else {
                        ivGift.setImageDrawable(item.first);
                    }
                }
                String metaString = getContext().getResources().getString(R.string.lottery_result_cell_gift_title);
                TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
                // Gift and piece cells are labelled with the wheel name and count. Boxes are
                // labelled wish for subtype 0 and experience otherwise. Unknown types get no
                // label.
                switch (info.type) {
                    case 0: {
                        tvNumber.setText(String.format(metaString, item.second, String.valueOf(info.number)));
                        break;

                    }
                    case 1: {
                        tvNumber.setText(String.format(metaString, item.second, String.valueOf(info.number)));
                        break;
                    }
                    case 2: {
                        if (info.subtype == 0) {
                            tvNumber.setText(String.format(metaString, getContext().getResources().getString(R.string.wish), String.valueOf(info.number)));
                        } else {
                            tvNumber.setText(String.format(metaString, getContext().getResources().getString(R.string.experience_txt), String.valueOf(info.number)));

                        }
                        break;
                    }
                    default:
                        tvNumber.setText(null);
                        break;
                }
            }

            @Override
            public void cancel() {
                super.cancel();
                // Both cancel and dismiss remove the countdown runnable so it cannot fire
                // sendGifts after closing.
                uiHandler.removeCallbacks(this);
            }

            @Override
            public void dismiss() {
                try {
                    super.dismiss();
                    uiHandler.removeCallbacks(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * Seconds shown on the next tick; showAwards sets it to 4 each time.
             */
            private int remainingSeconds = 4;

            /**
             * Both buttons log every merged award with the chosen action. Taps on the root view
             * pass an id that matches neither button, so they close nothing. Send with no awards
             * returns without closing.
             */
            public void onActionClicked(int id) {
                if (awards != null) {
                    if (R.id.tv_close == id
                            || R.id.tv_send == id) {
                        long room_id = RtmConnectionManager.getCurrentUid();
                        long gid = RtmConnectionManager.getGroupId();
                        for (AwardInfo info : awards) {
                            String itemType = "";
                            String itemId = "";
                            if (1 == info.type) {
                                itemType = "piece";
                                GiftItem gift = GiftCache.getInstance().getItem(info.subtype);
                                if (gift!=null){
                                    itemId = String.valueOf(gift.getId());
                                }
                            } else if (0 == info.type) {
                                itemType = "gift";
                                GiftItem gift = GiftCache.getInstance().getItem(info.subtype);
                                if(gift != null){
                                    itemId = String.valueOf(gift.getId());
                                }
                            } else if (2 == info.type) {
                                itemType = "box";
                                itemId = (1 == info.subtype) ?
                                        "exp" :
                                        "wish";
                            } else {
                                continue;
                            }
                            AnalyticsTracker.traceEventFull(
                                    "lottery_gift_handle",
                                    room_id,
                                    gid,
                                    itemType,
                                    "", 1L, itemId,
                                    tenTimes ? "ten" : "one",
                                    R.id.tv_close == id ? "bag" : "send",
                                    "", "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
                        }
                    }
                }
                if (R.id.tv_close == id) {
                    dismiss();
                } else if (R.id.tv_send == id) {
                    if(awards == null || awards.size() == 0) {
                        return;
                    }
                    // Stops the countdown before sending so the automatic path cannot send the
                    // same gifts a second time.
                    uiHandler.removeCallbacks(this);
                    sendGifts();
                    dismiss();
                }
            }

            /**
             * One or two awards use a side-by-side layout, and more go into a scrolling container.
             * hasGiftAward is worked out while binding. It then starts the visual countdown and
             * the first tick immediately.
             */
            void showAwards() {
                if (!isShowing()) {
                    return;
                }
                awardContainer.removeAllViews();
                if (awards == null) {
                    return;
                }

                boolean simpleGrid = awards.size() == 1 || awards.size() == 2;
                hasGiftAward = false;
                LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                if (simpleGrid) {
                    View root = layoutInflater.inflate(R.layout.wheel_result_dialog_item, null);
                    View item1 = root.findViewById(R.id.container1);
                    View item2 = root.findViewById(R.id.container2);
                    AwardInfo data1 = awards.get(0);
                    bindAwardView(item1, data1);
                    hasGiftAward = data1.type == 0;
                    if (awards.size() > 1) {
                        AwardInfo data2 = awards.get(1);
                        // Once any bound award is a gift, hasGiftAward stays true.
                        hasGiftAward = hasGiftAward ? true : data2.type == 0;
                        bindAwardView(item2, data2);
                    } else {
                        item2.setVisibility(View.GONE);
                    }
                    awardContainer.addView(root);
                } else {
                    ViewGroup root = (ViewGroup) layoutInflater.inflate(R.layout.wheel_result_dialog_scroll, null);
                    awardContainer.addView(root);
                    ViewGroup pager = (ViewGroup) root.findViewById(R.id.view_pager);
                    for (AwardInfo info : awards) {
                        hasGiftAward = hasGiftAward ? true : info.type == 0;
                        ViewGroup decor = (ViewGroup) layoutInflater.inflate(R.layout.wheel_result_dialog_item1, null);
                        View container = decor.findViewById(R.id.container1);
                        bindAwardView(container, info);
                        pager.addView(decor);
                    }
                }
                if (!hasGiftAward) {
                    hideButtons();
                }
                countDownView.startCountDown();
                remainingSeconds = 4;
                run();
            }

            @Override
            public void onClick(View v) {
                onActionClicked(v.getId());
            }

            /**
             * Ticks every 950 ms showing 4s, 3s, 2s, 1s, 0s. On the tick after 0s, it sends the
             * gift awards and closes, about 4.75 s after the awards appear.
             */
            @Override
            public void run() {
                uiHandler.removeCallbacks(this);
                // A closed dialog stops the chain without sending anything.
                if (!isShowing()) {
                    return;
                }
                if (remainingSeconds < 0) {
                    sendGifts();
                    dismiss();
                    return;
                }
                countDownText.setText(String.valueOf(remainingSeconds) + "s");
                --remainingSeconds;
                uiHandler.postDelayed(this, 950);
            }
        }
    }

    private Subscription couponSubscription;
    private Subscription drawInfoSubscription;
    SharedPreferences prefs;
    private BoxPayDialog payDialog;
    /**
     * Defaults to ten-shot; initView overwrites it from prefs under KEY_IS_TEN_SHOT.
     */
    boolean tenShot = true;
    /**
     * Set while a coupon request is in flight; blocks repeated fetchCoupon calls and bubble tips.
     */
    private boolean couponRequesting = false;
    /**
     * True from drawLottery until the spin starts or the draw fails; blocks the start button
     * meanwhile.
     */
    boolean drawing = false;

    /**
     * Single-flight coupon fetch. The response stores the ten-shot and single coupon counts in the
     * static fields and refreshes an open dialog's labels. With notify, it shows a tip 500 ms
     * later if the dialog is still open.
     */
    final void fetchCoupon(boolean notify) {
        if (couponRequesting) {
            return;
        }
        couponRequesting = true;
        SimpleSubscriber<ObjectReturn<GetCouponResp>> subscriber
                = new SimpleSubscriber<ObjectReturn<GetCouponResp>>(null) {
            @Override
            public void onNext(ObjectReturn<GetCouponResp> respObjectReturn) {
                super.onNext(respObjectReturn);
                if (RoomLuckWheelOperateView.this.getContext() == null
                || !attached) {
                    return;
                }
                // The in-flight flag is cleared only for responses that pass the attached check
                // above.
                couponRequesting = false;
                GetCouponResp resp = respObjectReturn.getReturnObject(GetCouponResp.class);
                timber.log.Timber.tag("").d("fetchCoupon: " + resp);
                couponTen = resp.tenCoupon;
                couponSingle = resp.singleCoupon;
                if (wheelDialog != null
                        && wheelDialog.wheelView != null
                        && wheelDialog.isShowing()) {
                    if (notify) {
                        // The delayed check is repeated because the dialog may close during the
                        // 500 ms wait.
                        wheelDialog.wheelView.postDelayed(() -> {
                            if (wheelDialog != null
                            && wheelDialog.isShowing()) {
                                wheelDialog.showBubbleTip();
                            }
                            }, 500);
                    }
                    // Only the count labels are refreshed here; the coupon icons change on the
                    // next updateButtonStates or refreshCouponIcons.
                    wheelDialog.refreshCouponText();
                }
            }

            @Override
            public void onError(Throwable e) {
                couponRequesting = false;
                timber.log.Timber.tag("").e("fetchCoupon");
                timber.log.Timber.tag("");
                super.onError(e);
                timber.log.Timber.e(e);
            }
        };
        timber.log.Timber.tag("").d("getCoupon");
        // Stored so reset can unsubscribe it.
        couponSubscription = GiftRequestDispatcher.getInstance().getCoupon2(new SecureParams(), subscriber);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // attached is set here and cleared only by reset when keepState holds; callbacks
        // throughout the class test it.
        attached = true;
    }

    /**
     * Inflates the button layout into this view and registers on EventBus. The button stays hidden
     * until a draw-info response enables it. The animated background set last is what bindRoom
     * looks for.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_operate_luck_wheel, this, true);
        prefs = SettingsHandler.getPersistPreferences();
        EventBus.getDefault().register(this);
        wheelContainer = findViewById(R.id.btn_wheel_container);
        wheelNumText = (TextView) findViewById(R.id.tv_wheel_num);
        wheelButton = (ImageView) findViewById(R.id.btn_wheel);
        wheelContainer.setVisibility(View.GONE);
        if (prefs != null) {
            tenShot = prefs.getBoolean(KEY_IS_TEN_SHOT, true);
        }
        wheelButton.setOnClickListener(this);
        wheelButton.setBackgroundResource(R.drawable.frame_anim_wheel);
    }

    final private static String KEY_IS_TEN_SHOT = "KEY_IS_TEN_SHOT";
    final private static String KEY_SURE_USE_MCOIN = "KEY_SURE_USE_MCOIN";

    /**
     * Does nothing while the dialog is closed; show calls it again on each open.
     */
    private void refreshMarquee() {
        if (wheelDialog != null
                && wheelDialog.isShowing()) {
            if (TextUtils.isEmpty(marqueeText)) {
                wheelDialog.titleText.setText(BaseApplication.getContext().getString(R.string.lottery_marquee_default_msg));
            } else {
                wheelDialog.titleText.showTextWithAction(marqueeText, MarqueeTextView.MarqueeAction.Always_Marquee);
            }
        }
    }

    /**
     * Builds the winners marquee from recent draw messages while the dialog is open. A notice is
     * added first when the countdown is running. Each winner's line names the player and the
     * award, with box rewards named wish or experience.
     */
    private void getDrawHistroy() {
        SimpleSubscriber<ObjectReturn<GetLuckyDrawMsgResp>> subscriber = new SimpleSubscriber<ObjectReturn<GetLuckyDrawMsgResp>>(null) {
            @Override
            public void onNext(ObjectReturn<GetLuckyDrawMsgResp> respObjectReturn) {
                super.onNext(respObjectReturn);
                if (wheelDialog == null
                        || !wheelDialog.isShowing()) {
                    return;
                }
                GetLuckyDrawMsgResp resp = respObjectReturn.getReturnObject(GetLuckyDrawMsgResp.class);
                if (resp == null
                        || resp.list == null
                        || resp.list.isEmpty()) {
                    // An empty result clears marqueeText without refreshing, so the title keeps
                    // what it showed before.
                    marqueeText = null;
                } else {
                    StringBuffer buffer = new StringBuffer();
                    if (timeRemain > 0) {
                        buffer.append("  ")
                                .append("  ")
                                .append("  ")
                                .append(BaseApplication.getContext().getString(R.string.crazy_text));
                    }
                    String format = BaseApplication.getContext().getString(R.string.pop_run);
                    for (GetLuckyDrawMsgResp.MessageItem item : resp.list) {
                        buffer.append("  ");
                        String arg = AwardInfo.getWheelInfo(item.type, item.subtype).second;
                        if (item.type == 2) {
                            arg = BaseApplication.getContext().getString(item.subtype == 0 ? R.string.wish : R.string.experience_txt);
                        }
                        // Players whose invisible setting is baron-level are listed under a
                        // placeholder nickname; the item's nick is overwritten in place.
                        if(NobleUtils.isBaron(item.invisible)) {
                            item.nick = BaseApplication.getContext().getString(R.string.noble_hidesetting_nickname);
                        }
                        buffer.append(String.format(format, item.nick, arg)).append("  ");
                    }
                    marqueeText = buffer.toString();
                    refreshMarquee();
                }
            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.tag("");
                super.onError(e);
                timber.log.Timber.tag("").e(e);
            }
        };
        GiftRequestDispatcher.getInstance().getLuckyDrawMsg2(
        new GetLuckyDrawInfoReq(roomId), subscriber);
    }

    /**
     * Static, so the counts are shared by every instance of this view and survive reset.
     */
    static long couponTen;
    static long couponSingle;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkinHelper.SkinEvent skinEvent) {
        // Skin event type 5 reloads the gift button icon in an open dialog.
        if (skinEvent.type == 5) {
            if(wheelDialog != null && wheelDialog.isShowing()) {
                wheelDialog.loadGiftIcon();
            }
        }
    }

    @Subscribe
    public void onGiftReady(FlagHolder flagHolder) {
        // Only a set flag on FlagHolder triggers a redraw, so gifts loaded after the wheel was
        // drawn appear on an open wheel.
        if (flagHolder == null || !flagHolder.flag) {
            return;
        }
        if (wheelDialog == null || !wheelDialog.isShowing()) {
            return;
        }
        if (wheelDialog.wheelView != null) {
            wheelDialog.wheelView.postInvalidate();
        }
    }

    public RoomLuckWheelOperateView(Context context) {
        super(context);
        initView(context);
    }

    public RoomLuckWheelOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Created on the constructing thread, the UI thread for views. It runs the ticker, gift sends
     * and the result countdown, and reset clears all its pending work at once.
     */
    public Handler uiHandler = new Handler();

    /**
     * Always closes the dialog, cancels the pending result dialog and unregisters from EventBus.
     * It also cancels both requests and clears uiHandler. Only with keepState does it also mark
     * the view detached, zero the countdown and drop the dialog. EventBus is registered only in
     * initView.
     */
    @Override
    public void reset() {
        if (keepState) {
            attached = false;
            timeRemain = 0;
        }
        dismissWheelDialog();
        // Runs before the dialog reference is dropped, since the pending runnable can only be
        // reached through it.
        if (null != wheelDialog && null != wheelDialog.wheelView && null != wheelDialog.bubbleDelayRunnable) {
            wheelDialog.wheelView.removeCallbacks(wheelDialog.bubbleDelayRunnable);
        }
        if (keepState) {
            wheelDialog = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (couponSubscription != null) {
            couponSubscription.unsubscribe();
        }
        if (drawInfoSubscription != null) {
            drawInfoSubscription.unsubscribe();
        }
        // Removes every pending tick, gift send and result countdown posted on uiHandler.
        uiHandler.removeCallbacksAndMessages(null);
        if (ticker != null) {
            // Clearing scheduled lets schedule() start the ticker again later.
            ticker.scheduled = false;
            uiHandler.removeCallbacks(ticker);
        }
    }

    /**
     * Leaving the room closes an open wheel dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastFinishEvent(LeaveEvent leaveEvent) {
        dismissWheelDialog();
    }

    public void dismissWheelDialog() {
        if (wheelDialog != null
                && wheelDialog.isShowing()) {
            try {
                wheelDialog.dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_wheel) {
            if (getContext() == null
            || !attached) {
                return;
            }
            long room_id = RtmConnectionManager.getCurrentUid();
            long gid = RtmConnectionManager.getGroupId();
            // The log records 2 when the countdown badge is showing and 1 otherwise.
            boolean hasRed = wheelNumText!=null && wheelNumText.getVisibility() == VISIBLE;
            AnalyticsTracker.traceEventDetailed(
                    "turntable_button_click",
                    room_id, gid,
                    "", "", hasRed ? 2L : 1L, "");
            if (clickListener != null) {
                // Relies on roomActBean having been set by bindRoom before the first tap.
                clickListener.onItemClick(roomActBean.activityCode(), roomActBean);
            }
            if (wheelDialog == null) {
                // One dialog is built per view and reused; each show refreshes its contents.
                wheelDialog = new WheelDialog(getContext());
            }
            try {
                wheelDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
