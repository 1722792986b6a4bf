/*
 * Connects the five view fields of a gift row holder to the children of its row view, and
 * disconnects them again. The constructor looks up each child by id as a required view of a fixed
 * type and stores it on the holder. unbind releases the holder and nulls the same five fields, so
 * it can succeed only once for each binding.
 */
package chat.meme.inke.guard_299;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.view.GiftDesView;
import chat.meme.inke.view.GridBorderView;

import ludoking.chat.R;

public class MagicGiftAdapter$GiftHolder_ViewBinding implements Unbinder {

  private MagicGiftAdapter.GiftHolder target;

  public MagicGiftAdapter$GiftHolder_ViewBinding(MagicGiftAdapter.GiftHolder giftHolder, View view) {
    this.target = giftHolder;
    giftHolder.giftIcon = Utils.findRequiredViewAsType(view, R.id.gift_icon, "field 'giftIcon'", BigGiftAnimView.class);
    giftHolder.comboView = Utils.findRequiredViewAsType(view, R.id.gift_border, "field 'comboView'", GridBorderView.class);
    giftHolder.giftBadge = Utils.findRequiredViewAsType(view, R.id.tv_gift_badge, "field 'giftBadge'", TextView.class);
    giftHolder.giftDesc = Utils.findRequiredViewAsType(view, R.id.gift_desc, "field 'giftDesc'", GiftDesView.class);
    giftHolder.sendView = Utils.findRequiredViewAsType(view, R.id.tv_send_gift, "field 'sendView'", TextView.class);
  }

  @Override
  public void unbind() {
    MagicGiftAdapter.GiftHolder giftHolder = this.target;
    // A null target means unbind has already run, so a second call fails loudly instead of
    // silently doing nothing.
    if (giftHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    giftHolder.giftIcon = null;
    giftHolder.comboView = null;
    giftHolder.giftBadge = null;
    giftHolder.giftDesc = null;
    giftHolder.sendView = null;
  }
}
