/*
 * Shows one page of medals in a three-column grid and takes new data through
 * AchievementMedalFragment's refresh callback. Its arguments give the type and whether the layout
 * is landscape. Type 1 makes the adapter compact, and type 2 adds a full-width footer. The grid is
 * built entirely in onCreateView, and the BaseFragment hooks and contract view callbacks here have
 * empty bodies.
 */
package chat.meme.inke.achievement.medal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.infrastructure.ui.BaseFragment;

import java.util.ArrayList;

import ludoking.chat.R;

public class AchievementMedalAnchorFragment extends BaseFragment implements AchievementMedalContract.IDetailView, AchievementMedalFragment.RefreshAnchorFragmentByDatas {
    private int type = 2;
    private boolean isLand;
    private AchievementMedalAdapter adapter;
    private ArrayList<AchievementMedal> medalList;
    RecyclerView recyclerView;

    public static AchievementMedalAnchorFragment newInstance(String title, long uid, int type, boolean isLand) {
        AchievementMedalAnchorFragment anchorFragment = new AchievementMedalAnchorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putLong("uid", uid);
        bundle.putInt("type", type);
        bundle.putBoolean("isLand", isLand);
        anchorFragment.setArguments(bundle);
        return anchorFragment;
    }

    /**
     * This only replaces the field. The new list reaches an adapter when onCreateView next builds
     * one.
     */
    public void setMedalList(ArrayList<AchievementMedal> medalList) {
        this.medalList = medalList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, type stays 2 and isLand stays false.
            type = bundle.getInt("type", 2);
            isLand = bundle.getBoolean("isLand", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_achievement_medal_detail_anchor, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.achievement_list_view_anchor);
        if (medalList == null) {
            medalList = new ArrayList<>();
        }
        // The adapter keeps this same list object, so later changes to it appear after the next
        // setTotalCount. The row count of 5 is handed on to ShowMedalDialog when a medal is
        // tapped.
        adapter = new AchievementMedalAdapter(medalList, isLand, type == 1, 5);
        final boolean footerVisible = type == 2;
        adapter.setFooterVisible(footerVisible);
        adapter.setHeaderVisible(false);
        // The medals may have arrived before the pager made this page.
        adapter.setTotalCount(medalList.size());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // When the footer is shown it is the last item and spans all three columns. For
                // example, 7 medals plus the footer gives 8 items, and position 7 takes a full
                // row.
                if (footerVisible && position == layoutManager.getItemCount() - 1) {
                    return 3;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Before onCreateView the adapter is null, and onCreateView loads the count itself. The header is hidden
     * here, so the total isn't displayed. The call still matters because it is what loads the
     * medal count from the list.
     */
    @Override
    public void refreshByDatas(ArrayList<AchievementMedal> normalAchievementMedals, ArrayList<AchievementMedal> allAchievementMedals, int totalUnlockCount) {
        if (adapter != null) adapter.setTotalCount(allAchievementMedals.size());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_achievement_medal_detail_anchor;
    }

    @Override
    protected void initData(BaseFragment.FragmentState state, Bundle savedInstanceState) {
    }

    @Override
    protected void onViewReady() {
    }

    @Override
    public void onBusinessSuccess(ArrayList<AchievementMedal> normalDatas, ArrayList<AchievementMedal> allDatas, int total) {
    }

    @Override
    public void onBusinessFailed(String msg) {
    }

    @Override
    public void onRuleGot(String rule) {
    }

    @Override
    protected void onVisible() {
    }
}
