/*
 * Opens the medal wall for the user whose id is in the "uid" argument, with a back button, a title
 * and a white background. initData creates the adapter, a presenter bound to the fragment's
 * lifecycle and the user id; onViewReady lays out a two-column grid with a header-aware
 * decoration, registers a callback and requests that user's medals. The callback passes the list
 * and its size to MedalListAdapter.
 */
package chat.meme.inke.profile.pretty.ui;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.BaseListFragment;
import chat.meme.inke.feedhot.ui.HotItemGridDecoration;
import chat.meme.inke.profile.pretty.model.MedalResponseData;
import chat.meme.inke.profile.pretty.presenter.IMedalPresenter;
import chat.meme.inke.profile.pretty.presenter.MedalPresenter;
import chat.meme.inke.utils.DisplayUtils;

import java.util.List;

import ludoking.chat.R;

public class MedalListFragment extends BaseListFragment {
    private long userId;

    private IMedalPresenter presenter;
    private MedalListAdapter adapter;

    @Override
    protected void onViewReady() {
        showBackNavigation();
        setTitleRes(R.string.badgewall);
        setContainerBackgroundColor(Color.parseColor("#ffffff"));
        HotItemGridDecoration decoration = new HotItemGridDecoration(DisplayUtils.dpToPxDefault(8), 2, DisplayUtils.dpToPxDefault(16));
        // The adapter puts a full-width header at position 0, so the decoration is told to expect
        // one.
        decoration.setHeaderEnabled(true);
        getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 2));
        getRecyclerView().addItemDecoration(decoration);
        // The adapter comes from initData, so that must have run before this.
        getRecyclerView().setAdapter(adapter);

        if (presenter != null) {
            presenter.setViewCallBack(new IMedalPresenter.IViewCallBack() {
                @Override
                public void onCallBackMedalList(List<MedalResponseData> list) {
                    if (list != null && !list.isEmpty()) {
                        // The header count is the size of the returned list; a null or empty
                        // result leaves the wall as it was.
                        adapter.setMedals(list, list.size());
                    }
                }
            });
            presenter.doGetMedalList(userId);
        }
    }

    @Override
    protected void initData(BaseFragment.FragmentState fragmentState, Bundle bundle) {
        adapter = new MedalListAdapter();
        presenter = new MedalPresenter(getLifecycle());
        // getArguments() must be non-null and should hold a "uid" long; getLong returns 0 when the
        // key is missing.
        userId = getArguments().getLong("uid");
    }

    @Override
    protected void onVisible() {

    }
}
