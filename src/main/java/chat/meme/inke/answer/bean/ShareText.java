/*
 * Wraps a title string as share content; the constructor ignores its ShareButtonBean argument, and
 * getContent returns the title.
 */
package chat.meme.inke.answer.bean;

import chat.meme.inke.bean.ShareButtonBean;

public class ShareText {
    public ShareText(ShareButtonBean bean,String title) {
        this.content = title;
    }

    private String content;

    public String getContent() {
        return content;
    }
}
