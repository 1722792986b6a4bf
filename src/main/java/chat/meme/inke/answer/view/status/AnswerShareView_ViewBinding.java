/*
 * Fills AnswerShareView.recyclerView from a view tree and clears it on unbind; a second unbind
 * throws IllegalStateException.
 */
package chat.meme.inke.answer.view.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class AnswerShareView_ViewBinding implements Unbinder {
  private AnswerShareView target;

  public AnswerShareView_ViewBinding(AnswerShareView target, View source) {
    this.target = target;

    // Throws if the tree has no recyclerView id of type RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnswerShareView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
