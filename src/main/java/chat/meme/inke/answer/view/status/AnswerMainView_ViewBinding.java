/*
 * ButterKnife binding for AnswerMainView. The constructor looks up each of the nine view fields in
 * the inflated root by id. unbind nulls them all, so code in AnswerMainView that runs after unbind
 * sees null views and must check for them, as commitSuccess and updateNextAnswer do with
 * resultLayout.
 */
package chat.meme.inke.answer.view.status;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.answer.widget.CountDownView;

import ludoking.chat.R;

public class AnswerMainView_ViewBinding implements Unbinder {
    private AnswerMainView target;

    public AnswerMainView_ViewBinding(AnswerMainView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and the quoted text names the field in that error message.
        target.answerCurrentNumber = Utils.findRequiredViewAsType(source, R.id.answer_current_number, "field 'answerCurrentNumber'", AppCompatTextView.class);
        target.answerIssue = Utils.findRequiredViewAsType(source, R.id.answer_issue, "field 'answerIssue'", AppCompatTextView.class);
        target.answerTopicA = Utils.findRequiredViewAsType(source, R.id.answer_topic_a, "field 'answerTopicA'", AppCompatTextView.class);
        target.answerTopicB = Utils.findRequiredViewAsType(source, R.id.answer_topic_b, "field 'answerTopicB'", AppCompatTextView.class);
        target.answerTopicC = Utils.findRequiredViewAsType(source, R.id.answer_topic_c, "field 'answerTopicC'", AppCompatTextView.class);
        // The countdown field is bound to the answer_count_down id as the CountDownView widget
        // type.
        target.countDownView = Utils.findRequiredViewAsType(source, R.id.answer_count_down, "field 'countDownView'", CountDownView.class);
        target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", LinearLayout.class);
        target.resultImg = Utils.findRequiredViewAsType(source, R.id.result_img, "field 'resultImg'", AppCompatImageView.class);
        target.resultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultTv'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        AnswerMainView target = this.target;
        // Clearing target on the first call makes any second unbind throw, which is why
        // AnswerMainView keeps its own unbound flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point countDownView and resultLayout are null, which the null checks in
        // AnswerMainView's callbacks rely on.
        target.answerCurrentNumber = null;
        target.answerIssue = null;
        target.answerTopicA = null;
        target.answerTopicB = null;
        target.answerTopicC = null;
        target.countDownView = null;
        target.resultLayout = null;
        target.resultImg = null;
        target.resultTv = null;
    }
}
