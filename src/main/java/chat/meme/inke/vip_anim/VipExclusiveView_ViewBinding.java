/*
 * Binds the five views of VipExclusiveView by id into its package-private fields and clears them
 * again on unbind. The constructor looks each id up in source, with a type check for the typed
 * fields, and ButterKnife's required lookups fail when a view is missing.
 */
package chat.meme.inke.vip_anim;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class VipExclusiveView_ViewBinding implements Unbinder {
  private VipExclusiveView target;

  public VipExclusiveView_ViewBinding(VipExclusiveView target, View source) {
    this.target = target;

    target.webpView = Utils.findRequiredViewAsType(source, R.id.vip_viewer_exclusive_iv, "field 'webpView'", MeMeDraweeView.class);
    target.textLayout = Utils.findRequiredViewAsType(source, R.id.vip_viewer_exclusive_text_layout, "field 'textLayout'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.vip_viewer_exclusive_text_tv, "field 'textView'", TextView.class);
    target.inRoomView = Utils.findRequiredViewAsType(source, R.id.vip_viewer_exclusive_inroom, "field 'inRoomView'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.vip_viewer_exclusive_root, "field 'rootView'");
  }

  @Override
  public void unbind() {
    VipExclusiveView target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webpView = null;
    target.textLayout = null;
    target.textView = null;
    target.inRoomView = null;
    target.rootView = null;
  }
}
