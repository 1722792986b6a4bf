/*
 * Uploads a local MP4 file as a multipart request and delivers the outcome to an UploadCallback.
 * The public upload methods build a file part wrapped in CountingFileRequestBody and add an
 * optional "dpi" parameter. Both go through ConfigClient.uploadVideo on an IO thread, and the
 * response is delivered on the Android main thread. The callback doubles as the progress listener
 * of the request body.
 */
package chat.meme.inke.foundation.file_upload;

import android.text.TextUtils;

import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.network.response.ResponseWrapper;

import com.fenvonor.meme.common.utils.HashUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.Subscription;

/**
 * 视频上传封装
 */
public class VideoUploader {

    /**
     * Throws a RuntimeException for a null or empty path before any request is built; the part
     * goes in form field "file" with HashUtils.hash of the file name as its filename, not the name
     * itself.
     */
    private MultipartBody.Part createFilePart(String filePath, String contentType,
                                              CountingFileRequestBody.ProgressListener listener) {
        if (TextUtils.isEmpty(filePath)) {
            throw new RuntimeException("路径不能为空");
        }
        File file = new File(filePath);
        CountingFileRequestBody fileBody = new CountingFileRequestBody(file, contentType, listener);
        return MultipartBody.Part.createFormData("file", HashUtils.hash(file.getName()), fileBody);
    }

    private Observable<ResponseWrapper<VideoUploadResponse>> requestUpload(MultipartBody.Part file,
                                                                           Map<String, String> params) {
        return ConfigClient.getInstance().uploadVideo(file, params);
    }

    public Subscription upload(String filePath, UploadCallback<VideoUploadResponse> callback) {
        // Passes an empty dpi, so no "dpi" parameter is sent.
        return uploadWithDpi(filePath, "", callback);
    }

    public Subscription uploadWithDpi(String filePath, String dpi, final UploadCallback<VideoUploadResponse> callback) {
        MultipartBody.Part part = createFilePart(filePath, "video/mp4", callback);
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(dpi)) {
            params.put("dpi", dpi);
        }
        // The returned Subscription lets the caller unsubscribe, after which no result reaches the
        // callback.
        return requestUpload(part, params)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new ResponseSubscriber<VideoUploadResponse>() {

                    @Override
                    public void onResponseSucceed(VideoUploadResponse data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);
                        if (callback != null) {
                            callback.onProgress(code);
                        }
                    }
                });
    }

    /**
     * Gives empty defaults for the two progress methods, so subclasses only need to implement
     * onSuccess and onProgress, and can override contentLen or transferred to follow the bytes
     * sent.
     */
    public static abstract class UploadCallback<T> implements CountingFileRequestBody.ProgressListener {

        public abstract void onSuccess(T t);

        public abstract void onProgress(long progress);

        @Override
        public void contentLen(long contentLength) {
        }

        @Override
        public void transferred(long progress) {
        }
    }
}
