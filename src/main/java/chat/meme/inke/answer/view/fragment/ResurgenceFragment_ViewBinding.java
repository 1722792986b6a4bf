/*
 * Binds ResurgenceFragment's invitation, task and share views after the base binding has filled
 * the inherited fields. On unbind it nulls them before calling the base unbind.
 */
package chat.meme.inke.answer.view.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import chat.meme.inke.answer.base.BaseOnlineFragment_ViewBinding;
import chat.meme.inke.answer.view.status.AnswerShareView;

import ludoking.chat.R;

public class ResurgenceFragment_ViewBinding extends BaseOnlineFragment_ViewBinding {
  private ResurgenceFragment target;

  public ResurgenceFragment_ViewBinding(ResurgenceFragment target, View source) {
    // The base binding runs first; a failed lookup there or below aborts the whole constructor.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent or the view is of another type. The field
    // names in the messages match the public fields the fragment declares with @BindView.
    target.invitationCode = Utils.findRequiredViewAsType(source, R.id.invitation_code, "field 'invitationCode'", AppCompatEditText.class);
    target.invitationConfirm = Utils.findRequiredViewAsType(source, R.id.invitation_confirm, "field 'invitationConfirm'", AppCompatTextView.class);
    target.invitationTips = Utils.findRequiredViewAsType(source, R.id.invitation_tips, "field 'invitationTips'", AppCompatTextView.class);
    target.myInvitationCode = Utils.findRequiredViewAsType(source, R.id.my_invitation_code, "field 'myInvitationCode'", AppCompatTextView.class);
    target.resurgenceCondition = Utils.findRequiredViewAsType(source, R.id.resurgence_condition, "field 'resurgenceCondition'", AppCompatTextView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", AppCompatButton.class);
    target.answerRecycleView = Utils.findRequiredViewAsType(source, R.id.resurgence_share_recycle, "field 'answerRecycleView'", AnswerShareView.class);
  }

  @Override
  public void unbind() {
    ResurgenceFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitationCode = null;
    target.invitationConfirm = null;
    target.invitationTips = null;
    target.myInvitationCode = null;
    target.resurgenceCondition = null;
    target.confirmButton = null;
    target.answerRecycleView = null;

    // The base unbind runs only after this fragment's own fields are cleared, the reverse of the
    // constructor's order.
    super.unbind();
  }
}
