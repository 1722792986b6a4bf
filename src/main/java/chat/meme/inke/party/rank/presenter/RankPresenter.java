/*
 * Specializes BaseRankPresenter for a rank view that also receives the current user's entry. It
 * reports success without a list, so the view reads the rows from getBaseDataSet, and it exposes
 * beans and totalCount.
 */
package chat.meme.inke.party.rank.presenter;

import chat.meme.inke.party.rank.constant.RankContract;
import chat.meme.inke.party.rank.model.RankItemModel;

import java.util.List;

public class RankPresenter extends BaseRankPresenter implements RankContract.IPresenter<RankItemModel> {
    private final RankContract.IRankView<RankItemModel> rankView;

    public RankPresenter(RankContract.IRankView<RankItemModel> rankView) {
        super(rankView, 99);
        this.rankView = rankView;
    }

    @Override
    protected void notifyCurrentUser(RankItemModel item) {
        this.rankView.onCurrentUser(item);
    }

    @Override
    protected void notifyBusinessFailed() {
        this.rankView.onBusinessFailed(null);
    }

    @Override
    protected void notifyBusinessSuccess(List<RankItemModel> rankItemModels) {
        // Takes the count from the accumulated dataSet rather than from the argument.
        this.totalCount = this.dataSet.size();
        // Passes null, so the view must read the rows from getBaseDataSet instead.
        this.rankView.onBusinessSuccess(null);
    }

    @Override
    public long getBeans() {
        return this.beans;
    }

    @Override
    public int getTotalCount() {
        return this.totalCount;
    }
}
