/*
 * Shows the loading layout as an answer state view. init and onDestroy do nothing, so the view
 * holds no bindings or listeners and needs no cleanup.
 */
package chat.meme.inke.answer.view.status;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import chat.meme.inke.answer.base.ContextualAnswerState;

import ludoking.chat.R;

public class AnswerLoadingView extends ContextualAnswerState {

    public AnswerLoadingView(Context context) {
        super(context);
    }

    @Override
    public View createStateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the caller (for example AnswerModel.showLoadingState) adds the
        // returned view to its container itself.
        return inflater.inflate(R.layout.view_state_loading, container, false);
    }

    @Override
    public void init(Object param) {
    }

    @Override
    public void onDestroy() {
    }
}
