/*
 * Fills AnswerReLoadView.reloadBtn from a view tree and clears it on unbind. Each instance can be
 * unbound once only.
 */
package chat.meme.inke.answer.view.status;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class AnswerReLoadView_ViewBinding implements Unbinder {
  private AnswerReLoadView target;

  public AnswerReLoadView_ViewBinding(AnswerReLoadView target, View source) {
    this.target = target;

    // Throws if the tree has no reload_btn view of type AppCompatTextView, so the reload layout
    // must contain it.
    target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.reload_btn, "field 'reloadBtn'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    AnswerReLoadView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reloadBtn = null;
  }
}
