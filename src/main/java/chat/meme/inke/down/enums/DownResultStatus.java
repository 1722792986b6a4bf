/*
 * Download states, each paired with a numeric code and a Chinese description.
 */
package chat.meme.inke.down.enums;

/**
 *所有资源的下载状态枚举
 */
public enum  DownResultStatus {
    NOT_DOWNLOAD(0,"未下载"),
    DOWNLOADING(1,"下载中"),
    DOWNLOAD_SUCCESS(2,"下载成功"),
    DOWNLOAD_FAIL(3,"下载失败"),
    DOWNLOAD_PAUSE(4,"下载暂停"),
    DOWNLOAD_WAIT(5,"等待下载"),
    DOWNLOAD_CANCEL(6,"下载取消");


    private DownResultStatus(int status,String message) {
        this.value=status;
        this.desc=message;
    }

    private String desc;
    private int value;

    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return value;
    }

    /**
     * This is an instance method, so it must be called on some constant. It scans values() in
     * order and returns the first code match, falling back to NOT_DOWNLOAD; for example,
     * valueOf(9) yields NOT_DOWNLOAD.
     */
    public DownResultStatus valueOf(int status){
        for (DownResultStatus downStatus : DownResultStatus.values()) {
            if (status == downStatus.value) {
                return downStatus;
            }
        }
        return NOT_DOWNLOAD;
    }
}
