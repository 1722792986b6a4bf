/*
 * Turns one downloadable config entry into a DownloadInfo and decides whether it must be fetched.
 * isNeedDownLoad calls toEntity, which fills the common fields and then lets the subclass's
 * configure add the target path; it then checks the file at that path against the server md5.
 * downloadInfo and targetFile hold the last entry processed, so checkFileMd5 and isFileExists
 * depend on isNeedDownLoad having run first.
 */
package chat.meme.inke.down.handler;

import chat.meme.inke.down.entity.DownBeanEntity;
import chat.meme.inke.down.entity.DownloadInfo;
import chat.meme.inke.down.enums.DownResultStatus;
import chat.meme.inke.utils.FileUtils;

import java.io.File;

public abstract class BaseDownHandler implements IDownHandler<DownloadInfo> {
    protected DownloadInfo downloadInfo;
    private File targetFile;

    public abstract void configure(DownloadInfo downloadInfo);

    @Override
    public DownloadInfo toEntity(DownBeanEntity entity, String libraryName, String armType) {
        downloadInfo = new DownloadInfo();
        downloadInfo.setDownloadStatus(DownResultStatus.NOT_DOWNLOAD.getDesc());
        downloadInfo.setUrl(entity.url);
        downloadInfo.setAbi(armType);
        downloadInfo.setServiceVersion(entity.version);
        downloadInfo.setServiceMd5(entity.md5);
        downloadInfo.setFileName(libraryName);
        // configure runs last so that subclasses can see the file name and derive the target path
        // from it.
        configure(downloadInfo);
        return downloadInfo;
    }

    @Override
    public boolean checkFileMd5() {
        // A null service md5 never equals the computed hash, so it counts as a mismatch.
        return FileUtils.getFileMd5(targetFile).equals(downloadInfo.getServiceMd5());
    }

    @Override
    public DownloadInfo getDownLoadEntity() {
        return downloadInfo;
    }

    @Override
    public boolean isFileExists(File file) {
        // Returns false whenever targetFile is unset, whatever file is passed in.
        return targetFile != null && file.exists();
    }

    @Override
    public boolean isNeedDownLoad(DownBeanEntity entity, String fileName, boolean deleteOldFiles, String armType) {
        // Any exception, including one from the md5 read, falls through to returning true, so an
        // error leads to a download rather than a skip.
        try {
            toEntity(entity, fileName, armType);
            if (downloadInfo != null) {
                targetFile = new File(downloadInfo.getTargetPath());
                if (isFileExists(targetFile) && checkFileMd5()) {
                    return false;
                }
                if (deleteOldFiles) {
                    FileUtils.deleteRecursively(new File(downloadInfo.getZipFilePath() + fileName));
                    FileUtils.deleteRecursively(targetFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
