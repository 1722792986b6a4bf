package chat.meme.inke.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChartRankBannerFeed extends FpnnResponse implements Parcelable {
    /**
     * Factory that the platform calls to rebuild single instances and arrays from a Parcel.
     */
    public final static Creator<ChartRankBannerFeed> CREATOR = new Creator<ChartRankBannerFeed>() {
        @Override
        public ChartRankBannerFeed createFromParcel(Parcel p) {
            return new ChartRankBannerFeed(p);
        }

        @Override
        public ChartRankBannerFeed[] newArray(int size) {
            return new ChartRankBannerFeed[size];
        }
    };

    @Expose
    @SerializedName("fansList")
    private    List<String> fansList;
    @Expose
    @SerializedName("position")
    public int position;
    @Expose
    @SerializedName("masterList")
    private    List<String> masterList;

    protected ChartRankBannerFeed(Parcel in) {
        this.position = in.readInt();
        this.fansList = in.createStringArrayList();
        this.masterList = in.createStringArrayList();
    }

    public List<String> getFansList() {
        return fansList;
    }

    public List<String> getMasterList() {
        return masterList;
    }

    public int getPosition() {
        return position;
    }

    public void setFansList(List<String> fansList) {
        this.fansList = fansList;
    }

    public void setMasterList(List<String> masterList) {
        this.masterList = masterList;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        dest.writeStringList(this.fansList);
        dest.writeStringList(this.masterList);
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
