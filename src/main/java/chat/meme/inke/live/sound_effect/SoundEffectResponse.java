/*
 * Gson model of the sound effect catalogue: a version plus a list of effects. Each effect has an
 * id, its own version, a type, a size, thumbnail and sound file URLs, and localized titles. Two
 * fields outside the JSON mapping record where the sound file is stored on the device and whether
 * it is already there.
 */
package chat.meme.inke.live.sound_effect;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SoundEffectResponse {

    @Expose
    @SerializedName("version")
    private int version;
    @Expose
    @SerializedName("soundEffects")
    private List<SoundEffect> soundEffects;

    public List<SoundEffect> getSoundEffects() {
        return soundEffects;
    }


    public static class SoundEffect {
        @Expose
        @SerializedName("version")
        private int version;

        @Expose
        @SerializedName("type")
        private String type;

        @Expose
        @SerializedName("thumbnailUrl")
        private String thumbnailUrl;

        @Expose
        @SerializedName("filesSize")
        private int filesSize;

        @Expose
        @SerializedName("id")
        private int id;

        @Expose
        @SerializedName("desc")
        private List<Description> desc;

        @Expose
        @SerializedName("resourceUrl")
        private String resourceUrl;

        /**
         * Not annotated for JSON. The presenter sets both after parsing, using a path built from
         * the effect's version and resource URL and a check that the file exists.
         */
        private boolean downloaded;
        private String localPath;

        public List<Description> getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        public String getLocalPath() {
            return localPath;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        /**
         * Part of the local file name, so a version bump leads to a fresh download.
         */
        public int getVersion() {
            return version;
        }

        public boolean isDownloaded() {
            return downloaded;
        }

        public void setDownloaded(boolean downloaded) {
            this.downloaded = downloaded;
        }

        public void setLocalPath(final String localPath) {
            this.localPath = localPath;
        }

        public static class Description {

            /**
             * Compared by exact string equality with the device locale tag when a title is chosen.
             */
            @Expose
            @SerializedName("locale")
            private String locale;

            @Expose
            @SerializedName("title")
            private String title;

            public String getLocale() {
                return locale;
            }

            public String getTitle() {
                return title;
            }

        }
    }
}
