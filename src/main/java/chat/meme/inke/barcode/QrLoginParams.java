package chat.meme.inke.barcode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the QR-code login confirmation: the code scanned from the other device's screen.
 */
public class QrLoginParams {
    @Expose
    @SerializedName("qrcode")
    private String qrcode;

    public static QrLoginParams create(String qrcode) {
        QrLoginParams params = new QrLoginParams();
        params.qrcode = qrcode;
        return params;
    }
}
