/*
 * Guessing entry placed at the bottom of a live room. It inflates its layout, binds the icon and
 * status views, sets a default icon, and then loads the image at the bound item's url. It runs no
 * timer and writes no status text, so reset has nothing to release. A click reports
 * LIVE_GUESS_BOTTOM with the bound item to the click listener held by the base view.
 */
package chat.meme.inke.operate_activity.guessing.operate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView;

import ludoking.chat.R;

public class RoomGuessingOperateView extends BaseRoomOperateView {

    @BindView(R.id.item_guessing_iv)
    MeMeDraweeView iconView;

    @BindView(R.id.guess_status)
    AppCompatTextView guessStatus;

    public RoomGuessingOperateView(Context context) {
        super(context);
        initView(context);
    }

    public RoomGuessingOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void reset() {

    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_operate_guessing_bottom, this, true);
        ButterKnife.bind(this);
        // Set before any data is bound, so the view shows an icon even if bindData is never
        // called.
        iconView.setImageResource(R.drawable.jc_btn_live);
    }

    public void bindData(LiveRoomActBean dataItem) {
        this.roomActBean = dataItem;
        // Stores the item first, so a later click reports the same item that supplied the image.
        ImageLoader.with(iconView).load(dataItem.url);
    }


    @OnClick(R.id.view_root_view)
    public void onClickRoot() {
        if (getContext() == null) {
            return;
        }
        // With no click listener set, the click is simply dropped.
        if (null != clickListener) {
            clickListener.onItemClick(RoomOperateCode.LIVE_GUESS_BOTTOM, roomActBean);
        }
    }
}
