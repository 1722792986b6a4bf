package chat.meme.inke.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the beauty and sound effect config: each part carries a version and its payload.
 */
public class LiveEffect {

    @Expose
    @SerializedName("beautyData")
    private BeautyData beautyData;

    @Expose
    @SerializedName("soundEffects")
    private SoundEffectData soundEffects;

    public BeautyData getBeautyData() {
        return beautyData;
    }

    public SoundEffectData getSoundEffects() {
        return soundEffects;
    }

    /**
     * url holds the beauty config JSON.
     */
    public static class BeautyData {
        @Expose
        @SerializedName("url")
        private String url;

        @Expose
        @SerializedName("version")
        private int version;

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }
    }

    /**
     * effectDetail holds the sound effect list JSON.
     */
    public static class SoundEffectData {
        @Expose
        @SerializedName("effectDetail")
        private String effectDetail;

        @Expose
        @SerializedName("version")
        private int version;

        public String getEffectDetail() {
            return effectDetail;
        }

        public int getVersion() {
            return version;
        }
    }
}
