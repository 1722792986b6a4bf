/*
 * Binds the views of a BingoCardAdapter.CardViewHolder by resource id and clears them again on
 * unbind.
 */
package chat.meme.inke.operate_activity.bingo.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class BingoCardAdapter$CardViewHolder_ViewBinding implements Unbinder {
  private BingoCardAdapter.CardViewHolder target;

  public BingoCardAdapter$CardViewHolder_ViewBinding(BingoCardAdapter.CardViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name is used in
    // the error raised when it is missing.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_bingo_card_title_view, "field 'titleView'", TextView.class);
    target.cardPanel = Utils.findRequiredViewAsType(source, R.id.item_bingo_card_panel, "field 'cardPanel'", BingoCardPanel.class);
    target.bonusView = Utils.findRequiredViewAsType(source, R.id.item_bingo_bonus_view, "field 'bonusView'", TextView.class);
  }

  @Override
  public void unbind() {
    BingoCardAdapter.CardViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the holder's views are not kept
    // after unbinding.
    this.target = null;

    target.titleView = null;
    target.cardPanel = null;
    target.bonusView = null;
  }
}
