/*
 * Connects a MePetRecommendDialog to its views: it fills the title, picture and button fields from
 * a source view and sends clicks on the go and close views to the dialog's handlers through
 * debouncing listeners. The constructor does every lookup up front and fails if a required id is
 * missing or has the wrong type. unbind reverses this once: it nulls the dialog's fields and
 * detaches both click listeners.
 */
package chat.meme.inke.me_pet.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class MePetRecommendDialog_ViewBinding implements Unbinder {
  private MePetRecommendDialog target;

  /**
   * Keeps the go view so unbind can still remove its listener after the dialog's buttonView field
   * has been nulled.
   */
  private View goButtonView;

  private View closeButtonView;

  public MePetRecommendDialog_ViewBinding(final MePetRecommendDialog target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.me_pet_recommend_title_view, "field 'titleView'", TextView.class);
    target.picView = Utils.findRequiredViewAsType(source, R.id.me_pet_recommend_pic_view, "field 'picView'", MeMeDraweeView.class);
    // A single lookup serves both the buttonView field and the go click, so the description names
    // both for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.me_pet_recommend_go_view, "field 'buttonView' and method 'onClickGoButton'");
    target.buttonView = Utils.castView(view, R.id.me_pet_recommend_go_view, "field 'buttonView'", TextView.class);
    goButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoButton();
      }
    });
    // The close view is looked up only for its click, because the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.me_pet_recommend_close_view, "method 'onClickCloseButton'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseButton();
      }
    });
  }

  @Override
  public void unbind() {
    MePetRecommendDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.picView = null;
    target.buttonView = null;

    // Removing the listeners drops the anonymous classes' hold on the dialog, which is held
    // through the final target parameter.
    goButtonView.setOnClickListener(null);
    goButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
