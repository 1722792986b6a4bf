/*
 * Turns the network reply for one picture upload into a result on the Rx subscriber from
 * PicUploadTask. A usable reply writes the large and small URLs onto the task's picture and marks
 * it with index 3. Any error, including a reply with fewer than two images, marks it with index 2.
 * Either way the picture is emitted with onNext, and downstream completes at most once.
 */
package chat.meme.inke.profile;

import android.content.Context;

import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.profile.request.UploadPicResponse;

import rx.Subscriber;

class UploadSubscriber extends SimpleSubscriber<ObjectReturn<UploadPicResponse>> {

    final Subscriber subscriber;
    final PicUploadTask task;
    /**
     * Guards completeDownstream, since a bad reply reaches it through onError and the later
     * onCompleted can reach it again.
     */
    private boolean completed;

    UploadSubscriber(PicUploadTask task, Context context, Subscriber subscriber) {
        super(context);

        this.task = task;
        this.subscriber = subscriber;
    }

    @Override
    public void onNext(ObjectReturn<UploadPicResponse> fpnnServiceObjectReturn) {
        super.onNext(fpnnServiceObjectReturn);
        UploadPicResponse response = fpnnServiceObjectReturn.getReturnObject(UploadPicResponse.class);
        // The list needs at least two URLs: the first is stored as the large URL and the second as
        // the small one.
        if (response == null || response.getImgList() == null || response.getImgList().size() < 2) {
            onError(new NullPointerException("UploadPhotoResponse null"));
            return;
        }

        task.pic.setSrcUrl(response.getImgList().get(0));
        task.pic.setLittleUrl(response.getImgList().get(1));

        // 设置上传成功
        task.pic.setIndex(3);

        // Success emits but does not complete; completion waits for onCompleted.
        subscriber.onNext(task.pic);
    }

    @Override
    public void onCompleted() {
        super.onCompleted();

        completeDownstream();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);

        task.pic.setIndex(2);
        subscriber.onNext(task.pic);
        completeDownstream();
    }

    private void completeDownstream() {
        if (completed) {
            return;
        }
        completed = true;
        subscriber.onCompleted();
    }
}
