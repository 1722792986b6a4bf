/*
 * Request body for publishing a moment, serialized by Gson. Each @Expose field is written under
 * its @SerializedName key, for example photoUrls as "photoUrl". The setters return this, so calls
 * chain after create(). Fields that are never set keep Java defaults: null lists and zero numbers.
 */
package chat.meme.inke.moments.publish;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MomentsPublishParams extends SecureParams 
{
	@SerializedName("photoUrl")
	@Expose
	private List<String> photoUrls;

	@SerializedName("processedPhotoUrl")
	@Expose
	private List<String> processedPhotoUrls;

	@SerializedName("content")
	@Expose
	private String content;
	
	@SerializedName("location")
	@Expose
	private String location;
	

	@SerializedName("type")
	@Expose
	private int type;

	@SerializedName("price")
	@Expose
	public int price = 0;

	@SerializedName("mtype")
	@Expose
	public int mtype;

	/**
	 * Set only for video moments. There photoUrls holds the single video URL and this holds the
	 * uploaded cover image URLs.
	 */
	@SerializedName("covers")
	@Expose
	public List<String> covers;
	
	/**
	 * Copied from the cached video bean for video moments, or 1 when none is cached. Image moments
	 * never set it, so it stays 0.
	 */
	@SerializedName("ratio")
	@Expose
	public float ratio;

	public static MomentsPublishParams create() {
		return new MomentsPublishParams();
	}

	public MomentsPublishParams type(int lockTypePrice) {
		this.type = lockTypePrice;
		return this;
	}
	
	public MomentsPublishParams price(int giftType) {
		this.price = giftType;
		return this;
	}
	
	public MomentsPublishParams content(String content) {
		this.content = content;
		return this;
	}
	
	public MomentsPublishParams location(String location) {
		this.location = location;
		return this;
	}
	
	public MomentsPublishParams mType(int mType) {
		this.mtype = mType;
		return this;
	}

	public MomentsPublishParams processedPhotoUrl(List<String> processedPhotoUrl) {
		this.processedPhotoUrls = processedPhotoUrl;
		return this;
	}

	public MomentsPublishParams photoUrls(List<String> photoUrls) {
		this.photoUrls = photoUrls;
		return this;
	}
	
	public MomentsPublishParams covers(List<String> covers) {
		this.covers = covers;
		return this;
	}
	
	public MomentsPublishParams ratio(float ratio) {
		this.ratio = ratio;
		return this;
	}

	@Override
	public String toString() {
		return "MomentsPublishParams{" +
				"photoUrls=" + photoUrls +
				", processedPhotoUrls=" + processedPhotoUrls +
				", content='" + content + '\'' +
				", location='" + location + '\'' +
				", type=" + type +
				", price=" + price +
				", mtype=" + mtype +
				", covers=" + covers +
				", ratio=" + ratio +
				'}';
	}
}
