/*
 * Styling data for an in-room activity image: background image URL, text color, font size,
 * boldness, bottom margin and whether it shows without text. Values arrive through JSON or the
 * constructor and are read back through getters; toString prints the JSON form.
 */
package chat.meme.inke.bean;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InroomActImageData {
    @Expose
    @SerializedName(value = "isBold")
    private boolean isBold;
    @Expose
    @SerializedName(value = "showWithoutText")
    private boolean showWithoutText;
    @Expose
    @SerializedName(value = "textFontSize")
    private float textFontSize;
    @Expose
    @SerializedName(value = "id")
    private long id;
    @Expose
    @SerializedName(value = "marginBottom")
    public int marginBottom;
    @Expose
    @SerializedName(value = "backImageUrl")
    public String backImageUrl;
    @Expose
    @SerializedName(value = "textColor")
    public String textColor;

    /**
     * Sets only the three public fields; id, textFontSize, isBold and showWithoutText stay 0 or
     * false unless deserialization fills them.
     */
    public InroomActImageData(int marginBottom, String textColor, String backImageUrl) {
        this.marginBottom = marginBottom;
        this.textColor = textColor;
        this.backImageUrl = backImageUrl;
    }

    public String getBackImageUrl() {
        return backImageUrl;
    }

    public long getId() {
        return id;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public String getTextColor() {
        return textColor;
    }

    public float getTextFontSize() {
        return textFontSize;
    }

    public boolean isBold() {
        return isBold;
    }

    public boolean isShowWithoutText() {
        return showWithoutText;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
