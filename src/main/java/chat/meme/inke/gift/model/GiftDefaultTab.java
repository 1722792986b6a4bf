/*
 * Gson model for default gift tabs grouped under four keys, Default, Test, Perky and India. Each
 * group holds a list of tab sets, one per room type. A RegionCountry object lists country strings
 * under the same four keys. No lookup is done here; the getters only expose the lists.
 */
package chat.meme.inke.gift.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftDefaultTab {

	@Expose
	@SerializedName("mtime")
	private long           mtime;
	@Expose
	@SerializedName("Default")
	private List<RoomTypeTabs> defaultTabs;
	@Expose
	@SerializedName("Test")
	private List<RoomTypeTabs> testTabs;
	@Expose
	@SerializedName("Perky")
	private List<RoomTypeTabs> perkyTabs;
	@Expose
	@SerializedName("India")
    private List<RoomTypeTabs> indiaTabs;
	@Expose
	@SerializedName("regionCountry")
    private RegionCountry regionCountry;

	public List<RoomTypeTabs> getDefaultTabs() {
		return defaultTabs;
	}

	public List<RoomTypeTabs> getIndiaTabs() {
		return indiaTabs;
	}

	public List<RoomTypeTabs> getPerkyTabs() {
		return perkyTabs;
	}

	public RegionCountry getRegionCountry() {
		return regionCountry;
	}

	public List<RoomTypeTabs> getTestTabs() {
		return testTabs;
	}

	/**
	 * Uses the same four group keys as the outer class, so a country string found in one group's
	 * list leads to that group's tab list.
	 */
	public static class RegionCountry {

		@Expose
		@SerializedName("Default")
		private List<String> defaultCountries;
		@Expose
		@SerializedName("India")
		private List<String> indiaCountries;
		@Expose
		@SerializedName("Perky")
		private List<String> perkyCountries;
		@Expose
		@SerializedName("Test")
		private List<String> testCountries;

		public List<String> getDefaultCountries() {
			return this.defaultCountries;
		}

		public List<String> getIndiaCountries() {
			return this.indiaCountries;
		}

		public List<String> getPerkyCountries() {
			return this.perkyCountries;
		}

		public List<String> getTestCountries() {
			return this.testCountries;
		}
	}

	/**
	 * Pairs a room type number with the tabs shown for it.
	 */
	public static class RoomTypeTabs {

		@Expose
		@SerializedName("roomType")
		private int                roomType;
		@Expose
		@SerializedName("tabs")
		private List<GiftCategory> tabs;

		public int getRoomType() {
			return this.roomType;
		}

		public List<GiftCategory> getTabs() {
			return this.tabs;
		}
	}
}
