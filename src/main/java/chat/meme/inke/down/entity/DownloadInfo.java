/*
 * Mutable parameter object for one download: where to fetch from, where to write, and the server's
 * version and md5 for checks. BaseDownHandler fills it from a config entry, a subclass adds the
 * target path and type, and DownloadManager2 reads url, targetPath, fileName, type and serviceMd5.
 */
package chat.meme.inke.down.entity;

import androidx.annotation.Keep;

/**
 * 下载需要的参数实体类
 */
@Keep
public class DownloadInfo {
    /**
     * Category code. DownloadManager2 uses it as the key for finding a listener, and
     * TargetPathDownHandler sets it to 1.
     */
    private int type;

    private String url;             //下载的文件地址

    private String serviceVersion;  //对应的服务端的版本

    private String serviceMd5;      //对应服务端的md5

    private String fileName;        //文件名

    /**
     * Holds a DownResultStatus description string, not its numeric code; BaseDownHandler starts it
     * at NOT_DOWNLOAD's text.
     */
    private String downloadStatus;  //下载状态

    private String targetPath;      //要下载到的本地目标路径

    /**
     * BaseDownHandler concatenates this directly with the file name when it deletes old files.
     */
    private String zipFilePath;     //zip包路径

    private long total;             //下载总文件大小

    private long progress;          //下载进度

    private String abi;             //cpu架构

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "type=" + type +
                ", url='" + url + '\'' +
                ", serviceVersion='" + serviceVersion + '\'' +
                ", serviceMd5='" + serviceMd5 + '\'' +
                ", fileName='" + fileName + '\'' +
                ", downloadStatus='" + downloadStatus + '\'' +
                ", targetPath='" + targetPath + '\'' +
                ", zipFilePath='" + zipFilePath + '\'' +
                ", total=" + total +
                ", progress=" + progress +
                ", abi='" + abi + '\'' +
                '}';
    }

    /**
     * Leaves every field at its default: null strings and zero numbers.
     */
    public DownloadInfo() {

    }

    /**
     * Sets only url and status; targetPath stays null, and DownloadManager2.download rejects an
     * empty target path, so a target must be set before downloading.
     */
    public DownloadInfo(String url, String downloadStatus) {
        this.url = url;
        this.downloadStatus = downloadStatus;
    }

    public String getAbi() {
        return abi;
    }

    public void setAbi(String abi) {
        this.abi = abi;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getDownloadStatus() {

        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getZipFilePath() {
        return zipFilePath;
    }

    public void setZipFilePath(String zipFilePath) {
        this.zipFilePath = zipFilePath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getServiceMd5() {
        return serviceMd5;
    }

    public void setServiceMd5(String serviceMd5) {
        this.serviceMd5 = serviceMd5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
