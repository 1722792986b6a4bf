/*
 * Binds ImImageMessageHolder's package-visible views after the superclass binding. The image view
 * gets both a debounced click that calls clickLargeImage and a long click that calls
 * longClickContent. unbind clears the fields, removes both listeners and then unbinds the
 * superclass, and throws on a second call.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ImImageMessageHolder_ViewBinding extends ImBaseMessageHolder_ViewBinding {
  private ImImageMessageHolder target;

  private View clickView;

  public ImImageMessageHolder_ViewBinding(final ImImageMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    target.imTimeLayout = Utils.findRequiredViewAsType(source, R.id.im_time_layout, "field 'imTimeLayout'", ViewGroup.class);
    target.imTimeTvt = Utils.findRequiredViewAsType(source, R.id.im_timer_tv, "field 'imTimeTvt'", TextView.class);
    target.imPortrait = Utils.findRequiredViewAsType(source, R.id.im_portrait_iv, "field 'imPortrait'", MeMeDraweeView.class);
    // One lookup serves three bindings: the imImage field, the click and the long click, so the id
    // must resolve to an ImageView.
    View view = Utils.findRequiredView(source, R.id.im_image_iv, "field 'imImage', method 'clickLargeImage', and method 'longClickContent'");
    target.imImage = Utils.castView(view, R.id.im_image_iv, "field 'imImage'", ImageView.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLargeImage();
      }
    });
    // The long click is not debounced. The listener returns the holder's result, which decides
    // whether the press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.longClickContent();
      }
    });
    target.imPaidTagView = Utils.findRequiredViewAsType(source, R.id.im_content_paid_tag_view, "field 'imPaidTagView'", ImageView.class);
    target.imVideoExpiredView = Utils.findRequiredViewAsType(source, R.id.im_content_expired_view, "field 'imVideoExpiredView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ImImageMessageHolder target = this.target;
    // Clearing target first makes a second unbind fail loudly instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imTimeLayout = null;
    target.imTimeTvt = null;
    target.imPortrait = null;
    target.imImage = null;
    target.imPaidTagView = null;
    target.imVideoExpiredView = null;

    // Both listeners are removed from the stored view because it is the only reference kept to it
    // once imImage is nulled.
    clickView.setOnClickListener(null);
    clickView.setOnLongClickListener(null);
    clickView = null;
    super.unbind();
  }
}
