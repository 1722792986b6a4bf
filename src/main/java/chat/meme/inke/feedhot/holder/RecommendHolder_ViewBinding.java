/*
 * Looks up the holder's five views by id, including the root view, and nulls them all on unbind.
 */
package chat.meme.inke.feedhot.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class RecommendHolder_ViewBinding implements Unbinder {
  private RecommendHolder target;

  public RecommendHolder_ViewBinding(RecommendHolder target, View source) {
    this.target = target;

    // All five lookups are required: a missing id or a view of another type throws while the
    // holder is being built, before RecommendHolder resizes the cover.
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.item_hot_recommend_iv, "field 'mCoverView'", MeMeDraweeView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.item_hot_recommend_tv, "field 'mNameView'", TextView.class);
    target.mPKView = Utils.findRequiredViewAsType(source, R.id.iv_pk_tag, "field 'mPKView'", ImageView.class);
    target.mLabelView = Utils.findRequiredViewAsType(source, R.id.iv_label_view, "field 'mLabelView'", MeMeDraweeView.class);
    // The root is found as a plain View with no type check, matching its View field.
    target.rootView = Utils.findRequiredView(source, R.id.item_hot_recommend_root_view, "field 'rootView'");
  }

  @Override
  public void unbind() {
    RecommendHolder target = this.target;
    // unbind runs only once. After it, the holder's view fields are null, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverView = null;
    target.mNameView = null;
    target.mPKView = null;
    target.mLabelView = null;
    target.rootView = null;
  }
}
