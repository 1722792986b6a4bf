/*
 * Places each entry in the bundle directory by joining the directory string and the file name
 * directly, and marks it with type 1, the key DownloadManager2 uses to find its listener.
 */
package chat.meme.inke.down.handler;

import chat.meme.inke.down.entity.DownloadInfo;
import chat.meme.inke.foundation.Dir;

public class TargetPathDownHandler extends BaseDownHandler {
    @Override
    public void configure(DownloadInfo downloadInfo) {
        downloadInfo.setTargetPath(Dir.getInstance().getBundleDir() + downloadInfo.getFileName());
        downloadInfo.setType(1);
    }
}
