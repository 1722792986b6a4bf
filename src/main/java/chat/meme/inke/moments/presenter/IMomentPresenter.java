/*
 * Presenter contract for three moment lists; each load method takes its request params plus an
 * isRefresh flag, and results reach the view through IViewCallBack.
 */
package chat.meme.inke.moments.presenter;

import chat.meme.inke.moments.model.MomentsRequestParams;
import chat.meme.inke.moments.model.UserMomentsParams;
import chat.meme.inke.moments.model.UserMomentsResponse;

/**
 * Loads the moments lists (all moments, the followed timeline, one user's moments).
 */
public interface IMomentPresenter {

    void doGetALlMoments(MomentsRequestParams params, boolean isRefresh);

    void doGetTimeLine(MomentsRequestParams params, boolean isRefresh);

    void doGetUserMoments(UserMomentsParams params, boolean isRefresh);

    interface IViewCallBack {

        void callBackEmpty();

        void callBackResponse(UserMomentsResponse response, boolean isRefresh);

        /**
         * Receives the isRefresh flag of the load call that just ended.
         */
        void callBackStopRefresh(boolean isRefresh);
    }
}
