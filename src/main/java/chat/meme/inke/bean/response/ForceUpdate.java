/*
 * Holds a force-update setting in plain private fields read through getters; only url can change
 * after creation.
 */
package chat.meme.inke.bean.response;

import androidx.annotation.Keep;

@Keep
public class ForceUpdate {

    private boolean available;
    private String url;
    private String android0;
    private String android1;
    private String android2;

    public String getAndroid0() {
        return android0;
    }

    public String getAndroid1() {
        return android1;
    }

    public String getAndroid2() {
        return android2;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
