/*
 * Shows a first-payment room entry and reports taps to the inherited bottom-operate click
 * listener. Every constructor inflates the layout into this view and binds it. setActivityBean
 * stores the bean and loads a fixed drawable into the icon, and a root tap passes the bean's
 * activity code and the bean itself to the listener. reset clears both, so taps do nothing until
 * both are set again.
 */
package chat.meme.inke.operate_activity.room_view.first_payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView;
import chat.meme.inke.operate_activity.room_view.bottom.OnBottomOperateClickListener;

import ludoking.chat.R;

public class RoomOperateFirstPaymentView extends BaseRoomOperateView {

    private LiveRoomActBean activityBean;

    @BindView(R.id.icon_view)
    MeMeDraweeView iconView;

    public RoomOperateFirstPaymentView(Context context) {
        super(context);
        initView(context);
    }

    public RoomOperateFirstPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_first_payment_operate, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void reset() {
        activityBean = null;
        clickListener = null;
    }

    public void setActivityBean(LiveRoomActBean activityBean) {
        // A null bean is ignored, so the earlier bean and icon stay in place.
        if (activityBean != null) {
            this.activityBean = activityBean;
            ImageLoader.with(iconView)
                    .loadResource(R.drawable.first_invalid_name);
        }
    }

    @OnClick(R.id.root_first_payment)
    public void onClickRootView(View view) {
        // Copied into a local so the null check and the call use the same reference.
        OnBottomOperateClickListener clickListener = this.clickListener;
        if (clickListener != null && activityBean != null) {
            clickListener.onItemClick(activityBean.activityCode(), activityBean);
        }
    }
}
