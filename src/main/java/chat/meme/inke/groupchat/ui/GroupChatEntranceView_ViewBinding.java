/*
 * Connects GroupChatEntranceView to its inflated layout. The constructor looks up three required
 * views by id and casts them into the view's fields. It also wires the join container's click to
 * onClickGroupChatJoinContainer through a debouncing listener. unbind reverses this by clearing
 * the fields and the click listener, and it can run only once.
 */
package chat.meme.inke.groupchat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GroupChatEntranceView_ViewBinding implements Unbinder {
    private GroupChatEntranceView target;

    private View joinContainerView;

    public GroupChatEntranceView_ViewBinding(final GroupChatEntranceView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted
        // text names the field in the error message.
        target.groupChatJoinWaitTv = Utils.findRequiredViewAsType(source, R.id.group_chat_join_wait_tv, "field 'groupChatJoinWaitTv'", TextView.class);
        target.joinChatBg = Utils.findRequiredViewAsType(source, R.id.join_chat_bg, "field 'joinChatBg'", ConstraintLayout.class);
        target.joinCHatImage = Utils.findRequiredViewAsType(source, R.id.join_chat_image, "field 'joinCHatImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.group_chat_join_container, "method 'onClickGroupChatJoinContainer'");
        joinContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGroupChatJoinContainer();
            }
        });
    }

    @Override
    public void unbind() {
        // target is set to null first, so a second unbind throws the IllegalStateException instead
        // of clearing twice.
        GroupChatEntranceView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.groupChatJoinWaitTv = null;
        target.joinChatBg = null;
        target.joinCHatImage = null;

        // Removing the listener stops the container from calling back into the released view.
        joinContainerView.setOnClickListener(null);
        joinContainerView = null;
    }
}
