/*
 * Shows one user's radio playbacks in a pull-to-refresh list, optionally with its own toolbar, and
 * lets the user play, select and delete entries. initData creates a RadioPBackPresenter and
 * registers the fragment as its callback; onViewReady wires the list and starts the first load,
 * and replies come back through the callBack methods, which fill the adapter, update the header
 * and react to play or delete results. An int manageState (1, 2 or 3) drives the right toolbar
 * text, refresh enabling and the back button.
 */
package chat.meme.inke.radio.playback;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.groupchat.listeners.OnPlayRadioListener;
import chat.meme.inke.radio.playback.bean.RadioPBackBean;
import chat.meme.inke.radio.playback.bean.RadioPBackCheckReq;
import chat.meme.inke.radio.playback.bean.RadioPBackDelReq;
import chat.meme.inke.radio.playback.bean.RadioPBackReq;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import ludoking.chat.R;

public class RadioPlayBackFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener,
    RadioPBackConstract.IRadioPBackCallBack {
  RadioPBackConstract.IPresenter presenter;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.empty_root_panel)
  View emptyView;
  @BindView(R.id.empty_tips_text)
  TextView emptyTextView;
  /**
   * Paging cursor taken from each list reply and sent with the next load-more; a full reload sends
   * -1 instead.
   */
  private long offset = -1;
  private boolean showToolBar;
  private long userId;
  private RadioPlayBackAdapter adapter;
  /**
   * 1 is the normal list, 3 is manage mode with no pending delete, 2 is manage mode after the
   * adapter reported a selection; toggleManageState and onBackClicked move between them.
   */
  public int manageState = 1;

  /**
   * Adapter callbacks: onDelete switches the right text to a delete action, so the next toggle
   * opens the confirmation dialog.
   */
  private OnManagerListener managerListener = new OnManagerListener() {
    @Override
    public void onComplete() {
      // With the state set to 1, the toggle takes its first branch and turns manage mode on.
      manageState = 1;
      toggleManageState();
    }

    @Override
    public void onDelete(List<Long> ids) {
      manageState = 2;
      setRightTextRes(R.string.radio_delete1);
      setRightTextColor2(Color.parseColor("#ff1e76"));
    }
  };
  private OnPlayRadioListener playRadioListener = new OnPlayRadioListener() {
    @Override
    public void onCheckRadioPlay(long rid) {
      // Playback is checked with the server first; the adapter only starts or cancels playing once
      // callBackPlay answers.
      presenter.radioPlayBack(new RadioPBackCheckReq(rid));
      AnalyticsTracker.traceEventDetailed(
          "other_replay", userId, rid, "", "", 0L, "");
    }

    @Override
    public void onEnableRefresh(boolean enable) {
      smartRefreshLayout.setEnableRefresh(enable);
    }
  };

  /**
   * A tab (with the host's toolbar) or a screen with its own toolbar, listing user uid's playbacks.
   */
  public static RadioPlayBackFragment newInstance(String title, long uid, boolean showToolBar) {
    RadioPlayBackFragment fragment = new RadioPlayBackFragment();
    Bundle args = new Bundle();
    args.putString("title", title);
    args.putLong("uid", uid);
    args.putBoolean("show_tool_bar", showToolBar);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_radio_playback_list;
  }

  @Override
  protected void initData(final FragmentState fragmentState, final Bundle savedInstanceState) {
    presenter = new RadioPBackPresenter();
    presenter.setPBackCallBack(this);
  }

  @Override
  protected void onViewReady() {
    // A uid of 0 leaves the views unconfigured and no request is ever sent.
    userId = getArguments().getLong("uid");
    showToolBar = getArguments().getBoolean("show_tool_bar");
    if (userId == 0 || presenter == null) {
      return;
    }
    smartRefreshLayout.setPrimaryColorsId(R.color.lightgray);
    smartRefreshLayout.setEnableHeaderTranslationContent(false);
    smartRefreshLayout.setOnRefreshListener(this);
    smartRefreshLayout.setOnLoadMoreListener(this);
    adapter = new RadioPlayBackAdapter(getContext());
    adapter.setListeners(managerListener, playRadioListener);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    // The list starts in the empty state until the first reply supplies a total.
    updateHeader(0);
    reloadList();
  }

  @Override
  protected void onVisible() {

  }

  private void reloadList() {
    // An offset of -1 asks for the first page; refresh=true makes the reply clear the adapter
    // before adding items.
    RadioPBackReq req = new RadioPBackReq(userId, -1);
    presenter.getRadioPlayBack(req, true);
  }

  private void showDeleteDialog() {
    new AlertDialog.Builder(getContext(), R.style.MaterialThemeDialog)
        .setTitle("")
        .setMessage(R.string.radio_popup)
        .setPositiveButton(getString(R.string.radio_sure), (dialog, which) -> {
          if (presenter != null && adapter != null) {
            List<Long> ids = adapter.getSelectedIds();
            // The selected ids go as an Object array; the right text stays disabled until
            // callBackRemove re-enables it, blocking a repeat tap while the request is pending.
            RadioPBackDelReq req = new RadioPBackDelReq(ids.toArray());
            presenter.removePlayBack(req);
            setRightTextEnable2(false);
          }
          dialog.dismiss();
        })
        .setNegativeButton(R.string.radio_cancel, (dialog, which) -> {
          dialog.dismiss();
        }).create().show();
  }

  private void updateHeader(long count) {
    // A nonzero total shows the list and, with a toolbar, a count title plus the management
    // button; 0 shows the empty panel and hides the right text.
    if (count != 0) {
      if (showToolBar) {
        setBackIcon(R.drawable.nav_icon_back);
        setTitleText2(getString(R.string.radio_count, String.valueOf(count)));
        setRightTextRes(R.string.radio_management);
        setRightTextColor2(Color.parseColor("#3c3c3c"));
        setRightTextClickListener2(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            toggleManageState();
          }
        });
      }
      smartRefreshLayout.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
    } else {
      if (showToolBar) {
        setBackIcon(R.drawable.nav_icon_back);
        setTitleRes(R.string.radio_noneplay);
        setRightTextVisibility2(View.GONE);
      }

      emptyTextView.setText(R.string.radio_prompt);
      smartRefreshLayout.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 1 -> 3 enters manage mode and disables refresh, 3 -> 1 leaves it and re-enables refresh, and 2
   * opens the delete confirmation without changing state.
   */
  private void toggleManageState() {
    if (manageState == 1) {
      manageState = 3;
      setRightTextRes(R.string.radio_complete);
      setRightTextColor2(Color.parseColor("#ff1e76"));
      if (adapter != null) {
        adapter.setManageMode(true);
      }
      smartRefreshLayout.setEnableRefresh(false);
    } else if (manageState == 3) {
      manageState = 1;
      setRightTextRes(R.string.radio_management);
      setRightTextColor2(Color.parseColor("#3c3c3c"));
      if (adapter != null) {
        adapter.setManageMode(false);
      }
      smartRefreshLayout.setEnableRefresh(true);
    } else if (manageState == 2) {
      showDeleteDialog();
    }
  }

  @Override
  public void callBackPlay(long result) {
    // Replies that arrive before onViewReady built the adapter, or when uid was 0, are ignored.
    if (adapter == null) {
      return;
    }
    // 0: success, 100014: playback deleted, 100010: playback failed
    if (result == 0L) {
      adapter.requestPlay(true);
    } else if (result == 100014L) {
      CustomToast.makeTextFromResource(BaseApplication.getContext(), R.string.radio_delete).show();
      adapter.requestPlay(false);
    } else if (result == 100010L) {
      CustomToast.makeTextFromResource(BaseApplication.getContext(), R.string.radio_playbackfailed)
          .show();
      adapter.requestPlay(false);
    } else {
      adapter.requestPlay(false);
    }
  }

  @Override
  public void callBackRadioList(RadioPBackBean backBean, boolean refresh) {
    if (smartRefreshLayout == null) {
      return;
    }
    if (refresh) {
      // The 600 delays the end of the refresh animation; load-more finishes at once.
      smartRefreshLayout.finishRefresh(600);
    } else {
      smartRefreshLayout.finishLoadMore();
    }
    // The spinners are already stopped above, so even an empty reply ends the loading state.
    if (backBean == null || backBean.pbackList == null) {
      return;
    }
    if (adapter == null) {
      return;
    }
    if (refresh) {
      adapter.clearItems();
      smartRefreshLayout.setEnableLoadMore(true);
      updateHeader(backBean.total);
    } else if (backBean.pbackList.size() < 10) {
      smartRefreshLayout.setEnableLoadMore(false);
    }
    // Each page replaces the cursor, so the next onLoadMore continues after the last item
    // received.
    offset = backBean.offset;
    adapter.addItems(backBean.pbackList);
  }

  @Override
  public void callBackRadioListFail(boolean refresh) {
    if (smartRefreshLayout == null) {
      return;
    }
    if (refresh) {
      smartRefreshLayout.finishRefresh();
    } else {
      smartRefreshLayout.finishLoadMore();
    }
  }

  @Override
  public void callBackRemove(boolean result) {
    // Runs for success and failure alike: it re-enables the right text and, by setting 3 before
    // toggling, always returns to normal mode; only a success reloads the list.
    setRightTextEnable2(true);
    manageState = 3;
    toggleManageState();
    if (adapter == null) {
      return;
    }
    if (result) {
      reloadList();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (adapter != null) {
      adapter.releasePlayer();
    }
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    RadioPBackReq req = new RadioPBackReq(userId, offset);
    presenter.getRadioPlayBack(req, false);
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    reloadList();
  }

  @Override
  public void onStop() {
    super.onStop();
    // Only a playing row whose holder is still attached gets paused; if it has been scrolled off
    // and recycled, nothing is paused here.
    if (adapter != null) {
      int playingPosition = adapter.getPlayingPosition();
      if (playingPosition >= 0 && recyclerView != null) {
        RecyclerView.ViewHolder holder =
            recyclerView.findViewHolderForAdapterPosition(playingPosition);
        if (holder != null) {
          RadioPlayBackAdapter.PbackViewHolder pbackViewHolder =
              (RadioPlayBackAdapter.PbackViewHolder) holder;
          pbackViewHolder.pauseIfPlaying();
        }
      }
    }
  }

  @Override public void onBackClicked() {
    // In normal mode back leaves the screen; in either manage state it clears the selection and,
    // through state 3, toggles back to normal instead.
    if (manageState == 1) {
      super.onBackClicked();
    } else if (manageState == 2 || manageState == 3) {
      manageState = 3;
      if (adapter != null) {
        adapter.resetSelection();
      }
      toggleManageState();
    }
  }
}
