/*
 * Gson-mapped result of one photo upload: the stored image URL and a processed URL, which
 * UploadSubscriber reads only for images marked needProcess.
 */
package chat.meme.inke.moments.publish;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadPhotoResponse extends FpnnResponse 
{
	@SerializedName("photoUrl")
	@Expose
	public String photoUrl;

	@SerializedName("photoUrlProcessed")
	@Expose
	public String photoUrlProcessed;
}
