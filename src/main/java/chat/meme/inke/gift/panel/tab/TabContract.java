/*
 * Defines how a gift tab view and its presenters talk. The view receives the loaded category list
 * through its base lifecycle view type and is told when tabs are added or removed. The two
 * presenter interfaces load gifts either by country and room type, or around a given gift id and
 * tab.
 */
package chat.meme.inke.gift.panel.tab;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.gift.model.GiftCategory;

import java.util.List;

public interface TabContract {

    interface ITabView extends BaseContract.BaseLifecycleView<List<GiftCategory>> {

        /**
         * 是否是离线模式
         */
        boolean isOfflineMode();

        void onAddTab(GiftCategory category);

        void onRemoveTab(GiftCategory category, int index);
    }

    interface IDefaultTabPresenter {

        /**
         * 按照国家加载不同的礼物列表
         */
        void getGifts(String countryCode, int roomType);
    }

    interface INormalTabPresenter {

        /**
         * 通过礼物ID加载指定的礼物所在的标签
         */
        void getGifts(long giftId, int tabId);

        /**
         * Overloaded: one variant looks up the index by tab type, the other by tab name.
         */
        int getTabIndex(int type);

        /**
         * 获取标签索引
         */
        int getTabIndex(String tabName);

        int getTabIndexByGiftId(long giftId);

        /**
         * 判断是否是可用标签
         */
        boolean isAvailableTabId(int tabType);

        /**
         * 重新加载初始礼物列表
         */
        void reloadInitGift();
    }
}
