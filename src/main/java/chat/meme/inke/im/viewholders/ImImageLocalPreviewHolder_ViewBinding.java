/*
 * Binds ImImageLocalPreviewHolder by implementing Unbinder directly, with no base binding to chain
 * to. The to_send_image view is looked up once, cast into the image field and given a debounced
 * click that calls clickImage. unbind clears the field and the listener and throws if called
 * twice.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ImImageLocalPreviewHolder_ViewBinding implements Unbinder {
  private ImImageLocalPreviewHolder target;

  private View clickView;

  public ImImageLocalPreviewHolder_ViewBinding(final ImImageLocalPreviewHolder target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.to_send_image, "field 'image' and method 'clickImage'");
    // castView checks the view's type and fails with the field description in its message if the
    // view is not a MeMeDraweeView.
    target.image = Utils.castView(view, R.id.to_send_image, "field 'image'", MeMeDraweeView.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickImage();
      }
    });
  }

  @Override
  public void unbind() {
    ImImageLocalPreviewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
