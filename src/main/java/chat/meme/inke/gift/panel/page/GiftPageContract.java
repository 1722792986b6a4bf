/*
 * Declares both sides of one gift page. The view side receives row refreshes and business results.
 * The presenter side indexes a gift list and maps gift ids to list positions.
 */
package chat.meme.inke.gift.panel.page;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.gift.IGiftItem;

import java.util.List;

public interface GiftPageContract {

    interface PageView extends BaseContract.BaseLifecycleView {

        @Override
        void onBusinessFailed(String errorReason);

        @Override
        void onBusinessSuccess(Object result);

        void onItemChanged(int position);

        void onBusinessSuccess(List<IGiftItem> list);
    }

    interface PagePresenter {
        int getIndexOfGift(long giftId);

        void initial(List<IGiftItem> list);
    }
}
