/*
 * Connects a ShopCardBuyDialog to its inflated layout. The constructor looks up each required view
 * by id, stores it in the matching dialog field, and wires the close and buy views to onClickClose
 * and onClickBuy; unbind reverses all of it. findRequiredView and findRequiredViewAsType throw if
 * a view is missing or of another type, naming the field or method in the message.
 */
package chat.meme.inke.shop.buy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ShopCardBuyDialog_ViewBinding implements Unbinder {
  private ShopCardBuyDialog target;

  private View closeView;
  private View buyView;

  public ShopCardBuyDialog_ViewBinding(final ShopCardBuyDialog target, View source) {
    this.target = target;
    target.mCoinText = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_mcoin_price, "field 'mCoinText'", TextView.class);
    target.mCoinTime = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_mcoin_time, "field 'mCoinTime'", TextView.class);
    target.mCoinTag = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_tag_view, "field 'mCoinTag'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_title_view, "field 'titleTextView'", TextView.class);
    target.mCoinIv = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_mcoin_icon, "field 'mCoinIv'", MeMeDraweeView.class);
    closeView = Utils.findRequiredView(source, R.id.dialog_shop_mall_close_view, "method 'onClickClose'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap is delivered once.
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
    ShopCardBuyDialog target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoinText = null;
    target.mCoinTime = null;
    target.mCoinTag = null;
    target.titleTextView = null;
    target.mCoinIv = null;

    // Listeners are removed so the views stop referring to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
