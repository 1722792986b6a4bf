/*
 * Describes one medal as parsed from JSON: its name, description, header image URL and icon URL.
 * The snake_case fields and accessors mirror the JSON keys header_url and icon_url. Each field has
 * a plain getter and setter with no checks.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MedalInfo extends FpnnResponse {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("header_url")
    private String header_url;
    @Expose
    @SerializedName("icon_url")
    private String icon_url;

    public String getDescription() {
        return this.description;
    }

    public String getHeader_url() {
        return this.header_url;
    }

    public String getIcon_url() {
        return this.icon_url;
    }

    public String getName() {
        return this.name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setName(String name) {
        this.name = name;
    }
}
