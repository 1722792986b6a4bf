/*
 * Builds an upload payload that holds an image as Base64 text and the format's extension. One
 * constructor reads a file's raw bytes as they are. The other decodes the image at a path and
 * recompresses it through ImageUtils.compressBitmapToKb with the limit 500. Both encode with
 * NO_WRAP, so the text has no line breaks.
 */
package chat.meme.inke.bean.parameter;

import android.util.Base64;

import chat.meme.inke.schema.BitmapFormat;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.ImageUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import util.log.Logger;

import java.io.File;
import java.io.IOException;

public class UploadPicParams extends SecureParams {

    @Expose
    @SerializedName("pic")
    private String picData;

    @Expose
    @SerializedName("format")
    private String format;

    public UploadPicParams(File picFile, BitmapFormat format) {
        // A null or missing file leaves picData null. A read error is printed and also leaves it
        // null, while format is still set below.
        if (picFile != null && picFile.exists()) {
            try {
                byte[] byteData = FileUtils.readFileBytes(picFile);
                Logger.info("BigPortraitActivity read data lenth = %d", byteData.length);
                this.picData = Base64.encodeToString(byteData, Base64.NO_WRAP);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null format leaves format null in either constructor.
        if (format != null) {
            this.format = format.getExtension();
        }
    }

    public UploadPicParams(String compressedFile, BitmapFormat format) {
        try {
            // Any exception in decoding, compressing or encoding is printed and leaves picData
            // null.
            byte[] byteData = ImageUtils.compressBitmapToKb(ImageUtils.decodeStreamSafe(compressedFile), 500);
            Logger.info("BigPortraitActivity read data lenth = %d", byteData.length);
            this.picData = Base64.encodeToString(byteData, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (format != null) {
            this.format = format.getExtension();
        }
    }

    public String getFormat() {
        return format;
    }

    public String getPicData() {
        return picData;
    }
}
