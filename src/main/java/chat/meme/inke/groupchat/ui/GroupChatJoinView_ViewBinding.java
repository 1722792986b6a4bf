/*
 * Looks up the join view's widgets by id, stores them in its fields and routes clicks on the join
 * button and the back view to onClickJoin and onClickBack through debouncing listeners. unbind
 * clears those fields and listeners and may run only once.
 */
package chat.meme.inke.groupchat.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class GroupChatJoinView_ViewBinding implements Unbinder {
  private GroupChatJoinView target;

  /**
   * Kept so unbind can detach the click listener from the join button.
   */
  private View joinView;

  private View backView;

  public GroupChatJoinView_ViewBinding(GroupChatJoinView target, View source) {
    this.target = target;

    target.joinTitleTv = Utils.findRequiredViewAsType(source, R.id.view_group_chat_join_title_tv, "field 'joinTitleTv'", TextView.class);
    View view;
    // The join button is both a field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.view_group_chat_join_tv, "field 'joinTv' and method 'onClickJoin'");
    target.joinTv = Utils.castView(view, R.id.view_group_chat_join_tv, "field 'joinTv'", TextView.class);
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickJoin();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_join_list, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.joinListRv = Utils.findRequiredViewAsType(source, R.id.view_group_chat_join_list, "field 'joinListRv'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.view_group_chat_root_container, "field 'rootView'", ConstraintLayout.class);
    // The empty view is stored as a plain View, so no cast is needed.
    target.emptyView = Utils.findRequiredView(source, R.id.group_chat_join_empty_view, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.group_chat_back_view, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroupChatJoinView target = this.target;
    // A cleared target means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joinTitleTv = null;
    target.joinTv = null;
    target.refreshLayout = null;
    target.joinListRv = null;
    target.rootView = null;
    target.emptyView = null;

    // Listeners are removed so the detached views no longer call into the target.
    joinView.setOnClickListener(null);
    joinView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
