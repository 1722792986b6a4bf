/*
 * Request parameters that add a stream id to the fields of SecureParams.
 */
package chat.meme.inke.me_pet.model;

import androidx.annotation.Keep;

import chat.meme.inke.bean.parameter.SecureParams;

@Keep
public class MePetUpdateLiveRequest extends SecureParams {
  public long streamId;

  public MePetUpdateLiveRequest(long streamId) {
    this.streamId = streamId;
  }
}
