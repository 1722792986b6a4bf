/*
 * Uploads a recorded video file and submits the resulting URL for certification, reporting
 * progress, failure codes and the outcome to the view. The last file path and its uploaded URL are
 * remembered, so retrying the same file skips the upload and only resubmits. View callbacks run
 * only while the view reports itself available. cancelSubscriptions stops uploads still in flight,
 * and uploadAndCertify calls it before each attempt.
 */
package chat.meme.inke.p2pchat.presenter;

import android.text.TextUtils;

import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.file_upload.VideoUploadResponse;
import chat.meme.inke.foundation.file_upload.VideoUploader;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.p2pchat.model.VideoCertifyRequestParams;
import chat.meme.inke.p2pchat.ui.IAuthRecordView;

import java.util.ArrayList;

import rx.Subscription;

public class VideoAuthPresenter {
    private final IAuthRecordView view;
    private final VideoUploader uploader;
    /**
     * Holds every upload subscription started here. Certification requests are not added, so
     * cancelling does not stop them.
     */
    private final ArrayList<Subscription> subscriptions;
    /**
     * Non-empty only after filePath uploaded successfully; cleared when a new path starts
     * uploading or an upload reports an error.
     */
    private String uploadedUrl;
    private String filePath;


    public VideoAuthPresenter(IAuthRecordView view) {
        this.view = view;
        this.uploader = new VideoUploader();
        this.subscriptions = new ArrayList<>();
    }


    /**
     * Failures are dropped when there is no view or it is not available.
     */
    private void notifyAuthFailed(long errCode) {
        if (this.view != null && this.view.isAvailable()) {
            this.view.onAuthFailed(errCode);
        }
    }

    /**
     * A negative code is reported as a failure with that code. Codes 0, 1 and 2 are passed to
     * onAuthSuccess as its first argument, and other positive codes produce no callback. A request
     * error reports -1.
     */
    private void submitCertify(final String url) {
        VideoCertifyRequestParams params = new VideoCertifyRequestParams(url);
        FpnnClient.setUserCertifyInfo(params, new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> response) {
                super.onNext(response);
                CodeFpnnResponse result = response.getReturnObject(CodeFpnnResponse.class);
                if (result != null) {
                    if (result.code < 0) {
                        notifyAuthFailed(result.code);
                    } else if (view != null && view.isAvailable()) {
                        if (result.code == 0) {
                            view.onAuthSuccess(0, url);
                        } else if (result.code == 1) {
                            view.onAuthSuccess(1, url);
                        } else if (result.code == 2) {
                            view.onAuthSuccess(2, url);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                notifyAuthFailed(-1);
            }
        });
    }


    public void cancelSubscriptions() {
        if (this.subscriptions.size() > 0) {
            for (Subscription sub : subscriptions) {
                if (sub != null && !sub.isUnsubscribed()) {
                    sub.unsubscribe();
                }
            }
        }
    }


    public void uploadAndCertify(final String oriFilePath) {
        cancelSubscriptions();
        // Retrying the same path after, for example, a certification failure reuses uploadedUrl
        // and skips the upload.
        if (TextUtils.equals(this.filePath, oriFilePath) && !TextUtils.isEmpty(uploadedUrl)) {
            submitCertify(uploadedUrl);
        } else {
            this.filePath = oriFilePath;
            this.uploadedUrl = null;
            Subscription subscription = uploader.upload(oriFilePath, new VideoUploader.UploadCallback<VideoUploadResponse>() {

                private long totalLength;

                // Receives an error code. Clearing the URL forces the next attempt on this file to
                // upload again.
                @Override
                public void onProgress(long errCode) {
                    uploadedUrl = null;
                    notifyAuthFailed(errCode);
                }

                @Override
                public void onSuccess(VideoUploadResponse videoUploadResponse) {
                    // The URL is stored before submitting, so a failed certification can be
                    // retried without uploading again.
                    uploadedUrl = videoUploadResponse.url;
                    submitCertify(uploadedUrl);
                }

                @Override
                public void contentLen(long contentLen) {
                    super.contentLen(contentLen);
                    totalLength = contentLen;
                }

                @Override
                public void transferred(long transferred) {
                    super.transferred(transferred);
                    // No progress is reported until contentLen gives a positive length; for
                    // example, 2,500,000 of 10,000,000 bytes reports 25.
                    if (view != null && view.isAvailable() && totalLength > 0) {
                        view.onProgressChange((int) (transferred / (float) totalLength * 100));
                    }
                }
            });
            subscriptions.add(subscription);
        }
    }
}
