/*
 * Shows the user's medals in a three-column grid, using a list that the parent fragment hands over
 * through setDataSet. The list is the presenter's own list object, so it holds the current medals
 * whenever the adapter is built. refreshByDatas is the path by which later loads reach this page:
 * it only updates the adapter's total count from the size of the first list. The IDetailView
 * callbacks do nothing here.
 */
package chat.meme.inke.achievement.medal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.infrastructure.ui.BaseFragment;

import java.util.ArrayList;

import ludoking.chat.R;

public class AchievementMedalMySelfFragment extends BaseFragment implements AchievementMedalFragment.RefreshMySelfFragmentByDatas ,AchievementMedalContract.IDetailView {

    private ArrayList<AchievementMedal> medals;
    private AchievementMedalAdapter adapter;
    RecyclerView recyclerView;

    /**
     * Read from the arguments, defaulting to 2. Type 2 makes the last grid position span the row,
     * and type 1 sets the adapter's boolean flag.
     */
    private int type = 2;

    private boolean isLand = false;

    /**
     * Must be called before onCreateView to take effect, because the adapter receives this list
     * when the view is built.
     */
    public void setDataSet(ArrayList<AchievementMedal> medals) {
        this.medals = medals;
    }

    public static AchievementMedalMySelfFragment newInstance(String title, long uid, int type, boolean isLand) {
        AchievementMedalMySelfFragment fragment = new AchievementMedalMySelfFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putLong("uid", uid);
        args.putInt("type", type);
        args.putBoolean("isLand", isLand);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The title and uid put into the arguments are not read by this class.
            type = args.getInt("type", 2);
            isLand = args.getBoolean("isLand", false);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_achievement_medal_detail_myself, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.achievement_list_view_myself);
        // Type 2 lets the last item span the whole row
        final boolean lastRowSpan = this.type == 2;
        // Without setDataSet an empty list is used, so the adapter still gets a non-null list.
        if (medals == null) medals = new ArrayList<>();
        adapter = new AchievementMedalAdapter(medals, isLand, this.type == 1, 2 *2);
        adapter.setFooterVisible(lastRowSpan);
        adapter.setHeaderVisible(false);
        // The medals may have arrived before the pager made this page.
        adapter.setTotalCount(medals.size());
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only the last position the layout manager reports takes all three columns.
                // Example: with 8 items, positions 0–6 fill two full rows and one single cell, and
                // position 7 takes a whole row.
                if (lastRowSpan && (position == gridLayoutManager.getItemCount() - 1)) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_achievement_medal_detail_myself;
    }

    @Override
    protected void initData(FragmentState mState, Bundle args) {

    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void refreshByDatas(ArrayList<AchievementMedal> data, ArrayList<AchievementMedal> anchorData, int num) {
        // Only the size of the first list is used, and anchorData and num are ignored. Before the
        // view exists the adapter is null and nothing happens; onCreateView later sets the count
        // from medals.size() instead.
        if (adapter != null) adapter.setTotalCount(data.size());
    }

    @Override
    public void onBusinessSuccess(ArrayList<AchievementMedal> data, ArrayList<AchievementMedal> anchorData, int count) {

    }

    @Override
    public void onBusinessFailed(String msg) {

    }

    @Override
    public void onRuleGot(String rule) {

    }

}
