/*
 * Does for ShopCardDetailBuyDialog what ButterKnife binding does for each annotated class: the
 * constructor fills the price, time, tag, title and icon fields from the layout and attaches click
 * handlers that call onClickClose and onClickBuy. unbind then nulls those fields, detaches both
 * listeners and forgets the target. Any required view that is absent or of the wrong type makes
 * the lookup throw, with the field or method named in the message.
 */
package chat.meme.inke.shop.buy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ShopCardDetailBuyDialog_ViewBinding implements Unbinder {
  private ShopCardDetailBuyDialog target;

  private View closeView;
  private View buyView;

  public ShopCardDetailBuyDialog_ViewBinding(final ShopCardDetailBuyDialog target,
      View source) {
    this.target = target;
    target.mCoinText = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_mcoin_price, "field 'mCoinText'", TextView.class);
    target.mCoinTime = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_mcoin_time, "field 'mCoinTime'", TextView.class);
    target.mCoinTag = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_tag_view, "field 'mCoinTag'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_title_view, "field 'titleTextView'", TextView.class);
    target.mCoinIv = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_mcoin_icon, "field 'mCoinIv'", MeMeDraweeView.class);
    closeView = Utils.findRequiredView(source, R.id.dialog_shop_mall_close_view, "method 'onClickClose'");
    // Debouncing ignores clicks that follow each other in quick succession, so one tap reaches the
    // dialog once.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickClose();
      }
    });
    buyView = Utils.findRequiredView(source, R.id.dialog_shop_mall_buy_view, "method 'onClickBuy'");
    buyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBuy();
      }
    });
  }

  @Override
  public void unbind() {
    ShopCardDetailBuyDialog target = this.target;
    // Only one unbind is allowed; target is nulled below, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoinText = null;
    target.mCoinTime = null;
    target.mCoinTag = null;
    target.titleTextView = null;
    target.mCoinIv = null;

    // Detaching the listeners keeps the views from holding the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
