/*
 * Binds a ShareButtonViewHolder with ButterKnife. The constructor fills its share text and icon
 * fields and wires a debounced click on the share button to clickShareBtn. unbind clears both
 * fields and removes that listener.
 */
package chat.meme.inke.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class ReactionAdapter$ShareButtonViewHolder_ViewBinding implements Unbinder {
  private ReactionAdapter.ShareButtonViewHolder target;

  private View shareButtonView;

  public ReactionAdapter$ShareButtonViewHolder_ViewBinding(
      final ReactionAdapter.ShareButtonViewHolder target, View source) {
    this.target = target;

    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    View view;
    // The button is looked up only to attach the click handler. The holder has no field for it, so
    // the binding keeps the view itself for unbind.
    view = Utils.findRequiredView(source, R.id.btn_reaction_share, "method 'clickShareBtn'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickShareBtn();
      }
    });
  }

  @Override
  public void unbind() {
    ReactionAdapter.ShareButtonViewHolder target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_share = null;
    target.iv_share = null;

    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
