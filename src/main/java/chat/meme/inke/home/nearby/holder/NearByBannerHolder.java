/*
 * Shows the covers of a NearbyBannerList in a ConvenientBanner that turns pages by itself. Each
 * bind sizes the banner to one third of its width, replaces the pages with the cover URLs, and
 * sends a tap on a page to the schema of the banner at that index.
 */
package chat.meme.inke.home.nearby.holder;

import android.view.View;
import android.widget.FrameLayout;

import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.feedhot.holder.BannerImageHolder;
import chat.meme.inke.home.nearby.model.NearbyBannerList;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.utils.DisplayUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

/**Live banner on nearby list
 */
public class NearByBannerHolder extends BaseViewHolder<NearbyBannerList> {

  /**
   * Found once in the constructor and reused on every bind.
   */
  ConvenientBanner banner;

  public NearByBannerHolder(View itemView) {
    super(itemView);
    banner = (ConvenientBanner) itemView.findViewById(R.id.item_convenientBanner);
    // Auto-turning starts when the holder is created, with a 4000 ms interval, and does not depend
    // on onBind() ever running.
    banner.startTurning(4000L);
  }

  @Override
  public void onBind(NearbyBannerList item, int position) {

    // A null item, a null banner list or an empty banner list keeps whatever the holder showed
    // before.
    if (item == null || item.banners == null || item.banners.isEmpty()) {
      return;
    }

    // The cast requires the banner's parent to be a FrameLayout. The params are changed in place.
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
    // The width is the screen's short side minus 24 dp, and the height is a third of that. For
    // example, on a 1080 px short side at density 3, the width is 1080 - 72 = 1008 and the height
    // is 336.
    int width = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(24);
    int height = (int)(width / 3f);
    layoutParams.height = height;
    layoutParams.bottomMargin = DisplayUtils.dpToPxDefault(8);

    List<String> urlList = new ArrayList<>();
    for (int i = 0; i < item.banners.size(); i++) {
      urlList.add(i, item.banners.get(i).coverUrl);
    }

    banner.setPages(BannerImageHolder::new, urlList);
    banner.setPageIndicator(new int[]{R.drawable.point_circle_99ffffff_bg, R.drawable.point_circle_ffffff_bg});
    // The click index is applied to item.banners, which lines up with urlList because that list
    // was built in the same order.
    banner.setOnItemClickListener(index -> SchemaRouter.handleSchema(getContext(), item.banners.get(index).schema));

    banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

  }
}
