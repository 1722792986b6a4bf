/*
 * Contract between the gift container view and its presenters. The view gets results as a page
 * count plus a gift list. Presenters give each page its gift list, map a gift id to its page, and
 * request gifts by id and version lists. The deprecated result overloads and isBagGift hand off to
 * helpers in ContainerViewKt.
 */
package chat.meme.inke.gift.panel;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.gift.IGiftItem;

import java.util.List;

public interface ContainerContract {

    interface IContainerView extends BaseContract.BaseLifecycleView {

        boolean isPortrait();

        @Override
        @Deprecated
        default void onBusinessSuccess(Object data) {
            ContainerViewKt.defaultOnBusinessSuccess(this, data);
        }

        @Deprecated
        default void onBusinessSuccess(List<? extends IGiftItem> gifts) {
            ContainerViewKt.defaultOnBusinessSuccess(this, gifts);
        }

        /**
         * The page count is passed separately from the gift list; BaseContainerFragment builds one
         * page per count.
         */
        void onBusinessSuccess(int size, List<? extends IGiftItem> gifts);

        default boolean isBagGift() {
            return ContainerViewKt.defaultIsBagGift(this);
        }
    }

    interface BasePagePresenter {

        List<IGiftItem> getPageData(int pageIndex);

    }

    interface IContainerPresenter extends BasePagePresenter {
        /**
         * Gives the page index for a gift id, which fits BaseContainerFragment.findPageIndex.
         */
        int getPageIndexByGift(long giftId);

        void getAllGifts(List<Long> ids, List<Integer> versions);
    }

}
