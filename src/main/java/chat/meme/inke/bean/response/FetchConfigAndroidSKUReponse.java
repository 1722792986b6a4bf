package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchConfigAndroidSKUReponse {
    @Expose
    @SerializedName("skuId")
    private long skuId;
    /**
     * title is an int, not text, while description is a String.
     */
    @Expose
    @SerializedName("title")
    private int title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("iconUrl")
    private String iconUrl;
    @Expose
    @SerializedName("bonus")
    private String bonus;
    @Expose
    @SerializedName("productId")
    private String productId;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("extra")
    private int extra;
    @Expose
    @SerializedName("price")
    private double price;

    /**
     * The argument order differs from the field order, since productId and iconUrl come before
     * title. Swapping two String arguments still compiles, so each call site needs checking
     * against this order.
     */
    public FetchConfigAndroidSKUReponse(long skuId, String productId, String iconUrl, int title, String description,
                                        String bonus, int extra) {
        this.skuId = skuId;
        this.productId = productId;
        this.iconUrl = iconUrl;
        this.title = title;
        this.description = description;
        this.bonus = bonus;
        this.extra = extra;
    }

    public String getBonus() {
        return bonus;
    }

    public String getDescription() {
        return description;
    }

    public int getExtra() {
        return extra;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public double getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public long getSkuId() {
        return skuId;
    }

    public int getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
