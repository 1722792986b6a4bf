/*
 * Builds a gift chart list and its icon from a ControlInfo object, turning each
 * ControlInfo.ControlData into a GiftChartItem that holds a title and a URL. isValid then decides
 * whether the result is usable. The list must be non-empty, the icon non-empty, and every item
 * present with both fields set.
 */
package chat.meme.inke.bean.response;

import android.text.TextUtils;

import chat.meme.inke.utils.CollectionUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物排行榜
 */
public class GiftCharts extends FpnnResponse {

    @SerializedName("list")
    @Expose
    private List<GiftChartItem> chartsList = new ArrayList<>();

    @SerializedName("icon")
    @Expose
    private String iconUrl;

    /**
     * A null controlData or a null getData() leaves chartsList empty and iconUrl null, which
     * isValid then reports as false. Items are appended in the order getList() returns them.
     */
    public GiftCharts(ControlInfo controlData) {
        // init charts list.
        if (controlData != null && controlData.getData() != null) {
            ControlInfo.ControlDataList data = controlData.getData();
            this.iconUrl = data.icon;

            if (!CollectionUtils.isListEmpty(data.getList())) {
                for (ControlInfo.ControlData chartItem : data.getList()) {
                    chartsList.add(new GiftChartItem(chartItem));
                }
            }
        }
    }

    public List<GiftChartItem> getChartsList() {
        return chartsList;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isValid() {
        if (CollectionUtils.isListEmpty(chartsList)) {
            return false;
        }

        // valid starts from the icon check and is ANDed with each item's result. Because &= does
        // not short-circuit, every non-null item is still visited, while a null item returns false
        // at once. Example: a set icon with items (title, url) and (title, empty url) gives true &
        // true & false = false.
        boolean valid = !TextUtils.isEmpty(iconUrl);
        for (GiftChartItem item : chartsList) {
            if (item == null) return false;
            valid &= item.isValid();
        }

        return valid;
    }

    public class GiftChartItem extends FpnnResponse {

        @SerializedName("name")
        @Expose
        private String chartTitle;

        @SerializedName("url")
        @Expose
        private String chartUrl;

        public GiftChartItem(ControlInfo.ControlData chartData) {
            // A null chartData leaves both fields null, so that item fails isValid.
            if (chartData != null) {
                this.chartTitle = chartData.getName();
                this.chartUrl = chartData.getUrl();
            }
        }

        public String getChartTitle() {
            return chartTitle;
        }

        public String getChartUrl() {
            return chartUrl;
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(chartTitle)
                    && !TextUtils.isEmpty(chartUrl);
        }
    }

}
