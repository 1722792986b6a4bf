/*
 * Looks up the topic grid by id and stores it in the topic view's field; unbind clears that field
 * and may run only once.
 */
package chat.meme.inke.groupchat.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GroupChatTopicView_ViewBinding implements Unbinder {
  private GroupChatTopicView target;

  public GroupChatTopicView_ViewBinding(GroupChatTopicView target, View source) {
    this.target = target;

    target.chatStyleView = Utils.findRequiredViewAsType(source, R.id.group_chat_style_recyclerview, "field 'chatStyleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupChatTopicView target = this.target;
    // A cleared target means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatStyleView = null;
  }
}
