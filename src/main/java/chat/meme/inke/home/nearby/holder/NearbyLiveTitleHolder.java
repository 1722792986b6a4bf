package chat.meme.inke.home.nearby.holder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.home.nearby.NearbyListFragment;
import chat.meme.inke.home.nearby.model.NearbyEmptyItem;
import chat.meme.inke.utils.LocaleUtils;

import ludoking.chat.R;

/**Live title and more action on nearby list
 */
public class NearbyLiveTitleHolder extends BaseViewHolder<NearbyEmptyItem> {

  @BindView(R.id.title) TextView titleView;

  public NearbyLiveTitleHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void onBind(NearbyEmptyItem item, int position) {
    // Bold is used only for non-English locales. A recycled holder
    // keeps bold once it has been set.
    if (!LocaleUtils.isEnglish()) {
      titleView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }
  }

  @OnClick(R.id.more_view)
  void onMoreClick() {
    // Opens NearbyListFragment by class name through MeMeGoTo.
    MeMeGoTo.launchSimple(getContext(), NearbyListFragment.class.getName());
  }
}
