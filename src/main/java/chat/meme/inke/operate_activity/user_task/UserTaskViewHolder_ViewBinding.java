/*
 * ButterKnife binding for UserTaskViewHolder. The constructor assigns tv_msg_view and points
 * clicks on both the text and the arrow to onClickMessage. The view references are kept so unbind
 * can detach the listeners and clear them.
 */
package chat.meme.inke.operate_activity.user_task;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class UserTaskViewHolder_ViewBinding implements Unbinder {
  private UserTaskViewHolder target;

  private View messageView;

  private View messageArrowView;

  @UiThread
  public UserTaskViewHolder_ViewBinding(final UserTaskViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the string names the field and method
    // in that error message.
    view = Utils.findRequiredView(source, R.id.user_task_message, "field 'tv_msg_view' and method 'onClickMessage'");
    target.tv_msg_view = Utils.castView(view, R.id.user_task_message, "field 'tv_msg_view'", TextView.class);
    messageView = view;
    // DebouncingOnClickListener drops a click that follows too soon after another, so a double tap
    // posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_task_message_arr, "method 'onClickMessage'");
    messageArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTaskViewHolder target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_msg_view = null;

    // Removing the listeners stops the views from keeping a reference to the holder.
    messageView.setOnClickListener(null);
    messageView = null;
    messageArrowView.setOnClickListener(null);
    messageArrowView = null;
  }
}
