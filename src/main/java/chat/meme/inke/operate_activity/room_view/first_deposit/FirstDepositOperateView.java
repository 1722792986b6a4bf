/*
 * Opens the inherited targetUrl through SchemaRouter when the root view is tapped, then tells the
 * optional state listener that this first-deposit entry was clicked. The tap reaches onClickView
 * through the ButterKnife binding on normal_root_view.
 */
package chat.meme.inke.operate_activity.room_view.first_deposit;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.operate_activity.room_view.normal.RoomNormalOperateView;
import chat.meme.inke.operate_activity.room_view.right.OnOperateStateChangeListener;

import ludoking.chat.R;

public class FirstDepositOperateView extends RoomNormalOperateView {
    private OnOperateStateChangeListener listener;

    public FirstDepositOperateView(Context context) {
        super(context);
    }

    @Override
    @OnClick(R.id.normal_root_view)
    public void onClickView(View view){
        SchemaRouter.handleSchema(getContext(), targetUrl);
        // The listener may be unset; routing still happens either way.
        if (null != listener) {
            listener.onClickFirstDepositView();
        }
    }

    public void setOnOperateStateChangeListener(OnOperateStateChangeListener l) {
        this.listener = l;
    }
}
