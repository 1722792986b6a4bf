/*
 * Wraps the address of the uploaded video in a request body, filled through the constructor and
 * sent under the name url.
 */
package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.SerializedName;

/**
 * Sends the uploaded certification video for review.
 */
public class VideoCertifyRequestParams extends SecureParams {
    @SerializedName("url")
    String url;

    public VideoCertifyRequestParams(String url) {
        this.url = url;
    }
}
