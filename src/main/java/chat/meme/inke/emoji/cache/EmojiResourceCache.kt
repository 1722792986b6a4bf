/*
 * Downloads emoji image files into an emoji folder under the app cache, keeping an ordered queue
 * of URLs still to fetch. Only the head of pendingUrls is downloaded at a time. Each file is
 * written to a .tmp path, and on completion the callback renames it, removes the URL and calls
 * processQueue again, so downloads run one after another. prefetchAnim pushes an emoji's two
 * animation images to the front, while refreshPending rebuilds the queue from every picture URL
 * the pool lists. A URL counts as cached once a file exists under the hashed name from
 * getCachePath.
 */
package chat.meme.inke.emoji.cache

import android.text.TextUtils

import chat.meme.inke.StreamingApplication
import chat.meme.inke.emoji.database.EmojiPoolManager
import chat.meme.inke.image.ImageLoader
import chat.meme.inke.utils.NetworkUtils

import com.fenvonor.meme.common.download.DownloadManager2
import com.fenvonor.meme.common.utils.HashUtils
import com.fenvonor.meme.common.utils.downloader.exception.HttpException
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback

import java.io.File
import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock

object EmojiResourceCache {
    private val downloadLock = ReentrantLock()
    /**
     * Ordered queue in which index 0 is the URL being downloaded or the next one to start.
     */
    private var pendingUrls: MutableList<String> = ArrayList()

    /**
     * Returns true only when both the start (pic3) and end (pic4) images are already on disk. If
     * pic3 is missing, it takes index 0 and pic4 is inserted at index 1 behind it, so the two are
     * fetched in that order. An unknown emojiId returns false.
     */
    fun prefetchAnim(emojiId: Int): Boolean {
        val emojiItem = EmojiPoolManager.getInstance().getEmojiItem(emojiId)
        if (emojiItem != null) {
            val startAnimUrl = emojiItem.pic3
            val endAnimUrl = emojiItem.pic4
            if (queueDownload(startAnimUrl, true)) {
                return queueDownload(endAnimUrl, true)
            }
            queueDownload(endAnimUrl, false)
        }
        return false
    }

    /**
     * Rebuilds the queue from scratch, keeping only URLs without a cached file, and starts the
     * head if any remain.
     */
    fun refreshPending() {
        pendingUrls.clear()
        for (url in loadDownloadUrls()) {
            if (!isCached(url)) {
                pendingUrls.add(url)
            }
        }
        if (!pendingUrls.isEmpty()) {
            processQueue()
        }
    }

    /**
     * Returns true only for a file already on disk; URLs that are queued or downloading return
     * false. Removing the URL first means a re-queued URL moves rather than appearing twice. With
     * priority, or when the queue is empty, it goes to index 0; otherwise to index 1, just behind
     * the current head.
     */
    private fun queueDownload(imgUrl: String, priority: Boolean): Boolean {
        val path = getCachePath(imgUrl)
        if (TextUtils.isEmpty(path)) {
            return false
        }
        if (File(path).exists()) {
            return true
        }
        if (DownloadManager2.getInstance().isPathDownloading("$path.tmp")) {
            return false
        }
        if (pendingUrls == null) {
            pendingUrls = ArrayList()
        }
        pendingUrls.remove(imgUrl)
        if (priority || pendingUrls.isEmpty()) {
            pendingUrls.add(0, imgUrl)
        } else {
            pendingUrls.add(1, imgUrl)
        }
        processQueue()
        return false
    }

    /**
     * Cached heads are dropped one by one through recursion. The ReentrantLock lets the same
     * thread take it again at each level.
     */
    private fun processQueue() {
        if (!pendingUrls.isEmpty()) {
            if (isCached(pendingUrls[0])) {
                // 已下载过这张表情，从等待队列中剔除并继续下一张
                try {
                    downloadLock.lock()
                    pendingUrls.removeAt(0)
                    processQueue()
                } finally {
                    downloadLock.unlock()
                }
            } else {
                // Starts only the head; the next item begins when its callback reaches
                // dropAndAdvance.
                download(pendingUrls[0], getCachePath(pendingUrls[0]))
            }
        }
    }

    fun isCached(url: String): Boolean {
        val tmpPath = getCachePath(url)
        return if (TextUtils.isEmpty(tmpPath)) {
            false
        } else File(tmpPath).exists()
    }

    /**
     * Returns without doing anything when the URL is empty, the device is offline, the .tmp path
     * is already downloading or the final file exists. Writing to .tmp keeps a partial file from
     * passing isCached, which checks only the final name.
     */
    fun download(url: String?, destSavePath: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        if (!NetworkUtils.isConnected()) {
            return
        }
        val imgUrl = ImageLoader.formatUrl(url)
        if (DownloadManager2.getInstance().isPathDownloading("$destSavePath.tmp")) {
            return
        }
        val file = File(destSavePath)
        if (file.exists()) {
            return
        }
        val tmpPath = "$destSavePath.tmp"
        DownloadManager2.getInstance().download(DownloadManager2.getInstance().generateTaskId(), imgUrl, tmpPath, DownloadCallback(file, imgUrl, tmpPath))

    }

    private fun loadDownloadUrls(): List<String> {
        return EmojiPoolManager.getInstance().picUrls
    }

    /**
     * A url with no dot after its last slash gets no extension. "x/a.webp" maps to the hash of the
     * full URL plus ".webp".
     */
    fun getCachePath(url: String): String {
        val dotIndex = url.lastIndexOf(".")
        val fileExt = if (dotIndex > url.lastIndexOf("/")) url.substring(dotIndex) else ""
        val cacheFile = getCacheDirPath() + HashUtils.hash(url) + fileExt
        return cacheFile
    }

    private fun completeDownload(downloadedBytes: Long, dest: File, tmp: File?, imgUrl: String) {
        // A missing file drops the URL and starts the next download.
        if (tmp == null || !tmp.exists()) {
            // 不存在该文件直接忽略
            dropAndAdvance(imgUrl)
            return
        }
        // On a size mismatch the tmp file is deleted and the entry is dropped so the queue moves
        // on.
        if (downloadedBytes != tmp.length()) {
            tmp.delete()
            dropAndAdvance(imgUrl)
            return
        }
        // Only after this rename does isCached see the file under its final name.
        tmp.renameTo(dest)
        dropAndAdvance(imgUrl)
    }


    /**
     * Removes by value rather than by index, because a priority insert may have pushed the
     * finished URL off the head. It then starts the new head while holding the lock.
     */
    private fun dropAndAdvance(imgUrl: String) {
        try {
            downloadLock.lock()
            pendingUrls.remove(imgUrl)
            processQueue()
        } finally {
            downloadLock.unlock()
        }
    }

    private fun getCacheDirPath(): String {
        val app = StreamingApplication.getInstance()
        // The trailing slash lets getCachePath append the file name directly.
        return app.cacheDir.absolutePath + "/emoji/"
    }


    class DownloadCallback(
            private val file: File,
            private val imgUrl: String,
            private val tmpPath: String) : FileDownloadCallback<File>() {
        /**
         * Last progress value from onLoading, compared with the file's length on completion.
         */
        private var downloadedBytes: Long = 0

        override fun onFailure(error: HttpException, msg: String) {
            // Only HTTP 416 (range not satisfiable) is handled, and the existing .tmp file is
            // checked as if it were complete. If no progress was reported, the tmp length itself
            // is used, so the size check passes whenever that file exists.
            if (error.getExceptionCode() == 416) {
                val tmp = File(tmpPath)
                completeDownload(if (downloadedBytes == 0L) tmp.length() else downloadedBytes, file, tmp, imgUrl)
            }
        }

        override fun onLoading(total: Long, current: Long, isUploading: Boolean) {
            super.onLoading(total, current, isUploading)
            downloadedBytes = current
        }

        override fun onSuccess(value: DownloadResult<File>?) {
            // Completes with the returned file, checking its length against the last reported
            // progress. A null value or result leaves the URL queued.
            value?.result?.let {
                completeDownload(downloadedBytes, file, it, imgUrl)
            }

        }

    }
}
