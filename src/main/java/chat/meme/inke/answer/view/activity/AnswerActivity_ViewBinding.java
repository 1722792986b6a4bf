/*
 * Looks up AnswerActivity's container view for ButterKnife and releases it again.
 */
package chat.meme.inke.answer.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  public AnswerActivity_ViewBinding(AnswerActivity target, View source) {
    this.target = target;

    // Fails if the id is missing from source or the view is not a FrameLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.activity_comm_container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AnswerActivity target = this.target;
    // Allowed once; a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
