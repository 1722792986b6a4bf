/*
 * Base frame layout for room activity entries. It holds the bound activity bean, a click listener
 * for sub-views and an optional red-dot view, and offers EventBus registration that can be called
 * repeatedly. Detaching from the window always calls the subclass reset, so subclasses release
 * timers and state there.
 */
package chat.meme.inke.operate_activity.room_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.operate_activity.room_view.bottom.OnBottomOperateClickListener;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseRoomOperateView extends FrameLayout {

    public LiveRoomActBean roomActBean;
    public OnBottomOperateClickListener clickListener;

    @BindView(R.id.item_operate_fun_point)
    public ImageView redPointView;

    public BaseRoomOperateView(Context context) {
        super(context);
    }

    public BaseRoomOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checking registration first means repeated calls register only once. EventBus exceptions,
     * such as for a class with no subscriber methods, are printed and swallowed.
     */
    public void registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unregistering an object that was never registered is skipped by the same check.
     */
    public void unregisterEventBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public abstract void reset();

    public void setRedPointVisible(boolean visible) {
        // The red dot is bound optionally and may be missing from a layout, hence the null check;
        // GONE also frees its layout space.
        if (redPointView != null)
            redPointView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    public void setOnSubViewClickListener(OnBottomOperateClickListener listener) {
        this.clickListener = listener;
    }
}
