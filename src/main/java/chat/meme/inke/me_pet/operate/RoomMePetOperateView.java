/*
 * Shows a floating room button for the pet promotion, with a red dot that stays until the user
 * first taps it. Both constructors inflate the layout into this view and bind it through the
 * generated binding. The dot state lives in the "sp_logout_not_clear" preferences under
 * "LIVE_ME_PET_RED". A tap forwards the room activity's code and bean to the inherited click
 * listener, then clears the dot for good.
 */
package chat.meme.inke.me_pet.operate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView;

import com.fenvonor.meme.common.utils.PrefsManager;

import ludoking.chat.R;

/**
 * me pet 推广的房间悬浮窗
 */

public class RoomMePetOperateView extends BaseRoomOperateView {

    @BindView(R.id.view_super_bx_icon_view)
    ImageView iconView;

    public RoomMePetOperateView(Context context) {
        super(context);
        init(context);
    }

    public RoomMePetOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_super_bx_operate, this, true);
        ButterKnife.bind(this);

        iconView.setImageResource(R.drawable.ac_btn_pop_mepet);
        // The dot shows only while the stored flag is not true; the first tap writes true, so
        // later views start without it.
        redPoint = !PrefsManager.getInstance("sp_logout_not_clear").getBoolean("LIVE_ME_PET_RED");
        if (redPoint) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }

    public void setRoomAct(LiveRoomActBean roomAct) {
        this.roomActBean = roomAct;
    }


    @Override
    public void reset() {

    }

    /**
     * Wired by the binding to the root view. If a click listener is set, setRoomAct must have been
     * called first, because roomActBean is read here.
     */
    @OnClick
    public void onClickRoot() {
        if (getContext() == null) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItemClick(roomActBean.activityCode(), roomActBean);
        }
        if (redPoint) {//红点处理
            PrefsManager.getInstance("sp_logout_not_clear").put("LIVE_ME_PET_RED", true);
            redPoint = false;
            redPointView.setVisibility(View.GONE);
        }
    }

    boolean redPoint;

    public boolean isRedPoint() {
        return redPoint;
    }

    /**
     * Copies the container's new width and height onto the icon's own params, so the icon follows
     * the button's size. iconView is checked because this can run before init has bound it.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (iconView != null) {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = params.width;
                layoutParams.height = params.height;
            }
        }
    }
}
