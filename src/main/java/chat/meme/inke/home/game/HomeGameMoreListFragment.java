/*
 * Shows a fixed list of games passed in through the fragment arguments, with no network loading,
 * refresh or paging. onViewReady reads the list and a type code. It then picks a two-column grid
 * (type 1) or a single-column list, sets the matching title, and either fills a GameHotAdapter or
 * shows the empty panel.
 */
package chat.meme.inke.home.game;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.feedhot.ui.HotItemGridDecoration;
import chat.meme.inke.utils.DisplayUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import ludoking.chat.R;

public class HomeGameMoreListFragment extends BaseFragment {
    @BindView(R.id.empty_root_panel)
    View emptyView;

    @BindView(R.id.empty_tips_text)
    TextView emptyTextView;

    @BindView(R.id.root_container_view)
    View rootView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created only when the argument list is non-empty, so it stays null on the empty path.
     */
    private GameHotAdapter gameAdapter = null;
    private HotItemGridDecoration itemGridDecoration;
    /**
     * 1 selects the two-column leisure grid. 3 selects the recommend title. Any other value,
     * including the default 0, selects the popular title. Every value other than 1 gets the linear
     * layout.
     */
    private int listType;


    private List<HomeGameBean.GameInfoBean> gameList;

    /**
     * The empty panel and the refresh layout are toggled as a pair, so exactly one of them is
     * visible.
     */
    public void showList() {
        emptyView.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        smartRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        // Reuses a shared list layout whose ids match the fields bound to this fragment.
        return R.layout.fragment_radio_playback_list;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onViewReady() {
        rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Expects arguments carrying a parcelable list under "list". A missing "type" falls back
        // to 0, which takes the linear, popular-list branch.
        gameList = getArguments().getParcelableArrayList("list");
        listType = getArguments().getInt("type", 0);
        setBackIcon(R.drawable.nav_icon_back);
        // Both gestures are disabled because the list is fixed once the fragment is created.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        if (listType == 1) {
            // The middle argument (2) matches the grid's column count. The linear branch below
            // passes 1 to match its single column.
            itemGridDecoration = new HotItemGridDecoration(DisplayUtils.dpToPxDefault(8.0F), 2,
                DisplayUtils.dpToPxDefault(12.0F));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            setTitleRes(R.string.game_leisure_list);
        } else {
            itemGridDecoration = new HotItemGridDecoration(DisplayUtils.dpToPxDefault(8.0F), 1,
                DisplayUtils.dpToPxDefault(12.0F));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            setTitleRes(listType == 3 ? R.string.fruitSlots_Recommend : R.string.game_popular_list);
        }
        // Returns before the adapter and decoration are attached, so an empty list leaves the
        // RecyclerView without an adapter.
        if (gameList == null || gameList.isEmpty()) {
            showEmpty();
            return;
        }
        showList();
        gameAdapter = new GameHotAdapter(getContext(), listType);
        recyclerView.addItemDecoration(itemGridDecoration);
        recyclerView.setAdapter(gameAdapter);

        // Items are set after the adapter is attached, so the first layout pass already has data.
        gameAdapter.setItems(gameList);
    }

    @Override
    protected void initData(FragmentState state, Bundle arguments) {

    }
}
