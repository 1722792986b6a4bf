/*
 * Models the hot-feed response as a tree of nested Parcelable beans. HotFeedBean wraps a HotData,
 * whose list holds HotListItemData sections; each section has an optional HotListItemTitleData
 * header and a list of HotListItemSubList entries, and an entry may carry a StreamFeed and a
 * HotP2PExt. Gson fills the fields from the JSON keys given by @SerializedName. Each class also
 * writes itself to a Parcel, so the whole tree can pass between Android components. Each parent
 * hands its children to writeParcelable or writeTypedList, and the matching Parcel constructor
 * reads them back in exactly the same order, through the child's class loader or CREATOR.
 */
package chat.meme.inke.feedhot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import chat.meme.inke.bean.response.ControlBean;
import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.bean.response.StreamFeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotFeedBean extends JavaBaseResponse implements Parcelable {
    /**
     * Null when the response has no data key; writeParcelable and readParcelable carry a null
     * through unchanged.
     */
    @Expose
    @SerializedName("data")
    public HotData data;

    /**
     * Mirrors writeToParcel, so the parcel holds just the data field. It is read with HotData's
     * class loader so that the nested CREATOR can be found.
     */
    protected HotFeedBean(Parcel in) {
        data = in.readParcelable(HotData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a HotFeedBean from a Parcel;
     * newArray serves typed array creation.
     */
    public static final Creator<HotFeedBean> CREATOR = new Creator<HotFeedBean>() {
        @Override
        public HotFeedBean createFromParcel(Parcel in) {
            return new HotFeedBean(in);
        }

        @Override
        public HotFeedBean[] newArray(int size) {
            return new HotFeedBean[size];
        }
    };

    /**
     * 1v1直播间信息
     */
    public static class HotP2PExt implements Parcelable {

        @Expose @SerializedName("status") public int status; // 在线
        @Expose @SerializedName("voicePrice") public int voicePrice;
        @Expose @SerializedName("videoPrice") public int videoPrice;
        @Expose @SerializedName("uid") public long uid;
        @Expose @SerializedName("level") public String level;
        @Expose @SerializedName("certify") public int certify;

        @Override public int describeContents() {
            return 0;
        }

        /**
         * Writes uid, certify, status, videoPrice, voicePrice, level, which is not the declaration
         * order. Parcel values carry no names, so swapping two int reads in the constructor would
         * silently mix up prices and status.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.uid);
            dest.writeInt(this.certify);
            dest.writeInt(this.status);
            dest.writeInt(this.videoPrice);
            dest.writeInt(this.voicePrice);
            dest.writeString(this.level);
        }

        /**
         * Must stay in step with writeToParcel; a new field has to be appended at the same
         * position on both sides.
         */
        protected HotP2PExt(Parcel in) {
            this.uid = in.readLong();
            this.certify = in.readInt();
            this.status = in.readInt();
            this.videoPrice = in.readInt();
            this.voicePrice = in.readInt();
            this.level = in.readString();
        }

        public static final Creator<HotP2PExt> CREATOR = new Creator<HotP2PExt>() {
            @Override
            public HotP2PExt createFromParcel(Parcel in) {
                return new HotP2PExt(in);
            }

            @Override
            public HotP2PExt[] newArray(int size) {
                return new HotP2PExt[size];
            }
        };
    }

    /**
     * 二级项
     */
    public static class HotListItemSubList implements Parcelable {

        /**
         * 类型
         */
        @Expose @SerializedName("type") public String type;

        /**
         * 封面图
         */
        @Expose @SerializedName("coverUrl") public String coverUrl;

        /**
         * 昵称
         */
        @Expose @SerializedName("name") public String name;

        /**
         * 跳转
         */
        @Expose @SerializedName("schema") public String schema;

        /**
         * 推荐标
         */
        @Expose @SerializedName("iconImage") public String iconImage;

        /**
         * 标签位置
         */
        @Expose @SerializedName("iconPosition") public int iconPosition;

        /**
         * 热门排序 code
         */
        @Expose @SerializedName("code") public String code;

        /**
         * 1v1直播间子类型
         */
        @Expose @SerializedName("subType") public int subType;

        /**
         * 是否有动态封面 1：有动态封面，0：无动态封面
         */
        @Expose @SerializedName("isDynamicPic") public String isDynamicPic;
        /**
         * 直播间现任守护
         */
        @Expose @SerializedName("guestPics") public List<String> guestPics;

        /**
         * 1v1直播间运营配置
         */
        @Expose @SerializedName("live1v1Ext") public HotP2PExt live1v1Ext;

        /**
         * 直播间信息
         */
        @Expose @SerializedName("ext") public StreamFeed ext;

        /**
         * No-argument constructor for building entries in code or through Gson; the protected
         * Parcel constructor is used only by CREATOR.
         */
        public HotListItemSubList() {
        }

        /**
         * subType 2 and 3 are matched by exact value. Any other number, including the default 0
         * when the JSON omits the key, makes both checks false.
         */
        public boolean isSubType2() {
            return subType == 2;
        }

        public boolean isSubType3() {
            return subType == 3;
        }

        /**
         * isDynamicPic is a string flag, so only the exact text "1" counts; null, "0" or any other
         * value gives false.
         */
        public boolean hasDynamicPic() {
            return "1".equals(isDynamicPic);
        }

        /**
         * Delegates to the embedded StreamFeed and reports false when ext is absent instead of
         * dereferencing it.
         */
        public boolean hasVipBorder() {
            return ext == null ? false : ext.isVipBorder();
        }

        /**
         * The order here is the wire format. The constructor below must read type, coverUrl,
         * iconImage, name, schema, isDynamicPic, ext, live1v1Ext, subType, code, iconPosition,
         * guestPics in the same sequence.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.coverUrl);
            dest.writeString(this.iconImage);
            dest.writeString(this.name);
            dest.writeString(this.schema);
            dest.writeString(this.isDynamicPic);
            dest.writeParcelable(this.ext, flags);
            dest.writeParcelable(this.live1v1Ext, flags);
            dest.writeInt(this.subType);
            dest.writeString(this.code);
            dest.writeInt(this.iconPosition);
            dest.writeStringList(this.guestPics);
        }

        protected HotListItemSubList(Parcel in) {
            this.type = in.readString();
            this.coverUrl = in.readString();
            this.iconImage = in.readString();
            this.name = in.readString();
            this.schema = in.readString();
            this.isDynamicPic = in.readString();
            // A null ext or live1v1Ext written by writeParcelable comes back as null, so readers
            // still need null checks after a round trip.
            this.ext = in.readParcelable(StreamFeed.class.getClassLoader());
            this.live1v1Ext = in.readParcelable(HotP2PExt.class.getClassLoader());
            this.subType = in.readInt();
            this.code = in.readString();
            this.iconPosition = in.readInt();
            // createStringArrayList returns null when writeStringList was given null, so an absent
            // guestPics stays null and does not become an empty list.
            this.guestPics = in.createStringArrayList();
        }

        /**
         * HotListItemData also passes this CREATOR to createTypedArrayList to rebuild its list of
         * entries.
         */
        public static final Creator<HotListItemSubList> CREATOR = new Creator<HotListItemSubList>() {
            @Override
            public HotListItemSubList createFromParcel(Parcel in) {
                return new HotListItemSubList(in);
            }

            @Override
            public HotListItemSubList[] newArray(int size) {
                return new HotListItemSubList[size];
            }
        };


        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * 标题
     */
    public static class HotListItemTitleData implements Parcelable {
        /**
         * 标题icon
         */
        @Expose @SerializedName("icon") public String icon;

        @Expose @SerializedName("text") public String text;

        /**
         * 有更多的话，更多标题
         */
        @Expose @SerializedName("moreText") public String moreText;

        /**
         * 有更多的话，更多跳转
         */
        @Expose @SerializedName("moreSchema") public String moreSchema;
        /**
         * 地区
         */
        @Expose @SerializedName("region") public String region;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes text, moreText, moreSchema, region and icon in that order. The Parcel constructor reads
         * them back in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
            dest.writeString(this.moreText);
            dest.writeString(this.moreSchema);
            dest.writeString(this.region);
            dest.writeString(this.icon);
        }

        /**
         * Read order matches writeToParcel. icon is last, so anything added must go after it on
         * both sides.
         */
        protected HotListItemTitleData(Parcel in) {
            this.text = in.readString();
            this.moreText = in.readString();
            this.moreSchema = in.readString();
            this.region=in.readString();
            this.icon = in.readString();
        }

        public static final Creator<HotListItemTitleData> CREATOR = new Creator<HotListItemTitleData>() {
            @Override
            public HotListItemTitleData createFromParcel(Parcel in) {
                return new HotListItemTitleData(in);
            }

            @Override
            public HotListItemTitleData[] newArray(int size) {
                return new HotListItemTitleData[size];
            }
        };
    }

    /**
     * One feed section. BannerHolder reads its list to build banner pages, taking one page per
     * entry.
     */
    public static class HotListItemData implements Parcelable {
        /**
         * 布局类型
         */
        @Expose @SerializedName("layoutType") public String layoutType;

        /**
         * 布局方式
         */
        @Expose @SerializedName("layout") public int layout;

        /**
         * isLiveRoom：直播间列表
         * 0 不是，1是
         */
        @Expose @SerializedName("isLiveRoom") public int isLiveRoom = 0;

        /**
         * 标题
         */
        @Expose @SerializedName("title") public HotListItemTitleData title;

        /**
         * 列表内容
         */
        @Expose @SerializedName("list") public List<HotListItemSubList> list;

       /**
        * Like the other int fields here, it stays 0 when the JSON omits the key.
        */
       @Expose @SerializedName("layoutSubType") public int layoutSubType;

        /**
         * 背景图
         */
        @Expose @SerializedName("bgImage") public String bgImage;

        /**
         * Only the value 1 counts as a live-room list. The field starts at 0, so a missing key
         * reads as not live.
         */
        public boolean isLiveRoomOn() {
            return isLiveRoom ==1;
        }
        /**
         * True only when layout is exactly 2.
         */
        public boolean isLayoutTwo(){
            return layout==2;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Wire order is layoutType, layout, title, list, isLiveRoom, layoutSubType, bgImage. The Parcel constructor
            // must match it field for field.
            dest.writeString(this.layoutType);
            dest.writeInt(this.layout);
            dest.writeParcelable(this.title, flags);
            // writeTypedList writes each entry through its own writeToParcel without class names,
            // so reading needs the matching CREATOR rather than a class loader.
            dest.writeTypedList(this.list);
            dest.writeInt(this.isLiveRoom);
            dest.writeInt(this.layoutSubType);
            dest.writeString(this.bgImage);

        }

        public HotListItemData() {
        }

        /**
         * Reads in writeToParcel order, with bgImage last.
         */
        protected HotListItemData(Parcel in) {
            this.layoutType = in.readString();
            this.layout = in.readInt();
            this.title = in.readParcelable(HotListItemTitleData.class.getClassLoader());
            // Rebuilds the entries with HotListItemSubList.CREATOR; a null list written above
            // reads back as null.
            this.list = in.createTypedArrayList(HotListItemSubList.CREATOR);
            this.isLiveRoom=in.readInt();
            this.layoutSubType = in.readInt();
            this.bgImage = in.readString();
        }

        public static final Creator<HotListItemData> CREATOR = new Creator<HotListItemData>() {
            @Override
            public HotListItemData createFromParcel(Parcel in) {
                return new HotListItemData(in);
            }

            @Override
            public HotListItemData[] newArray(int size) {
                return new HotListItemData[size];
            }
        };

    }

    @Keep
    public static class HotData extends ControlBean implements Parcelable {

        public List<HotListItemData> list;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only list goes into the parcel; nothing inherited from ControlBean is written.
            dest.writeTypedList(this.list);
        }

        public HotData() {
        }

        protected HotData(Parcel in) {
            // Reads the sections back with HotListItemData.CREATOR, which in turn rebuilds each
            // section's title and entries.
            this.list = in.createTypedArrayList(HotListItemData.CREATOR);
        }

        public static final Creator<HotData> CREATOR = new Creator<HotData>() {
            @Override
            public HotData createFromParcel(Parcel in) {
                return new HotData(in);
            }

            @Override
            public HotData[] newArray(int size) {
                return new HotData[size];
            }
        };
    }
}
