/*
 * ButterKnife binder for the group choice row holder. The constructor finds the icon and text
 * views in the row and wires the row root's click to onClickChoice through a debouncing listener.
 * unbind clears those references and may run only once; a second call throws because target is
 * already null.
 */
package chat.meme.inke.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GiftSendChoiceGroupView$ChoiceGroupGiftAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private GiftSendChoiceGroupView.ChoiceGroupGiftAdapter.GroupViewHolder target;

  private View choiceRootView;

  public GiftSendChoiceGroupView$ChoiceGroupGiftAdapter$GroupViewHolder_ViewBinding(
      final GiftSendChoiceGroupView.ChoiceGroupGiftAdapter.GroupViewHolder target, View source) {
    this.target = target;

    target.choiceIconView = Utils.findRequiredViewAsType(source, R.id.item_choice_group_gift_iv, "field 'choiceIconView'", ImageView.class);
    target.choiceTxtView = Utils.findRequiredViewAsType(source, R.id.item_choice_group_gift_txt, "field 'choiceTxtView'", TextView.class);
    // Kept in a field so unbind can remove its click listener later.
    choiceRootView = Utils.findRequiredView(source, R.id.item_choice_group_root, "method 'onClickChoice'");
    // DebouncingOnClickListener ignores clicks that arrive before its own reset, so a quick double
    // tap yields one onClickChoice call.
    choiceRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoice(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GiftSendChoiceGroupView.ChoiceGroupGiftAdapter.GroupViewHolder target = this.target;
    // The target is nulled right after this check, so any later unbind fails fast instead of
    // clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choiceIconView = null;
    target.choiceTxtView = null;

    choiceRootView.setOnClickListener(null);
    choiceRootView = null;
  }
}
