/*
 * Response model for resource configuration. Under data it splits into a Protector part, with a
 * list of resources keyed by code, and an Achievement part, with four image URLs; each part also
 * has a zip package url and version. ResourceRespData adds a lookup by code that caches hits.
 */
package chat.meme.inke.bean.request;

import android.text.TextUtils;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceResp extends JavaBaseResponse {
    public static class ZipResourceRespInfo implements Serializable {
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("version")
        public long version;
    }


    public static class ResourceAchievementRespInfo implements Serializable {
        @Expose
        @SerializedName("achievementBigUrl")
        public String achievementBigUrl;
        @Expose
        @SerializedName("achievementSmallUrl")
        public String achievementSmallUrl;
        @Expose
        @SerializedName("achievementStarUrl")
        public String achievementStarUrl;
        @Expose
        @SerializedName("achievementNormalUrl")
        public String achievementNormalUrl;
    }

    public static class ResourceRespInfo implements Serializable {
        @Expose
        @SerializedName("id")
        public long id;
        @Expose
        @SerializedName("code")
        public String code;
        @Expose
        @SerializedName("resourceName")
        public String resourceName;
    }

    public static class ResourceRespData implements Serializable {
        @Expose
        @SerializedName("resourceInfo")
        public List<ResourceRespInfo> resourceInfo;
        @Expose
        @SerializedName("zipResourceInfo")
        public ZipResourceRespInfo zipResourceInfo;

        /**
         * transient keeps the cache out of both Gson and Java serialization, so after
         * deserialization it is null and is rebuilt on demand.
         */
        private transient Map<String, ResourceRespInfo> cachedData;

        /**
         * Returns null for an empty code or when no list arrived. Otherwise it checks the cache,
         * then scans the list in order and caches the first entry whose code matches. With
         * duplicate codes the earliest entry wins. Misses are not cached, so an unknown code scans
         * the list each time.
         */
        public ResourceRespInfo getResInfo(String code) {

            if (TextUtils.isEmpty(code) || resourceInfo == null) {
                return null;
            }

            if (cachedData == null) {
                // The map is created lazily because deserialization bypasses any initializer for a
                // transient field.
                cachedData = new HashMap<>();
            }

            ResourceRespInfo result = cachedData.get(code);
            if (result == null) {
                for (ResourceRespInfo resourceRespInfo : this.resourceInfo) {
                    // Calling equals on the non-null code means an entry with a null code never
                    // matches and needs no separate check.
                    if (code.equals(resourceRespInfo.code)) {
                        result = resourceRespInfo;
                        cachedData.put(code, resourceRespInfo);
                        break;
                    }
                }
            }

            return result;
        }

    }

    public static class ResourceAchievementRespData implements Serializable {
        @Expose
        @SerializedName("resourceInfo")
        public ResourceAchievementRespInfo resouceInfo;
        @Expose
        @SerializedName("zipResourceInfo")
        public ZipResourceRespInfo zipResourceInfo;
    }

    public static class DataResp {
        @Expose
        @SerializedName("Protector")
        public ResourceRespData protector;
        @Expose
        @SerializedName("Achievement")
        public ResourceAchievementRespData achievement;
    }

    @Expose
    @SerializedName("data")
    public DataResp data;
}
