/*
 * Shows the red-envelope entrance of a live room. init creates a RedEnvelope2Manager for the room
 * and its owner, asks it to check the current state and, for the sender, registers for event-bus
 * events. The manager reports back through statusListener: every viewer's progress bar is updated,
 * and only the sender's remaining-count badge. onStatusChanged turns room state strings into the
 * enabled or greyed-out look. A click opens the send dialog for the sender or fetches the rank for
 * others, then logs analytics and notifies the listener. Every view change is posted to the view.
 */
package chat.meme.inke.operate_activity.room_view.redbag;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.RedEventData;
import chat.meme.inke.event.CountChangedEvent;
import chat.meme.inke.manager.RedEnvelope2Manager;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.view.GradientRampProgressBar;
import chat.meme.inke.view.dialog.SendRedPacketDialog;

import timber.log.Timber;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomRedBagOperateView extends BaseRoomOperateView {

    @BindView(R.id.pb_progressbar)
    GradientRampProgressBar progressbar;
    @BindView(R.id.text_progress_bar)
    TextView progressBarText;
    @BindView(R.id.red_envelope_count_text)
    TextView redEnvelopeCountText;
    @BindView(R.id.red_envelope_image)
    ImageView redEnvelopeImage;
    /**
     * Null before init and after reset. Each entry point checks it and skips its work while it is
     * null.
     */
    protected RedEnvelope2Manager redEnvelopeManager;
    private Context context;
    private long roomId;
    private long ownerId;
    /**
     * Set in init. Controls whether the count badge is shown and whether the event bus is
     * registered.
     */
    private boolean isSender = false;

    /**
     * Callbacks from the manager. The helpers they call post their view work rather than touching
     * views directly.
     */
    private RedEnvelope2Manager.OnRedEnvelope2StatusChangeListener statusListener =
            new RedEnvelope2Manager.OnRedEnvelope2StatusChangeListener() {
                @Override
                public void onRedEnvelope2Open(RedEventData data) {
                    // For the sender, the new data is stored so that a later click can open the
                    // send dialog with it, and the badge shows the available count through
                    // formatUnreadCount.
                    if(isSender) {
                        if (redEnvelopeManager != null) redEnvelopeManager.setRedEventData(data);
                        setCountText(CommonUtils.formatUnreadCount(data.getRedbagsAvailable()));
                    }
                    // Runs for every viewer, not only the sender.
                    updateProgress(data.getMaxPoint(), data.getCurrentPoints());
                }

                @Override
                public void onRedEnvelopeCountChange(long left) {
                    if(isSender) {
                        setCountText(CommonUtils.formatUnreadCount(left));
                    }
                }
            };

    public RoomRedBagOperateView(Context context) {
        super(context);
        initView(context);
    }

    public RoomRedBagOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors end here. The layout is inflated into this view and then bound.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_red_bag_operate_view, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The grey look is applied only when updateSession accepts the state by returning true. The
     * bar, its text and the count badge are all hidden.
     */
    private void disableBag(String state) {
        if (redEnvelopeManager == null) return;

        if (redEnvelopeManager.updateSession(state)) {
            post(new Runnable() {
                @Override
                public void run() {
                    progressbar.setVisibility(GONE);
                    progressBarText.setVisibility(GONE);
                    redEnvelopeCountText.setVisibility(GONE);
                    redEnvelopeImage.setImageResource(R.drawable.pop_btn_bg_redbag_gray_bbc);
                }
            });
        }
    }

    /**
     * Restores the bar, its text and the normal image. The count badge stays as it was until
     * setCountText runs again.
     */
    private void enableBag(String state) {
        if (redEnvelopeManager == null) return;

        if (redEnvelopeManager.updateSession(state)) {
            post(new Runnable() {
                @Override
                public void run() {
                    progressbar.setVisibility(VISIBLE);
                    progressBarText.setVisibility(VISIBLE);
                    redEnvelopeImage.setImageResource(R.drawable.pop_btn_bg_redbag_bbc);
                }
            });
        }
    }

    /**
     * Receives events only while registered, which is the sender case in init. A count of 0 sends
     * an envelope, 1 fetches the rank, and any other count is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(CountChangedEvent event) {
        if (redEnvelopeManager == null)
            return;
        switch (event.count) {
            case 0:
                redEnvelopeManager.sendRedEnvelope2();
                break;
            case 1:
                redEnvelopeManager.getRedEnvelopeRank2();
                break;
        }
    }

    /**
     * Unregisters only when isSender is true, matching the registration in init. Those two
     * conditions must change together.
     */
    @Override
    public void reset() {
        redEnvelopeManager = null;
        clickListener = null;
        if (isSender) {
            unregisterEventBus();
        }
    }

    /**
     * A new manager is created each time this runs, and it starts with the normal red-bag image.
     */
    public void init(boolean isSender, long roomId, long ownerId, LiveRoomActBean bean) {
        this.isSender = isSender;
        this.roomId = roomId;
        this.ownerId = ownerId;
        roomActBean = bean;

        redEnvelopeManager = new RedEnvelope2Manager(statusListener, roomId, ownerId);
        redEnvelopeManager.checkRedEnvelope();

        redEnvelopeImage.setImageResource(R.drawable.pop_btn_bg_redbag_bbc);
        if (isSender) {
            registerEventBus();
        }
    }

    /**
     * Does nothing for a non-sender. Null or empty text hides the badge, and any other text shows
     * it.
     */
    public void setCountText(final String text) {
        if (!isSender)
            return;

        post(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(text)) {
                    redEnvelopeCountText.setVisibility(GONE);
                } else {
                    redEnvelopeCountText.setText(text);
                    redEnvelopeCountText.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * The current value is capped at the maximum. For example, max 100 and current 130 give a full
     * bar and the text "100/ 100". The long cast drops fractions, so 12.7 shows as 12.
     */
    public void updateProgress(final float maxPoint, final float currentPoints) {
        post(new Runnable() {
            @Override
            public void run() {
                progressbar.setMaxCount(maxPoint);
                progressbar.setCurrentCount(Math.min(currentPoints, maxPoint));
                if (progressbar.getVisibility() != VISIBLE) {
                    progressbar.setVisibility(VISIBLE);
                }

                if (progressBarText != null) {
                    progressBarText.setText((long) (Math.min(currentPoints, maxPoint))
                            + "/ " + (long) maxPoint);
                    if (progressBarText.getVisibility() != View.VISIBLE) {
                        progressBarText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * "pending" enables and "cding" disables. Any other state goes to updateSession without
     * changing the look. A null state makes the switch throw, and that exception is logged through
     * Timber.
     */
    public void onStatusChanged(final String newState) {
        try {
            if (redEnvelopeManager == null) return;

            switch (newState) {
                case "pending":
                    enableBag("pending");
                    break;
                case "cding":
                    disableBag("cding");
                    break;
                default:
                    redEnvelopeManager.updateSession(newState);
                    break;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * The sender gets the dialog only once event data exists; the dialog is shown first and then
     * given the data. A non-sender fetches the rank. Analytics are logged even when there is no
     * manager. The listener call sits outside the try, so it still runs if anything above throws.
     */
    @OnClick
    public void onClickRootView(View view) {
        try {
            if (redEnvelopeManager != null) {
                if (isSender) {
                    if (redEnvelopeManager.getRedEventData() != null) {
                        SendRedPacketDialog mSendRedPacketDialog = new SendRedPacketDialog(context);
                        mSendRedPacketDialog.show();
                        mSendRedPacketDialog.setRedEventData(redEnvelopeManager.getRedEventData());
                    }
                } else {
                    redEnvelopeManager.getRedEnvelopeRank2();
                }
            }
            AnalyticsTracker.traceEventDetailed("live_room_click", roomId, ownerId, "redbag", "", 0L, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (clickListener != null && roomActBean != null) {
            clickListener.onItemClick(roomActBean.activityCode(), roomActBean);
        }
    }

    /**
     * Ignored before init or after reset, because the data has nowhere to be stored.
     */
    public void setRedBagData(RedEventData data) {
        if (redEnvelopeManager != null) redEnvelopeManager.setRedEventData(data);
    }
}
