package chat.meme.inke.answer.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One state of the quiz screen (count down, loading, question, reload): makes its view, takes its
 * data and is torn down when the state changes.
 */
public interface IBaseAnswerStateView<T> {
    View createStateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

    void init(T data);

    void onDestroy();
}
