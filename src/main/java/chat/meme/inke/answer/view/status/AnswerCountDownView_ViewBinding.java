/*
 * ButterKnife binding for AnswerCountDownView. It assigns the countdown text field from the
 * inflated view and nulls it again on unbind.
 */
package chat.meme.inke.answer.view.status;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class AnswerCountDownView_ViewBinding implements Unbinder {
    private AnswerCountDownView target;

    public AnswerCountDownView_ViewBinding(AnswerCountDownView target, View source) {
        this.target = target;

        target.answerCountDown = Utils.findRequiredViewAsType(source, R.id.answer_count_down, "field 'answerCountDown'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        AnswerCountDownView target = this.target;
        // A repeated unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.answerCountDown = null;
    }
}
