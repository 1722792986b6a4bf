/*
 * Contract for a view typed by its data T: it inflates itself, takes two longs plus T, removes by
 * index and tears down.
 */
package chat.meme.inke.operate_activity.guessing.model;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IBaseStateView<T> {
    View createStateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);
    void init(long firstValue, long secondValue, T data);
    void onDestroy();
    void remove(int index);
}
