/*
 * Response whose photoList arrives as a JSON-encoded string; getPicList parses it into ImageInfo2
 * items and stores them in photoLists, and getPhotoSrcList reuses that cache to return just the
 * source URLs.
 */
package chat.meme.inke.profile.request;

import android.text.TextUtils;

import chat.meme.inke.bean.response.FpnnResponse;
import chat.meme.inke.profile.ImageInfo2;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class UserPicResponse extends FpnnResponse implements Serializable {
    @SerializedName("photoList")
    @Expose
    private String picList;

    private List<ImageInfo2> photoLists;

    /**
     * Parses only while the cache is null, so later calls reuse it. Returns null, not an empty
     * array, when the string is empty or parses to no items.
     */
    public String[] getPhotoSrcList() {
        if (photoLists == null) {
            photoLists = getPicList();
        }
        if (photoLists == null || photoLists.isEmpty()) {
            return null;
        }
        String[] photoSrcList = new String[photoLists.size()];

        for (int i = 0; i < photoLists.size(); i++) {
            photoSrcList[i] = photoLists.get(i).getSrcUrl();
        }

        return photoSrcList;
    }

    /**
     * Parses again on every call and overwrites the cache; an empty or null string returns null
     * without touching the cache.
     */
    public List<ImageInfo2> getPicList() {
        if (TextUtils.isEmpty(picList)) {
            return null;
        }
        photoLists = JsonUtils.fromJsonList(picList, new TypeToken<List<ImageInfo2>>() {
        }.getType());
        return photoLists;
    }
}
