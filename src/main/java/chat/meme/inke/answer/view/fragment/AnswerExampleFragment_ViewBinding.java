/*
 * ButterKnife-style binding for AnswerExampleFragment, layered on the base fragment's binding: the
 * superclass binds its own views first, and this class adds the video container and close button
 * and clears them on unbind.
 */
package chat.meme.inke.answer.view.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import chat.meme.inke.answer.base.BaseOnlineFragment_ViewBinding;
import chat.meme.inke.feedhot.ui.PreviewFrameLayout;

import ludoking.chat.R;

public class AnswerExampleFragment_ViewBinding extends BaseOnlineFragment_ViewBinding {
    private AnswerExampleFragment target11;

    public AnswerExampleFragment_ViewBinding(AnswerExampleFragment target11, View source) {
        // The superclass constructor runs before this class's own lookups, so the base class's
        // views are bound first.
        super(target11, source);

        this.target11 = target11;

        target11.surfacePreview = Utils.findRequiredViewAsType(source, R.id.surface_answer_example, "field 'surfacePreview'", PreviewFrameLayout.class);
        target11.closerFragment = Utils.findRequiredViewAsType(source, R.id.close_fragment, "field 'closerFragment'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        AnswerExampleFragment target11 = this.target11;
        // Repeated unbind throws; this class's fields are cleared before super.unbind() clears the
        // base class's.
        if (target11 == null) throw new IllegalStateException("Bindings already cleared.");
        this.target11 = null;

        target11.surfacePreview = null;
        target11.closerFragment = null;

        super.unbind();
    }
}
