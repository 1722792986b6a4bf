/*
 * Holds one home popup configuration, filled from JSON through the Gson SerializedName keys and
 * passed to InvitationDialog as a Parcelable argument. Several getters have names that differ from
 * their fields: getDesc returns content, getHintText returns iconContent and getButtonText returns
 * buttonContent.
 */
package chat.meme.inke.home.active_pop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PopData implements Parcelable {

    /**
     * Kept only for parceling, together with popName; no getter exposes either.
     */
    @SerializedName("id")
    @Deprecated
    private int popId;

    @SerializedName("name")
    @Deprecated
    private String popName;

    /**
     * 1图片广告弹窗
     * 2邀请码弹窗
     */
    @SerializedName("type")
    private int type;

    /**
     * Used for type 1 only; an empty value makes the dialog dismiss itself.
     */
    @SerializedName("image")
    private String imageUrl;

    /**
     * Page opened through BannerNotificationActivity when a type 1 popup is tapped.
     */
    @SerializedName("target")
    private String target;

    @SerializedName("pTitle")
    private String title;

    @SerializedName("pContent")
    private String content;

    /**
     * 1.图片背景
     * 2.颜色背景
     */
    @SerializedName("pBgType")
    private int bgType;

    /**
     * 背景图片地址或颜色
     */
    @SerializedName("bgContent")
    private String bgContent;

    /**
     * 输入框水印文字
     */
    @SerializedName("iContent")
    private String iconContent;

    /**
     * 按钮文本
     */
    @SerializedName("bContent")
    private String buttonContent;

    /**
     * 提交后成功提示文本
     */
    @SerializedName("toast")
    private String toast;

    /**
     * 字体颜色
     */
    @SerializedName("fontColor")
    private String fontColor;

    /**
     * Empty instance: all strings are null and all ints are 0 until filled.
     */
    public PopData(){

    }

    /**
     * A URL when bgType is 1, loaded only if it starts with http, or a color string for
     * Color.parseColor when bgType is 2.
     */
    public String getBgContent() {
        return bgContent;
    }

    public int getBgType() {
        return bgType;
    }

    public String getButtonText() {
        return buttonContent;
    }

    public String getToast() {
        return toast;
    }

    /**
     * Parsed with Color.parseColor; the dialog falls back to a default color when parsing fails.
     */
    public String getFontColor() {
        return fontColor;
    }

    public String getImage() {
        return imageUrl;
    }

    public String getHintText() {
        return iconContent;
    }

    public String getTarget() {
        return target;
    }

    public String getDesc() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in PopData(Parcel) field by field; a
        // field added to one must go in the same position in the other.
        dest.writeInt(this.popId);
        dest.writeString(this.popName);
        dest.writeInt(this.type);
        dest.writeString(this.imageUrl);
        dest.writeString(this.target);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.bgType);
        dest.writeString(this.bgContent);
        dest.writeString(this.iconContent);
        dest.writeString(this.buttonContent);
        dest.writeString(this.toast);
        dest.writeString(this.fontColor);
    }

    /**
     * Reads the 13 values in the order writeToParcel wrote them.
     */
    protected PopData(Parcel in) {
        this.popId = in.readInt();
        this.popName = in.readString();
        this.type = in.readInt();
        this.imageUrl = in.readString();
        this.target = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.bgType = in.readInt();
        this.bgContent = in.readString();
        this.iconContent = in.readString();
        this.buttonContent = in.readString();
        this.toast = in.readString();
        this.fontColor = in.readString();
    }

    /**
     * Used by Bundle.getParcelable in InvitationDialog.onCreate to rebuild the object.
     */
    public static final Parcelable.Creator<PopData> CREATOR = new Parcelable.Creator<PopData>() {
        @Override
        public PopData createFromParcel(Parcel source) {
            return new PopData(source);
        }

        @Override
        public PopData[] newArray(int size) {
            return new PopData[size];
        }
    };
}
