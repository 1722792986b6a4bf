/*
 * Finds the gift image view and the rank label in a bingo gift item layout and stores them in the
 * holder's fields. unbind clears those fields again.
 */
package chat.meme.inke.operate_activity.room_view.bingo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class BingoGiftAdapter$BingoGiftHolder_ViewBinding implements Unbinder {
  private BingoGiftAdapter.BingoGiftHolder target;

  public BingoGiftAdapter$BingoGiftHolder_ViewBinding(BingoGiftAdapter.BingoGiftHolder target,
      View source) {
    this.target = target;

    target.giftView = Utils.findRequiredViewAsType(source, R.id.item_bingo_gift_view, "field 'giftView'", MeMeDraweeView.class);
    target.topOneView = Utils.findRequiredViewAsType(source, R.id.item_bingo_gift_top_view, "field 'topOneView'", TextView.class);
  }

  @Override
  public void unbind() {
    BingoGiftAdapter.BingoGiftHolder target = this.target;
    // target is set to null on the first unbind, so a second call throws here. Each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftView = null;
    target.topOneView = null;
  }
}
