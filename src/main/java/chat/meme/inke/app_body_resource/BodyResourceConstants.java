/*
 * Cache directory path where body resources are downloaded and checked.
 */
package chat.meme.inke.app_body_resource;

import chat.meme.inke.StreamingApplication;

public interface BodyResourceConstants {

    String resourceDir = StreamingApplication.getInstance().getCacheDir().getAbsolutePath() + "/body_resource/";
}
