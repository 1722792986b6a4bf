/*
 * Gson response model for golf resources: hole and no-hole image URLs plus several chat and
 * content strings. The outer model fixes two local file paths in the operate directory. The inner
 * data object reaches those paths through its owner field, both to download the images there and
 * to return one of them with pickPath. Each download writes to a .tmp file first and renames it to
 * the final path only when its size matches the byte count last reported while loading.
 */
package chat.meme.inke.operate_activity.golf;

import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.foundation.Dir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenvonor.meme.common.download.DownloadManager2;
import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;

public class GolfResourceModel extends JavaBaseResponse {
    /**
     * Computed once per instance, when the model object is built.
     */
    private String holePath = Dir.getInstance().getOperateDir() + "hole.png";
    private String notHolePath = Dir.getInstance().getOperateDir() + "nothole.png";

    @Expose
    @SerializedName("data")
    public GolfResouceData data;

    public class GolfResouceData {
        @Expose
        @SerializedName("holeUrl")
        public String holeUrl;

        @Expose
        @SerializedName("holeNoUrl")
        public String holeNoUrl;

        @Expose
        @SerializedName("holeChat")
        public String holeChat;

        @Expose
        @SerializedName("riseChat")
        public String riseChat;

        @Expose
        @SerializedName("yardageChat")
        public String yardageChat;

        @Expose
        @SerializedName("yardageContent")
        public String yardageContent;

        @Expose
        @SerializedName("riseContent")
        public String riseContent;

        /**
         * Not filled from JSON; downloadAll and pickPath read the outer paths through it, so it
         * must be set before either is called.
         */
        GolfResourceModel owner;

        @Deprecated
        public void downloadAll() {
            downloadFile(holeUrl, owner.holePath);
            downloadFile(holeNoUrl, owner.notHolePath);
        }

        @Deprecated
        private void downloadFile(String url, final String path) {
            // Writing to a side file keeps a partial download from ever sitting at the final path
            // that pickPath returns.
            final String tmpPath = path + ".tmp";
            DownloadManager2.getInstance().download(DownloadManager2
                            .getInstance()
                            .generateTaskId(),
                    url,
                    tmpPath,
                    new FileDownloadCallback<File>() {
                        // Last current value seen in onLoading, compared with the finished file's
                        // length.
                        private long downloadedBytes;

                        @Override
                        public void onLoading(long total, long current, boolean completed) {
                            super.onLoading(total, current, completed);
                            downloadedBytes = current;
                        }

                        @Override
                        public void onSuccess(DownloadResult<File> downloadResult) {
                            if (downloadResult.data != null) {
                                // 比较下载完成后的 tmp 文件大小和 onProgress 的 current 参数值
                                if (downloadResult.data.length() != downloadedBytes) {
                                    // 下载的文件有异常, 删除
                                    downloadResult.data.delete();
                                    return;
                                }
                                // Only a size-matched file reaches the final path, e.g. 2048 bytes
                                // reported and 2048 bytes on disk.
                                downloadResult.data
                                        .renameTo(new File(path));

                            }
                        }

                        @Override
                        public void onFailure(HttpException e,
                                      String rawResponse) {
                            // Any other failure leaves the tmp file where it is and the final path
                            // untouched.
                            if (e != null) {
                                // HTTP 416 means the requested range is not satisfiable. An
                                // existing tmp file is then treated as complete and renamed.
                                if (e.getExceptionCode() == 416) {
                                    File file = new File(tmpPath);
                                    if (file.exists()) {
                                        file.renameTo(new File(path));
                                        return;
                                    }
                                }
                            }
                        }
                    });
        }

        /**
         * true gives the hole image path and false the no-hole one; the file may not exist yet if
         * no download has finished.
         */
        public String pickPath(boolean ishole) {
            return ishole ? owner.holePath : owner.notHolePath;
        }
    }
}
