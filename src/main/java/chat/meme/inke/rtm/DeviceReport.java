/*
 * Captures the given mid, sender uid, message text, type byte and time string, along with the
 * logged-in uid, an inside/outside tag, the device model and this app's version. All of it goes
 * under the JSON keys in the annotations. Everything is filled in by the constructor, and the
 * class has no setters or getters.
 */
package chat.meme.inke.rtm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.utils.LoginSessionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceReport {
    @Expose
    @SerializedName("mid")
    private long mid = 0;
    @Expose
    @SerializedName("from")
    private long fromUid = 0;
    @Expose
    @SerializedName("message")
    private String message = null;
    @Expose
    @SerializedName("myselfId")
    private long myselfId = 0;
    @Expose
    @SerializedName("outsideTAG")
    private String outsideTag = null;
    @Expose
    @SerializedName("verCode")
    private int versionCode = 0;
    @Expose
    @SerializedName("verName")
    private String versionName = null;
    @Expose
    @SerializedName("type")
    private byte type = 0;
    @Expose
    @SerializedName("deviceModel")
    private String deviceModel = null;
    @Expose
    @SerializedName("dateTime")
    private String dateTime = null;

    public DeviceReport(long mid, long fromUid, String message, boolean outside, byte type, String dateTime) {
        this.mid = mid;
        this.fromUid = fromUid;
        this.message = message;
        // myselfId comes from LoginSessionManager at construction time, not from the arguments.
        this.myselfId = LoginSessionManager.getUid();
        this.type = type;
        this.dateTime = dateTime;
        if (outside) {
            this.outsideTag = "outside";
        } else {
            this.outsideTag = "inside";
        }
        // Joins five Build fields with hyphens in the order device, manufacturer, model, brand,
        // hardware, so values d, m, x, b and h give "d-m-x-b-h".
        this.deviceModel = String.format("%s-%s-%s-%s-%s",
                Build.DEVICE,
                Build.MANUFACTURER,
                Build.MODEL,
                Build.BRAND,
                Build.HARDWARE);
        // Any failure while looking up this app's own package info is swallowed, which leaves
        // versionCode at 0 and versionName null in the report.
        try {
            Context application = StreamingApplication.getInstance();
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            this.versionCode = info.versionCode;
            this.versionName = info.versionName;
        } catch (Exception ex) {
            //do nothing
        }
    }

}
