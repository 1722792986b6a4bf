/*
 * Binds the title and card panel of a BingoCardAdapter.MyCardViewHolder by resource id and clears
 * them on unbind; a second unbind throws.
 */
package chat.meme.inke.operate_activity.bingo.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class BingoCardAdapter$MyCardViewHolder_ViewBinding implements Unbinder {
  private BingoCardAdapter.MyCardViewHolder target;

  public BingoCardAdapter$MyCardViewHolder_ViewBinding(BingoCardAdapter.MyCardViewHolder target, View source) {
    this.target = target;

    // This holder has no bonus view, so only two views are looked up here.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_bingo_card_title_view, "field 'titleView'", TextView.class);
    target.cardPanel = Utils.findRequiredViewAsType(source, R.id.item_bingo_card_panel, "field 'cardPanel'", BingoCardPanel.class);
  }

  @Override
  public void unbind() {
    BingoCardAdapter.MyCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.cardPanel = null;
  }
}
