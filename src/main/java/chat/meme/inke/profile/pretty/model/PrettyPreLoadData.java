/*
 * Holds configuration data for profile decoration: head borders, medals, backgrounds, big-fan
 * entrance effects, share links, first-deposit resources, pet dress items and a pet
 * recommendation. Each nested class is a plain holder filled by JSON deserialization. Several of
 * them expose an isVisible check that treats any nonzero flag as visible. MePetDressInfo resolves
 * a localized title from a nested JSON string. It and MePetRDialogConfig are Parcelable, so they
 * can be passed through a Bundle or Intent. Their write and read methods must keep the same field
 * order.
 */
package chat.meme.inke.profile.pretty.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import chat.meme.inke.theme.skin.SkinRes;
import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

@Keep
public class PrettyPreLoadData {

    public List<PortraitBorderData> headBorderList;


    public List<MedalInfo> medalList;

    public List<UserBackgrounds> userBackgrounds;

    /**
     * Two separate share holders: shareInfo has one url and text, while shareUrlInfo has distinct
     * links per share target.
     */
    public ShareInfo2 shareInfo;
    public ShareUrlInfo shareUrlInfo ;

    public List<BigFansEnters> bigFansEnters;

    public FirstDepositeInfo firstDepositeInfo;

    public SkinRes skinRes;


    public static class ShareInfo2{
        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("content")
        public String content;
    }

    @Keep
    public static class ShareUrlInfo{
        public String shareDynamicUrl;//主页动态截屏分享url
        public String shareLiveUrl;//直播截屏分享url
        public String shareDynamicUrlWeChat;//主页动态分享到微信url
        public String shareLiveUrlWeChat;//直播动态分享到微信url
        public String shareAnswerUrl;//测一测
    }

    /**
     * The JSON key "medalid" is mapped onto the camel-case field medalId.
     */
    public static class MedalInfo{
        @Expose
        @SerializedName("medalid")
        public int medalId;	

        @Expose
        @SerializedName("region")
        public String region;	

        @Expose
        @SerializedName("top")
        public int top;

        @Expose
        @SerializedName("headerUrl")
        public String headerUrl;	//头部链接

        @Expose
        @SerializedName("iconUrl")
        public String iconUrl;	

        @Expose
        @SerializedName("visible")
        public int visible;	

        @Expose
        @SerializedName("description")
        public String description;//说明

        /**
         * Any nonzero value counts as visible, e.g. visible=2 returns true; only 0 hides the
         * medal.
         */
        public boolean isVisible(){
            return visible!=0;
        }
    }

    /**
     * Describes one entrance effect: what it looks like, its region, its animation, and how long
     * the animation and text last.
     */
    public static class BigFansEnters{

        @Expose
        @SerializedName("eid")
        public int eid;

        @Expose
        @SerializedName("name")
        public String name;

        @Expose
        @SerializedName("description")
        public String description;

        @Expose
        @SerializedName("background")
        public String background;

        @Expose
        @SerializedName("region")
        public String region;

        @Expose
        @SerializedName("flashScreenAnim")
        public String flashScreenAnim;

        @Expose
        @SerializedName("visible")
        public int visible;

        @Expose
        @SerializedName("iconbkgrnd")
        public String iconBkgrnd;

        @Expose
        @SerializedName("enterType")
        public int enterType;//入场类型

        @Expose
        @SerializedName("animateTime")
        public int animateTime;//动画时长

        @Expose
        @SerializedName("wordShowDuration")
        public int wordShowDuration;//文字展示时长

        /**
         * Same rule as MedalInfo: nonzero means visible.
         */
        public boolean isVisible(){
            return visible!=0;
        }

    }

    /**
     * beginAt and endAt are plain ints as sent by the server; no conversion is applied here.
     */
    public static class UserBackgrounds{

        @Expose
        @SerializedName("id")
        public int id;

        @Expose
        @SerializedName("pic1")
        public String pic1;

        @Expose
        @SerializedName("pic2")
        public String pic2;

        @Expose
        @SerializedName("beginAt")
        public int beginAt;

        @Expose
        @SerializedName("endAt")
        public int endAt;

        @Expose
        @SerializedName("borderColor")
        public String borderColor;


        @Expose
        @SerializedName("description")
        public String description;

    }

    /****************************************************
     * 头像边框
     *****************************************************/



    @Keep
    public static class PortraitBorderData {
        /**
         * PrettyCanUseResponse.PortraitBorderResourceData extends this class, so any field added
         * here also appears on can-use response items.
         */
        public int id;
        public String description;
        public String pic3;
    }



    /**
     * The JSON key "followRecMasters" differs from the field name, so only the annotation links
     * them.
     */
    @Expose
    @SerializedName("followRecMasters")
    public List<Top3Caster> mTop3Casters;

    /**
     * Deserialized from the key "mepetDressList"; each element can later be parceled on its own.
     */
    @Expose
    @SerializedName("mepetDressList")
    public List<MePetDressInfo> mePetDressList;

    /**
     * Has no annotation, so it binds to the JSON key "mepetDressRecommond" exactly as spelled.
     */
    public MePetRecommendInfo mepetDressRecommond;


    /********************
     * 首次充值花样
     ********************************/
    @Keep
    public static class FirstDepositRes{
        /**
         * The text fields are TreeMaps, so their keys iterate in sorted string order.
         */
        public String pic;
        public TreeMap<String,String> name;

        public TreeMap<String,String> expireStr;
        public TreeMap<String,String> bottomTip;
    }

    /**
     * Groups the first-deposit title with the list of deposit resource entries.
     */
    @Keep
    public static class FirstDepositeInfo{
        public TreeMap<String,String> title;

        public List<FirstDepositRes> firstDepositeRes;
    }



    /**
     * Fields are private and only getters are declared, so values come in through deserialization
     * and are read-only to callers.
     */
    @Keep
    public static class Top3Caster {
        private long uid;

        private String nick;

        private String portrait;

        private int level;

        public long getUid() {
            return uid;
        }

        public String getNick() {
            return nick;
        }

        public String getPortrait() {
            return portrait;
        }

        public int getLevel() {
            return level;
        }
    }

    /**
     * A pet dress item that can be parceled. Its name field holds nested JSON that is resolved at
     * read time by getTitle and getTitleTip.
     */
    @Keep
    public static class MePetDressInfo implements Parcelable {

        public int dress_id;
        public int type;
        public int sub_type;
        public int price;
        public int fashion_val;
        public int is_level;
        public String level;

        public int break_in;
        public int expire_day;
        public int eid;

        // JSON keyed by language; each value is a JSON object holding "name" and "tip"
        public String name;
        /**
         * Written and read as a whole map during parceling.
         */
        public TreeMap<String, String> resource;

        /**
         * Looks up the entry for the current LocaleUtils language tag and falls back to "en" when
         * that entry is empty. It then parses the entry as JSON and returns its "name". Example:
         * with name = {"en":"{\"name\":\"Hat\",\"tip\":\"Warm\"}"} and tag "fr", the "fr" lookup
         * gives "", the "en" entry is used, and the method returns "Hat". If neither entry exists,
         * parsing "" throws and the method returns "".
         */
        public String getTitle() {
            try {
                JSONObject jsonObject = new JSONObject(name);
                String title = jsonObject.optString(LocaleUtils.getLanguageTag());
                if (TextUtils.isEmpty(title))
                    title = jsonObject.optString("en");
                return new JSONObject(title).optString("name");
            } catch (Exception e) {

            }
            return "";
        }

        /**
         * Same lookup and "en" fallback as getTitle, but returns the "tip" value. Any parse
         * failure yields "".
         */
        public String getTitleTip() {
            try {
                JSONObject jsonObject = new JSONObject(name);
                String title = jsonObject.optString(LocaleUtils.getLanguageTag());
                if (TextUtils.isEmpty(title))
                    title = jsonObject.optString("en");
                return new JSONObject(title).optString("tip");
            } catch (Exception e) {

            }
            return "";
        }

        /**
         * is_level 0 counts as base level; every other value does not.
         */
        public boolean isBaseLevel(){
            return is_level == 0;
        }

        /**
         * Must be declared explicitly because the Parcel constructor below removes the implicit
         * no-arg constructor.
         */
        public MePetDressInfo() {

        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        /**
         * The write order must match the read order in MePetDressInfo(Parcel): level, name and
         * resource go between is_level and break_in in both. Reordering one side alone shifts
         * every later field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.dress_id);
            dest.writeInt(this.type);
            dest.writeInt(this.sub_type);
            dest.writeInt(this.price);
            dest.writeInt(this.fashion_val);
            dest.writeInt(this.is_level);
            dest.writeString(this.level);
            dest.writeString(this.name);
            dest.writeMap(this.resource);
            dest.writeInt(this.break_in);
            dest.writeInt(this.expire_day);
            dest.writeInt(this.eid);
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them.
         */
        protected MePetDressInfo(Parcel in) {
            this.dress_id = in.readInt();
            this.type = in.readInt();
            this.sub_type = in.readInt();
            this.price = in.readInt();
            this.fashion_val = in.readInt();
            this.is_level = in.readInt();
            this.level = in.readString();
            this.name = in.readString();
            // readMap fills an existing map, so the TreeMap must be created before the call.
            this.resource = new TreeMap<String, String>();
            in.readMap(this.resource, Map.class.getClassLoader());
            this.break_in = in.readInt();
            this.expire_day = in.readInt();
            this.eid = in.readInt();
        }

        /**
         * Parcelable requires a public static field named CREATOR to rebuild instances from a
         * Parcel.
         */
        public static final Parcelable.Creator<MePetDressInfo> CREATOR = new Parcelable.Creator<MePetDressInfo>() {
            @Override
            public MePetDressInfo createFromParcel(Parcel source) {
                return new MePetDressInfo(source);
            }

            @Override
            public MePetDressInfo[] newArray(int size) {
                return new MePetDressInfo[size];
            }
        };
    }

        /**
         * Holds a recommended pet resource, its dialog configuration and a show_time value.
         */
        @Keep
        public static class MePetRecommendInfo{

                public int id;

                public String res_url;

                public MePetRDialogConfig dialog_config;

                public int show_time;

    }

        /**
         * The dialog text maps are raw TreeMaps, so their key and value types are not checked. The
         * only declared constructor reads from a Parcel.
         */
        @Keep
        public static class MePetRDialogConfig implements Parcelable {
           public TreeMap dialog_txt;
           public TreeMap button_txt;
           public String dialog_res_url;
           public int jump_num;

            /**
             * Both maps are created before readMap fills them, and they are read in the same order
             * writeToParcel wrote them.
             */
            protected MePetRDialogConfig(Parcel in) {
                this.dialog_txt = new TreeMap();
                in.readMap(this.dialog_txt, Map.class.getClassLoader());
                this.button_txt = new TreeMap();
                in.readMap(this.button_txt, Map.class.getClassLoader());
                dialog_res_url = in.readString();
                jump_num = in.readInt();
            }

            public static final Creator<MePetRDialogConfig> CREATOR = new Creator<MePetRDialogConfig>() {
                @Override
                public MePetRDialogConfig createFromParcel(Parcel in) {
                    return new MePetRDialogConfig(in);
                }

                @Override
                public MePetRDialogConfig[] newArray(int size) {
                    return new MePetRDialogConfig[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order must match the Parcel constructor: dialog_txt, button_txt,
                // dialog_res_url, then jump_num.
                dest.writeMap(this.dialog_txt);
                dest.writeMap(this.button_txt);
                dest.writeString(this.dialog_res_url);
                dest.writeInt(this.jump_num);
            }
        }

}
