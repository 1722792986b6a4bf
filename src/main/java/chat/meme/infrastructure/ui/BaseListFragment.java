/*
 * A BaseFragment whose content is a RecyclerView layout, switching between the list and the
 * empty-tips view.
 */
package chat.meme.infrastructure.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ludoking.chat.R;

public abstract class BaseListFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recyclerview;
    }

    public TextView getEmptyTipsText() {
        // Goes through getEmptyTipsLayout, so the first call inflates the empty stub.
        return getEmptyTipsLayout().findViewById(R.id.empty_tips_text);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void showEmptyTips() {
        // getEmptyTipsLayout may inflate the stub on its first call; the list is set to INVISIBLE
        // rather than GONE, so it keeps its layout space.
        if (getEmptyTipsLayout() != null) {
            getEmptyTipsLayout().setVisibility(View.VISIBLE);
        }
        if (getRecyclerView() != null) {
            getRecyclerView().setVisibility(View.INVISIBLE);
        }
    }

    public void showRecyclerView() {
        if (getRecyclerView() != null) {
            getRecyclerView().setVisibility(View.VISIBLE);
        }
        if (getEmptyTipsLayout() != null) {
            getEmptyTipsLayout().setVisibility(View.INVISIBLE);
        }
    }
}
