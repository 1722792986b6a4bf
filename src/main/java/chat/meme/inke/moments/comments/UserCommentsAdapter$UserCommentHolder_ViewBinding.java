/*
 * Binds the two view fields of a UserCommentsAdapter.UserCommentHolder from its item view, and
 * clears them again later. The constructor looks up each required view by id and casts it to the
 * field's type.
 */
package chat.meme.inke.moments.comments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.moments.view.UserInfoView;

import ludoking.chat.R;

public class UserCommentsAdapter$UserCommentHolder_ViewBinding implements Unbinder {
  private UserCommentsAdapter.UserCommentHolder target;

  public UserCommentsAdapter$UserCommentHolder_ViewBinding(UserCommentsAdapter.UserCommentHolder target,
      View source) {
    this.target = target;

    target.userInfoView = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfoView'", UserInfoView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.user_comment, "field 'commentView'", TextView.class);
  }

  @Override
  public void unbind() {
    UserCommentsAdapter.UserCommentHolder target = this.target;
    // Clearing the target first means a second unbind call finds null and throws rather than
    // silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userInfoView = null;
    target.commentView = null;
  }
}
