/*
 * Holds one push notification's fields, filled either by Gson from the @SerializedName keys or
 * from a string map of push data, and passed between components as a Parcelable. The map
 * constructor copies strings directly, parses the numeric keys with failures leaving defaults, and
 * picks schemaType from the schema string. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package chat.meme.inke.push;

import android.os.Parcel;
import android.os.Parcelable;

import chat.meme.inke.link.SchemaType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PushBundle implements Parcelable {
    public PushBundle() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Expose
    @SerializedName("nickname")
    public String nickname;
    //地点
    @Expose
    @SerializedName("location")
    public String location;
    //用户ID
    @Expose
    @SerializedName("uid")
    public long uid;
    @Expose
    @SerializedName("streamid")
    public long streamId;
    @Expose
    @SerializedName("msgid")
    public long messageId;
    @Expose
    @SerializedName("latitude")
    public double latitude;
    @Expose
    @SerializedName("longitude")
    public double longitude;
    @Expose
    @SerializedName("title")
    public String title;
    //内容
    @Expose
    @SerializedName("alert")
    public String content;
    /**
     * Holds the JSON "schema" value, which the map constructor matches against the SchemaType
     * values.
     */
    @Expose
    @SerializedName("schema")
    public String extra;
    //头像
    @Expose
    @SerializedName("portrait")
    public String portrait;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("h5url")
    public String h5url;
    @Expose
    @SerializedName("reviveUrl")
    public String reviveUrl;
    @Expose
    @SerializedName("pushId")
    public String pushId;
    public SchemaType schemaType;

    @Expose
    @SerializedName("bigUrl")
    public String bigUrl;

    @Expose
    @SerializedName("depositId")
    public String depositId;
    /**
     * Defaults to 1. Because Gson builds the object through the no-argument constructor, a payload
     * without "show" keeps this value.
     */
    @Expose
    @SerializedName("show")
    public int show = 1;

    @Override
    public String toString() {
        return "PushBundle{" +
                "nickname='" + nickname + '\'' +
                ", location='" + location + '\'' +
                ", uid=" + uid +
                ", streamId=" + streamId +
                ", messageId=" + messageId +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", extra='" + extra + '\'' +
                ", portrait='" + portrait + '\'' +
                ", type='" + type + '\'' +
                ", h5url='" + h5url + '\'' +
                ", reviveUrl='" + reviveUrl + '\'' +
                ", pushId='" + pushId + '\'' +
                ", show=" + show +
                ", bigUrl='" + bigUrl + '\'' +
                ", depositId='" + depositId + '\'' +
                ", schemaType=" + schemaType +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout, and the Parcel constructor reads exactly the same
        // order; adding or moving a field needs the same change in both.
        dest.writeString(this.nickname);
        dest.writeString(this.location);
        dest.writeLong(this.uid);
        dest.writeLong(this.streamId);
        dest.writeLong(this.messageId);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.extra);
        dest.writeString(this.portrait);
        dest.writeString(this.type);
        dest.writeString(this.h5url);
        dest.writeString(this.reviveUrl);
        dest.writeString(this.pushId);
        // Written as a nested Parcelable, so a null schemaType round-trips as null.
        dest.writeParcelable(this.schemaType, flags);
        dest.writeInt(this.show);
        dest.writeString(this.bigUrl);
        dest.writeString(this.depositId);


    }

    public PushBundle(Map<String, String> data) {
        // Starts from SCHEMA_OPEN_HOME so that a schema string matching no SchemaType still leaves
        // a value.
        schemaType = SchemaType.SCHEMA_OPEN_HOME;
        nickname = data.get("nickname");
        content = data.get("alert");
        location = data.get("location");
        title = data.get("title");
        extra = data.get("schema");
        portrait = data.get("portrait");
        h5url = data.get("h5url");
        reviveUrl = data.get("reviveUrl");
        pushId = data.get("pushId");
        bigUrl = data.get("bigUrl");
        depositId = data.get("depositId");
        show = 1;
        // Each numeric key is parsed in its own try block, so one bad value does not stop the
        // others. A missing key makes the parse throw, and the field stays 0.
        try {
            uid = Long.parseLong(data.get("uid"));
        } catch (Exception ignored) {
        }
        try {
            messageId = Long.parseLong(data.get("msgid"));
        } catch (Exception ignored) {

        }
        try {
            streamId = Long.parseLong(data.get("streamid"));
        } catch (Exception ignored) {
        }
        try {
            latitude = Double.parseDouble(data.get("latitude"));
        } catch (Exception ignored) {
        }
        try {
            longitude = Double.parseDouble(data.get("longitude"));
        } catch (Exception ignored) {
        }
        // Example: "0" gives show 0, while "yes" or a missing key falls back to 1.
        try {
            show = Integer.parseInt(data.get("show"));
        } catch (Exception ignored) {
            show = 1;
        }
        // Takes the first SchemaType, in declaration order, whose matches accepts the schema
        // string.
        for (SchemaType schemaType : SchemaType.values()) {
            if (schemaType.matches(extra)) {
                this.schemaType = schemaType;
                break;
            }
        }
        type = data.get("type");
    }


    public static final Creator<PushBundle> CREATOR = new Creator<PushBundle>() {
        @Override
        public PushBundle createFromParcel(Parcel parcel) {
            return new PushBundle(parcel);
        }

        @Override
        public PushBundle[] newArray(int i) {
            return new PushBundle[i];
        }
    };

    /**
     * Reads fields in the order writeToParcel wrote them; any mismatch would shift every later
     * value.
     */
    protected PushBundle(Parcel in) {
        this.nickname = in.readString();
        this.location = in.readString();
        this.uid = in.readLong();
        this.streamId = in.readLong();
        this.messageId = in.readLong();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.title = in.readString();
        this.content = in.readString();
        this.extra = in.readString();
        this.portrait = in.readString();
        this.type = in.readString();
        this.h5url = in.readString();
        this.reviveUrl = in.readString();
        this.pushId = in.readString();
        this.schemaType = in.readParcelable(SchemaType.class.getClassLoader());
        this.show = in.readInt();
        this.bigUrl= in.readString();
        this.depositId= in.readString();
    }


}
