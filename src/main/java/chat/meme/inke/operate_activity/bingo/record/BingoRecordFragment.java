/*
 * Shows a paged list of bingo game records and loads each record's cards on demand. In onViewReady
 * the presenter is wired to this fragment and asked for page 0. Its answers come back through
 * onCallBackRecordList, onCallBackFail and onCallBackMyCard. The page value it reports is stored
 * and sent with the next load-more request. A record row asks for more cards through
 * userCardListener. The reply is merged into the record whose id matches and redrawn in place.
 * Pull-to-refresh is turned off, so only load-more follows the first fetch.
 */
package chat.meme.inke.operate_activity.bingo.record;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.operate_activity.bingo.record.model.BingoCardList;
import chat.meme.inke.operate_activity.bingo.record.model.BingoRecordList;
import chat.meme.inke.operate_activity.bingo.record.presenter.BingoRecordPresenter;
import chat.meme.inke.operate_activity.bingo.record.presenter.IBingoRecordPresenter;
import chat.meme.inke.operate_activity.bingo.record.presenter.OnUserCardRequestListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import ludoking.chat.R;

public class BingoRecordFragment extends BaseFragment implements OnLoadMoreListener, IBingoRecordPresenter.OnBingoCallBack {

  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.empty_view) TextView emptyView;
  BingoRecordAdapter adapter;
  BingoRecordPresenter presenter;
  /**
   * Paging cursor taken from the last onCallBackRecordList call and passed back to the presenter
   * in onLoadMore; 0 is the first page.
   */
  int page = 0;
  /**
   * Handed to the adapter so a record row can request its cards; forwards the card index and order
   * id to the presenter, whose reply arrives in onCallBackMyCard.
   */
  private OnUserCardRequestListener userCardListener = new OnUserCardRequestListener() {
    @Override
    public void doLoadMoreUserCard(int cardIndex, long orderId, boolean refresh) {
      if (presenter != null) {
        presenter.doGetMyCard(cardIndex, orderId, true);
      }
    }
  };

  public static BingoRecordFragment newInstance() {
    return new BingoRecordFragment();
  }

  @Override
  protected void onVisible() {

  }

  /**
   * Hides the whole refresh layout, list included, so only the empty text shows; finishing the
   * refresh stops any spinner still running.
   */
  private void showEmptyState() {
    refreshLayout.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
    refreshLayout.finishRefresh();
  }

  /**
   * Scans the adapter's records for the first one whose id equals bid and stops there. Null or
   * empty card lists and an empty adapter change nothing. A record with no cards takes the list as
   * is; otherwise the cards are added after the existing ones.
   */
  public void appendUserCards(List<BingoCardList.BingoUserCard> bingoUserCards, long bid) {
    if (bingoUserCards != null && !bingoUserCards.isEmpty()) {
      if (adapter.records != null && !adapter.records.isEmpty()) {
        for (int i = 0; i < adapter.records.size(); i++) {
          if (adapter.records.get(i).id == bid) {
            if (adapter.records.get(i).userCards == null) {
              adapter.records.get(i).userCards = bingoUserCards;
            } else {
              adapter.records.get(i).userCards.addAll(bingoUserCards);
            }
            // the record's row may be off screen, then it is rebound instead
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            // For a visible row only the nested card adapter is notified, rather than rebinding
            // the whole record row.
            if (holder != null) {
              ((BingoRecordAdapter.RecordViewHolder) holder).cardAdapter.notifyDataSetChanged();
            } else {
              adapter.notifyItemChanged(i);
            }
            break;
          }
        }
      }
    }
  }

  @Override
  public void onCallBackRecordList(List<BingoRecordList.BingoRecord> records, boolean loadMore, int page) {
    // The binding clears refreshLayout on unbind, so a reply that arrives after the view is gone
    // is dropped here.
    if (refreshLayout == null) return;
    // Stored before the empty check, so even an empty reply moves the cursor.
    this.page = page;
    if (loadMore) {
      refreshLayout.finishLoadMore();
    } else {
      refreshLayout.finishRefresh();
    }
    if (adapter == null) {
      showEmptyState();
    } else {
      // An empty load-more reply means the end was reached and load-more is switched off; an empty
      // first reply shows the empty text.
      if (records == null || records.isEmpty()) {
        if (loadMore) {
          refreshLayout.finishLoadMore();
          refreshLayout.setEnableLoadMore(false);
        } else {
          refreshLayout.finishRefresh();
          showEmptyState();
        }
      } else {
        // Load-more replies are appended; a first load replaces whatever the adapter held.
        if (loadMore) {
          adapter.appendRecords(records);
        } else {
          adapter.setRecords(records);
        }
      }
    }
  }

  @Override
  public void onCallBackFail(boolean loadMore) {
    if (refreshLayout == null) return;
    if (!loadMore) {
      showEmptyState();
    } else {
      refreshLayout.setEnableLoadMore(false);
      refreshLayout.finishLoadMore();
    }
  }

  @Override
  public void onCallBackMyCard(long bid, List<BingoCardList.BingoUserCard> userBingoGameInfoList, boolean loadMore) {
    // The adapter exists only after onViewReady, so card replies before then are ignored.
    if (adapter == null) return;
    appendUserCards(userBingoGameInfoList, bid);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_bingo_record;
  }

  @Override
  protected void initData(FragmentState state, Bundle savedInstanceState) {
  }

  /**
   * The adapter is attached and the callback set before doGetRecordList is called, so the first
   * reply finds both in place.
   */
  @Override
  protected void onViewReady() {
    refreshLayout.setEnableRefresh(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new BingoRecordAdapter();
    adapter.setCardRequestListener(userCardListener);
    recyclerView.setAdapter(adapter);
    ViewCompat.setNestedScrollingEnabled(recyclerView, false);
    presenter = new BingoRecordPresenter(getLifecycle());
    presenter.setCallBack(this);
    presenter.doGetRecordList(0, false);
    refreshLayout.setOnLoadMoreListener(this);
    emptyView.setText(R.string.bingo_no_record);
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    if (adapter == null) return;
    if (presenter == null) return;
    presenter.doGetRecordList(page, true);
  }
}
