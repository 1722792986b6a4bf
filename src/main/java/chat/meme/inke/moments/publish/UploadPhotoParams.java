/*
 * Builds an image upload request fluently: create() returns an empty instance, and each setter
 * stores one field and returns the same instance so the calls chain. Gson writes the private
 * fields under their serialized names.
 */
package chat.meme.inke.moments.publish;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Uploads one moment image as Base64; process 1 asks the server to also make a processed copy.
 */
public class UploadPhotoParams extends SecureParams {

    /**
     * The Base64 image text; picData() stores it as given.
     */
    @SerializedName("pic")
    @Expose
    private String picData;

    @SerializedName("format")
    @Expose
    private String format;

    @SerializedName("width")
    @Expose
    private int width;

    @SerializedName("height")
    @Expose
    private int height;

    /**
     * Stays 0 unless process() is called, since an unset int field is zero.
     */
    @SerializedName("process")
    @Expose
    private int process;

    public static UploadPhotoParams create() {
        return new UploadPhotoParams();
    }

    public UploadPhotoParams picData(String picData) {
        this.picData = picData;
        return this;
    }

    public UploadPhotoParams format(String format) {
        this.format = format;
        return this;
    }

    public UploadPhotoParams width(int width) {
        this.width = width;
        return this;
    }

    public UploadPhotoParams height(int height) {
        this.height = height;
        return this;
    }

    public UploadPhotoParams process(int process) {
        this.process = process;
        return this;
    }
}
