/*
 * Connects a ReactionBaseRadioHolder to its item layout. The constructor looks up the avatar,
 * name, medal and level views, stores them on the holder, and sends a click on any of those four
 * to the holder's onChatMessageClick. It also fills the host tag and the optional new-chat views,
 * and reads two VIP colors once. The superclass binding gets the context first, so its bindings
 * exist before these. unbind must follow the constructor and can run once: it clears this level's
 * fields and listeners, then hands off to the superclass.
 */
package chat.meme.inke.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

public class ReactionBaseRadioHolder_ViewBinding extends BaseReactionViewHolder_ViewBinding {
  /**
   * Kept apart from the superclass's own target field; it becomes null after unbind, which is how
   * a second unbind is detected.
   */
  private ReactionBaseRadioHolder target;

  /**
   * The four click views are stored only so unbind can detach their listeners.
   */
  private View avatarClickView;

  private View levelClickView;

  private View userNameClickView;

  private View medalIconClickView;

  @UiThread
  public ReactionBaseRadioHolder_ViewBinding(final ReactionBaseRadioHolder target, View source) {
    super(target, source.getContext());
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so all four clickable views
    // must exist; the description string goes into that error message.
    view = Utils.findRequiredView(source, R.id.avatar_draweeview, "field 'avatarDraweeView' and method 'onChatMessageClick'");
    target.avatarDraweeView = Utils.castView(view, R.id.avatar_draweeview, "field 'avatarDraweeView'", MeMeDraweeView.class);
    avatarClickView = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so one tap calls
    // onChatMessageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userNameView' and method 'onChatMessageClick'");
    target.userNameView = Utils.castView(view, R.id.user_name, "field 'userNameView'", TextView.class);
    userNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.medal_ic_view, "field 'medalIconView' and method 'onChatMessageClick'");
    target.medalIconView = Utils.castView(view, R.id.medal_ic_view, "field 'medalIconView'", TextView.class);
    medalIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.level, "field 'levelView' and method 'onChatMessageClick'");
    target.levelView = Utils.castView(view, R.id.level, "field 'levelView'", LevelView.class);
    levelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatMessageClick();
      }
    });
    target.hostTagView = Utils.findRequiredView(source, R.id.host_tag, "field 'hostTagView'");
    // These three may be absent: findViewById and findOptionalViewAsType return null instead of
    // throwing, so holder code must check them for null.
    target.chatNewView = source.findViewById(R.id.chat_new_view);
    target.chatNewIconView = Utils.findOptionalViewAsType(source, R.id.chat_new_icon_view, "field 'chatNewIconView'", ImageView.class);
    target.chatNewTxtView = Utils.findOptionalViewAsType(source, R.id.chat_new_txt_view, "field 'chatNewTxtView'", TextView.class);

    Context context = source.getContext();
    // Both colors are read once here from the item's context and are not refreshed on later binds.
    target.vipColorSub1 = ContextCompat.getColor(context, R.color.vip_color_sub_1);
    target.vipColorSub2 = ContextCompat.getColor(context, R.color.vip_color_sub_2);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReactionBaseRadioHolder target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarDraweeView = null;
    target.userNameView = null;
    target.medalIconView = null;
    target.levelView = null;
    target.hostTagView = null;
    target.chatNewView = null;
    target.chatNewIconView = null;
    target.chatNewTxtView = null;

    // Removing the listeners drops the anonymous callbacks, which capture the holder.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    userNameClickView.setOnClickListener(null);
    userNameClickView = null;
    medalIconClickView.setOnClickListener(null);
    medalIconClickView = null;
    levelClickView.setOnClickListener(null);
    levelClickView = null;

    // Superclass cleanup runs last, after this level has cleared its own state.
    super.unbind();
  }
}
