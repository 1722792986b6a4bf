/*
 * Lays out one selectable item per chat-room guest, stacked vertically in landscape and side by
 * side in portrait, and keeps a shared indicator view over the chosen item. bindGuests rebuilds
 * all item views, restores the room's saved selection and calls animateToIndex. animateToIndex
 * saves the new index per room, animates item heights and the indicator together, and notifies the
 * listener. onClick routes taps through animateToIndex after swapping backgrounds. The landScreen
 * flag picks backgrounds, heights, margins and the indicator's axis throughout.
 */
package chat.meme.inke.live.guest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import chat.meme.inke.event.MuteEvent;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.DisplayUtils;

import java.util.HashMap;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class LandGuestPanel extends LinearLayout implements View.OnClickListener {

    /**
     * Static, so a room's last selection outlives this panel and is restored when the room's
     * guests are bound again.
     */
    private static HashMap<Long, Integer> selectedIndexByRoom = new HashMap<>();// key：roomId，value：选中的index
    private List<ChatRoomResp.ChatRoomData> guests;
    /**
     * Shared duration in milliseconds for the height and indicator animations started together in
     * animateToIndex.
     */
    private int animDuration = 200;

    private int selectedIndex = 0; // 当前被选中嘉宾的index
    /**
     * The item currently shown as selected; animateToIndex only reassigns it when its animation
     * set ends.
     */
    private View selectedItemView;
    private View indicatorView; // 用来做动画的placeHolder
    private HorizontalScrollView scrollView;
    private long roomId = 0l;
    private boolean landScreen = false;
    /**
     * Selected items get selectedHeight in landscape and itemHeight in portrait, and
     * animateToIndex moves heights between that value and collapsedHeight.
     */
    private final int selectedHeight = DisplayUtils.dpToPxDefault(70.0F);
    private final int itemHeight = DisplayUtils.dpToPxDefault(68.0F);
    private final int collapsedHeight = DisplayUtils.dpToPxDefault(44.0F);
    private final int itemWidth = DisplayUtils.dpToPxDefault(96.0F);
    private OnSelectedGuestChangedListener selectedGuestListener;

    public void setOnSelectedGuestChangedListener(OnSelectedGuestChangedListener listener) {
        this.selectedGuestListener = listener;
    }

    private void notifySelectedGuestChanged() {
        if (selectedGuestListener != null) {
            selectedGuestListener.onSelectedGuestChanged(getSelectGuestInfo());
        }
    }

    public LandGuestPanel(Context context) {
        super(context);
    }

    public LandGuestPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Does nothing for a null or empty list, so an earlier binding stays in place; otherwise all
     * child views are removed and rebuilt in list order.
     */
    public void bindGuests(List<ChatRoomResp.ChatRoomData> guests, TextView indicator, HorizontalScrollView scrollView, boolean landScreen, long roomId) {
        if (guests == null || guests.isEmpty()) {
            return;
        }
        this.guests = guests;
        this.indicatorView = indicator;
        this.landScreen = landScreen;
        this.scrollView = scrollView;
        this.roomId = roomId;

        removeAllViews();

        // Restore the last selection for this room, or default to the first guest when there is
        // none or the list has shrunk past it.
        if (!selectedIndexByRoom.containsKey(roomId) || selectedIndexByRoom.get(roomId) >= guests.size()) {
            selectedIndex = 0;
        } else {
            selectedIndex = selectedIndexByRoom.get(roomId);
        }

        for (int i = 0; i < guests.size(); i++) {
            ChatRoomResp.ChatRoomData guest = guests.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_guest_info, this, false);

            // These params are read before addView and changed later in the loop, so the heights
            // and margins set below apply to the added view.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

            this.addView(view);

            MeMeDraweeView portraitView = (MeMeDraweeView) view.findViewById(R.id.item_guest_info_portrait);
            TextView nickView = (TextView) view.findViewById(R.id.item_guest_info_nick);

            if (TextUtils.isEmpty(guest.portrait)) {
                ImageLoader.with(portraitView)
                        .loadResource(R.drawable.default_head);
            } else {
                ImageLoader loader = ImageLoader.with(portraitView);
                loader.placeholder(R.drawable.default_head);
                loader.loadUrl(guest.portrait);
            }
            nickView.setText(guest.nick);

            // The tag holds the item's position, which onClick reads back as the new selected
            // index.
            view.setTag(i);
            view.setOnClickListener(new ClickThrottleListener(this));

            if (i == selectedIndex) {
                view.setBackgroundResource(get99Background());
                selectedItemView = view;
                if (landScreen) {
                    layoutParams.height = selectedHeight;
                } else {
                    layoutParams.height = itemHeight;
                }
            } else {
                view.setBackgroundResource(get66Background());
            }

            // Every item after the first gets a 2dp gap on its leading edge, matching the 2dp step
            // used for the indicator offset in animateToIndex.
            if (i != 0) {
                if (landScreen) {
                    layoutParams.setMargins(0, DisplayUtils.dpToPxDefault(2.0F), 0, 0);
                } else {
                    layoutParams.setMargins(DisplayUtils.dpToPxDefault(2.0F), 0, 0, 0);
                }
            }
        }
        // Moves the indicator to the restored selection and also fires the selected-guest
        // listener, even when the selection did not change.
        animateToIndex(selectedItemView, selectedIndex);
    }


    /**
     * Saves index for the room before animating, so a rebind during the animation restores the new
     * choice.
     */
    private void animateToIndex(View targetView, int index) {
        this.selectedIndex = index;
        selectedIndexByRoom.put(roomId, selectedIndex);
        // Shrinks the previously selected item from its expanded height down to collapsedHeight.
        final ValueAnimator prevExpend = ValueAnimator.ofInt(landScreen ? selectedHeight : itemHeight, collapsedHeight);
        prevExpend.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (selectedItemView == null) return;
                ViewGroup.LayoutParams layoutParams = selectedItemView.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                selectedItemView.setLayoutParams(layoutParams);
            }
        });

        // Grows targetView from collapsedHeight to the expanded height for the current
        // orientation.
        final ValueAnimator targetExpend = ValueAnimator.ofInt(collapsedHeight, landScreen ? selectedHeight : itemHeight);
        targetExpend.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (targetView == null) return;
                ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                targetView.setLayoutParams(layoutParams);
            }
        });

        float currentProperty;
        int endProperty;

        // Offsets step by one collapsed item plus its 2dp gap; in landscape index 2 gives about (2
        // + 44) * 2 + 9 = 101dp, in portrait index 1 gives about 2 + 96 = 98dp.
        if (landScreen) {
            currentProperty = indicatorView.getY();
            endProperty = (DisplayUtils.dpToPxDefault(2.0F) + collapsedHeight) * index + DisplayUtils.dpToPxDefault(9.0F);
        } else {
            currentProperty = indicatorView.getX();
            endProperty = (DisplayUtils.dpToPxDefault(2.0F) + itemWidth) * index;
        }

        // 滑动
        final ObjectAnimator moveToTarget = ObjectAnimator.ofFloat(indicatorView, landScreen ? TRANSLATION_Y : TRANSLATION_X, currentProperty, endProperty);

        AnimatorSet animatorSet = new AnimatorSet();
        // All three animators start at once and share animDuration.
        animatorSet.play(prevExpend).with(targetExpend).with(moveToTarget);

        animatorSet.setDuration(animDuration);
        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Until this runs, a quick second tap still finds the older item in
                // selectedItemView.
                selectedItemView = targetView;
            }
        });

        // Runs as soon as the animations start, not when they end, so the listener sees the new
        // guest straight away.
        notifySelectedGuestChanged();
    }

    /**
     * Only portrait with the selection at index 2 or later scrolls; it jumps to the right end
     * rather than to the exact item.
     */
    public void scrollToSelectedGuest() {
        if (landScreen || scrollView == null || selectedIndex < 2) {
            return;
        }

        // Posted so the scroll runs on a later pass of the view's message queue.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(FOCUS_RIGHT);
            }
        });
    }

    /**
     * Background for unselected items, chosen by orientation; get99Background gives the selected
     * one.
     */
    private int get66Background() {
        return landScreen ? R.drawable.bg_corner_left_8dp_66000000 : R.drawable.bg_corner_top_8dp_66000000;
    }

    private int get99Background() {
        return landScreen ? R.drawable.bg_corner_left_8dp_99000000 : R.drawable.bg_corner_top_8dp_99000000;
    }

    /**
     * Returns null when nothing is bound or the saved index is past the end of the list.
     */
    public ChatRoomResp.ChatRoomData getSelectGuestInfo() {
        try {
            if (guests == null || guests.isEmpty() || selectedIndex >= guests.size()) {
                return null;
            }
            return guests.get(selectedIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onClick(View v) {
        int tagIndex = (int) v.getTag();

        // Tapping the guest that is already selected changes nothing.
        if (selectedIndex == tagIndex) {
            return;
        }

        if (selectedItemView != null) {
            selectedItemView.setBackgroundResource(get66Background());
        }

        v.setBackgroundResource(get99Background());

        animateToIndex(v, tagIndex);

        // Every change of selection by tap also posts a MuteEvent with true on the default bus.
        EventBus.getDefault().post(new MuteEvent(true));
    }

    public interface OnSelectedGuestChangedListener {
        void onSelectedGuestChanged(ChatRoomResp.ChatRoomData chatRoomData);
    }

    /**
     * Changes only the flag; existing item views keep their look until later calls read it, such
     * as the next bindGuests.
     */
    public void setLandScreen(boolean landScreen) {
        this.landScreen = landScreen;
    }

}
