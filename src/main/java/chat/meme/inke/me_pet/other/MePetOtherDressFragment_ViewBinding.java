/*
 * Binds four fields and three debounced clicks for the fragment. The go-to-me view is both a field
 * and the onClickGoToMePet target, the close view calls onClickBack, and the one-buy view calls
 * onClickOneBuy. unbind nulls the fields and detaches the listeners before clearing the base
 * bindings, and may run only once.
 */
package chat.meme.inke.me_pet.other;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;

import ludoking.chat.R;

public class MePetOtherDressFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MePetOtherDressFragment target;

  private View closeView;

  private View goToMeView;

  private View oneBuyView;

  public MePetOtherDressFragment_ViewBinding(final MePetOtherDressFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.me_pet_other_title_tv, "field 'titleView'", TextView.class);
    // One view fills the goToMePetView field and also carries the click, so it is kept in
    // goToMeView for unbind.
    view = Utils.findRequiredView(source, R.id.mepet_go_to_me_view, "field 'goToMePetView' and method 'onClickGoToMePet'");
    target.goToMePetView = view;
    goToMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickGoToMePet();
      }
    });
    target.goToMePetTitleView = Utils.findRequiredViewAsType(source, R.id.mepet_go_to_me_title_view, "field 'goToMePetTitleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mepet_other_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The close view is found only for its click and sets no field; closeView keeps it so unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.me_pet_other_close_view, "method 'onClickBack'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.mepet_one_buy_view, "method 'onClickOneBuy'");
    oneBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so onClickOneBuy can disable that same button when there
        // is no data.
        target.onClickOneBuy(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MePetOtherDressFragment target = this.target;
    if (target == null) {
      // A second unbind fails here, because target was already nulled.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleView = null;
    target.goToMePetView = null;
    target.goToMePetTitleView = null;
    target.recyclerView = null;

    // Listeners are removed so the detached views no longer call into the fragment.
    goToMeView.setOnClickListener(null);
    goToMeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    oneBuyView.setOnClickListener(null);
    oneBuyView = null;

    super.unbind();
  }
}
