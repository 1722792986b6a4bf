/*
 * Base fragment that shows a presenter's music list in a load-more-only RecyclerView with an
 * empty-state view. onCreate builds the presenter, and onViewCreated builds the adapter over the
 * presenter's list, so the presenter must exist first. Results arrive through onBusinessSuccess or
 * onBusinessFailed, which end the load-more state and toggle the empty tip. onItemUpdate redraws
 * single rows. Subclasses supply the presenter and loadMoreData.
 */
package chat.meme.inke.party.karaoke.media.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.party.karaoke.SingCOM;
import chat.meme.inke.party.karaoke.media.KtvMediaCenterFragment;
import chat.meme.inke.party.karaoke.media.model.IMusic;
import chat.meme.inke.party.karaoke.model.KaraokeVM;
import chat.meme.inke.view.EmptyView;

import com.fenvonor.meme.common.ui.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import ludoking.chat.R;

public abstract class BaseMusicListFragment<Presenter extends BaseContract.IBaseListPresenter<IMusic>>
        extends Fragment implements OnLoadMoreListener, IContract.IView {

    protected MusicListAdapter adapter;

    public Presenter presenter;

    protected RecyclerView recyclerView;

    protected SmartRefreshLayout refreshLayout;

    protected EmptyView emptyView;

    /**
     * Set only when attached under KtvMediaCenterFragment, otherwise it stays null. It is handed
     * to the adapter as is, and the adapter's option clicks call it.
     */
    public SingCOM singCom;


    /**
     * Decides from the list it is given: an empty list shows the no-data tip, and any other list
     * hides the empty view.
     */
    private void updateEmptyState(List<IMusic> items) {
        if (items.size() == 0) {
            showEmptyTip(R.string.empty_tips_no_data_text);
        } else {
            hideEmptyView();
        }
    }

    protected List<IMusic> getMusicData() {
        return presenter.getBaseData();
    }

    protected void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Reports how many items the presenter already holds. For example, after one page of 20 songs
     * this returns 20.
     */
    @Override
    public int getItemOffset() {
        return presenter.getBaseData().size();
    }

    protected void showEmptyTip(@StringRes int id) {
        showEmptyText(getString(id));
    }

    /**
     * The layout params are cast to margin params, and the top margin is reset to zero before the
     * text is shown.
     */
    protected void showEmptyText(String text) {
        final ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams)emptyView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = 0;
        }

        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEmptyText(text);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof KtvMediaCenterFragment) {
            singCom = ((KtvMediaCenterFragment)parent).singCom();
        }
    }

    /**
     * The list passed to the empty check is the presenter's full data. After a failure the tip
     * therefore appears only if nothing has been loaded so far.
     */
    @Override
    public void onBusinessFailed(String err) {
        refreshLayout.finishLoadMore();
        updateEmptyState(presenter.getBaseData());
    }

    /**
     * Redraws all rows first, then ends the load-more state. The empty check uses the list passed
     * in.
     */
    @Override
    public void onBusinessSuccess(List<IMusic> items) {
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
        updateEmptyState(items);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            args.getBoolean("is_cast");
        }
        // Created here, once, because onViewCreated reads getMusicData from it to build the
        // adapter.
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_refreshable_list_layout, container, false);
    }

    /**
     * Called by the presenter for one row. Position -1, or an adapter not yet built before
     * onViewCreated, is ignored.
     */
    @Override
    public void onItemUpdate(int position) {
        if (adapter != null && position != -1) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMoreData();
    }

    /**
     * Pull-to-refresh is disabled and auto load-more is off, so loading happens only when the user
     * pulls up, which triggers onLoadMore.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Activity-scoped view model, so it is shared with other fragments of the same activity.
        // Only its muted flag is read here.
        KaraokeVM vm = ViewModelProviders.of(getActivity()).get(KaraokeVM.class);

        refreshLayout = view.findViewById(R.id.common_swipe_refresh_view);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView = view.findViewById(R.id.common_recycler_view);
        emptyView = view.findViewById(R.id.common_empty_view);
        emptyView.setImageVisible(false);
        // The arguments are positional: isTopEnabled() becomes the adapter's queueMode and
        // vm.isMuted() its topAllowed. The adapter keeps the same list object getMusicData
        // returns, so notifyDataSetChanged later sees presenter-side changes.
        adapter = new MusicListAdapter(getMusicData(), isTopEnabled(), vm.isMuted(), singCom);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        DividerDecoration.Builder builder = new DividerDecoration.Builder(getContext());
        builder.setColor(Color.TRANSPARENT);
        builder.setOrientation(DividerDecoration.Builder.Orientation.VERTICAL);
        builder.setThicknessDp(8);
        recyclerView.addItemDecoration(builder.build());

        // A zero change duration makes the frequent notifyItemChanged calls from progress updates
        // redraw rows in place, without the default change animation.
        recyclerView.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public long getChangeDuration() {
                return 0;
            }
        });
    }

    /**
     * Called once, from onCreate.
     */
    protected abstract Presenter createPresenter();

    protected boolean isTopEnabled() {
        return false;
    }

    protected abstract void loadMoreData();
}
