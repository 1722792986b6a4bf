/*
 * Wires the holder's three view fields to views found by id in the item layout, and clears them
 * again on unbind.
 */
package chat.meme.inke.feedhot.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class KRecommendHolder_ViewBinding implements Unbinder {
  private KRecommendHolder target;

  public KRecommendHolder_ViewBinding(KRecommendHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes the constructor
    // throw.
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.item_hot_recommend_iv, "field 'mCoverView'", MeMeDraweeView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.item_hot_recommend_tv, "field 'mNameView'", TextView.class);
    target.mScoreView = Utils.findRequiredViewAsType(source, R.id.item_hot_score_tv, "field 'mScoreView'", TextView.class);
  }

  @Override
  public void unbind() {
    KRecommendHolder target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverView = null;
    target.mNameView = null;
    target.mScoreView = null;
  }
}
