/*
 * Binds the shop buy dialog's views from a source view hierarchy into the dialog's fields and
 * attaches debounced click listeners that call the dialog's handler methods. The constructor does
 * all lookups at once, so the layout must contain every listed id. unbind reverses the work: it
 * nulls the dialog's view fields, detaches the four listeners and marks the binding cleared, and
 * it may run only once.
 */
package chat.meme.inke.shop.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class ShopMallBuyDialog_ViewBinding implements Unbinder {

  /**
   * Kept so unbind can reach the dialog; null afterwards marks the binding as already cleared.
   */
  private ShopMallBuyDialog target;

  /**
   * Only views that got a click listener are held here, so unbind can detach those listeners; the
   * other views live only in the dialog's fields.
   */
  private View mCoinPanelView;
  private View gCoinPanelView;
  private View closeView;
  private View buyView;

  public ShopMallBuyDialog_ViewBinding(final ShopMallBuyDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description, naming the field and handler, when the id is
    // absent from the source layout.
    view = Utils.findRequiredView(source, R.id.dialog_shop_mall_mcoin_panel, "field 'mCoinPanel' and method 'onClickSelectMCoinPanel'");
    target.mCoinPanel = view;
    mCoinPanelView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on the panel
    // reaches onClickSelectMCoinPanel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSelectMCoinPanel();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_shop_mall_gcoin_panel, "field 'gCoinPanel' and method 'onClickSelectGCoinPanel'");
    target.gCoinPanel = view;
    gCoinPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSelectGCoinPanel();
      }
    });
    // The typed lookup also casts, so an id bound to a view of another class fails here instead of
    // at first use.
    target.mCoinText = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_mcoin_price, "field 'mCoinText'", TextView.class);
    target.mCoinTime = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_mcoin_time, "field 'mCoinTime'", TextView.class);
    target.gCoinText = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_gcoin_price, "field 'gCoinText'", TextView.class);
    target.gCoinTime = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_gcoin_time, "field 'gCoinTime'", TextView.class);
    target.mCoinTag = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_tag_view, "field 'mCoinTag'", TextView.class);
    target.mCoinSelect = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_select_view, "field 'mCoinSelect'", ImageView.class);
    target.gCoinTag = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_gtag_view, "field 'gCoinTag'", TextView.class);
    target.gCoinSelect = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_gselect_view, "field 'gCoinSelect'", ImageView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_desc_view, "field 'descTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_title_view, "field 'titleTextView'", TextView.class);
    target.mCoinIv = Utils.findRequiredViewAsType(source, R.id.dialog_shop_mall_mcoin_icon, "field 'mCoinIv'", ImageView.class);
    // Close and buy views are not stored on the dialog; they are kept only locally so their
    // listeners can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.dialog_shop_mall_close_view, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_shop_mall_buy_view, "method 'onClickBuy'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBuy();
      }
    });
  }

  @Override
  public void unbind() {
    ShopMallBuyDialog target = this.target;
    // A second unbind call fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoinPanel = null;
    target.gCoinPanel = null;
    target.mCoinText = null;
    target.mCoinTime = null;
    target.gCoinText = null;
    target.gCoinTime = null;
    target.mCoinTag = null;
    target.mCoinSelect = null;
    target.gCoinTag = null;
    target.gCoinSelect = null;
    target.descTextView = null;
    target.titleTextView = null;
    target.mCoinIv = null;

    // The anonymous listeners capture the dialog, so detaching them stops these views from keeping
    // the dialog reachable after unbind.
    mCoinPanelView.setOnClickListener(null);
    mCoinPanelView = null;
    gCoinPanelView.setOnClickListener(null);
    gCoinPanelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
