/*
 * Declares the bag tab's contract: a presenter that fetches and resets bag gifts, and a view that
 * also takes a red-point flag.
 */
package chat.meme.inke.gift.panel.bag;

import chat.meme.inke.gift.panel.ContainerContract;

public interface BagContract {
    interface IBagPresenter extends ContainerContract.BasePagePresenter {
        /**
         * 获取背包礼物
         */
        void getBagGifts(boolean onlyReqMounts);

        /**
         * 更新背包礼物
         */
        @Deprecated
        void resetGiftBag();

        /**
         * 重置背包礼物
         */
        void resetProp();
    }

    interface IBagView extends ContainerContract.IContainerView {

        /**
         * 背包页红点显示
         */
        void onShowRedPoint(boolean show);
    }

    /**
     * Implemented by a parent fragment that receives the red-point flag forwarded by BagFragment.
     */
    interface BagCommunication {
        void onShowRedPoint(boolean show);
    }
}
