package chat.meme.inke.gift.panel;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.gift.IGiftItem;

import java.util.List;

public interface ContainerContract {

    interface IContainerView extends BaseContract.BaseLifecycleView {

        boolean isPortrait();

        /**
         * Superseded by the size-and-list overload, which BaseContainerFragment implements.
         */
        @Override
        @Deprecated
        void onBusinessSuccess(Object data);

        @Deprecated
        void onBusinessSuccess(List<? extends IGiftItem> gifts);

        void onBusinessSuccess(int size, List<? extends IGiftItem> gifts);

        boolean isBagGift();
    }

    interface BasePagePresenter {

        /**
         * Gifts for one page, indexed from 0. Called once per page when the pages are built.
         */
        List<IGiftItem> getPageData(int pageIndex);

    }

    interface IContainerPresenter extends BasePagePresenter {
        int getPageIndexByGift(long giftId);

        void getAllGifts(List<Long> ids, List<Integer> versions);
    }

}
