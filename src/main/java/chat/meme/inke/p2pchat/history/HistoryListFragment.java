/*
 * Shows one call-history list, type 1 or type 2, in a pull-to-refresh RecyclerView backed by
 * HistoryPresenter. The fragment owns the paging cursor itemOffset: the presenter reads it on each
 * load and reports the next offset through onCurrentOffset, and a negative offset marks the end.
 * The adapter wraps the presenter's own list, so a success only needs notifyDataSetChanged. Both
 * success and failure stop the spinners and toggle the empty view. Each row binds avatar, nick,
 * call type, duration or not-answered text, call time, and for type 1 the peer's online status.
 */
package chat.meme.inke.p2pchat.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.p2pchat.history.model.IHistory;
import chat.meme.inke.utils.DateUtils2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvonor.meme.common.ui.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import ludoking.chat.R;

public class HistoryListFragment extends Fragment implements HistoryContract.IHistoryView {

  /**
   * Built at field initialisation, so the presenter exists before any lifecycle callback and
   * already has this fragment as its view.
   */
  private final HistoryPresenter presenter = new HistoryPresenter(this);
  private SmartRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private HistoryAdapter adapter;

  private View emptyView;
  private int historyType;
  /**
   * Offset sent with the next request. It is reset to 0 by onRefresh and updated by
   * onCurrentOffset; 0 means first page and a negative value means nothing more to load.
   */
  private int itemOffset;

  public static HistoryListFragment newInstance(int historyType) {
    Bundle arguments = new Bundle();
    HistoryListFragment fragment = new HistoryListFragment();
    arguments.putInt("history_type", historyType);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      // A missing key yields 0, which the presenter treats like type 2 because it only tests for
      // 1.
      historyType = args.getInt("history_type");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.common_refreshable_list_layout, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (savedInstanceState != null) {
      // Prefers a value from saved state and falls back to the argument value.
      historyType = savedInstanceState.getInt("history_type", historyType);
    }

    refreshLayout = view.findViewById(R.id.common_swipe_refresh_view);
    recyclerView = view.findViewById(R.id.common_recycler_view);
    emptyView = view.findViewById(R.id.common_empty_view);

    refreshLayout.setBackgroundColor(getResources().getColor(R.color.new_background_color));
    // Load-more starts off and is enabled only after onCurrentOffset reports a non-negative
    // offset.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setEnableHeaderTranslationContent(false);
    refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // The presenter returns on a negative offset without calling back, so the footer is
        // finished here; otherwise it would keep spinning.
        if (itemOffset < 0) {
          HistoryListFragment.this.refreshLayout.finishLoadMore();
          HistoryListFragment.this.refreshLayout.setEnableLoadMore(false);
          return;
        }
        presenter.loadHistory();
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 0 makes the presenter clear its list before it adds the first page.
        itemOffset = 0;
        presenter.loadHistory();
      }
    });

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Passes the presenter's list by reference, so items the presenter adds show up after
    // notifyDataSetChanged.
    adapter = new HistoryAdapter(historyType, presenter.getBaseData());
    recyclerView.setAdapter(adapter);
    DividerDecoration.Builder builder = DividerDecoration.newBuilder(getContext());
    builder.setPaddingLeftDp(60);
    builder.setColor(getResources().getColor(R.color.color_ededed));
    builder.setThicknessPx(1);
    builder.setOverlay(false);
    builder.setIncludeLast(false);
    DividerDecoration divider = builder.build();
    recyclerView.addItemDecoration(divider);
    // The first load runs with itemOffset 0 and fetches the first page.
    presenter.loadHistory();
  }

  /**
   * The empty view reflects the presenter's list, so a failed reload keeps existing rows visible.
   * Finishing both refresh and load-more covers whichever gesture started the load.
   */
  private void updateEmptyState() {
    int visibility = presenter.getBaseData().size() == 0 ? View.VISIBLE : View.GONE;
    emptyView.setVisibility(visibility);

    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
  }

  @Override
  public int getHistoryType() {
    return historyType;
  }

  @Override
  public int getItemOffset() {
    return itemOffset;
  }

  @Override
  public void onCurrentOffset(int itemOffset) {
    this.itemOffset = itemOffset;
    // For example, a reported offset of 20 makes the next load-more request 20, while -1 disables
    // load-more.
    refreshLayout.setEnableLoadMore(itemOffset >= 0);
  }

  @Override
  public void onBusinessSuccess(List<IHistory> items) {
    adapter.notifyDataSetChanged();
    updateEmptyState();
  }

  @Override
  public void onBusinessFailed(String reason) {
    // The reason is ignored, and the list stays as it was.
    updateEmptyState();
  }

  private static class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private final int historyType;
    private final List<IHistory> items;

    private HistoryAdapter(int historyType, List<IHistory> items) {
      this.historyType = historyType;
      this.items = items;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_call_history, parent, false);
      return new HistoryViewHolder(itemView, historyType);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
      holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
      // Treats a null list as empty.
      return items == null ? 0 : items.size();
    }

    private static class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

      private final SimpleDraweeView avatarView;
      private final TextView nameView;
      private final TextView onlineStatusView;
      private final TextView timeView;
      private final TextView durationView;
      private final int historyType;
      /**
       * Set from the last bound item, so an avatar click opens the row that is currently shown; a
       * recycled holder overwrites it on bind.
       */
      private int uid;

      public HistoryViewHolder(View itemView, int historyType) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.call_history_iv);
        nameView = itemView.findViewById(R.id.call_history_name_tv);
        onlineStatusView = itemView.findViewById(R.id.call_history_online_status_tv);
        timeView = itemView.findViewById(R.id.call_history_time_tv);
        durationView = itemView.findViewById(R.id.call_history_duration_tv);
        this.historyType = historyType;

        // The status label exists only for type 1 rows; bindOnlineStatus also skips other types.
        if (historyType == 1) {
          onlineStatusView.setVisibility(View.VISIBLE);
        } else {
          onlineStatusView.setVisibility(View.GONE);
        }

        // Only the avatar is clickable; the row itself has no listener here.
        avatarView.setOnClickListener(this);
      }

      private void bindCallDuration(IHistory history) {
        uid = history.getUid();

        // 0 means no icon, so for other call types the start drawable is cleared.
        int durationDrawable = 0;
        if (history.getCallType() == 1) { // 语音
          durationDrawable = R.drawable.private_callhistory_ic_voice;
        } else if (history.getCallType() == 2) {  // 视频
          durationDrawable = R.drawable.private_callhistory_ic_video;
        }

        String text;
        int color;
        // Answered calls show the duration label, a space, then the formatted seconds, in dark
        // text; unanswered calls show the not-answered string in red.
        if (history.isAnswered()) {
          StringBuilder builder = new StringBuilder();
          builder.append(itemView.getResources().getString(R.string.call_history_duration));
          builder.append(" ");
          builder.append(DateUtils2.formatMinutesSeconds(history.getDurationSec()));
          text = builder.toString();
          color = R.color.color_3c3c3c;
        } else {    // 未接
          text = itemView.getResources().getString(R.string.call_history_not_answered);
          color = R.color.color_f05161;
        }

        durationView.setText(text);
        durationView.setCompoundDrawablesRelativeWithIntrinsicBounds(durationDrawable, 0, 0 ,0);
        durationView.setTextColor(itemView.getResources().getColor(color));
      }

      private void bindOnlineStatus(IHistory history) {
        if (historyType != 1) {
          return;
        }

        // Both resource ids start at 0 and are set by the matching status case.
        int drawable = 0, name = 0;
        // 0: online, 1: busy, 2: offline
        switch (history.getOnlineStatus()) {
          case 0:
            drawable = R.drawable.bg_p2p_online_status_tag;
            name = R.string.chat_dynamic_online;
            break;
          case 1:
            drawable = R.drawable.bg_p2p_busy_status_tag;
            name = R.string.chat_dynamic_busy;
            break;
          case 2:
            drawable = R.drawable.bg_p2p_offline_status_tag;
            name = R.string.chat_dynamic_offline;
            break;
        }

        onlineStatusView.setText(name);
        onlineStatusView.setBackgroundResource(drawable);
      }

      private void bindCallTime(IHistory history) {
        // Call time arrives in seconds. Multiplying by 1000L gives milliseconds as a long, so for
        // example 1,700,000,000 s becomes 1,700,000,000,000 ms without int overflow.
        timeView.setText(DateUtils2.formatChatTimestamp(history.getCallTimeSec()*1000L, true));
        // Only unread type 2 entries are highlighted; type 1 times are always grey.
        if (historyType == 2 && !history.isRead()) {
          timeView.setTextColor(itemView.getResources().getColor(R.color.color_ff1e76));
        } else {
          timeView.setTextColor(itemView.getResources().getColor(R.color.color_a0a0a0));
        }
      }

      /**
       * bindCallDuration also records the uid used by the avatar click.
       */
      public void bind(IHistory item) {
        ImageLoader.with(avatarView).load(item.getPortrait());
        nameView.setText(item.getNick());
        bindOnlineStatus(item);
        bindCallDuration(item);
        bindCallTime(item);
      }

      @Override
      public void onClick(View v) {
        int id = v.getId();
        // Only the avatar has this listener, but the id check keeps the handler specific.
        if (id == R.id.call_history_iv) {
          GeneralUserInfoActivity.start(itemView.getContext(), uid);
        }
      }
    }
  }
}
