/*
 * Gson mapping of two bundle download entries whose JSON keys contain dots, hence the explicit
 * SerializedName annotations.
 */
package chat.meme.inke.down.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * bundle 资源的下载配置
 */
@Keep
public class DownBundleEntity {

    @SerializedName("face_beautification.bundle")
    public DownBeanEntity face_beautification;
    @SerializedName("v3.bundle")
    public DownBeanEntity v3_bundle;
}
