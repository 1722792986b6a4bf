/*
 * Adapts BaseRankPresenter to a screen that shows the top three separately: it requests 99 rows
 * per page and, on success, moves up to three leading rows out of dataSet into onTop3Got, leaving
 * the rest for the list. It forwards the current user to the view and exposes the beans total and
 * row count.
 */
package chat.meme.inke.ranks.presenter;

import chat.meme.inke.ranks.RankContract;
import chat.meme.inke.ranks.model.IRankUser;
import chat.meme.inke.ranks.model.RankUser;

import java.util.List;

public class RankPresenter extends BaseRankPresenter implements RankContract.IPresenter<IRankUser> {
    private final RankContract.IRankView<IRankUser> rankView;

    public RankPresenter(RankContract.IRankView<IRankUser> view) {
        super(view, 99);
        rankView = view;
    }

    @Override
    protected void notifyCurrentUser(final IRankUser user) {
        rankView.onCurrentUser(user);
    }

    @Override
    protected void notifyFailed() {
        rankView.onBusinessFailed(null);
    }

    @Override
    protected void notifySuccess(List<IRankUser> data) {
        try {
            IRankUser[] arrays;
            // The count is taken before the top rows are removed, so it includes them: 10 rows
            // give totalCount 10, len 3 and 7 rows left in dataSet.
            totalCount = dataSet.size();
            int len = totalCount >= 3 ? 3 : totalCount;
            // The rows are copied out of this subList view into the array before dataSet is
            // modified below.
            List<IRankUser> list = dataSet.subList(0, len);
            arrays = new RankUser[len];
            for (int i = 0; i < len; i++) {
                arrays[i] = list.get(i);
            }
            rankView.onTop3Got(arrays);
            if (len > 0) {
                IRankUser item = list.get(0);
                if (item != null) {
                    rankView.onFirstAvatarChanged(item.getAvatar());
                }
            }
            // Removing index 0 len times drops exactly the rows handed to onTop3Got.
            for (int i = 0; i < len; i++) {
                dataSet.remove(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if the block above threw; null is passed, and the remaining rows stay in
        // dataSet.
        rankView.onBusinessSuccess(null);
    }

    @Override
    public long getBeans() {
        return beans;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }
}
