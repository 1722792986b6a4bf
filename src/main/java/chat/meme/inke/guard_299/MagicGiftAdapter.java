/*
 * Feeds a RecyclerView with one row per GiftItem, each showing icon, title, price, currency icon,
 * an optional badge and a send button. onCreateViewHolder inflates a row whose holder is sized to
 * a quarter of the usable screen width, and onBindViewHolder passes the item to the holder's bind.
 * bind fills the text views, then loadIcon loads the image, updates the badge and finds the task
 * entry with the same gift id to set the send button and icon alpha. A send click forwards the
 * bound item to the listener, which is read at click time, so setListener and clearListener take
 * effect on rows that are already bound.
 */
package chat.meme.inke.guard_299;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.GiftUrls;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.view.GiftDesView;
import chat.meme.inke.guard_299.resp.GuardTaskList;
import chat.meme.inke.guard_299.services.OnMagicGuardListener;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.BadgeDrawable;
import chat.meme.inke.view.GridBorderView;

import java.util.Iterator;
import java.util.List;

import ludoking.chat.R;

public class MagicGiftAdapter extends RecyclerView.Adapter<MagicGiftAdapter.GiftHolder> {

  /**
   * Indexed by adapter position; when null, getItemCount reports 0 and no row is bound.
   */
  private List<GiftItem> items;
  private OnMagicGuardListener listener;
  /**
   * Task entries are matched to rows by gift id, not by position, so this list may be longer than
   * items or in a different order.
   */
  private List<GuardTaskList.GuardGift> tasks;

  public MagicGiftAdapter(List<GiftItem> items, List<GuardTaskList.GuardGift> tasks) {
    this.items = items;
    this.tasks = tasks;
  }

  /**
   * Send clicks after this call reach no one, because the click handler checks the listener on
   * each click.
   */
  public void clearListener() {
    this.listener = null;
  }

  @Override
  public void onBindViewHolder(GiftHolder giftHolder, int i) {
    GiftItem giftItem = this.items.get(i);
    BigGiftAnimView bigGiftAnimView = giftHolder.giftIcon;
    // A recycled holder may still carry a draw handler from its previous gift, so it is cleared
    // before the new item is bound.
    if (bigGiftAnimView != null) {
      bigGiftAnimView.setDrawHandler(null);
    }
    giftHolder.bind(giftItem, i);
  }

  @Override
  public GiftHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.magic_guard_gift_item, viewGroup, false);
    return new GiftHolder(itemView);
  }

  public void setListener(OnMagicGuardListener onMagicGuardListener) {
    this.listener = onMagicGuardListener;
  }

  @Override
  public int getItemCount() {
    List<GiftItem> list = this.items;
    return list == null ? 0 : list.size();
  }

  public class GiftHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.gift_border)
    public GridBorderView comboView;
    @BindView(R.id.tv_gift_badge)
    public TextView giftBadge;
    @BindView(R.id.gift_desc)
    public GiftDesView giftDesc;
    @BindView(R.id.gift_icon)
    public BigGiftAnimView giftIcon;
    public IGiftItem gift;
    @BindView(R.id.tv_send_gift)
    public TextView sendView;

    public GiftHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      adjustItemSize();
    }

    private void adjustItemSize() {
      // The row was inflated with the RecyclerView as parent, so its params are
      // RecyclerView.LayoutParams and this cast holds.
      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
      // Four rows fit across the short screen side after 60dp of spacing: with a 1080 px short
      // side and 60dp equal to 180 px, each row is (1080 - 180) / 4 = 225 px wide.
      layoutParams.width = (DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(60.0f)) / 4;
      this.itemView.setLayoutParams(layoutParams);
      // The icon is made square with a side equal to the row width.
      ViewGroup.LayoutParams iconParams = this.giftIcon.getLayoutParams();
      iconParams.height = layoutParams.width;
      iconParams.width = layoutParams.width;
    }

    /**
     * Each call builds a new BadgeDrawable in the given color and sets it as the badge background.
     */
    private void showBadge(String text, int color) {
      this.giftBadge.setVisibility(View.VISIBLE);
      BadgeDrawable badgeDrawable = new BadgeDrawable();
      badgeDrawable.setColor(color);
      this.giftBadge.setText(text);
      this.giftBadge.setBackgroundDrawable(badgeDrawable);
    }

    /**
     * The badge shows only when the gift has a desc, a non-empty badge text and a non-empty badge
     * color. Otherwise it is GONE.
     */
    private void updateBadge() {
      if (this.gift.getDesc() == null) {
        this.giftBadge.setVisibility(View.GONE);
        return;
      }
      String badgeText = this.gift.getDesc().getBadgeText();
      if (TextUtils.isEmpty(badgeText) || TextUtils.isEmpty(this.gift.getBadgeColor())) {
        this.giftBadge.setVisibility(View.GONE);
      } else {
        // A badge color that is not empty but cannot be parsed makes Color.parseColor throw
        // IllegalArgumentException, and nothing here catches it.
        showBadge(badgeText, Color.parseColor(this.gift.getBadgeColor()));
      }
    }

    /**
     * A null item is still stored in gift, but the row's views keep whatever an earlier bind left
     * in them.
     */
    void bind(IGiftItem iGiftItem, int position) {
      this.gift = iGiftItem;
      if (iGiftItem == null) {
        return;
      }
      // Comparing in this order also handles a null currency, which gets the non-vcurrency icon.
      boolean isVcurrency = "vcurrency".equals(iGiftItem.getCurrency());
      this.comboView.setVisibility(View.VISIBLE);
      this.giftDesc.setSmallIconVisible(View.VISIBLE);
      this.giftDesc.setGiftSmallIcon(isVcurrency ? R.drawable.ic_mbean_heart : R.drawable.cmn_bbmoney_gift);
      this.giftDesc.setGiftPrice(CommonUtils.formatLong(iGiftItem.getPrice()));
      this.giftDesc.setGiftTitle(iGiftItem.getTitle());
      loadIcon();
      // The item captured here is the one sent, together with the flag true, even if the holder is
      // later rebound to another gift.
      this.sendView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (MagicGiftAdapter.this.listener == null) {
            return;
          }
          MagicGiftAdapter.this.listener.onSendGift(iGiftItem, true);
        }
      });
    }

    private void loadIcon() {
      String showUrl = GiftUrls.showUrl(this.gift);
      ImageLoader loader = ImageLoader.with(this.giftIcon);
      loader.setMode(0);
      loader.setErrorImage(R.drawable.ic_gift_n);
      // The URL resolved by GiftUrls is used only when the gift reports isReady; otherwise the
      // gift's own show URL is loaded.
      loader.load(this.gift.isReady() ? showUrl : this.gift.getShowUrl());
      updateBadge();
      // With no task entries, the send button's enabled state, its text and the icon alpha stay as
      // the layout or an earlier bind set them.
      if (MagicGiftAdapter.this.tasks == null || MagicGiftAdapter.this.tasks.isEmpty()) {
        return;
      }
      // The first task entry for this gift decides the send button and icon state
      Iterator it = MagicGiftAdapter.this.tasks.iterator();
      while (true) {
        if (!it.hasNext()) {
          break;
        }
        GuardTaskList.GuardGift guardGift = (GuardTaskList.GuardGift) it.next();
        // Example: an entry with done false enables sending, dims the icon to 0.4 and shows the
        // send text; done true disables the button, restores full opacity and shows the completed
        // text.
        if (guardGift.giftId == this.gift.getId()) {
          this.sendView.setEnabled(!guardGift.done);
          this.giftIcon.setAlpha(guardGift.done ? 1.0f : 0.4f);
          this.sendView.setText(guardGift.done ? R.string.magicguard_sendcomplete : R.string.magicguard_send);
          break;
        }
      }
    }
  }
}
