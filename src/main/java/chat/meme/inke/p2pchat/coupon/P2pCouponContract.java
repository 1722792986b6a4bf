/*
 * Groups the view and presenter interfaces for the coupon flow. One pair checks whether a
 * free-call dialog should appear, and the other loads and shows the users the dialog offers.
 */
package chat.meme.inke.p2pchat.coupon;

import chat.meme.inke.foundation.BaseContract;

public interface P2pCouponContract {

    interface IRetrieveCouponView {
        void onShowCouponDialog(int type, int showType);
    }

    interface ICouponUserView extends BaseContract.BaseLifecycleListView<P2pCouponUser> {

    }

    interface IRetrieveCouponPresenter extends BaseContract.ILifecyclePresenter {
        /**
         * 如果满足条件，弹免费话费框
         */
        void getP2PCouponInfo();
    }

    interface ICouponUserPresenter extends BaseContract.IBaseListPresenter<P2pCouponUser> {
        void getP2pCouponUserList();
    }

}
