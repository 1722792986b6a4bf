/*
 * Connects BingoGameBuySuccessDialog to its inflated view. The constructor looks up the recycler
 * and the close view, and unbind reverses that work. Clicks on the close view are debounced before
 * they call onClickMyCard.
 */
package chat.meme.inke.operate_activity.bingo.buy_card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class BingoGameBuySuccessDialog_ViewBinding implements Unbinder {
  private BingoGameBuySuccessDialog target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View closeView;

  public BingoGameBuySuccessDialog_ViewBinding(final BingoGameBuySuccessDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bingo_ball_card_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bingo_game_success_close_view, "method 'onClickMyCard'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyCard();
      }
    });
  }

  @Override
  public void unbind() {
    BingoGameBuySuccessDialog target = this.target;
    // A second call to unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener stops a late click from reaching a dialog that is no longer bound.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
