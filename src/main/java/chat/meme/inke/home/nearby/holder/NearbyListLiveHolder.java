/*
 * Binds one nearby live stream into a grid cell: the cover image, the nickname, and either the
 * distance or a fallback string. A tap on the cell is passed to the NearbyLiveClickCallback set by
 * the adapter.
 */
package chat.meme.inke.home.nearby.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.infrastructure.utils.RxUtils;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.home.nearby.NearbyLiveClickCallback;
import chat.meme.inke.home.nearby.model.NearbyLive;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;

import ludoking.chat.R;

/**Nearby live holder
 */
public class NearbyListLiveHolder extends BaseViewHolder<NearbyLive> {

  @BindView(R.id.cover_view) MeMeDraweeView coverDraweeView;
  @BindView(R.id.user_name) TextView userNameView;
  @BindView(R.id.user_location) TextView userLocationView;

  private StreamFeed feed;
  /**
   * Set by the adapter after the holder is constructed, and read only when a click happens.
   */
  private NearbyLiveClickCallback clickCallback;

  public NearbyListLiveHolder(View itemView) {
    super(itemView);
    // The listener is installed once and reads feed and clickCallback at click time. A recycled
    // holder therefore opens whatever it was bound to last, and clicks before the callback is set
    // do nothing.
    RxUtils.setOnClickListener(itemView, new RxUtils.ClickListener() {
      @Override
      public void onClick(View view) {
        if (clickCallback != null) {
          clickCallback.gotoLiveRoom(feed);
        }
      }
    });
  }

  @Override
  public void onBind(NearbyLive item, int position) {
    // The NearbyLive item is stored as the StreamFeed that a click hands to the callback.
    feed = item;
    ImageLoader.with(coverDraweeView).load(item.getCoverUrl());
    userNameView.setText(item.getNickname());
    // An empty or null distance shows the R.string.mars text instead.
    if (TextUtils.isEmpty(item.distance)) {
      userLocationView.setText(getContext().getString(R.string.mars));
    } else {
      userLocationView.setText(item.distance);
    }

  }

  public void setClickCallback(NearbyLiveClickCallback clickCallback) {
    this.clickCallback = clickCallback;
  }
}
