package chat.meme.inke.moments.notification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.moments.view.UserInfoView;

import ludoking.chat.R;

/**
 * Binds the three row views of NotificationLikeHolder by resource id.
 */
public class NotificationGiftFragment$NotificationLikeHolder_ViewBinding implements Unbinder {
  private NotificationGiftFragment.NotificationLikeHolder target;

  public NotificationGiftFragment$NotificationLikeHolder_ViewBinding(NotificationGiftFragment.NotificationLikeHolder target,
      View source) {
    this.target = target;

    target.userInfoView = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfoView'", UserInfoView.class);
    target.momentThumb = Utils.findRequiredViewAsType(source, R.id.moment_thumb, "field 'momentThumb'", MeMeDraweeView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationGiftFragment.NotificationLikeHolder target = this.target;
    // Unbinding twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the holder keeps no view references after unbind.
    target.userInfoView = null;
    target.momentThumb = null;
    target.commentContent = null;
  }
}
