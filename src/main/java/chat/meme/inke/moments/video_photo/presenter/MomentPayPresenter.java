/*
 * Buys a paid moment photo through FpnnClient. The request runs on the RxJava io scheduler and the
 * reply is handled on the Android main thread. On success it posts a MomentPhotoPaidEvent on the
 * default EventBus and then informs the optional view callback. On failure it logs, may show a
 * toast, and reports the error to the callback. The callback is read only when the reply arrives,
 * so it can be set or cleared at any point before then.
 */
package chat.meme.inke.moments.video_photo.presenter;

import android.widget.Toast;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.moments.MomentPhotoPaidEvent;
import chat.meme.inke.moments.model.BuyMomentPhotoResponse;
import chat.meme.inke.moments.model.MomentsBuyPhotoParams;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class MomentPayPresenter implements PayMomentInterface {

    private PayMomentViewCallBack payViewCallback;

    public void setPayViewCallback(PayMomentViewCallBack payViewCallback) {
        this.payViewCallback = payViewCallback;
    }

    @Override
    public void doPayMoment(final long momentId, final long photoId, final long anchorId, final int photoPosition) {

        MomentsBuyPhotoParams params = new MomentsBuyPhotoParams(momentId, anchorId, photoId);
        FpnnClient.buyMomentPhoto(rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), params, new SimpleSubscriber<ObjectReturn<BuyMomentPhotoResponse>>(StreamingApplication.getInstance()) {
            @Override
            public void onNext(ObjectReturn<BuyMomentPhotoResponse> response) {
                super.onNext(response);
                BuyMomentPhotoResponse result = response.getReturnObject(BuyMomentPhotoResponse.class);
                // The presenter's hash code in hex tags the event with its sender. The photo URL
                // is null when the reply holds no BuyMomentPhotoResponse.
                EventBus.getDefault().post(new MomentPhotoPaidEvent(Integer.toHexString(MomentPayPresenter.this.hashCode()), momentId, anchorId, photoId, photoPosition, result != null ? result.photoUrl : null));
                if (payViewCallback != null) {
                    payViewCallback.callBackPaySuccess(result, photoPosition, momentId);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                timber.log.Timber.e(e);
                // errorStatus comes from SimpleSubscriber, and the generic purchase-failed toast
                // is shown only when it is null.
                if (errorStatus == null) {
                    CustomToast.makeText(BaseApplication.getContext(), R.string.purchase_failed, Toast.LENGTH_SHORT).show();
                }
                if (payViewCallback != null) {
                    payViewCallback.callBackPayError();
                }
            }
        });
    }

}
