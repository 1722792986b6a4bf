/*
 * Keeps the user's list of profile pictures in one shared instance, uploads them and saves the
 * resulting URLs to the profile. Callers fill the list with addPaths or restorePics and start
 * uploads with addAndUpload or uploadUnfinished. Progress reaches IUploadFinishListener on the
 * Android main thread. Each upload runs through PicUploadTask on a two-thread pool. Each success,
 * each removal and each submitPending call re-sends the full set of fully uploaded pictures
 * through submitProfile. uploadCount tracks the slots in use against a limit of 18.
 */
package chat.meme.inke.profile;

import android.text.TextUtils;

import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.profile.request.UpdatePicParams;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class ProfilePicManager {

    /**
     * Limit checked by isFull against uploadCount, not against pics.size().
     */
    private static final int MAX_UPLOAD_COUNT = 18;
    /**
     * Compression bounds that PicUploadTask passes to ImageUtils; 800 is also the side of the
     * square second size requested from the server.
     */
    static final int IMAGE_MAX_SIZE  = 1280;
    static final int IMAGE_MIN_SIZE  = 800;

    /**
     * addPaths raises this by the number of paths, a failed upload or removePic lowers it by one,
     * and restorePics lifts it to at least the list size.
     */
    private int  uploadCount;
    private List<ImageInfo2> pics;
    /**
     * At most two pictures are compressed and uploaded at the same time; further tasks wait in the
     * pool's queue.
     */
    private ExecutorService uploadExecutor = Executors.newFixedThreadPool(2);
    private IUploadFinishListener uploadListener;

    /**
     * 图片上传回调
     */
    public interface IUploadFinishListener {
        void onFinish(int hashKey, String bigUrl, String smallUrl);

        void onUploading(int hashKey);

        void onError(int hashKey);
    }

    public interface TaskState {
    }

    /**
     * 上传单张图片
     */
    private Observable<ImageInfo2> uploadPic(ImageInfo2 pic) {
        // The task runs on the upload pool and its result is delivered on the main thread, where
        // the listener calls and list updates happen.
        return Observable.create(new PicUploadTask(this, pic))
                .subscribeOn(rx.schedulers.Schedulers.from(uploadExecutor))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void startUpload(List<ImageInfo2> toUploads) {

        // Items are emitted on the io scheduler but switched to the main thread before
        // onUploading, so listeners are called on the UI thread.
        Observable.from(toUploads)
                  .subscribeOn(rx.schedulers.Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .doOnNext(new Action1<ImageInfo2>() {

                      @Override
                      public void call(ImageInfo2 pic) {

                          //修改状态为正在上传
                          if (uploadListener != null) {
                              uploadListener.onUploading(pic.getHashKey());
                          }
                      }
                  })
                  .flatMap(new Func1<ImageInfo2, Observable<ImageInfo2>>() {
                      @Override
                      public Observable<ImageInfo2> call(ImageInfo2 pic) {
                          return uploadPic(pic);
                      }
                  })
                  .subscribe(new Subscriber<ImageInfo2>() {
                      @Override
                      public void onNext(ImageInfo2 pic) {

                          //上传失败
                          if (pic.getIndex() == 2) {
                              uploadCount--;

                              if (uploadListener != null) {
                                  uploadListener.onError(pic.getHashKey());
                              }

                              //上传成功
                          } else if (pic.getIndex() == 3) {

                              // The listener gets the large and small URLs. Then every fully
                              // uploaded picture is submitted again, not just this one.
                              if (uploadListener != null) {
                                  uploadListener.onFinish(pic.getHashKey(), pic.getSrcUrl(), pic.getLittleUrl());
                              }

                             // 提交数据
                             submitProfile(filterPics(true));
                          }
                      }

                      @Override
                      public void onCompleted() {
                      }

                      // A task's onError, which PicUploadTask raises when compression fails, ends
                      // the merged stream here without any listener call.
                      @Override
                      public void onError(Throwable e) {
                      }
                  });
    }

    /**
     * Sends the URL pairs of the given pictures, in list order, as the user's profile photos,
     * skipping any picture that lacks either URL. A null list sends nothing, while an empty list
     * still sends an update with no photos.
     */
    private void submitProfile(List<ImageInfo2> pics) {
        if (pics == null) {
            return;
        }

        UpdatePicParams profile = UpdatePicParams.create()
                .setUid(PersonalInfoHandler.getUserInfo().getUid());

        for (ImageInfo2 pic : pics) {
            if (!TextUtils.isEmpty(pic.getLittleUrl()) && !TextUtils.isEmpty(pic.getSrcUrl()))
                profile.addPhoto(pic.getSrcUrl(), pic.getLittleUrl());
        }

        FpnnClient.updateProfilePic(profile, new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(BaseApplication.getContext()) {
            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> fpnnServiceObjectReturn) {
                super.onNext(fpnnServiceObjectReturn);
                CodeFpnnResponse returnObject = fpnnServiceObjectReturn.getReturnObject(CodeFpnnResponse.class);
                // A non-zero code ends here; only code 0 refreshes the cached personal info
                // through PersonalInfoHandler.fetchData().
                if (returnObject.code != 0) {
                    return;
                }
                PersonalInfoHandler.fetchData();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    private ProfilePicManager() {
    }

    /**
     * The holder class idiom creates INSTANCE on the first getInstance call, and class
     * initialization makes that happen once.
     */
    private static class SingletonHolder {
        private static final ProfilePicManager INSTANCE = new ProfilePicManager();
    }

    public static ProfilePicManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * valid 为 true 时保留已经上传成功的图片，否则保留还没有上传的图片
     */
    private List<ImageInfo2> filterPics(boolean valid) {

        // An immutable empty list comes back when nothing is held; both callers only read the
        // result.
        if (pics == null || pics.isEmpty()) {
            return Collections.emptyList();
        }

        List<ImageInfo2> result = new ArrayList<>();

        for (ImageInfo2 pic : pics) {

            boolean ok = true;
            // A picture with only one of its two URLs, for example src set but little empty,
            // matches neither filter, so it is neither submitted nor re-uploaded.
            if (valid) {
                if (TextUtils.isEmpty(pic.getSrcUrl()) || TextUtils.isEmpty(pic.getLittleUrl())) {
                    ok = false;
                }
            } else {
                if (!TextUtils.isEmpty(pic.getSrcUrl()) || !TextUtils.isEmpty(pic.getLittleUrl())) {
                    ok = false;
                }
            }

            if (ok) {
                result.add(pic);
            }
        }

        return result;
    }

    /**
     * 把上传失败的图片移到最前面
     */
    private List<ImageInfo2> moveFailedToFront() {
        // Expects pics to be non-null; builds a new list instead of reordering in place.
        List<ImageInfo2> sortedPics = new ArrayList<>();
        for (ImageInfo2 pic : pics) {
            // Each failed picture is inserted at index 0, which reverses the failed ones among
            // themselves while the rest keep their order: [A failed, B, C failed] becomes [C, A,
            // B].
            if (pic.getIndex() == 2) {
                sortedPics.add(0, pic);
            } else {
                sortedPics.add(pic);
            }
        }
        return sortedPics;
    }

    public List<ImageInfo2> addPaths(List<String> stringList) {

        if (pics == null) {
            pics = new ArrayList<>();
        }

        // Each path goes to the front, so a batch lands reversed ahead of older pictures: adding
        // [a, b] to [x] gives [b, a, x]. No upload starts here.
        for (String path : stringList) {

            ImageInfo2 pic = new ImageInfo2();
            pic.setLocalPath(path);

            pics.add(0, pic);
        }

        // Every added path is counted even if this pushes uploadCount past 18; isFull only reports
        // the limit.
        uploadCount += stringList.size();

        return pics;
    }

    public boolean restorePics(List<ImageInfo2> oldPics) {

        boolean needUpload = false;

        if (oldPics == null) {
            return false;
        }

        // Old pictures are copied only when no list is held yet, and only then does the method
        // return true; an existing list is kept as it is.
        if (pics == null) {
            needUpload = true;
            pics = new ArrayList<>();

            for (ImageInfo2 pic : oldPics) {

                if (pic.isPlaceholder()) { // 占位假数据
                    continue;
                }

                // A fresh ImageInfo2 carries over just the two URLs, so the old picture's index
                // and other state are not kept.
                pics.add(new ImageInfo2(pic.getSrcUrl(), pic.getLittleUrl()));
            }
        }

        // uploadCount becomes the larger of the list size and its current value, e.g. 5 restored
        // pictures with a count of 3 give 5.
        uploadCount = pics.size() > uploadCount ? pics.size() : uploadCount;
        return needUpload;
    }

    public void reset() {

        // Setting pics to null lets a later restorePics rebuild the list from saved data.
        if (pics != null) {
            pics.clear();
            pics = null;
        }

        uploadCount = 0;
    }

    /**
     * 主要对最新的卡失败的图放在最前面
     */
    public List<ImageInfo2> sortPics() {
        pics = moveFailedToFront();
        return pics;
    }

    public boolean isFull() {
        return uploadCount >= MAX_UPLOAD_COUNT;
    }

    public void removePic(int position) {
        if (pics == null || pics.isEmpty() || position >= pics.size() || position < 0) {
            return;
        }

        // 修改上传成功的数量
        uploadCount--;

        // The count drops whether or not the removed picture had finished uploading, and the
        // profile is then re-sent without it.
        pics.remove(position);

        submitProfile(filterPics(true));
    }

    public void swapPics(int from, int to) {
        // Negative or out-of-range positions and a null list are ignored instead of throwing.
        if ((from < 0 || to < 0) || (pics == null || from >= pics.size() || to >= pics.size())) {
            return;
        }

        Collections.swap(pics, from, to);
    }

    public void addAndUpload(ImageInfo2 pickPic) {
        // Only this picture is uploaded, and it is not added to pics; its new URLs reach
        // submitProfile only if the same object is already in the list.
        if (pickPic == null || pickPic.isPlaceholder()) {
            return;
        }

        List<ImageInfo2> tobeUpPics = new ArrayList<>();
        tobeUpPics.add(pickPic);

        startUpload(tobeUpPics);
    }

    /**
     * 设置图片上传回调
     */
    public void setUploadFinishListener(IUploadFinishListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * 更新图片信息，返回图片在列表中的位置，找不到时返回 0
     */
    public int updatePic(int position, String littleUrl, String srcUrl, int state) {

        // The position argument is compared with getHashKey(), not with list positions, and pics
        // must be non-null. A miss returns 0, the same as a match at the first position.
        int index = 0;

        for (ImageInfo2 pic : pics) {
            if (position == pic.getHashKey()) {
                pic.setLittleUrl(littleUrl);
                pic.setSrcUrl(srcUrl);
                pic.setIndex(state);

                return index;
            }

            ++index;
        }

        return 0;
    }

    /**
     * 重新提交已经上传成功的图片地址
     */
    public void submitPending() {

        // 上传数量没初始化
        if (pics == null || pics.isEmpty()) {
            return;
        }

        submitProfile(filterPics(true));
    }

    /**
     * filterPics(false) selects pictures that have neither URL yet, whatever their index, so
     * failed and never-started pictures are both sent again.
     */
    public void uploadUnfinished() {

        // 上传数量没初始化
        if (pics == null || pics.size() == 0) {
            return;
        }

        // 完成上传失败等未完成的任务
        startUpload(filterPics(false));
    }
}
