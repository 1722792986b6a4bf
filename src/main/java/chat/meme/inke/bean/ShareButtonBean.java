/*
 * Describes one share button: icon and label resource ids and a destination. The destination is
 * stored as the ordinal of ShareBottomViewManager.ShareDestination. The constructor and setter
 * convert the enum to an int, and getShareDestination converts it back. Reordering that enum
 * changes which destination a stored number means.
 */
package chat.meme.inke.bean;

import chat.meme.inke.manager.ShareBottomViewManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 以下分享按钮
 */

public class ShareButtonBean {

    @Expose
    @SerializedName(value = "ImageRes")
    int ImageRes;

    @Expose
    @SerializedName(value = "WordRes")
    int WordRes;

    @Expose
    @SerializedName(value = "ShareDestination")
    public int shareDestination;


    /**
     * shareDestination must be non-null, because its ordinal is read immediately.
     */
    public ShareButtonBean(ShareBottomViewManager.ShareDestination shareDestination, int imageRes, int wordRes) {
        this.shareDestination = shareDestination.ordinal();
        ImageRes = imageRes;
        WordRes = wordRes;
    }

    public int getImageRes() {
        return ImageRes;
    }

    /**
     * An out-of-range stored ordinal, such as -1, is rewritten to 0 in the field, so this call and
     * later calls return the first constant.
     */
    public ShareBottomViewManager.ShareDestination getShareDestination() {
        if (this.shareDestination < 0 || this.shareDestination >= ShareBottomViewManager.ShareDestination.values().length) {
            shareDestination = 0;
        }
        return ShareBottomViewManager.ShareDestination.values()[shareDestination];
    }

    public int getWordRes() {
        return WordRes;
    }

    public void setImageRes(int imageRes) {
        ImageRes = imageRes;
    }

    public void setShareDestination(ShareBottomViewManager.ShareDestination shareDestination) {
        this.shareDestination = shareDestination.ordinal();
    }

    public void setWordRes(int wordRes) {
        WordRes = wordRes;
    }
}
