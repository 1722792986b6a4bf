/*
 * ButterKnife-style binding for AnswerFailDialogFragment: the constructor finds the message text
 * and confirm button by id and assigns them to the dialog's fields, and unbind clears them once.
 */
package chat.meme.inke.answer.view.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class AnswerFailDialogFragment_ViewBinding implements Unbinder {
    private AnswerFailDialogFragment target;

    public AnswerFailDialogFragment_ViewBinding(AnswerFailDialogFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has a different class, and the quoted
        // field name appears in that error.
        target.dialogAnswerFail = Utils.findRequiredViewAsType(source, R.id.dialog_answer_fail, "field 'dialogAnswerFail'", AppCompatTextView.class);
        target.callMain = Utils.findRequiredViewAsType(source, R.id.dialog_call_main, "field 'callMain'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        AnswerFailDialogFragment target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogAnswerFail = null;
        target.callMain = null;
    }
}
