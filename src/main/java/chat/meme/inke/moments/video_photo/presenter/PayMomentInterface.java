package chat.meme.inke.moments.video_photo.presenter;

import chat.meme.inke.moments.model.BuyMomentPhotoResponse;

/**
 * Buys a paid photo of a moment and reports the result to the view.
 */
public interface PayMomentInterface {

    void doPayMoment(long momentId, long photoId, long anchorId, int photoPosition);

    interface PayMomentViewCallBack {

        void callBackPaySuccess(BuyMomentPhotoResponse result, int photoPosition, long momentId);

        void callBackPayError();
    }
}
