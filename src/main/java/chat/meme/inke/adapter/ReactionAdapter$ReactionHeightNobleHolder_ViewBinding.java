/*
 * Binds a ReactionHeightNobleHolder's views with ButterKnife on top of the bindings its superclass
 * makes. The constructor calls super first, then fills the medal, nickname and optional game views
 * and routes debounced nickname taps to onChatMessageClick. unbind clears its own fields and
 * listener before calling super.unbind.
 */
package chat.meme.inke.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ReactionAdapter$ReactionHeightNobleHolder_ViewBinding extends ReactionViewHolder_ViewBinding {
  private ReactionAdapter.ReactionHeightNobleHolder target;

  private View nickNameClickView;

  public ReactionAdapter$ReactionHeightNobleHolder_ViewBinding(
      final ReactionAdapter.ReactionHeightNobleHolder target, View source) {
    super(target, source);

    this.target = target;

    target.medalIcView = Utils.findRequiredViewAsType(source, R.id.medal_ic_view, "field 'medalIcView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.nick_name_view, "field 'nickNameView' and method 'onChatMessageClick'");
    target.nickNameView = Utils.castView(view, R.id.nick_name_view, "field 'nickNameView'", TextView.class);
    // The raw view is kept so that unbind can detach the click listener. The holder field only
    // holds the cast TextView.
    nickNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChatMessageClick();
      }
    });
    target.nickNameView2 = Utils.findRequiredViewAsType(source, R.id.nick_name_view2, "field 'nickNameView2'", TextView.class);
    // This lookup is optional: if the layout has no such id, the field becomes null instead of an
    // exception being thrown.
    target.mMoraDiceDraweeView = Utils.findOptionalViewAsType(source, R.id.mora_dice_draweeview, "field 'mMoraDiceDraweeView'", MeMeDraweeView.class);
  }

  @Override
  public void unbind() {
    ReactionAdapter.ReactionHeightNobleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medalIcView = null;
    target.nickNameView = null;
    target.nickNameView2 = null;
    target.mMoraDiceDraweeView = null;

    nickNameClickView.setOnClickListener(null);
    nickNameClickView = null;

    super.unbind();
  }
}
