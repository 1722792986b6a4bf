/*
 * Abstract answer-state view base that keeps the Context given at construction and returns it from
 * getContext.
 */
package chat.meme.inke.answer.base;

import android.content.Context;

abstract public class ContextualAnswerState<T> implements IBaseAnswerStateView<T> {
    private Context context;

    public ContextualAnswerState(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
