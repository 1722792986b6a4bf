/*
 * Holds one localized tab title, stored per language in GiftCategory's title map.
 */
package chat.meme.inke.gift.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftTabTitle {

    @Expose
    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
