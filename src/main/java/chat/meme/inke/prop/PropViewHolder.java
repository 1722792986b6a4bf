/*
 * Shows one prop item in a bag grid: icon, title, count and a badge with the time left. While its
 * view is attached to a window, the holder subscribes to EventBus. A PropKey event naming its item
 * then lowers the count and asks the adapter to redraw. A tap posts a PropClickEvent for
 * subscribers to act on, and type-2 items are first checked for expiry. Type-2 items also run a
 * per-second countdown on the badge, which is cancelled when the view detaches.
 */
package chat.meme.inke.prop;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PropViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final SimpleDraweeView iconView;
    private final TextView titleView;
    private final TextView countView;
    private final TextView badgeView;
    private IProp prop;
    /**
     * There is one timer per holder, and each showTimeLeft call replaces it.
     */
    private CountDownTimer countDownTimer;
    private final RecyclerView.Adapter adapter;
    /**
     * Updated only when a type-2 item is bound; it is the count carried by PropClickEvent.
     */
    private int propCount;

    public PropViewHolder(View itemView, RecyclerView.Adapter adapter) {
        super(itemView);
        this.adapter = adapter;
        iconView = (SimpleDraweeView) itemView.findViewById(R.id.prop_iv);
        titleView = (TextView) itemView.findViewById(R.id.prop_tv);
        countView = (TextView) itemView.findViewById(R.id.prop_count_tv);
        badgeView = (TextView) itemView.findViewById(R.id.prop_badge);

        itemView.setOnClickListener(this);

        // Ties EventBus registration to window attachment, so detached holders stop receiving
        // events and their countdown is cancelled.
        itemView.getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
            @Override
            public void onWindowAttached() {
                register();
            }

            @Override
            public void onWindowDetached() {
                unregister();
            }
        });
    }

    private void showTimeLeft(IGiftItem titem) {
        // Cancelling first stops a recycled holder from still ticking with the previous item's end
        // time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (titem.getPropType() == 2) {
            // endTime is in seconds and is scaled to ms for toServerTime before the local clock is
            // subtracted. If the result is zero or negative, CountDownTimer finishes at once and
            // the badge shows 00:00.
            long serverTime = RtmConnectionManager.toServerTime(titem.getEndTime() * 1000l);
            long currentTime = System.currentTimeMillis();
            long duration = serverTime - currentTime;
            countDownTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millis) {
                    // Each tick passes the whole seconds remaining, for example 89 for 89,400 ms,
                    // to the formatter.
                    String goldenEggStr = DateUtils2.formatMinutesSeconds(millis / 1000l);
                    badgeView.setText(goldenEggStr);
                }


                @Override
                public void onFinish() {
                    badgeView.setText("00:00");
                }
            };
            countDownTimer.start();
        } else {
            // Non-type-2 items compare the raw endTime in seconds with the local clock, without
            // server adjustment. Example: 277,200 s left gives 3 days and the remaining_th text
            // with "3"; under a day or expired gives 0 and the time_th text.
            long requestTime = System.currentTimeMillis() / 1000;
            long duration = titem.getEndTime() - requestTime;
            int leftDays = (duration > 0) ? (int) TimeUnit.SECONDS.toDays(duration) : 0;
            if (leftDays < 0) {
                return;
            }
            String name = (leftDays == 0) ? itemView.getResources().getString(R.string.time_th) : itemView.getResources()
                    .getString(R.string.remaining_th, String.valueOf(leftDays));
            badgeView.setText(name);
        }
    }

    public void bind(IGiftItem giftItem) {
        // Registering here as well as on attach is harmless because register checks isRegistered
        // first.
        register();
        this.prop = giftItem;
        ImageLoader.with(iconView).load(giftItem.getShowUrl());
        titleView.setText(giftItem.getTitle());
        if (giftItem.getPropType() == 2) {
            // Type-2 items show the bare count and record it in propCount; other types get an "x"
            // prefix.
            countView.setText("" + giftItem.getCount());
            propCount = giftItem.getCount();
        } else {
            countView.setText("x" + giftItem.getCount());
        }
        showTimeLeft(giftItem);
        badgeView.setBackgroundResource(R.drawable.bg_corner_2dp_ffc91a);
    }

    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // The expiry check uses the raw endTime against the local clock, unlike the
        // server-adjusted badge countdown, and an expired item shows a toast without posting an
        // event.
        if (prop.getPropType() == 2) {
            // Check if goldenegg expired
            long requestTime = System.currentTimeMillis() / 1000;
            long duration = prop.getEndTime() - requestTime;

            if (duration <= 0) {
                CustomToast
                        .makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getResources()
                                .getString(R.string.goldenegg_bag_expired), Toast.LENGTH_SHORT).show();
                return;
            }
            // Using the prop is left to whoever subscribes to PropClickEvent on EventBus.
            EventBus.getDefault()
                    .post(new PropClickEvent(prop.getId(), prop.getCode(), prop.getPropType(), propCount));
        } else {
            EventBus.getDefault()
                    .post(new PropClickEvent(prop.getId(), prop.getCode(), prop.getPropType(), propCount));
        }
    }

    /**
     * Runs on the main thread, so the count change and notifyItemChanged happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPropUsed(PropKey used) {
        // Only PropGiftItem instances with a matching id are decremented; the item object itself
        // is changed, and the adapter rebinds that position to show the new count.
        if (prop instanceof PropGiftItem && prop.getId() == used.value) {
            ((PropGiftItem) prop).setCount(((PropGiftItem) prop).getCount() - 1);
            if (adapter != null) {
                adapter.notifyItemChanged(getAdapterPosition());
            }
        }
    }
}
