/*
 * Shows one hourly rank list: a fixed row for the current user, a RecyclerView of ranked entries
 * and an empty-state image. onViewCreated binds the views, builds the adapter over the presenter's
 * own list, shows the loader and asks RankListPresenter to fetch. The presenter fills that shared
 * list and calls back onCurrentUserInfo, onTimeUpdate and then onBusinessSuccess, or
 * onBusinessFailed. A parent fragment that implements IHoursRankView supplies the hot-time state,
 * receives countdown adjustments and is the adapter's hot-time callback. rankType and anchorId
 * come from the arguments built by newInstance, and setRankTime changes the time and reloads.
 */
package chat.meme.inke.hours_rank.rank_list;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.hours_rank.HoursRankContract;
import chat.meme.inke.hours_rank.rank_list.model.RankData;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.ranks.view.ContributionActivity;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvonor.meme.common.ui.DividerDecoration;

import ludoking.chat.R;

public class HoursRankListFragment extends Fragment implements RankListConstrcat.IRankListView<RankData> {

    /**
     * Sent with every request through getRankType. It is 2 unless the arguments carry rank_type.
     * rankTime starts at 0, and setRankTime keeps it at 0 or -1.
     */
    private int rankType = 2;
    private int rankTime = 0;

    private View currentUserView;
    private ContentLoadingProgressBar loadingView;
    private RecyclerView recyclerView;
    private RankListAdapter adapter;
    /**
     * The presenter owns the rank list, and the adapter is built over that same ArrayList, so
     * after the presenter refills it a notifyDataSetChanged is enough to show the new rows.
     */
    private final RankListConstrcat.IRankListPresenter<RankData> presenter = new RankListPresenter(this);
    private TextView indexView, nameView, earningsView, totalEarningsView;
    private SimpleDraweeView avatarView;
    /**
     * Set in onAttach only when the parent fragment implements the interface, so it can stay null;
     * every use here checks for that.
     */
    private HoursRankContract.IHoursRankView hoursRankView;//小时榜主页面view
    private View emptyView;
    private long anchorId;

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    /**
     * These ids are looked up in the fragment's root layout and fill the current-user row. Unlike
     * list rows, this row shows its total-earnings block and uses 12sp earnings text.
     */
    private void initHeaderViews(View rootView) {
        indexView = rootView.findViewById(R.id.item_hour_rank_index);
        avatarView = rootView.findViewById(R.id.item_hour_rank_iv);
        nameView = rootView.findViewById(R.id.item_hour_rank_name);
        earningsView = rootView.findViewById(R.id.item_hour_rank_earnings);
        earningsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        rootView.findViewById(R.id.item_hour_rank_total_earnings_root).setVisibility(View.VISIBLE);
        totalEarningsView = rootView.findViewById(R.id.item_hour_rank_total_earnings);
    }

    private void initRecyclerView(View root) {
        final Resources res = getResources();
        // Uses currentUserView, so onViewCreated must assign it before calling this method.
        currentUserView.setBackground(res.getDrawable(R.drawable.bg_corner_radius8_white));
        recyclerView = root.findViewById(R.id.hours_rank_list);
        // refreshHotTimeState runs right after the adapter is created, to copy the parent's
        // hot-time state into it without a notify, before the adapter is attached.
        adapter = new RankListAdapter(getContext(), presenter.getBaseRankList(), hoursRankView);
        refreshHotTimeState();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener());
        // Dividers are 1px with a 16dp left inset, drawn over the items, and none is drawn after
        // the last row.
        DividerDecoration.Builder builder = DividerDecoration.newBuilder(getContext());
        builder.setPaddingLeftDp(16);
        builder.setColor(res.getColor(R.color.new_cutting_line_color));
        builder.setThicknessPx(1);
        builder.setHiddenFilter(new DividerDecoration.HiddenItemFilter() {
            @Override
            public boolean isItemHidden(int position, View parent) {
                //第一个是头部,过滤。
                if (position == 0) {
                    return true;
                }
                return false;
            }
        });
        builder.setOverlay(true);
        builder.setIncludeLast(false);
        DividerDecoration decor = builder.build();
        recyclerView.addItemDecoration(decor);
    }

    /**
     * Puts the two values under the keys onCreate reads back; onCreate falls back to 2 and -1 when
     * a key is absent.
     */
    public static HoursRankListFragment newInstance(int rankType, long anchorId) {

        Bundle args = new Bundle();
        args.putInt("rank_type", rankType);
        args.putLong("anchor_id", anchorId);
        HoursRankListFragment fragment = new HoursRankListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.show();
        }
    }

    /**
     * Fills the current-user row. The avatar request is resized to 34dp square, and both amounts
     * are formatted with CommonUtils.formatLong.
     */
    private void bindCurrentUser(String index, String avatar, String name, long earnings, long totalEarningsValue) {
        indexView.setText(index);
        final int avatarSize = DisplayUtils.dpToPxDefault(34);
        ImageLoader load = ImageLoader.with(avatarView);
        load.resize(avatarSize, avatarSize);
        load.loadUrl(avatar);
        nameView.setText(name);
        earningsView.setText(CommonUtils.formatLong(earnings));
        totalEarningsView.setText(CommonUtils.formatLong(totalEarningsValue));
    }

    public void setRankTime(int rankTime) {
        // Any other value is reset to 0, so setRankTime(5) loads with rankTime 0. The field is
        // stored before loadRankList because the presenter reads it back through getRankTime.
        if (rankTime != 0 && rankTime != -1) {//time的范围值0，-1
            rankTime = 0;
        }
        this.rankTime = rankTime;
        showLoading();
        loadRankList();
    }

    @Override
    public void onCurrentUserInfo(@Nullable RankData currentUserInfo) {
        if (currentUserInfo != null) {
            currentUserView.setVisibility(View.VISIBLE);
            int rankIndex = currentUserInfo.getRank();
            // A rank of 0 is shown as 100+, and any other rank as its own number, e.g. 7.
            String indexText = rankIndex == 0 ? "100+" : String.valueOf(rankIndex);
            bindCurrentUser(indexText, currentUserInfo.getAvatar(), currentUserInfo.getNick(), currentUserInfo.getScore(),
                    currentUserInfo.getScoreAll());

            // Total earnings open the contribution ranks.
            totalEarningsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens ContributionActivity for this user's uid with three chart types, 0
                        // and the avatar URL. Any exception while building or starting the intent
                        // is printed, and the tap does nothing.
                        final Intent intent = ContributionActivity.createIntentWithTypesAndBgUrl(getActivity(),
                                currentUserInfo.getUid(), new ChartType[]{
                                        ChartType.TYPE_LIVE_CONTRIBUTOR,
                                        ChartType.TYPE_30_DAYS, ChartType.TYPE_TOTAL},
                                0, currentUserInfo.getAvatar());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // A null user hides the whole row, so a user from an earlier load does not stay on
            // screen.
            currentUserView.setVisibility(View.GONE);
        }
    }

    public void loadRankList() {
        presenter.requestRankList();
    }

    @Override
    public int getRankTime() {
        return rankTime;
    }

    @Override
    public int getRankType() {
        return rankType;
    }

    /**
     * 从父页面刷新HotTime相关状态，不通知刷新列表
     */
    public void refreshHotTimeState() {
        // The adapter exists only after initRecyclerView. This passes false so the list is not
        // redrawn.
        if (hoursRankView != null) {
            adapter.setHotTime(hoursRankView.isHotTime(), hoursRankView.getTopN(), false);
        }
    }

    /**
     * 从外面改变HotTime相关状态
     */
    public void setHotTimeState(boolean isHotTime, String topN) {
        // Unlike refreshHotTimeState, this redraws the list, because turning hot time on or off
        // adds or removes a row. The adapter exists only after onViewCreated.
        adapter.setHotTime(isHotTime, topN, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a parent fragment can provide the hot-time view; a host activity is not checked.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof HoursRankContract.IHoursRankView) {
            hoursRankView = (HoursRankContract.IHoursRankView) parentFragment;
        }
    }

    @Override
    public void onBusinessFailed(String msg) {
        hideLoading();
        // A failure keeps the earlier list, so the empty image shows only when nothing has loaded
        // yet.
        emptyView.setVisibility(presenter.getBaseRankList().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBusinessSuccess() {
        hideLoading();
        // The presenter has already replaced the contents of the shared list, so this notify is
        // what shows the new rows.
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(presenter.getBaseRankList().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            rankType = args.getInt("rank_type", 2);
            // Defaults to -1 when the key is absent. The presenter keeps its own copy, so this
            // must run before the first request.
            anchorId = args.getLong("anchor_id", -1);
            presenter.updateAnchorId(anchorId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hours_rank_list, container, false);
    }

    @Override
    public void onTimeUpdate(final long countDownTime) {
        if (hoursRankView != null) {
            // The countdown is scaled by 1000 before it reaches the parent, e.g. 90 becomes 90000.
            // Without a parent nothing happens.
            hoursRankView.onAdjustTimer(countDownTime * 1000);
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initRecyclerView needs currentUserView, and the adapter must exist
        // before loadRankList can deliver results to it.
        currentUserView = view.findViewById(R.id.hours_rank_current);
        loadingView = view.findViewById(R.id.loading_view);
        emptyView = view.findViewById(R.id.hours_rank_empty_iv);
        initHeaderViews(view);
        initRecyclerView(view);
        showLoading();
        loadRankList();
    }
}
