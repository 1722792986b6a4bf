/*
 * Binds the message view, the three corner icon views and the gift text color for
 * ReactionRadioSimpleHolder, after the base radio bindings are in place. Every view here is
 * required, so a layout missing any of them fails in the constructor. unbind nulls these four
 * fields and then defers to the superclass.
 */
package chat.meme.inke.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ReactionRadioSimpleHolder_ViewBinding extends ReactionBaseRadioHolder_ViewBinding {
  /**
   * Its own reference, distinct from the superclass field, so each level detects a repeated unbind
   * separately.
   */
  private ReactionRadioSimpleHolder target10;

  @UiThread
  public ReactionRadioSimpleHolder_ViewBinding(ReactionRadioSimpleHolder target, View source) {
    super(target, source);

    this.target10 = target;

    target.chatMessageView = Utils.findRequiredViewAsType(source, R.id.chat_message, "field 'chatMessageView'", TextView.class);
    target.rightTopIconView = Utils.findRequiredViewAsType(source, R.id.right_top_icon_view, "field 'rightTopIconView'", ImageView.class);
    target.rightBottomIconView = Utils.findRequiredViewAsType(source, R.id.right_bottom_icon_view, "field 'rightBottomIconView'", ImageView.class);
    target.rightBorderIconView = Utils.findRequiredViewAsType(source, R.id.live_border_icon, "field 'rightBorderIconView'", MeMeDraweeView.class);

    Context context = source.getContext();
    // The color is read once from the item's context at bind time; the holder's @BindColor field
    // gets its value here.
    target.radioRoomGiftMsgColor = ContextCompat.getColor(context, R.color.radio_room_gift_msg);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReactionRadioSimpleHolder target = this.target10;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target10 = null;

    target.chatMessageView = null;
    target.rightTopIconView = null;
    target.rightBottomIconView = null;
    target.rightBorderIconView = null;

    super.unbind();
  }
}
