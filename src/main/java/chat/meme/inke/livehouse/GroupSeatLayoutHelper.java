package chat.meme.inke.livehouse;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.groupchat.presenter.listener.OnGroupChatClickListener;
import chat.meme.inke.groupchat.ui.SeatView;

@Deprecated
public class GroupSeatLayoutHelper {
    private static GroupSeatLayoutHelper instance = new GroupSeatLayoutHelper();

    private GroupSeatLayoutHelper() {
    }

    public static synchronized GroupSeatLayoutHelper getInstance() {
        synchronized (GroupSeatLayoutHelper.class) {
            return instance;
        }
    }

    public void showSeat(SeatView seatView, OnGroupChatClickListener onGroupChatClickListener, ViewGroup viewGroup, StreamFeed streamFeed) {
        if (seatView != null) {
            seatView.setVisibility(View.VISIBLE);
            seatView.setupGrid(onGroupChatClickListener);
        }
        // Runs even when seatView is null, so the group layout is reset whether or not a seat view
        // exists.
        applyLayoutParams(viewGroup, 0, false, 1.0f);
    }

    public void dimGroup(ViewGroup viewGroup) {
        // Passes percentWidth true so that 0.3 is kept instead of being forced back to 1.0.
        applyLayoutParams(viewGroup, 0, true, 0.3f);
    }

    /**
     * Acts only on a non-null view whose params are ConstraintLayout params; anything else is left
     * untouched. When percentWidth is false, widthPercent is replaced by 1.0, so a caller's float has
     * effect only with percentWidth true.
     */
    public void applyLayoutParams(View view, int height, boolean percentWidth, float widthPercent) {
        ViewGroup.LayoutParams layoutParams;
        if (view != null && (layoutParams = view.getLayoutParams()) != null && (layoutParams instanceof ConstraintLayout.LayoutParams)) {
            layoutParams.height = height;
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) layoutParams;
            if (!percentWidth) {
                widthPercent = 1.0f;
            }
            constraintParams.matchConstraintPercentWidth = widthPercent;
            constraintParams.matchConstraintDefaultWidth = percentWidth ? ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT : ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD;
        }
    }
}
