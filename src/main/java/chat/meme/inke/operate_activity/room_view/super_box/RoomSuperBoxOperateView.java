/*
 * Shows a super box activity button in a live room. Construction inflates its layout into the view
 * and binds the click handler. `setActivityBean` stores the activity that a click reports. A click
 * passes that activity's code and bean to the listener, hides the red point and saves the click
 * time in a preference store.
 */
package chat.meme.inke.operate_activity.room_view.super_box;

import android.content.Context;
import android.view.LayoutInflater;

import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView;

import com.fenvonor.meme.common.utils.PrefsManager;

import ludoking.chat.R;

public class RoomSuperBoxOperateView extends BaseRoomOperateView {
    public RoomSuperBoxOperateView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_super_bx_operate, this, true);
        // Binding has to come after inflation, because it looks up views inside the hierarchy that
        // was just attached to this view.
        ButterKnife.bind(this);
    }

    @Override
    public void reset() {
    }

    public void setActivityBean(LiveRoomActBean activityBean) {
        // `onClick` dereferences this bean whenever a listener is set. Call this method before the
        // first click can reach a listener.
        roomActBean = activityBean;
    }

    @OnClick
    public void onClick() {
        if (getContext() == null) return;
        if (clickListener != null) {
            clickListener.onItemClick(roomActBean.activityCode(), roomActBean);
        }
        setRedPointVisible(false);
        // The current wall-clock time in milliseconds is stored under this key on every click.
        PrefsManager.getInstance("sp_logout_not_clear").putLong(
            "LIVE_BTM_SUPER_BOX_RED_TIME", System.currentTimeMillis());
    }

}
