/*
 * Connects a like-notification row's views to its holder: the constructor finds the user info
 * view, moment thumbnail and text view by id in the row and assigns them to the holder's fields,
 * and unbind sets them back to null.
 */
package chat.meme.inke.moments.notification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.moments.view.UserInfoView;

import ludoking.chat.R;

public class NotificationLikeFragment$NotificationLikeHolder_ViewBinding implements Unbinder {
    private NotificationLikeFragment.NotificationLikeHolder target;

    public NotificationLikeFragment$NotificationLikeHolder_ViewBinding(NotificationLikeFragment.NotificationLikeHolder holder, View source) {
        this.target = holder;
        holder.userInfoView = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfoView'", UserInfoView.class);
        holder.momentThumb = Utils.findRequiredViewAsType(source, R.id.moment_thumb, "field 'momentThumb'", MeMeDraweeView.class);
        holder.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationLikeFragment.NotificationLikeHolder target = this.target;
        if (target == null) {
            // unbind may run once per binding; a second call finds target already null and throws
            // instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.userInfoView = null;
        target.momentThumb = null;
        target.commentContent = null;
    }
}
