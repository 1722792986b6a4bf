package chat.meme.inke.bean;

import android.text.TextUtils;

/**
 * Fan border of a gift sender: url1 is the gift icon border, url2 the broadcast border.
 */
public class FansBorderInfo {

    public final String url1;
    public final String url2;

    public FansBorderInfo(String url1, String url2) {
        this.url1 = url1;
        this.url2 = url2;
    }

    public boolean valid() {
        return !TextUtils.isEmpty(url1) && !TextUtils.isEmpty(url2);
    }
}
