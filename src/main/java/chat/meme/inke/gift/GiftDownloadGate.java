/*
 * Answers whether gift resources may be downloaded by reading the "4gDownload" switch from
 * ControlConfigManager on every call, through one lazily created shared instance.
 */
package chat.meme.inke.gift;

import chat.meme.inke.manager.ControlConfigManager;

/**
 * 礼物下载开关判断
 */
public class GiftDownloadGate {

    private static GiftDownloadGate instance;

    private GiftDownloadGate() {
    }

    public static GiftDownloadGate getInstance() {
        // Locking on the class makes concurrent first calls create only one instance.
        synchronized (GiftDownloadGate.class) {
            if (instance == null) {
                instance = new GiftDownloadGate();
            }
            return instance;
        }
    }

    /**
     * 是否允许 4G 下载礼物资源
     */
    private boolean isFourGDownloadEnabled() {
        return ControlConfigManager.getInstance().isOpen("4gDownload");
    }

    /**
     * 是否允许下载礼物资源，由 4G 下载开关决定。
     */
    public boolean isDownloadEnabled() {
        return isFourGDownloadEnabled();
    }
}
