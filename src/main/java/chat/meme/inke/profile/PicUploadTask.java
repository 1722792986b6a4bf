/*
 * Runs one profile-picture upload as an Rx OnSubscribe. It compresses the local file, reads the
 * compressed image's width and height, and Base64-encodes the bytes. It then hands them to
 * FpnnClient.uploadProfilePic with an UploadSubscriber that reports back to the same subscriber.
 * The outcome is written onto the ImageInfo2 itself, index 3 for success and 2 for failure, except
 * that a compression failure goes to onError.
 */
package chat.meme.inke.profile;

import android.graphics.BitmapFactory;
import android.util.Base64;

import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.profile.request.UploadPicParams;
import chat.meme.inke.schema.BitmapFormat;
import chat.meme.inke.utils.ImageUtils;

import com.fenvonor.meme.common.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.File;

import rx.Observable;
import rx.Subscriber;

class PicUploadTask implements Observable.OnSubscribe<ImageInfo2> {
    final ImageInfo2 pic;

    PicUploadTask(ProfilePicManager manager, ImageInfo2 pic) {
        this.pic = pic;
    }

    @Override
    public void call(final Subscriber<? super ImageInfo2> subscriber) {

        // 文件不存在直接跳过
        File pFile = new File(pic.getLocalPath());
        // A missing local file is reported as a success with index 3 and its URLs left untouched,
        // so the picture is not retried.
        if (!pFile.exists()) {
            // 设置上传成功
            pic.setIndex(3);
            subscriber.onNext(pic);
            subscriber.onCompleted();
            return;
        }

        byte[] data = null;
        int w, h;
        String base64;

        try {
            // 压缩图片
            data = ImageUtils.loadCompressedBytes(pic.getLocalPath(), ProfilePicManager.IMAGE_MAX_SIZE, ProfilePicManager.IMAGE_MAX_SIZE, ProfilePicManager.IMAGE_MIN_SIZE);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding only the bounds fills outWidth and outHeight without allocating pixels;
            // these are the dimensions after compression, not those of the original file.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);

            w = options.outWidth;
            h = options.outHeight;

            // 转成base64字符串
            base64 = Base64.encodeToString(data, Base64.NO_WRAP);

        } catch (Throwable throwable) {
            // A failure in compression or encoding ends the stream with onError instead of
            // emitting the pic with index 2.
            subscriber.onError(throwable);
            return;
        }

        // Two sizes are requested: the compressed image's own w x h and a fixed 800 x 800 square.
        // The format is always sent as the JPEG extension, whatever the source file was.
        FpnnClient.uploadProfilePic(
                UploadPicParams.create()
                        .picData(base64)
                        .format(BitmapFormat.FORMAT_JPEG.getExtension())
                        .addSize(new int[]{w, h})
                        .addSize(new int[] {ProfilePicManager.IMAGE_MIN_SIZE, ProfilePicManager.IMAGE_MIN_SIZE}),

                new UploadSubscriber(this, BaseApplication.getContext(), subscriber));
    }
}
