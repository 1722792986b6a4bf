/*
 * Connects one invite row's views to its holder: it fills the holder's avatar and name fields from
 * the row layout and sends clicks on the avatar, refuse and accept views to the matching holder
 * methods. Views that take clicks are kept in fields so that unbind can remove their listeners
 * later.
 */
package chat.meme.inke.pk.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

// Named after the holder's binary class name, by which ButterKnife finds it.
public class PKInvitePanelView$InvitePanelListHolder_ViewBinding implements Unbinder {
    private PKInvitePanelView.InvitePanelListHolder target;
    private View avatarView;
    private View refuseView;
    private View acceptView;

    public PKInvitePanelView$InvitePanelListHolder_ViewBinding(final PKInvitePanelView.InvitePanelListHolder target, View source) {
        this.target = target;
        // findRequiredView throws at bind time if the row layout has no view with this id, so a
        // layout change fails at once.
        View view = Utils.findRequiredView(source, R.id.user_avatar, "field 'avatarDraweeView' and method 'onUserAvatarClick'");
        target.avatarDraweeView = Utils.castView(view, R.id.user_avatar, "field 'avatarDraweeView'", SimpleDraweeView.class);
        this.avatarView = view;
        // DebouncingOnClickListener filters rapid repeat taps, so a double tap cannot send two
        // accept or refuse requests through one listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserAvatarClick();
            }
        });
        target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
        // The refuse and accept views are only click targets, so nothing is assigned to the holder
        // for them.
        view = Utils.findRequiredView(source, R.id.refuse_view, "method 'onRefuseClick'");
        this.refuseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRefuseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.accept_view, "method 'onAcceptClick'");
        this.acceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAcceptClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared while the old target is still reachable; a
        // second call finds null and throws.
        PKInvitePanelView.InvitePanelListHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.avatarDraweeView = null;
        target.userNameView = null;
        // Removing the listeners stops the anonymous classes, which capture target, from calling
        // into a released holder.
        this.avatarView.setOnClickListener(null);
        this.avatarView = null;
        this.refuseView.setOnClickListener(null);
        this.refuseView = null;
        this.acceptView.setOnClickListener(null);
        this.acceptView = null;
    }
}
