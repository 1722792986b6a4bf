/*
 * Connects MagicGuardView's annotated view fields to the children of its inflated layout and
 * routes taps on the back view to onClickBack. ButterKnife.bind creates this binding, which finds
 * each child by id as a required view. The constructor assigns all fields and installs the click
 * listener; unbind reverses both. unbind succeeds once per binding and throws on any later call.
 */
package chat.meme.inke.guard_299;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

public class MagicGuardView_ViewBinding implements Unbinder {

  private MagicGuardView target;
  private View backView;

  /**
   * Each lookup fails with an error naming the field if the layout has no view with that id or the
   * view is of another type.
   */
  public MagicGuardView_ViewBinding(final MagicGuardView magicGuardView, View view) {
    this.target = magicGuardView;
    magicGuardView.meHeaderView = Utils.findRequiredViewAsType(view, R.id.view_guard_me_header_view, "field 'meHeaderView'", MeMeDraweeView.class);
    magicGuardView.castHeaderView = Utils.findRequiredViewAsType(view, R.id.view_guard_cast_header_view, "field 'castHeaderView'", MeMeDraweeView.class);
    magicGuardView.meNickView = Utils.findRequiredViewAsType(view, R.id.view_guard_me_nick_view, "field 'meNickView'", TextView.class);
    magicGuardView.castNickView = Utils.findRequiredViewAsType(view, R.id.view_guard_cast_nick_view, "field 'castNickView'", TextView.class);
    magicGuardView.lvStartView = Utils.findRequiredViewAsType(view, R.id.view_guard_start_lv_view, "field 'lvStartView'", TextView.class);
    magicGuardView.lvEndView = Utils.findRequiredViewAsType(view, R.id.view_guard_end_lv_view, "field 'lvEndView'", TextView.class);
    magicGuardView.lvProgressBar = Utils.findRequiredViewAsType(view, R.id.view_guard_level_pb, "field 'lvProgressBar'", ProgressBar.class);
    magicGuardView.taskTitleView = Utils.findRequiredViewAsType(view, R.id.view_guard_task_title_view, "field 'taskTitleView'", TextView.class);
    magicGuardView.taskEndTipsView = Utils.findRequiredViewAsType(view, R.id.view_guard_task_end_tips_view, "field 'taskEndTipsView'", TextView.class);
    magicGuardView.taskEndTimeView = Utils.findRequiredViewAsType(view, R.id.view_guard_task_end_time_view, "field 'taskEndTimeView'", TextView.class);
    magicGuardView.taskTipsView = Utils.findRequiredViewAsType(view, R.id.view_guard_task_tips_view, "field 'taskTipsView'", TextView.class);
    magicGuardView.giftRecyclerView = Utils.findRequiredViewAsType(view, R.id.view_guard_task_rv, "field 'giftRecyclerView'", RecyclerView.class);
    // taskView is fetched without a type, so it stays a plain View; MagicGuardView casts its
    // layout params itself.
    magicGuardView.taskView = Utils.findRequiredView(view, R.id.view_guard_task_view, "field 'taskView'");
    magicGuardView.levelView = Utils.findRequiredViewAsType(view, R.id.view_guard_level_view, "field 'levelView'", LevelView.class);
    magicGuardView.userNickView = Utils.findRequiredViewAsType(view, R.id.view_guard_user_nick_view, "field 'userNickView'", TextView.class);
    magicGuardView.userMessageView = Utils.findRequiredViewAsType(view, R.id.view_guard_user_message_view, "field 'userMessageView'", TextView.class);
    magicGuardView.messageTipView = Utils.findRequiredViewAsType(view, R.id.view_guard_message_view, "field 'messageTipView'", LinearLayout.class);
    magicGuardView.taskDoneTipsView = Utils.findRequiredViewAsType(view, R.id.view_guard_task_done_view, "field 'taskDoneTipsView'", TextView.class);
    magicGuardView.taskDoneView = Utils.findRequiredViewAsType(view, R.id.view_guard_done_time_view, "field 'taskDoneView'", LinearLayout.class);
    magicGuardView.taskDoneTimeView = Utils.findRequiredViewAsType(view, R.id.view_guard_task_done_time_view, "field 'taskDoneTimeView'", TextView.class);
    magicGuardView.giftTipsView = Utils.findRequiredViewAsType(view, R.id.view_guard_gift_tips_view, "field 'giftTipsView'", TextView.class);
    // The back view has no field on the target; it is kept here only so unbind can remove its
    // click listener.
    View clickView = Utils.findRequiredView(view, R.id.view_guard_back_view, "method 'onClickBack'");
    this.backView = clickView;
    // ButterKnife's debouncing listener drops a click that follows another too quickly, so a quick
    // double tap calls onClickBack only once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        magicGuardView.onClickBack(view);
      }
    });
  }

  @Override
  public void unbind() {
    MagicGuardView magicGuardView = this.target;
    // A null target means the bindings are already cleared, so a repeated unbind fails instead of
    // passing without notice.
    if (magicGuardView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    magicGuardView.meHeaderView = null;
    magicGuardView.castHeaderView = null;
    magicGuardView.meNickView = null;
    magicGuardView.castNickView = null;
    magicGuardView.lvStartView = null;
    magicGuardView.lvEndView = null;
    magicGuardView.lvProgressBar = null;
    magicGuardView.taskTitleView = null;
    magicGuardView.taskEndTipsView = null;
    magicGuardView.taskEndTimeView = null;
    magicGuardView.taskTipsView = null;
    magicGuardView.giftRecyclerView = null;
    magicGuardView.taskView = null;
    magicGuardView.levelView = null;
    magicGuardView.userNickView = null;
    magicGuardView.userMessageView = null;
    magicGuardView.messageTipView = null;
    magicGuardView.taskDoneTipsView = null;
    magicGuardView.taskDoneView = null;
    magicGuardView.taskDoneTimeView = null;
    magicGuardView.giftTipsView = null;
    // Removing the listener stops the back view from holding the anonymous listener, which still
    // refers to the target view.
    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
