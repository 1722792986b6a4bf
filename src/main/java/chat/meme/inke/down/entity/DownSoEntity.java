/*
 * Gson mapping of per-ABI native library download entries. Both nested classes declare the same
 * three DownBeanEntity fields under the same JSON keys. @Keep stops code shrinking from removing
 * the fields that Gson fills by reflection.
 */
package chat.meme.inke.down.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * so 库的下载配置，按 cpu 架构区分：
 * armv7a 对应 "arm-v7a"，arm64v8a 对应 "arm64-v8a"；
 * 每个架构下包含 libQuavaTroVideo.so、libagora-rtc-sdk.so、libnama.so
 */
@Keep
public class DownSoEntity {


    @SerializedName("arm-v7a")
    public Armv7aDTO armv7a;
    @SerializedName("arm64-v8a")
    public Arm64v8aDTO arm64v8a;

    @Keep
    public static class Armv7aDTO {

        @SerializedName("libQuavaTroVideo.so")
        public DownBeanEntity libQuavaTroVideo;
        @SerializedName("libagora-rtc-sdk.so")
        public DownBeanEntity libagora;
        @SerializedName("libnama.so")
        public DownBeanEntity libnama;
    }

    @Keep
    public static class Arm64v8aDTO {

        @SerializedName("libQuavaTroVideo.so")
        public DownBeanEntity libQuavaTroVideo;
        @SerializedName("libagora-rtc-sdk.so")
        public DownBeanEntity libagora;
        @SerializedName("libnama.so")
        public DownBeanEntity libnama;
    }
}
