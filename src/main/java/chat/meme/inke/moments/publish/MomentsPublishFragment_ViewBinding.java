/*
 * ButterKnife binding for the moment publishing screen. It extends the base fragment binding and
 * calls super first, so the base fields are bound before these. It looks up the text editor,
 * scroll view, photo grid, location row, normal and paid moment selectors, coin list,
 * selected-coin display and two coin divider lines. It attaches four debounced click handlers.
 * unbind nulls every field, detaches those handlers and calls the base unbind last.
 */
package chat.meme.inke.moments.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;
import chat.meme.inke.view.ComputeScrollView;

import ludoking.chat.R;

public class MomentsPublishFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MomentsPublishFragment target;

  private View locationCloseClickView;
  private View locationLayoutClickView;
  private View normalMomentsClickView;
  private View payMomentsClickView;

  public MomentsPublishFragment_ViewBinding(MomentsPublishFragment target, View source) {
    // The base binding must run before this class's own lookups.
    super(target, source);

    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.rootScrollView = Utils.findRequiredViewAsType(source, R.id.root_scroll_view, "field 'rootScrollView'", ComputeScrollView.class);
    target.photoGridRV = Utils.findRequiredViewAsType(source, R.id.photo_grid, "field 'photoGridRV'", RecyclerView.class);
    target.textLimitView = Utils.findRequiredViewAsType(source, R.id.text_limit, "field 'textLimitView'", TextView.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'locationTextView'", TextView.class);
    View view;
    // The location close icon is both stored as a field and wired to onLocationCloseClick.
    view = Utils.findRequiredView(source, R.id.ic_location_close, "field 'locationCloseView' and method 'onLocationCloseClick'");
    target.locationCloseView = view;
    locationCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLocationCloseClick();
      }
    });
    // Stored as a plain View because only visibility-level access is needed.
    target.locationIcon = Utils.findRequiredView(source, R.id.ic_location, "field 'locationIcon'");
    view = Utils.findRequiredView(source, R.id.location_layout, "field 'locationLayout' and method 'onLocationLayoutClick'");
    target.locationLayout = view;
    locationLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLocationLayoutClick();
      }
    });
    target.momentSelectContainerView = Utils.findRequiredView(source, R.id.moments_select_container_view, "field 'momentSelectContainerView'");
    target.choiceNormalView = Utils.findRequiredViewAsType(source, R.id.normal_moments_selected_view, "field 'choiceNormalView'", ImageView.class);
    target.choicePayView = Utils.findRequiredViewAsType(source, R.id.pay_moments_selected_view, "field 'choicePayView'", ImageView.class);
    target.choicePayCoinView = Utils.findRequiredView(source, R.id.pay_mcoin_choice_view, "field 'choicePayCoinView'");
    target.payCoinListView = Utils.findRequiredViewAsType(source, R.id.pay_mcoin_list_view, "field 'payCoinListView'", RecyclerView.class);
    target.paySelectedCoinView = Utils.findRequiredView(source, R.id.pay_moments_selected_coin_view, "field 'paySelectedCoinView'");
    // These two lookups use the same ids as ChoiceCoinAdapter's row layout, but they search the
    // fragment's root view rather than a list row.
    target.payCoinView = Utils.findRequiredViewAsType(source, R.id.item_coin_view, "field 'payCoinView'", TextView.class);
    target.payCoinIcon = Utils.findRequiredViewAsType(source, R.id.item_coin_icon, "field 'payCoinIcon'", ImageView.class);
    target.payMomentView = Utils.findRequiredViewAsType(source, R.id.pay_moments_view, "field 'payMomentView'", TextView.class);
    target.payMomentDescView = Utils.findRequiredViewAsType(source, R.id.pay_moments_desc_view, "field 'payMomentDescView'", TextView.class);
    // The normal and paid containers get click handlers only; the fragment keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.normal_moments_container_view, "method 'onClickNormalMoments'");
    normalMomentsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickNormalMoments();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_moments_container_view, "method 'onClickPayMoments'");
    payMomentsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPayMoments();
      }
    });
    // listFilteringNull collects the two divider lines into one list and skips nulls. Both lookups
    // are required, so the list holds both lines.
    target.coinLineViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.pay_mcoin_choice_top_line_view, "field 'coinLineViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pay_mcoin_choice_bottom_line_view, "field 'coinLineViews'", ImageView.class));
  }

  @Override
  public void unbind() {
    MomentsPublishFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.rootScrollView = null;
    target.photoGridRV = null;
    target.textLimitView = null;
    target.locationTextView = null;
    target.locationCloseView = null;
    target.locationIcon = null;
    target.locationLayout = null;
    target.momentSelectContainerView = null;
    target.choiceNormalView = null;
    target.choicePayView = null;
    target.choicePayCoinView = null;
    target.payCoinListView = null;
    target.paySelectedCoinView = null;
    target.payCoinView = null;
    target.payCoinIcon = null;
    target.payMomentView = null;
    target.payMomentDescView = null;
    target.coinLineViews = null;

    // Each click view's listener is detached before its reference is dropped.
    locationCloseClickView.setOnClickListener(null);
    locationCloseClickView = null;
    locationLayoutClickView.setOnClickListener(null);
    locationLayoutClickView = null;
    normalMomentsClickView.setOnClickListener(null);
    normalMomentsClickView = null;
    payMomentsClickView.setOnClickListener(null);
    payMomentsClickView = null;

    // The base bindings are released last, after this class's own cleanup.
    super.unbind();
  }
}
