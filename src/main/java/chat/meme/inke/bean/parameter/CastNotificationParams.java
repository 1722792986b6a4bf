package chat.meme.inke.bean.parameter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the notification sent to followers when a cast starts: the room, where the caster is,
 * the live title and the room type.
 */
public class CastNotificationParams {

    @Expose
    @SerializedName("roomId")
    public long roomId;

    @Expose
    @SerializedName("latitude")
    public double latitude;

    @Expose
    @SerializedName("longitude")
    public double longitude;

    @Expose
    @SerializedName("adminArea")
    public String adminArea;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("roomType")
    public int roomType;

    public CastNotificationParams(long roomId, double latitude, double longitude, String adminArea, String title) {
        this.roomId = roomId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.adminArea = adminArea;
        this.title = title;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }
}
