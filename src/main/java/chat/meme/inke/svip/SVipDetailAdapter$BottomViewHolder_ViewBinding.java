/*
 * Wires the bottom row's help text into its view holder. The constructor looks up the required
 * help view, casts it to a TextView, stores it on the holder and sends debounced taps to
 * onClickHelp. unbind undoes this once by nulling the holder's field and the click listener, so
 * the holder stops referencing the row's views.
 */
package chat.meme.inke.svip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class SVipDetailAdapter$BottomViewHolder_ViewBinding implements Unbinder {
   private SVipDetailAdapter.BottomViewHolder target;
   private View clickView;

   public SVipDetailAdapter$BottomViewHolder_ViewBinding(final SVipDetailAdapter.BottomViewHolder target, View source) {
      this.target = target;
      View view = Utils.findRequiredView(source, R.id.item_bottom_svip_help_tv, "field 'helpTv' and method 'onClickHelp'");
      target.helpTv = Utils.castView(view, R.id.item_bottom_svip_help_tv, "field 'helpTv'", TextView.class);
      this.clickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClickHelp();
         }
      });
   }

   @Override
   public void unbind() {
      SVipDetailAdapter.BottomViewHolder target = this.target;
      if (target == null) {
         // A second unbind ends here, because the first one already nulled target.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.helpTv = null;
         this.clickView.setOnClickListener(null);
         this.clickView = null;
      }
   }
}
