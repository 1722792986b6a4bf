/*
 * Binds a seat cell's clickable placeholder view and its label text view into the holder by id,
 * and nulls them on unbind. The placeholder is looked up untyped, while the label must be a
 * TextView. A missing view fails at bind time.
 */
package chat.meme.inke.groupchat.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class SeatView$GroupChatEmptyAdapter$ChatViewEmptyHolder_ViewBinding implements Unbinder {
    private SeatView.GroupChatEmptyAdapter.ChatViewEmptyHolder target;

    public SeatView$GroupChatEmptyAdapter$ChatViewEmptyHolder_ViewBinding(SeatView.GroupChatEmptyAdapter.ChatViewEmptyHolder target, View source) {
        this.target = target;

        target.emptyView = Utils.findRequiredView(source, R.id.item_group_chat_empty_view, "field 'emptyView'");
        target.positionTv = Utils.findRequiredViewAsType(source, R.id.item_group_chat_empty_tv, "field 'positionTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SeatView.GroupChatEmptyAdapter.ChatViewEmptyHolder target = this.target;
        // The target is dropped on the first unbind, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyView = null;
        target.positionTv = null;
    }
}
