/*
 * Shows the bingo cards of one user in a paged list. initData restores the user id and creates the
 * presenter with this fragment as its callback. onViewReady sets up the list and asks for cards
 * from index 0. Replies and failures come back through onCallBackMyCard and onCallBackFail,
 * guarded by isUnavailable. Each load-more passes the adapter's current item count as the next
 * card index.
 */
package chat.meme.inke.operate_activity.bingo.record;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.operate_activity.bingo.record.model.BingoCardList;
import chat.meme.inke.operate_activity.bingo.record.model.BingoRecordList;
import chat.meme.inke.operate_activity.bingo.record.presenter.BingoRecordPresenter;
import chat.meme.inke.operate_activity.bingo.record.presenter.IBingoRecordPresenter;
import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.ui.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import ludoking.chat.R;

public class BingoUserCardFragment extends BaseFragment implements OnLoadMoreListener, IBingoRecordPresenter.OnBingoCallBack {

  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.empty_view) TextView emptyView;

  /**
   * Set through newInstance, which also keeps it in the arguments so it survives recreation, and
   * sent with every card request.
   */
  long userId;
  //presenter
  BingoRecordPresenter presenter;
  BingoCardAdapter adapter;


  /**
   * The id goes into the field and the arguments; the arguments copy is what initData reads when
   * the fragment is rebuilt.
   */
  public static BingoUserCardFragment newInstance(long userId) {
    BingoUserCardFragment fragment = new BingoUserCardFragment();
    fragment.setUserId(userId);
    Bundle bundle = new Bundle();
    bundle.putLong("user_id", userId);
    fragment.setArguments(bundle);
    return fragment;
  }

  private void setUserId(long userId) {
    this.userId = userId;
  }

  @Override
  protected void onVisible() {

  }

  private void showEmptyState() {
    refreshLayout.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
    refreshLayout.finishRefresh();
  }

  /**
   * True once the activity is gone or finishing, or the views are unbound; callbacks use it to
   * drop late replies.
   */
  public boolean isUnavailable() {
    return getActivity() == null || getActivity().isFinishing() || refreshLayout == null;
  }

  @Override
  public void onCallBackRecordList(List<BingoRecordList.BingoRecord> records, boolean loadMore, int page) {
    // 此处无用处，可对UserCardFragment删除该接口
  }

  @Override
  public void onCallBackFail(boolean loadMore) {
    if (isUnavailable()) return;
    if (loadMore) {
      refreshLayout.finishLoadMore();
      refreshLayout.setEnableLoadMore(false);
    } else {
      showEmptyState();
    }
  }

  @Override
  public void onCallBackMyCard(long bid, List<BingoCardList.BingoUserCard> userBingoGameInfoList, boolean loadMore) {
    if (isUnavailable()) return;
    // An empty reply on load-more ends paging by switching load-more off; an empty first reply
    // shows the empty text.
    if (userBingoGameInfoList == null || userBingoGameInfoList.isEmpty()) {
      if (loadMore) {
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
      } else {
        showEmptyState();
      }
    } else {
      if (loadMore) {
        refreshLayout.finishLoadMore();
      } else {
        refreshLayout.finishRefresh();
      }
      // Without an adapter the data is dropped, though the spinner above has already been stopped.
      if (adapter != null) {
        if (loadMore) {
          adapter.appendCards(userBingoGameInfoList);
        } else {
          adapter.setCards(userBingoGameInfoList, null);
        }
      }
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_bingo_record;
  }

  @Override
  protected void initData(FragmentState state, Bundle savedInstanceState) {
    // Reads the id back from the arguments so a fragment recreated without newInstance still has
    // it.
    if (getArguments() != null) {
      userId = getArguments().getLong("user_id");
    }
    // onViewReady and onLoadMore call the presenter, and onViewReady does so without a null check,
    // so it must exist by then.
    presenter = new BingoRecordPresenter(getLifecycle());
    presenter.setCallBack(this);
  }

  @Override
  protected void onViewReady() {
    DividerDecoration.Builder builder = DividerDecoration.newBuilder(getContext());
    builder.setThicknessDp(16);
    builder.setColor(getResources().getColor(R.color.color_fbf3ff));
    DividerDecoration decoration = builder.build();
    recyclerView.addItemDecoration(decoration);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new BingoCardAdapter();
    adapter.setBallStyle(DisplayUtils.dpToPxDefault(35.0F), DisplayUtils.dpToPxDefault(40.0F), true);
    recyclerView.setAdapter(adapter);
    emptyView.setText(R.string.bingo_no_card);
    refreshLayout.setOnLoadMoreListener(this);
    refreshLayout.setEnableRefresh(false);
    // First request starts at card index 0 and is not a load-more.
    presenter.doGetMyCard(0, userId, false);
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    if (presenter != null) {
      // The number of cards shown is the next index, e.g. 20 cards on screen gives a request from
      // index 20.
      presenter.doGetMyCard(adapter.getItemCount(), userId, true);
    }
  }
}
