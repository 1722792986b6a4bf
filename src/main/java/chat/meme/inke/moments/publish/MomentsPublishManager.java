/*
 * Runs one moment publish at a time as a process-wide singleton. An image moment uploads every
 * cached image at once through ImageUploadSource, stores each result at its index in uploadedUrls,
 * and calls publishMoment when none are pending. A video moment first uploads the video file
 * through VideoUploader, then runs the same image path for its cover image alone. The state field
 * gates entry: publishMoments starts only from IDLE, retryPublish only from ERROR, and clearCache
 * returns to IDLE. Progress reaches weakly held listeners through one shared animator and through
 * per-step animators.
 */
package chat.meme.inke.moments.publish;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.file_upload.VideoUploadResponse;
import chat.meme.inke.foundation.file_upload.VideoUploader;
import chat.meme.inke.moments.model.MomentPermissionResponse;
import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.moments.video_photo.presenter.OnVideoSizeOkListener;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import timber.log.Timber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ludoking.chat.R;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 负责执行 moments publish 任务<br></br>
 * 包括图片上传，publish，缓存，图片压缩，video上传等<br></br>
 */
public class MomentsPublishManager {

    public interface OnGetMomentPermissionListener {
        void onGetMomentPermission(MomentPermissionResponse response);
    }

    /**
     * Created by publishMoments for the first video moment and reused for later ones.
     */
    private VideoUploader fileUploader;

    /**
     * Total video size reported by the uploader. transferred divides the uploaded byte count by it
     * to get a percentage.
     */
    private long contentLength = 0L;

    private Subscription uploadSubscription;

    /**
     * The subscribe work of each image's ImageUploadSource runs on this pool, so at most two
     * images are loaded, compressed and encoded at the same time.
     */
    private ExecutorService uploadExecutor = Executors.newFixedThreadPool(2);

    /**
     * Weak references let a listener be garbage-collected without calling removeListener. Cleared
     * entries are skipped when notifying, but they stay in the list.
     */
    private List<WeakReference<MomentsPublishListener>> listeners = new ArrayList<>();

    /**
     * Images still waiting for a result. One entry is removed per emitted image, so the size falls
     * to zero once every upload has reported.
     */
    private List<PendingImage> pendingImages;
    /**
     * Holds one slot per image, filled at the image's index, so URL order matches local path order
     * whatever order the uploads finish in. processedUrls holds the matching processed URLs and
     * gets slots only for image moments.
     */
    private List<String> uploadedUrls;
    private List<String> processedUrls;

    private String firstImagePath;//第一张本地图路径（与cache中 0 的路径一致）

    /**
     * URL of the uploaded video. publishMoment treats a non-empty value as a video moment.
     */
    private String coverUrl;

    /**
     * Last progress value reached, on a 0–100 scale: 80 after the lead-in, 80 to 95 across image
     * uploads, then plus 5 when the publish request is sent.
     */
    private int progress;

    /**
     * Holds one of the TaskState values. It is volatile so that reads on other threads see the
     * latest write.
     */
    private volatile int state = TaskState.IDLE;

    /**
     * Shared animator for the intermediate progress steps. Each use resets its start and end
     * values before starting, and every frame goes to notifyProgress through the listener added in
     * the constructor.
     */
    private ValueAnimator progressAnimator = ObjectAnimator.ofInt(0, 80);

    /**
     * Holder-class idiom: the instance is created when getInstance first touches SingletonHolder,
     * and JVM class initialization makes that happen exactly once.
     */
    private static class SingletonHolder {
        private static final MomentsPublishManager instance = new MomentsPublishManager();
    }

    public static MomentsPublishManager getInstance() {
        return SingletonHolder.instance;
    }

    private MomentsPublishManager() {
        progressAnimator.setDuration(600L);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                notifyProgress(val);
            }
        });
    }

    /**
     * Counts finished images as total slots minus the images still pending. For example, 4 slots
     * with 1 pending gives 3. Returns 0 before any task has been set up.
     */
    private int getUploadedCount() {
        if (uploadedUrls != null && pendingImages != null) {
            return uploadedUrls.size() - pendingImages.size();
        } else {
            return 0;
        }
    }

    private void notifyPublishCompleted(UserMoment response) {
        CustomToast.makeText(BaseApplication.getContext(), StreamingApplication.getMultiLangContext().getString(R.string.moments_publish_state_succeed), Toast.LENGTH_SHORT).show();
        for (WeakReference<MomentsPublishListener> weakReference : listeners) {
            if (weakReference.get() != null) {
                weakReference.get().onPublishTaskCompleted(response);
            }
        }
    }

    private void notifyProgress(int progress) {
        for (WeakReference<MomentsPublishListener> weakReference : listeners) {
            if (weakReference.get() != null) {
                weakReference.get().onPublishTaskProgress(progress);
            }
        }
    }

    private void notifyStart(String cover) {
        for (WeakReference<MomentsPublishListener> weakReference : listeners) {
            if (weakReference.get() != null) {
                weakReference.get().onPublishTaskStart(cover);
            }
        }
    }

    /**
     * Creates one slot and one PendingImage per path, then starts the uploads. For image moments
     * it also reports the first path as the cover to listeners and stores the draft fields in
     * MomentsCache, where publishMoment and retryPublish read them later; for video moments
     * publishMoments already did that. For image moments the list must not be empty, since element
     * 0 is read.
     */
    private void initPublishTasks(boolean needProcess, List<String> imagePathList, final MomentsDraft draft) {
        uploadedUrls = new ArrayList<>(imagePathList.size());
        processedUrls = new ArrayList<>(imagePathList.size());
        pendingImages = new LinkedList<>();
        for (int i = 0; i < imagePathList.size(); i++) {
            pendingImages.add(new PendingImage(i, imagePathList.get(i), "", needProcess));
            uploadedUrls.add("");
            if (draft.mtype == 0) {// 图片
                processedUrls.add("");
            }
        }
        if (draft.mtype == 0) {// 图片
            firstImagePath = imagePathList.get(0);
            notifyStart(firstImagePath);
            MomentsCache.getInstance().setPublishInfo(draft.content, draft.location, draft.type, draft.price);
        }
        //开始上传图片
        uploadImages(pendingImages, draft.mtype);
    }

    /**
     * Uploads the video and reports byte progress capped at 80. On success it keeps the returned
     * URL as coverUrl and passes the draft's cover image to initPublishTasks with processing off.
     * Does nothing if the draft, its video or the uploader is missing.
     */
    private void uploadVideoFile(final MomentsDraft draft) {
        if (draft == null || draft.getVideoBean() == null || fileUploader == null) return;
        fileUploader.uploadWithDpi(draft.getVideoBean().videoPath, draft.getVideoBean().dpi, new VideoUploader.UploadCallback<VideoUploadResponse>() {
            @Override
            public void contentLen(long length) {
                super.contentLen(length);
                contentLength = length;
            }

            @Override
            public void onSuccess(VideoUploadResponse videoUploadResponse) {
                coverUrl = videoUploadResponse.url;
                progress = 80;
                List<String> tempList = new ArrayList<>();
                tempList.add(draft.getVideoBean().cover);
                initPublishTasks(false, tempList, draft);
            }

            @Override
            public void onProgress(long percent) {
                state = TaskState.ERROR;
                CustomToast.makeText(BaseApplication.getContext(), StreamingApplication.getMultiLangContext().getString(R.string.moments_publish_state_failed), Toast.LENGTH_SHORT).show();
                for (WeakReference<MomentsPublishListener> weakReference : listeners) {
                    if (weakReference.get() != null) {
                        weakReference.get().onPublishTaskError(null);
                    }
                }
            }

            @Override
            public void transferred(long upload) {
                super.transferred(upload);
                // Example: 300 of 1000 bytes gives 30. Values above 80 are held at 80, which
                // leaves the rest of the range for the cover upload and the publish request.
                int percent = (int) ((float) upload / contentLength * 100);
                percent = percent > 80 ? 80 : percent;
                notifyProgress(percent);
            }
        });
    }

    /**
     * Returns to IDLE and drops the cached draft, the per-task lists and the saved paths, so the
     * next publishMoments starts fresh. Called when the success animation ends and from
     * closePublishTask.
     */
    private void clearCache() {
        Timber.e("%s,MomentsPublishManager clearCache", "MeMe-Moments");
        MomentsCache.getInstance().clearAll();
        state = TaskState.IDLE;
        if (uploadedUrls != null) {
            uploadedUrls.clear();
        }
        if (pendingImages != null) {
            pendingImages.clear();
        }
        progress = 0;
        firstImagePath = "";
        coverUrl = "";
    }

    /**
     * One image's upload job: its slot index, the local path, and the URLs that UploadSubscriber
     * fills in. The same object travels through ImageUploadSource and back to onNext. Since equals
     * is not overridden, pendingImages.remove finds it by identity.
     */
    class PendingImage {
        int index;//在列表中的 index
        String originPath;//原图路径
        String netUrl;//上传成功后，返回的地址
        boolean needProcess;
        String processedUrl;

        public PendingImage(int index, String originPath, String netUrl, boolean needProcess) {
            this.index = index;
            this.originPath = originPath;
            this.netUrl = netUrl;
            this.needProcess = needProcess;
        }
    }

    /**
     * @param pendingImage see {@link PendingImage}
     * @return PendingImage 图片上传的 Observable
     */
    private Observable<PendingImage> createUploadObservable(PendingImage pendingImage) {
        // Each image gets its own source, subscribed on uploadExecutor. Results are moved back to
        // the main thread so the list updates in onNext all happen on one thread.
        return Observable.create(new ImageUploadSource(pendingImage))
                .subscribeOn(rx.schedulers.Schedulers.from(uploadExecutor))//上传操作，单独的线程
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()); //切换回到main线程
    }

    /**
     * flatMap subscribes to every image's source at once, so uploads overlap and results arrive in
     * completion order; onNext places each one by its index. onCompleted fires after every inner
     * source completes and publishes only if no image is still pending. Any inner error ends the
     * whole batch through onError, which sets ERROR and leaves the cached draft in place for
     * retryPublish.
     */
    private void uploadImages(final List<PendingImage> imagePathList, final int newMomentsType) {
        Timber.i("%s doImageUploadTask, start, image count for upload: %d", "MeMe-Moments", imagePathList.size());

        uploadSubscription = Observable
                .from(imagePathList)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(new Func1<PendingImage, Observable<PendingImage>>() {
                    @Override
                    public Observable<PendingImage> call(PendingImage MomentsPublishActor) {
                        Timber.i("%s doImageUploadTask, upload: %s", "MeMe-Moments", MomentsPublishActor);
                        return createUploadObservable(MomentsPublishActor);
                    }
                }).subscribe(new Subscriber<PendingImage>() {
                    @Override
                    public void onCompleted() {
                        Timber.i("%s ,doImageUploadTask  uploadedImage:%d,cached: %d", "MeMe-Moments", getUploadedCount(), MomentsCache.getInstance().getCachedCount());
                        if (getUploadedCount() == uploadedUrls.size()) {
                            publishMoment();
                        } else {
                            Timber.i("%s ,doImageUploadTask  there left %d image not upload,so continue", "MeMe-Moments", imagePathList.size() - getUploadedCount());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "%s , doImageUploadTask error: ", "MeMe-Moments");
                        state = TaskState.ERROR;
                        CustomToast.makeText(BaseApplication.getContext(), StreamingApplication.getMultiLangContext().getString(R.string.moments_publish_state_failed), Toast.LENGTH_SHORT).show();
                        for (WeakReference<MomentsPublishListener> weakReference : listeners) {
                            if (weakReference.get() != null) {
                                weakReference.get().onPublishTaskError(throwable);
                            }
                        }
                    }

                    @Override
                    public void onNext(PendingImage image) {
                        Timber.i("%s ,doImageUploadTask succeed-> origin: %s, net: %s : ", "MeMe-Moments", image.originPath, image.netUrl);
                        if (uploadedUrls != null) {
                            uploadedUrls.set(image.index, image.netUrl);
                            if (image.needProcess) {
                                processedUrls.set(image.index, image.processedUrl);
                            }
                            //上传成功一个移除一个
                            pendingImages.remove(image);
                            if (newMomentsType == 0) {// 图片
                                // For image moments, progress moves from 80 toward 95 in
                                // proportion to the finished images. For example, 2 of 3 done
                                // gives (2/3)*15 = 10, so the animator runs from the previous
                                // value to 90.
                                int nextProgress = (int) ((1.0f * (uploadedUrls.size() - pendingImages.size())) / (uploadedUrls.size()) * 15);//80-95
                                Timber.i("doImageUploadTask progress: %d : ", nextProgress);
                                int preProgress = progress;
                                progress = 80 + nextProgress;
                                progressAnimator.setDuration(400);
                                progressAnimator.setIntValues(preProgress, progress);
                                progressAnimator.start();
                            }
                        }
                    }
                });

    }

    /**
     * Builds the request from the upload results and the fields stored in MomentsCache. With no
     * coverUrl, the uploaded images are the photos. With coverUrl, the video URL is the single
     * photo entry, the uploaded cover goes in covers, and ratio comes from the cached video bean,
     * or 1 if there is none.
     */
    private void publishMoment() {
        MomentsPublishParams mMomentsPublishParam = MomentsPublishParams.create();
        if (TextUtils.isEmpty(coverUrl)) {//图片
            mMomentsPublishParam.photoUrls(uploadedUrls);
        } else {
            List<String> temp = new ArrayList<>();
            temp.add(coverUrl);
            mMomentsPublishParam.photoUrls(temp);
            mMomentsPublishParam.covers(uploadedUrls);
            if (MomentsCache.getInstance().getVideoBean() != null) {
                mMomentsPublishParam.ratio = MomentsCache.getInstance().getVideoBean().ratio;
            } else {
                mMomentsPublishParam.ratio = 1F;
            }
        }
        mMomentsPublishParam.content(MomentsCache.getInstance().getContent())
                .location(MomentsCache.getInstance().getLocation())
                .type(MomentsCache.getInstance().getPrice())
                .mType(MomentsCache.getInstance().getMomentType())
                .price(MomentsCache.getInstance().getType());
        // For image moments processedUrls has one slot per image, so it is sent even when
        // processing was off and its slots kept their initial values. For video moments it is
        // empty and left out.
        if (processedUrls != null && !processedUrls.isEmpty())
            mMomentsPublishParam.processedPhotoUrl(processedUrls);
        Timber.i("%s ,doMomentsPushTask  start %s", "MeMe-Moments", uploadedUrls.toString());

        // Adds 5 when the request is sent, so after all images of an image moment progress goes
        // from 95 to 100.
        int preProgress = progress;
        progress += 5;
        progressAnimator.setIntValues(preProgress, progress);
        progressAnimator.start();

        uploadSubscription = FpnnClient.publishMoment(mMomentsPublishParam, new SimpleSubscriber<ObjectReturn<UserMoment>>(BaseApplication.getContext()) {
            @Override
            public void onNext(ObjectReturn<UserMoment> momentsPublishResponse) {
                super.onNext(momentsPublishResponse);
                final UserMoment response = momentsPublishResponse.getReturnObject(UserMoment.class);
                if (response != null) {
                    Timber.i("%s ,doMomentsPushTask  completed, momentsId:%d", "MeMe-Moments", response.momentId);
                    // On success, progress finishes at 100 over 400 ms. Listeners are told and the
                    // cache is cleared only when that animation ends, so state stays PUBLISHING
                    // until then.
                    ValueAnimator animator = ObjectAnimator.ofInt(progress, 100);
                    animator.setDuration(400);
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int val = (Integer) animation.getAnimatedValue();
                            notifyProgress(val);
                        }
                    });
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            notifyPublishCompleted(response);
                            clearCache();
                        }
                    });
                    animator.start();
                } else {
                    // A response without a moment object is handled like a network error, so it
                    // ends in ERROR and can be retried.
                    onError(new NullPointerException("MomentsPublishResponse null"));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Timber.e(e, "%s ,doMomentsPushTask  error", "MeMe-Moments");
                state = TaskState.ERROR;
                CustomToast.makeText(StreamingApplication.getMultiLangContext(), StreamingApplication.getMultiLangContext().getString(R.string.moments_publish_state_failed), Toast.LENGTH_SHORT).show();
                for (WeakReference<MomentsPublishListener> weakReference : listeners) {
                    if (weakReference.get() != null) {
                        weakReference.get().onPublishTaskError(e);
                    }
                }
            }
        });
    }

    public int getState() {
        return state;
    }

    /**
     * 创建publish任务
     *
     * @param draft {@link MomentsDraft}
     */
    public void publishMoments(MomentsDraft draft) {
        if (draft == null) {
            return;
        }
        // Only one publish runs at a time. A call while PUBLISHING or ERROR is dropped, so a
        // failed task must first go through retryPublish or closePublishTask.
        if (state != TaskState.IDLE) {
            Timber.e("%s publishMoments: there have padding task,so stop", "MeMe-Moments");
            return;
        }
        // Video moments set PUBLISHING and store the draft and its video in MomentsCache before
        // the upload starts, so a later failure can be retried from the cache. An mtype other than
        // 0 or 1 is ignored.
        if (draft.mtype == 1) {// 视频
            if (draft.getVideoBean() == null) {
                return;
            }
            state = TaskState.PUBLISHING;
            //初始化cache
            MomentsCache.getInstance().setPublishInfo(draft.content, draft.location, draft.type, draft.price);
            MomentsCache.getInstance().setVideoBean(draft.getVideoBean());

            if (fileUploader == null) {
                fileUploader = new VideoUploader();
            }

            firstImagePath = draft.getVideoBean().cover;
            notifyStart(firstImagePath);
            uploadVideoFile(draft);

        } else if (draft.mtype == 0) {// 图片
            // Image moments upload the files already held in MomentsCache, not paths taken from
            // the draft. With no cached files nothing starts and state stays IDLE.
            List<String> cachedImages = MomentsCache.getInstance().getCachedFiles();
            if (cachedImages != null && cachedImages.size() != 0) {
                state = TaskState.PUBLISHING;
                initPublishTasks(draft.type == 1 || draft.type == 2, cachedImages, draft);
                progress = 80;//默认已上传完成80%

                // The shared animator shows a 0 to 80 lead-in over 600 ms while the uploads run.
                progressAnimator.setIntValues(0, 80);
                progressAnimator.setDuration(600);
                progressAnimator.start();
            } else {
                Timber.e("%s publishMoments: none images, so stop", "MeMe-Moments");
            }
        }
    }

    /**
     * Ignores a listener that is already registered, comparing it with equals against each live
     * referent.
     */
    public void addListener(MomentsPublishListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        for (WeakReference<MomentsPublishListener> weakReference : listeners) {
            if (weakReference != null && listener.equals(weakReference.get())) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * 重新发布
     */
    public void retryPublish() {
        // Retry works only after an error. It cancels the current upload or publish subscription,
        // returns to IDLE and rebuilds a draft from what MomentsCache still holds, which is still
        // there because failures do not call clearCache.
        if (state == TaskState.ERROR) {
            Timber.e("%s, retryPublishTask", "MeMe-Moments");
            if (uploadSubscription != null) {
                uploadSubscription.unsubscribe();
            }
            state = TaskState.IDLE;
            final MomentsDraft draft = new MomentsDraft(MomentsCache.getInstance().getContent(),
                    MomentsCache.getInstance().getLocation(),
                    MomentsCache.getInstance().getPrice(),
                    MomentsCache.getInstance().getType(),
                    MomentsCache.getInstance().getMomentType());
            if (MomentsCache.getInstance().getVideoBean() != null) {
                draft.setVideo(MomentsCache.getInstance().getVideoBean().videoPath,
                        MomentsCache.getInstance().getVideoBean().cover,
                        MomentsCache.getInstance().getVideoBean().ratio,
                        MomentsCache.getInstance().getVideoBean().dpi);
            }
            // For a video, publishing restarts only if checkVideoSize calls doSuccess. State has
            // already been set back to IDLE either way.
            if (draft.getVideoBean() != null && !TextUtils.isEmpty(draft.getVideoBean().videoPath)) {
                CommonUtils.checkVideoSize(draft.getVideoBean().videoPath, new OnVideoSizeOkListener() {
                    @Override
                    public void doSuccess() {
                        publishMoments(draft);
                    }
                });
            } else {
                publishMoments(draft);
            }
        }
    }

    /**
     * Removes the first entry whose referent equals the listener. Cleared references are left in
     * place.
     */
    public void removeListener(MomentsPublishListener listener) {
        if (listeners == null) return;
        Iterator<WeakReference<MomentsPublishListener>> weakReferenceIterator = listeners.iterator();
        while (weakReferenceIterator.hasNext()) {
            WeakReference<MomentsPublishListener> next = weakReferenceIterator.next();
            if (next != null && listener.equals(next.get())) {
                weakReferenceIterator.remove();
                return;
            }
        }

    }

    public boolean isIdle() {
        return state == TaskState.IDLE;
    }

    /**
     * Cancels the current subscription and calls clearCache whatever the state, which discards the
     * cached draft so no retry is possible afterwards.
     */
    public void closePublishTask() {
        Timber.e("%s, closePublishTask", "MeMe-Moments");
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
        }
        clearCache();
    }

    /**
     * @param listener {@link OnGetMomentPermissionListener}
     */
    public void fetchMomentPermission(final OnGetMomentPermissionListener listener) {
        // Runs independently of the publish state. The permission is fetched on the io scheduler
        // and handed to the listener on the main thread; on error it is only logged and the
        // listener is not called.
        FpnnClient.getMomentPermission(rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), new SimpleSubscriber<ObjectReturn<MomentPermissionResponse>>(BaseApplication.getContext()) {
            @Override
            public void onNext(ObjectReturn<MomentPermissionResponse> responseObjectReturn) {
                super.onNext(responseObjectReturn);
                if (listener != null) {
                    MomentPermissionResponse response = responseObjectReturn.getReturnObject(MomentPermissionResponse.class);
                    listener.onGetMomentPermission(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Timber.e(e.getMessage());
            }
        });
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    /**
     * Values stored in state: IDLE before and after a publish, PUBLISHING while one runs, and
     * ERROR after a failure until retryPublish or closePublishTask.
     */
    public interface TaskState {
        int PUBLISHING = 1;
        int ERROR = 2;
        int IDLE = -1;
    }

    public interface MomentsPublishListener {

        void onPublishTaskProgress(int progress);

        void onPublishTaskError(Throwable throwable);

        void onPublishTaskStart(String cover);

        void onPublishTaskCompleted(UserMoment response);

    }

}
