/*
 * Unzips a downloaded game archive into a folder on a background io thread and reports the local
 * entry page URL on the main thread. The target folder is emptied first. After a successful unzip
 * the archive is deleted and the listener gets a file URL built from the folder path, the index
 * name and ".html". A failure deletes the folder and passes on the error. One static lock is held
 * while clearing the folder and again while unzipping, so across calls a clear and an unzip never
 * overlap.
 */
package chat.meme.inke.game.cocos_game;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Nullable;

import chat.meme.inke.utils.FileUtils;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc 解压动态游戏资源
 */
public class GameExtractor {

    private static final ReentrantLock extractLock = new ReentrantLock();

    public interface OnGameExtractorListener {
        /**
         * 解压失败
         * @param throwable
         */
        void onExtractorFailed(Throwable throwable);

        /**
         * 解压成功
         * @param loadUrl
         */
        void onExtractorSuccess(String loadUrl);

        void downLoadZipFile(String location,int gameCode,String zipFileName,String zipFileLocalLocation,int version);
    }

    public void extractGame(String zipPath, String folderPath, String index, @Nullable OnGameExtractorListener listener) {
        extractLock.lock();
        try {
            String dirPath = folderPath + "/";
            File dir = new File(dirPath);
            File[] files = dir.listFiles();
            // Only an existing, non-empty folder is cleared; listFiles() returns null when the
            // folder does not exist.
            if (dir.exists() && files != null && files.length > 0) {
                // clean folder first
                FileUtils.deleteRecursively(dir);
            }
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    long start = SystemClock.elapsedRealtime();
                    try {
                        // Taken again on the io thread, which waits until the calling thread has
                        // left the outer lock in extractGame.
                        extractLock.lock();
                        FileUtils.unzipFile(zipPath, dirPath);
                        subscriber.onNext(dirPath);
                    } catch (Exception e) {
                        // Removes partial output from a failed unzip before the error is passed
                        // on.
                        FileUtils.deleteRecursively(dir);
                        subscriber.onError(e);
                    } finally {
                        extractLock.unlock();
                        Log.i("GameExtractor", "extract game lost " + (SystemClock.elapsedRealtime() - start) + "ms");
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override public void onError(Throwable e) {
                            Log.e("GameExtractor", "onError: ", e);
                            FileUtils.deleteRecursively(dir);
                            if (listener != null) {
                                listener.onExtractorFailed(e);
                            }
                        }

                        @Override public void onNext(String extractPath) {
                            // zip already unzipped, delete zip now
                            FileUtils.deleteRecursively(new File(zipPath));
                            if (listener != null) {
                                listener.onExtractorSuccess("file://" + extractPath + index + ".html");
                            }
                        }
                    });
        } finally {
            // Released as soon as the subscription is set up, not after unzipping, since the unzip
            // runs later on the io scheduler.
            extractLock.unlock();
        }
    }
}
