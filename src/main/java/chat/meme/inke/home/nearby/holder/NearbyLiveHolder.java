/*
 * Shows one to three nearby lives in a single row built from three fixed slots and two spacers.
 * onBind() decides which slots and spacers are visible and sets each visible slot's LinearLayout
 * weight from the list size. Each slot is an ItemHolder that keeps its own feed and forwards
 * clicks to the outer holder's shared callback. With one item only the third slot is used, and
 * with two items the last two slots are used.
 */
package chat.meme.inke.home.nearby.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.infrastructure.utils.RxUtils;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.home.nearby.NearbyLiveClickCallback;
import chat.meme.inke.home.nearby.model.NearbyLive;
import chat.meme.inke.home.nearby.model.NearbyLiveList;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;

import ludoking.chat.R;

/**近距离展示
 */
public class NearbyLiveHolder extends BaseViewHolder<NearbyLiveList> {

  /**
   * The slots are created in the constructor from item1, item2 and item3. Their order matters
   * because onBind() always fills the slots from the end.
   */
  private ItemHolder firstItem;
  private Space spaceOne;
  private ItemHolder secondItem;
  private Space spaceTwo;
  private ItemHolder thirdItem;
  /**
   * Shared by all three slots and read when a click happens, so it can be set after construction.
   */
  private NearbyLiveClickCallback clickCallback;

  public NearbyLiveHolder(View itemView) {
    super(itemView);
    firstItem = new ItemHolder(itemView.findViewById(R.id.item1));
    secondItem = new ItemHolder(itemView.findViewById(R.id.item2));
    thirdItem = new ItemHolder(itemView.findViewById(R.id.item3));
    spaceOne = (Space) itemView.findViewById(R.id.item_space_1);
    spaceTwo = (Space) itemView.findViewById(R.id.item_space_2);
  }

  @Override
  public void onBind(NearbyLiveList liveList, int position) {
    // A count other than 1, 2 or 3 matches no branch, so visibility, weights and feeds stay as the
    // previous bind left them.
    int count = liveList.size();
    if (count == 1) { // 只有一个时用最后一个显示，前面隐藏
      firstItem.setItemVisibility(View.GONE);
      secondItem.setItemVisibility(View.GONE);
      thirdItem.setItemVisibility(View.VISIBLE);
      spaceOne.setVisibility(View.GONE);
      spaceTwo.setVisibility(View.GONE);
      // The third slot is the only visible child, so its weight gives it the whole row.
      thirdItem.setWeight(1);
      thirdItem.bind(liveList.getLive(0), true);
    } else if (count == 2) { //显示两个item
      firstItem.setItemVisibility(View.GONE);
      secondItem.setItemVisibility(View.VISIBLE);
      thirdItem.setItemVisibility(View.VISIBLE);
      spaceOne.setVisibility(View.GONE);
      spaceTwo.setVisibility(View.VISIBLE);
      secondItem.bind(liveList.getLive(0), false);
      secondItem.setWeight(1);
      thirdItem.bind(liveList.getLive(1), false);
      thirdItem.setWeight(2);
    } else if (count == 3) {
      firstItem.setItemVisibility(View.VISIBLE);
      secondItem.setItemVisibility(View.VISIBLE);
      thirdItem.setItemVisibility(View.VISIBLE);
      spaceOne.setVisibility(View.VISIBLE);
      spaceTwo.setVisibility(View.VISIBLE);
      firstItem.bind(liveList.getLive(0), false);
      firstItem.setWeight(1);
      secondItem.bind(liveList.getLive(1), false);
      secondItem.setWeight(1);
      thirdItem.bind(liveList.getLive(2), false);
      thirdItem.setWeight(1);
    }
  }

  public void setClickCallback(NearbyLiveClickCallback clickCallback) {
    this.clickCallback = clickCallback;
  }

  /**
   * Wraps one slot view. It holds that slot's child views, the feed currently bound to it, and its
   * LayoutParams so the weight can be changed.
   */
  class ItemHolder {

    StreamFeed feed;
    View rootView;
    MeMeDraweeView coverView;
    TextView userNameView;
    TextView userLocationView;
    LinearLayout.LayoutParams layoutParams;

    ItemHolder(View view) {
      rootView = view;
      // The cast requires each slot's parent to be a LinearLayout. Keeping this params object lets
      // setWeight() edit it in place.
      layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
      coverView = (MeMeDraweeView) view.findViewById(R.id.cover_view);
      userNameView = (TextView) view.findViewById(R.id.user_name);
      userLocationView = (TextView) view.findViewById(R.id.user_location);
      // The listener reads feed and the outer clickCallback when the click happens, so it always
      // uses the latest bind and a callback set later.
      RxUtils.setOnClickListener(view, new RxUtils.ClickListener() {
        @Override
        public void onClick(View view) {
          if (clickCallback != null) {
            clickCallback.gotoLiveRoom(feed);
          }
        }
      });
    }
    void bind(NearbyLive nearbyLive, boolean isLastItem) {
      feed = nearbyLive;
      ImageLoader.with(coverView).load(nearbyLive.getCoverUrl());
      userNameView.setText(nearbyLive.getNickname());
      // An empty or null distance shows the R.string.mars text.
      if (TextUtils.isEmpty(nearbyLive.distance)) {
        userLocationView.setText(R.string.mars);
      } else {
        userLocationView.setText(nearbyLive.distance);
      }
    }
    public void setItemVisibility(int visibility) {
      rootView.setVisibility(visibility);
    }
    /**
     * Changes the weight on the stored params object without calling setLayoutParams(), so the
     * change is picked up the next time the row is laid out.
     */
    public void setWeight(int weight) {
      layoutParams.weight = weight;
    }
  }
}
