/*
 * Decodes the default gift layout. DefaultData carries a modification time plus four lists of
 * RegionData under the keys "Default", "India", "Perky" and "Test". RegionCountry carries string
 * lists under the same four keys, and each RegionData pairs a roomType with a list of GiftCategory
 * tabs. All three nested classes expose getters and setters over private fields, and nothing here
 * chooses among the four groups.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.gift.model.GiftCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftDefaultResp extends JavaBaseResponse {

    private DefaultData data;

    public DefaultData getData() {
        return data;
    }

    public void setData(DefaultData data) {
        this.data = data;
    }

    public static class DefaultData {
        /**
         * mtime is a long that stays 0 when the key is absent.
         */
        @SerializedName("mtime")
        @Expose
        private long mtime;
        /**
         * The JSON keys are capitalized exactly as written here. Gson matches keys
         * case-sensitively, so a key "default" would not fill this list.
         */
        @SerializedName("Default")
        @Expose
        private List<RegionData> defaultData;
        @SerializedName("India")
        @Expose
        private List<RegionData> indiaData;
        @SerializedName("Perky")
        @Expose
        private List<RegionData> perkyData;
        @SerializedName("Test")
        @Expose
        private List<RegionData> testData;
        @SerializedName("regionCountry")
        @Expose
        private RegionCountry regionCountry;

        public List<RegionData> getDefaultData() {
            return defaultData;
        }

        public List<RegionData> getIndiaData() {
            return indiaData;
        }

        public long getMtime() {
            return mtime;
        }

        public List<RegionData> getPerkyData() {
            return perkyData;
        }

        public RegionCountry getRegionCountry() {
            return regionCountry;
        }

        public List<RegionData> getTestData() {
            return testData;
        }

        /**
         * The setters store the given references without copying and do not reject null.
         */
        public void setDefaultData(List<RegionData> defaultData) {
            this.defaultData = defaultData;
        }

        public void setIndiaData(List<RegionData> indiaData) {
            this.indiaData = indiaData;
        }

        public void setMtime(long mtime) {
            this.mtime = mtime;
        }

        public void setPerkyData(List<RegionData> perkyData) {
            this.perkyData = perkyData;
        }

        public void setRegionCountry(RegionCountry regionCountry) {
            this.regionCountry = regionCountry;
        }

        public void setTestData(List<RegionData> testData) {
            this.testData = testData;
        }
    }

    /**
     * Pairs the int from "roomType" with the GiftCategory list from "tabs". Neither value is
     * checked, so tabs is null when its key is absent.
     */
    public static class RegionData {
        @SerializedName("roomType")
        @Expose
        private int roomType;
        @SerializedName("tabs")
        @Expose
        private List<GiftCategory> tabs;

        public int getRoomType() {
            return roomType;
        }

        public List<GiftCategory> getTabs() {
            return tabs;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public void setTabs(List<GiftCategory> tabs) {
            this.tabs = tabs;
        }
    }

    /**
     * The field defualtRegion is filled from the key "Default". Its Java name does not affect the
     * JSON mapping; only the annotation does.
     */
    public static class RegionCountry {
        @SerializedName("Default")
        @Expose
        private List<String> defualtRegion;

        @SerializedName("India")
        @Expose
        private List<String> indiaRegion;

        @SerializedName("Perky")
        @Expose
        private List<String> perkyRegion;

        @SerializedName("Test")
        @Expose
        private List<String> testRegion;

        public List<String> getDefualtRegion() {
            return defualtRegion;
        }

        public List<String> getIndiaRegion() {
            return indiaRegion;
        }

        public List<String> getPerkyRegion() {
            return perkyRegion;
        }

        public List<String> getTestRegion() {
            return testRegion;
        }

        public void setDefualtRegion(List<String> defualtRegion) {
            this.defualtRegion = defualtRegion;
        }

        public void setIndiaRegion(List<String> indiaRegion) {
            this.indiaRegion = indiaRegion;
        }

        public void setPerkyRegion(List<String> perkyRegion) {
            this.perkyRegion = perkyRegion;
        }

        public void setTestRegion(List<String> testRegion) {
            this.testRegion = testRegion;
        }
    }
}
