/*
 * Looks up the five views that AnswerFragment needs by id in a given root and assigns them to its
 * fields, after the base binding has handled its own views. unbind clears those fields and then
 * the base ones, and it may be called only once.
 */
package chat.meme.inke.answer.view.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import chat.meme.inke.answer.base.BaseOnlineFragment_ViewBinding;
import chat.meme.inke.feedhot.ui.PreviewFrameLayout;

import ludoking.chat.R;

public class AnswerFragment_ViewBinding extends BaseOnlineFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private AnswerFragment target;

  public AnswerFragment_ViewBinding(AnswerFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so layout mismatches surface here.
    target.answerContainer = Utils.findRequiredViewAsType(source, R.id.answer_container, "field 'answerContainer'", FrameLayout.class);
    target.answerNumber = Utils.findRequiredViewAsType(source, R.id.answer_number, "field 'answerNumber'", AppCompatTextView.class);
    target.closeFragment = Utils.findRequiredViewAsType(source, R.id.close_fragment, "field 'closeFragment'", AppCompatImageView.class);
    target.resurrectionNumber = Utils.findRequiredViewAsType(source, R.id.resurrection_number, "field 'resurrectionNumber'", AppCompatTextView.class);
    target.surfacePreview = Utils.findRequiredViewAsType(source, R.id.surface_preview_root, "field 'surfacePreview'", PreviewFrameLayout.class);
  }

  @Override
  public void unbind() {
    AnswerFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the object is already marked unbound.
    this.target = null;

    target.answerContainer = null;
    target.answerNumber = null;
    target.closeFragment = null;
    target.resurrectionNumber = null;
    target.surfacePreview = null;

    // The base class is cleared last, mirroring the constructor, which binds the base views first.
    super.unbind();
  }
}
