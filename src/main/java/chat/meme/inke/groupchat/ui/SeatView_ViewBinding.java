/*
 * Binds the seat grid's RecyclerView into SeatView by id, failing if it is missing or not a
 * RecyclerView. Unbind nulls that field.
 */
package chat.meme.inke.groupchat.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class SeatView_ViewBinding implements Unbinder {
    private SeatView target;

    public SeatView_ViewBinding(SeatView target, View source) {
        this.target = target;

        target.groupChatView = Utils.findRequiredViewAsType(source, R.id.group_chat_seat_recyclerview, "field 'groupChatView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SeatView target = this.target;
        // A repeated unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groupChatView = null;
    }
}
