/*
 * Shows the pet fashion ranking. The presenter fetches data, and callBackFashionContribution puts
 * the first three entries in a stacked container, the rest in a RecyclerView, and the user's own
 * rank in a bottom bar. The host is told through ICommunication when the view becomes ready or
 * visible, so it can switch backgrounds. dataLoaded ensures onResume only refreshes after
 * onViewReady has built the list.
 */
package chat.meme.inke.ranks.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.inke.me_pet.model.MePetFashionModel;
import chat.meme.inke.me_pet.presenter.IMePetPresenter;
import chat.meme.inke.me_pet.presenter.MePetPresenter;
import chat.meme.inke.utils.DisplayUtils;

import java.util.List;

import ludoking.chat.R;

public class MePetFashionFragment extends BaseFragment implements IMePetPresenter.MePetViewCallBackListener {

    @BindView(R.id.chart_mepet_top_container_view)
    LinearLayout topContainer;
    @BindView(R.id.chart_mepet_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rank_bottom_fashion_view)
    MePetFashionView mePetFashionView;
    @BindView(R.id.rank_bottom_item_root)
    View rankBottomView;

    IMePetPresenter presenter;
    MePetChartAdapter chartAdapter;
    /**
     * This is set in onAttach only when the host implements ICommunication; otherwise it stays
     * null and the calls to it are skipped.
     */
    private ICommunication communication;
    /**
     * This is true from onViewReady until onDestroyView.
     */
    private boolean dataLoaded = false;

    /**
     * Returns without changes when there is no own rank, or when the bound views have already been
     * cleared.
     */
    private void bindMyRank(MePetFashionModel mePetFashionModel) {
        if (mePetFashionModel.myRank == null || rankBottomView == null) {
            return;
        }
        rankBottomView.setVisibility(View.VISIBLE);
        MePetFashionModel.MePetRankModel myRank = mePetFashionModel.myRank;
        mePetFashionView.bindRank(myRank, true);
    }

    /**
     * Old children are removed on every call, so repeated fetches do not stack rows. Each entry
     * gets a new full-width view with an 8dp bottom margin.
     */
    private void bindTopRanks(List<MePetFashionModel.MePetRankModel> topRanks) {
        if (topContainer == null) {
            return;
        }
        if (topContainer.getChildCount() > 0) {
            topContainer.removeAllViews();
        }
        if (topRanks == null || topRanks.isEmpty()) {
            return;
        }
        for (MePetFashionModel.MePetRankModel topRank: topRanks) {
            MePetFashionView mePetFashionView = new MePetFashionView(getContext());
            mePetFashionView.bindRank(topRank, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, DisplayUtils.dpToPxDefault(8.0F));
            topContainer.addView(mePetFashionView, params);
        }
    }

    public static MePetFashionFragment newInstance() {
        return new MePetFashionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_me_pet;
    }

    @Override
    protected void initData(FragmentState state, Bundle bundle) {
        // The presenter receives this fragment's lifecycle.
        presenter = new MePetPresenter(getLifecycle());
    }

    @Override
    protected void onViewReady() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        chartAdapter = new MePetChartAdapter();
        recyclerView.setAdapter(chartAdapter);
        // After starting the fetch, the host is notified; it switches the background only if the
        // pet page is the current one.
        presenter.doGetFashionContribution(this);
        if (communication != null) {
            communication.onMepetChange();
        }
        dataLoaded = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ICommunication) {
            communication = (ICommunication) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A refresh runs only once the view is built and the fragment is marked visible. Any
            // exception is printed.
            if (dataLoaded && getUserVisibleHint()) {
                presenter.doGetFashionContribution(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible asks the host to apply the pet background and hide the top frame.
        if (isVisibleToUser) {
            if (communication != null) {
                communication.onMepetChange();
            }
        }
    }

    @Override
    protected void onVisible() {
    }

    @Override
    public void callBackFashionContribution(MePetFashionModel mePetFashionModel) {
        if (mePetFashionModel == null) {
            return;
        }
        List<MePetFashionModel.MePetRankModel> list = mePetFashionModel.list;
        List<MePetFashionModel.MePetRankModel> topRanks = null;
        List<MePetFashionModel.MePetRankModel> restRanks = null;
        if (list != null) {
            // The first three entries are shown on top, the rest in the list
            if (list.size() > 3) {
                topRanks = mePetFashionModel.list.subList(0, 3);
                restRanks = mePetFashionModel.list.subList(3, mePetFashionModel.list.size());
            } else {
                topRanks = mePetFashionModel.list;
            }
            if (topRanks != null && !topRanks.isEmpty()) {
                bindTopRanks(topRanks);
            }
            if (restRanks != null && !restRanks.isEmpty()) {
                chartAdapter.setItems(restRanks);
            } else {
                chartAdapter.setItems(null);
            }
        }
        bindMyRank(mePetFashionModel);
    }

    /**
     * Each setItems call replaces the whole list and redraws every row.
     */
    public class MePetChartAdapter extends RecyclerView.Adapter {
        private List<MePetFashionModel.MePetRankModel> items;

        public void setItems(List<MePetFashionModel.MePetRankModel> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public class RankViewHolder extends RecyclerView.ViewHolder {

            public RankViewHolder(View itemView) {
                super(itemView);
            }

            public void bindItem(int position) {
                MePetFashionModel.MePetRankModel item = items.get(position);
                // onCreateViewHolder always creates a MePetFashionView, so this check holds for
                // every row.
                if (itemView instanceof MePetFashionView) {
                    ((MePetFashionView)itemView).bindRank(item, false);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RankViewHolder(new MePetFashionView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RankViewHolder rankViewHolder = (RankViewHolder) holder;
            rankViewHolder.bindItem(position);
        }
    }
}
