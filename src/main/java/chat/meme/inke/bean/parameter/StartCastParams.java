/*
 * Describes a broadcast being started: title, location, coordinates, tags, PK and status flags,
 * call and topic ids, room type and extra key-value info. It is sent as JSON through SecureParams
 * and can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. The public constructor adds platform
 * and build entries to the extra map, and fields with no @Expose travel only through the Parcel.
 */
package chat.meme.inke.bean.parameter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class StartCastParams extends SecureParams implements Parcelable {

    /**
     * 房间标题
     */
    @SerializedName(value = "title")
    @Expose
    private String title;

    /**
     * 地理位置
     */
    @SerializedName(value = "location")
    @Expose
    private String location;

    /**
     * 纬度
     */
    @SerializedName(value = "latitude")
    @Expose
    private double latitude;

    /**
     * 经度
     */
    @SerializedName(value = "longitude")
    @Expose
    private double longitude;

    /**
     * 标签
     */
    @SerializedName(value = "tags")
    @Expose
    private List<String> tags = new ArrayList<>();

    /**
     * pk支持
     */
    @SerializedName(value = "pkSupported")
    @Expose
    private int pkSupported = 8;

    /**
     * Defaults to 3 unless changed before sending.
     */
    @SerializedName(value = "status")
    @Expose
    private int status = 3;

    @SerializedName(value = "callUid")
    @Expose
    public long callUid;

    @SerializedName(value = "topic")
    @Expose
    public long topic;

    /**
     * Defaults to 0.
     */
    @SerializedName("roomType")
    @Expose
    public int roomType = 0;

    /**
     * 这里放一些额外信息 比如 存放platform
     */
    @SerializedName("additionalInfos")
    @Expose
    private Map<String, String> payload = new HashMap<>();

    /**
     * Appends; duplicate tags are kept.
     */
    public void addTag(String tag) {
        this.tags.add(tag);
    }

    public String getTitle() {
        return title;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Android uses this to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<StartCastParams> CREATOR = new Creator<StartCastParams>() {
        @Override
        public StartCastParams createFromParcel(Parcel source) {
            return new StartCastParams(source);
        }

        @Override
        public StartCastParams[] newArray(int size) {
            return new StartCastParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.location);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeStringList(this.tags);
        dest.writeInt(this.pkSupported);
        dest.writeInt(this.status);
        // The map goes inside a Bundle as a single Serializable under PARCELED_MAP_NAME, so it
        // must stay a Serializable implementation such as HashMap.
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARCELED_MAP_NAME, (Serializable) payload);
        dest.writeBundle(bundle);

        dest.writeString(this.roomCoverUrl);
        // Written as 1 for true and 0 for false, because a boolean is stored as a byte here.
        dest.writeByte((byte) (needAudit ? 1 : 0));
        dest.writeLong(this.callUid);
        dest.writeLong(this.topic);
        dest.writeInt(this.roomType);
        dest.writeString(this.seqId);
    }

    private static final String PARCELED_MAP_NAME = "payload";


    private static final String BUILD_NUM = "buildNum";
    private static final String PLATFORM_NAME = "Android";
    private static final String PLATFORM_TAG = "platform";

    /**
     * Replaces the inherited language tag with LocaleUtils.getCurrentLanguage. It also adds a
     * "platform" entry of "Android" and a "buildNum" entry with the build number as a string.
     */
    public StartCastParams() {
        super();
        lang = LocaleUtils.getCurrentLanguage();
        payload.put(PLATFORM_TAG, PLATFORM_NAME);
        payload.put(BUILD_NUM, String.valueOf(100002));
    }

    /**
     * Implicitly runs the SecureParams constructor, so the session token, channel and language are
     * read fresh from current state rather than from the Parcel. The language here is the language
     * tag, not getCurrentLanguage.
     */
    protected StartCastParams(Parcel in) {
        this.title = in.readString();
        this.location = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.tags = in.createStringArrayList();
        this.pkSupported = in.readInt();
        this.status = in.readInt();
        Bundle bundle = in.readBundle(StartCastParams.class.getClassLoader());
        // Unchecked cast of the map written by writeToParcel.
        this.payload = (Map<String, String>) bundle.getSerializable(PARCELED_MAP_NAME);

        this.roomCoverUrl = in.readString();
        this.needAudit = in.readByte() == 1;
        this.callUid = in.readLong();
        this.topic = in.readLong();
        this.roomType = in.readInt();
        this.seqId = in.readString();
    }

    @SerializedName(value = "seqId")
    @Expose
    public String seqId;

    /**
     * Has no Gson annotations, and neither does needAudit, so they are carried by the Parcel and
     * are absent from the JSON whenever only exposed fields are serialized.
     */
    public String roomCoverUrl;

    public boolean needAudit = false;
}
