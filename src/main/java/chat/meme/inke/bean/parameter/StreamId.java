/*
 * Request body carrying a single stream id with the SecureParams fields.
 */
package chat.meme.inke.bean.parameter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StreamId extends SecureParams {
	@SerializedName( "streamId" )
	@Expose
	public long streamId;

	public StreamId( long streamId ){
		this.streamId = streamId;
	}
}
