package chat.meme.inke.rtm.core;

import com.google.gson.reflect.TypeToken;

/**
 * getTypeToken gives the generic type of the objects passed to onReceiveRtmObj.
 */
public interface RTMReceiver<T> {
    TypeToken<T> getTypeToken();

    void onReceiveRtmText(String str, String str2, int i, long j);

    void onReceiveRtmObj(T t, String str, int i, long j);

}
