/*
 * Binds the views of ReactionViewHolder after the base binding is built from the item's context.
 * Every lookup is optional, through findViewById or findOptionalViewAsType, so one holder can
 * serve item layouts that lack some of these views, and any field may be null. No click listeners
 * are attached, so unbind only checks for a repeat, nulls the fields and defers to the superclass.
 */
package chat.meme.inke.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.me_pet.view.MePetView;

import ludoking.chat.R;

public class ReactionViewHolder_ViewBinding extends BaseReactionViewHolder_ViewBinding {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private ReactionViewHolder target;

  @UiThread
  public ReactionViewHolder_ViewBinding(ReactionViewHolder target, View source) {
    super(target, source.getContext());
    this.target = target;

    // Nothing here throws when an id is absent, so holder code must check each of these fields for
    // null.
    target.chatView = Utils.findOptionalViewAsType(source, R.id.chat_message, "field 'chatView'", TextView.class);
    target.reactionItem = source.findViewById(R.id.item_reaction);
    target.svipIcon = source.findViewById(R.id.svip_icon);
    target.nobilityBottomIcon = Utils.findOptionalViewAsType(source, R.id.nobility_bottom_icon, "field 'nobilityBottomIcon'", ImageView.class);
    target.liveBorderIcon = Utils.findOptionalViewAsType(source, R.id.live_border_icon, "field 'liveBorderIcon'", MeMeDraweeView.class);
    target.mMoraDiceDraweeView = Utils.findOptionalViewAsType(source, R.id.mora_dice_draweeview, "field 'mMoraDiceDraweeView'", MeMeDraweeView.class);
    target.mMoraDiceDraweeViewOuter = source.findViewById(R.id.outer_mora_dice);
    target.mePetView = Utils.findOptionalViewAsType(source, R.id.chat_me_pet_view, "field 'mePetView'", MePetView.class);
    target.mTranlateContentLayout = source.findViewById(R.id.translate_content_layout);
    target.mTransLateContent = Utils.findOptionalViewAsType(source, R.id.translate_content, "field 'mTransLateContent'", TextView.class);
    target.mInnerLine = source.findViewById(R.id.inner_line);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReactionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatView = null;
    target.reactionItem = null;
    target.svipIcon = null;
    target.nobilityBottomIcon = null;
    target.liveBorderIcon = null;
    target.mMoraDiceDraweeView = null;
    target.mMoraDiceDraweeViewOuter = null;
    target.mePetView = null;
    target.mTranlateContentLayout = null;
    target.mTransLateContent = null;
    target.mInnerLine = null;

    // Superclass cleanup comes after this level's fields are cleared.
    super.unbind();
  }
}
