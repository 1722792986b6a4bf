/*
 * Request body for a stream heartbeat, carrying the stream id and the creation time.
 */
package chat.meme.inke.bean.parameter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeartBeatParams extends SecureParams {
	@SerializedName( "streamId" )
	@Expose
	private long streamId;

	@SerializedName( "time" )
	@Expose
	@Deprecated
	private long timestamp;

	public HeartBeatParams( long streamId ){
		this.streamId = streamId;
		// Milliseconds since the epoch at construction, not at send time.
		this.timestamp = System.currentTimeMillis();
	}

}
