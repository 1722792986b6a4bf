/*
 * A holder typed for NearbyLiveList that is built with a null item view and whose onBind() does
 * nothing.
 */
package chat.meme.inke.home.nearby;

import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.home.nearby.model.NearbyLiveList;

/**Nearby live holder for Tangram
 */
public class TangramNearLiveHolder extends BaseViewHolder<NearbyLiveList> {

  protected TangramNearLiveHolder() {
    super(null);
  }

  @Override
  public void onBind(NearbyLiveList item, int position) {

  }
}
