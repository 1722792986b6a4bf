/*
 * Binds views for AnswerSuccessDialogFragment. The constructor looks up four views by id and
 * assigns them to the fragment's fields, and unbind clears those fields. ButterKnife.bind in the
 * fragment's onCreateView returns this Unbinder.
 */
package chat.meme.inke.answer.view.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.answer.view.status.AnswerShareView;

import ludoking.chat.R;

public class AnswerSuccessDialogFragment_ViewBinding implements Unbinder {
  private AnswerSuccessDialogFragment target;

  public AnswerSuccessDialogFragment_ViewBinding(AnswerSuccessDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has another view type,
    // so a layout mismatch fails at bind time.
    target.answerShareBb = Utils.findRequiredViewAsType(source, R.id.answer_share_bb, "field 'answerShareBb'", AppCompatTextView.class);
    target.answerShareMoney = Utils.findRequiredViewAsType(source, R.id.answer_share_money, "field 'answerShareMoney'", AppCompatTextView.class);
    target.answerRecycleView = Utils.findRequiredViewAsType(source, R.id.answer_recycle_view, "field 'answerRecycleView'", AnswerShareView.class);
    target.callMainBtn = Utils.findRequiredViewAsType(source, R.id.dialog_call_main, "field 'callMainBtn'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    AnswerSuccessDialogFragment target = this.target;
    // A second unbind throws, which is why the fragment nulls its unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerShareBb = null;
    target.answerShareMoney = null;
    target.answerRecycleView = null;
    target.callMainBtn = null;
  }
}
