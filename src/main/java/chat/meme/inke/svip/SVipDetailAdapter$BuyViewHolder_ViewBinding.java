/*
 * Connects the purchase button row to BuyViewHolder. The required buy view is looked up in the
 * row, cast to a TextView, kept as buyTv and given a debounced click listener that calls
 * onClickBuy. The same view is kept in clickView so unbind can detach that listener, and unbind
 * may run only once.
 */
package chat.meme.inke.svip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class SVipDetailAdapter$BuyViewHolder_ViewBinding implements Unbinder {
   private SVipDetailAdapter.BuyViewHolder target;
   private View clickView;

   public SVipDetailAdapter$BuyViewHolder_ViewBinding(final SVipDetailAdapter.BuyViewHolder target, View source) {
      this.target = target;
      // findRequiredView throws when the id is absent from the row, so the buy layout must contain
      // it.
      View view = Utils.findRequiredView(source, R.id.svip_buy_tv, "field 'buyTv' and method 'onClickBuy'");
      target.buyTv = Utils.castView(view, R.id.svip_buy_tv, "field 'buyTv'", TextView.class);
      this.clickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClickBuy();
         }
      });
   }

   @Override
   public void unbind() {
      SVipDetailAdapter.BuyViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.buyTv = null;
         this.clickView.setOnClickListener(null);
         this.clickView = null;
      }
   }
}
