/*
 * Holds the ExtensionGuessingBean passed at construction and hands it back. The Context argument
 * is not kept.
 */
package chat.meme.inke.operate_activity.guessing.presenter;

import android.content.Context;

import chat.meme.inke.operate_activity.guessing.model.entity.ExtensionGuessingBean;

public class GuessingBeanHolder {
    private ExtensionGuessingBean bean;

    public GuessingBeanHolder(Context context, ExtensionGuessingBean bean) {
        this.bean = bean;
    }

    public ExtensionGuessingBean getBean() {
        return bean;
    }
}
