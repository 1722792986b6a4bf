/*
 * Runs one image upload at a time on RxJava. uploadImage checks the path and busy state, sets the
 * state to 2, calls onUploadStart and startUpload chains an observable that compresses the file,
 * base64-encodes it and sends it through FpnnClient, asking for the original size plus one fitted
 * into 500 pixels. Failures after the request are turned into an ImageInfo2 with index -1 instead
 * of an error, so the final subscriber's onNext calls either onUploadFinished with URLs and size
 * or onUploadError. uploadState returns to 0 on success, failure, completion and cancelUpload;
 * work runs on the io scheduler and callbacks arrive on the main thread.
 */
package chat.meme.inke.radio.live;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.profile.ImageInfo2;
import chat.meme.inke.profile.request.UploadPicParams;
import chat.meme.inke.profile.request.UploadPicResponse;
import chat.meme.inke.schema.BitmapFormat;
import chat.meme.inke.utils.ImageUtils;

import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.utils.ImageSize;

import java.io.ByteArrayInputStream;
import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

//Upload Manager
public class LiveRoomImageUploadManager {
    private ImageUploadListener uploadListener;
    // 0: 空闲, 2: 正在压缩/上传
    private volatile int uploadState;
    /**
     * Kept so cancelUpload can unsubscribe the running chain.
     */
    private Subscription subscription;

    private Observable<ImageInfo2> createUploadObservable(final ImageInfo2 imageInfo) {
        Observable<ImageInfo2> observable = Observable.create(new Observable.OnSubscribe<ImageInfo2>() {
            @Override
            public void call(final Subscriber<? super ImageInfo2> rxObserver) {
                int imageWidth, imageHeight;
                String imageBytes;

                try {
                    byte[] imageData = ImageUtils.loadCompressedBytes(imageInfo.getLocalPath(),
                            1280, 1280, 800);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // Bounds are read from the compressed bytes, so the reported size is that of
                    // the uploaded image, not of the original file.
                    BitmapFactory.decodeStream(new ByteArrayInputStream(imageData), null, options);
                    imageWidth = options.outWidth;
                    imageHeight = options.outHeight;
                    //Base64 encode
                    imageBytes = Base64.encodeToString(imageData, Base64.NO_WRAP);
                } catch (Throwable t) {
                    // Any Throwable during loading or encoding, including out-of-memory errors,
                    // ends the stream with onError and so with onUploadError.
                    rxObserver.onError(t);
                    return;
                }
                imageInfo.setHeight(imageWidth);
                imageInfo.setWidth(imageHeight);
                //计算压缩尺寸
                ImageSize commentSize = scaleSize(imageWidth, imageHeight);
                //上传头像接口
                UploadPicParams uploadPhotoParams = UploadPicParams.create().picData(imageBytes)
                        .format(BitmapFormat.FORMAT_JPEG.getExtension())
                        .addSize(new int[]{imageWidth, imageHeight})
                        .addSize(new int[]{commentSize.width, commentSize.height});
                //上传照片
                FpnnClient.uploadProfilePic(uploadPhotoParams, new SimpleSubscriber<ObjectReturn<UploadPicResponse>>(BaseApplication.getContext()) {
                    @Override
                    public void onNext(ObjectReturn<UploadPicResponse> response) {
                        super.onNext(response);
                        //解析请求结果
                        UploadPicResponse uploadPhotoResponse = response.getReturnObject(UploadPicResponse.class);
                        //校验结果
                        if (uploadPhotoResponse == null || uploadPhotoResponse.getImgList() == null ||
                                uploadPhotoResponse.getImgList().size() < 2) {
                            // Fewer than two URLs counts as failure and is routed through this
                            // subscriber's onError below.
                            onError(new NullPointerException("UploadPhotoResponse null"));
                            return;
                        }
                        imageInfo.setSrcUrl(uploadPhotoResponse.getImgList().get(0));
                        imageInfo.setLittleUrl(uploadPhotoResponse.getImgList().get(1));
                        imageInfo.setIndex(1);
                        rxObserver.onNext(imageInfo);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        rxObserver.onCompleted();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The failure is emitted as a value with index -1 rather than as an error,
                        // so the final subscriber reports it from its onNext.
                        super.onError(t);
                        imageInfo.setIndex(-1);
                        rxObserver.onNext(imageInfo);
                    }
                });
            }
        });
        // Compression and the request start on the io scheduler; results come back on the main
        // thread for UI callbacks.
        return observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    private void startUpload(String filePath) {
        //实例化
        ImageInfo2 imageInfo = new ImageInfo2();
        imageInfo.setLocalPath(filePath);

        // Wrapping the ImageInfo2 in just and flatMap starts createUploadObservable when this
        // chain is subscribed.
        subscription = Observable.just(imageInfo)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(new Func1<ImageInfo2, Observable<ImageInfo2>>() {
                    @Override
                    public Observable<ImageInfo2> call(ImageInfo2 imageInfo) {
                        //执行上传操作
                        return createUploadObservable(imageInfo);
                    }
                })
                .subscribe(new Subscriber<ImageInfo2>() {
                    @Override
                    public void onNext(ImageInfo2 imageInfo) {
                        // Index -1 means failure and 1 success; both reset the state before
                        // calling the listener.
                        if (imageInfo.getIndex() == -1) {
                            uploadState = 0;
                            if (uploadListener != null) {
                                uploadListener.onUploadError();
                            }
                        } else if (imageInfo.getIndex() == 1) {
                            uploadState = 0;
                            if (uploadListener != null) {
                                UploadResult uploadResult = new UploadResult();
                                uploadResult.imageUrl = imageInfo.getSrcUrl();
                                uploadResult.thumbnailUrl = imageInfo.getLittleUrl();
                                uploadResult.width = imageInfo.getHeight();
                                uploadResult.height = imageInfo.getWidth();
                                //上传完成
                                uploadListener.onUploadFinished(uploadResult);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        uploadState = 0;
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadState = 0;
                        if (uploadListener != null) {
                            uploadListener.onUploadError();
                        }
                    }
                });
    }

    /**
     * 计算压缩后的尺寸
     */
    private ImageSize scaleSize(int imageWidth, int imageHeight) {
        //小于500*500，尺寸不变
        if (imageWidth <= 500 && imageHeight <= 500) {
            return new ImageSize(imageWidth, imageHeight);
        } else if (imageWidth <= 500) {
            int width = (int) (imageWidth * 1.0f / imageHeight * 500);
            return new ImageSize(width, 500);
        } else if (imageHeight <= 500) {
            int height = (int) (imageHeight * 1.0f / imageWidth * 500);
            return new ImageSize(500, height);
        } else {
            if (imageWidth > imageHeight) {
                int height = (int) (imageHeight * 1.0f / imageWidth * 500);
                return new ImageSize(500, height);
            } else {
                int width = (int) (imageWidth * 1.0f / imageHeight * 500);
                return new ImageSize(width, 500);
            }
        }
    }

    /**
     * 取消上传
     */
    public void cancelUpload() {
        // Unsubscribing stops further callbacks; the state is reset even when nothing was running.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        uploadState = 0;
    }

    public int getUploadState() {
        return uploadState;
    }

    /**
     * 设置监听器
     */
    public void setUploadListener(ImageUploadListener listener) {
        this.uploadListener = listener;
    }

    public void clearUploadListener() {
        this.uploadListener = null;
    }

    /**
     * 发起上传
     */
    public void uploadImage(String localFilePath) {
        // An empty or missing path reports an error at once and leaves uploadState unchanged.
        if (TextUtils.isEmpty(localFilePath)) {
            if (uploadListener != null) {
                uploadListener.onUploadError();
            }
            return;
        }
        //判断文件是否存在
        File file = new File(localFilePath);
        if (!file.exists()) {
            if (uploadListener != null) {
                uploadListener.onUploadError();
            }
            return;
        }
        //正在上传时跳过
        if (uploadState != 0) {
            return;
        }
        // Set before starting so clicks checked through getUploadState see the manager as busy.
        uploadState = 2;
        if (uploadListener != null) {
            uploadListener.onUploadStart();
        }
        startUpload(localFilePath);
    }

    public interface ImageUploadListener {

        void onUploadStart();

        void onUploadFinished(UploadResult uploadResult);

        void onUploadError();
    }

    /**
     * Filled only from a successful upload: full image URL, thumbnail URL and the compressed
     * image's pixel size.
     */
    public class UploadResult {
        public String imageUrl;
        public String thumbnailUrl;
        public int width;
        public int height;
    }
}
