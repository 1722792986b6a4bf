/*
 * Receives real-time messages either as raw text or as objects of the type named by getTypeToken.
 */
package chat.meme.inke.rtm.core;

import com.google.gson.reflect.TypeToken;

public interface RTMReceiver<T> {
    TypeToken<T> getTypeToken();

    void onReceiveRtmText(String msg, String action, int rtmType, long seq);

    void onReceiveRtmObj(T data, String action, int rtmType, long seq);

}
