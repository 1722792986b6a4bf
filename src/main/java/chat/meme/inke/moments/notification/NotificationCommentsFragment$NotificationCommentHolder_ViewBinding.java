/*
 * Binds the three view fields of a NotificationCommentHolder to views found by id in its item
 * view, and clears them again on unbind. The constructor keeps the holder and looks up each view
 * with Utils.findRequiredViewAsType, which fails if a view is missing or has the wrong type.
 * unbind works only once.
 */
package chat.meme.inke.moments.notification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.moments.view.UserInfoView;

import ludoking.chat.R;

public class NotificationCommentsFragment$NotificationCommentHolder_ViewBinding implements Unbinder {
  private NotificationCommentsFragment.NotificationCommentHolder holder;

  public NotificationCommentsFragment$NotificationCommentHolder_ViewBinding(NotificationCommentsFragment.NotificationCommentHolder holder,
      View source) {
    this.holder = holder;

    holder.userInfoView = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfoView'", UserInfoView.class);
    holder.momentThumb = Utils.findRequiredViewAsType(source, R.id.moment_thumb, "field 'momentThumb'", MeMeDraweeView.class);
    holder.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationCommentsFragment.NotificationCommentHolder holder = this.holder;
    // A null holder means unbind already ran, so a second call throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the holder reference first is what lets a repeated unbind be detected.
    this.holder = null;

    holder.userInfoView = null;
    holder.momentThumb = null;
    holder.commentContent = null;
  }
}
