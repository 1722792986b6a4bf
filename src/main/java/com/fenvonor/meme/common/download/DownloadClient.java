package com.fenvonor.meme.common.download;

/**
 * The download client: the name some callers use for DownloadManager2.
 */
public class DownloadClient {

    public static DownloadManager2 getInstance() {
        return DownloadManager2.getInstance();
    }
}
