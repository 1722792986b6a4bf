/*
 * RecyclerView adapter for the card background rows. The fragment supplies rows through setItems,
 * the current order id through setCardBackId and two listeners through setListeners. Only item
 * type 112 is inflated and bound. Each bind fills the row from its bean and builds a
 * buyCardBackGroundSource: a tap on the picture passes that source to the preview listener, and a
 * tap on the button passes the bean to the buy listener.
 */
package chat.meme.inke.shop;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.OnEnterAdapterListener;
import chat.meme.inke.shop.bean.GameMallListAdapterBean;
import chat.meme.inke.shop.bean.GameMallListResponse;
import chat.meme.inke.shop.bean.buyCardBackGroundSource;
import chat.meme.inke.shop.presenter.OnAdapterListener;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class ShopCardBackListAdapter extends RecyclerView.Adapter {
    private OnEnterAdapterListener enterListener;
    private OnAdapterListener      adapterListener;

    /**
     * Copied into each row's source at bind time. setCardBackId does not notify the adapter, so
     * rows already bound keep the id they captured until they are bound again.
     */
    private String cardBackId;
    private List<GameMallListAdapterBean> items;

    public ShopCardBackListAdapter() {
        items = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setItems(List<GameMallListAdapterBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListeners(OnEnterAdapterListener enterListener, OnAdapterListener adapterListener) {
        this.enterListener = enterListener;
        this.adapterListener = adapterListener;
    }

    public void setCardBackId(String cardBackId) {
        this.cardBackId = cardBackId;
    }

    @Override public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override public int getItemViewType(int position) {
        // The row's own itemType, which ShopCardBackFragment sets to 112 for every row.
        return items.get(position).itemType;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // 112: card background item
        if (type == 112) {
            ((EnterViewHolder) holder).bind(position);
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only type 112 gets a holder, inflated from item_pretty_card_enter.
        if (viewType == 112) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pretty_card_enter, parent, false);
            holder = new EnterViewHolder(view);
        }
        return holder;
    }

    public class EnterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_pretty_label_view)
        TextView labelView;

        @BindView(R.id.item_pretty_title_view) TextView titleView;

        @BindView(R.id.item_pretty_time_view) TextView timeView;

        @BindView(R.id.item_pretty_use_view) TextView useView;

        @BindView(R.id.word_container)
        FrameLayout    typeContainer;
        @BindView(R.id.item_pretty_pic_view) MeMeDraweeView meMeDraweeView;

        public EnterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reads the bean at the given position from the shared items list.
         */
        public void bind(final int position) {
            final GameMallListAdapterBean bean = items.get(position);
            PrettyPreLoadData.UserBackgrounds userBackgroundsList = bean.userBackgrounds;
            final buyCardBackGroundSource source = new buyCardBackGroundSource();
            // shopType is fixed at 2 before the null check below.
            source.shopType = 2;
            // A row without preloaded background data returns before any view or click listener is
            // set.
            if (userBackgroundsList == null) {
                return;
            }

            GameMallListResponse.GameMallUserBackgrounds info = bean.shopCardInfo;
            titleView.setText(CommonUtils.getLocalizedName(userBackgroundsList.description));
            if (TextUtils.isEmpty(info.tag)) {
                labelView.setVisibility(View.GONE);
            } else {
                labelView.setText(info.tag);
                labelView.setVisibility(View.VISIBLE);
            }
            // The button reads as renewal once the background is in use, and as buy before that.
            if (info.isUse) {
                useView.setText(R.string.game_renewal);
            } else {
                useView.setText(R.string.game_buy);
            }
            try {
                StringBuffer desc = new StringBuffer();
                // A negative mcoin leaves the price text empty. For mcoin 1200 the text is the
                // formatted 1200 followed by the m_coin_bb string.
                if (info.mcoin >= 0) {
                    desc.append(CommonUtils.formatInt(info.mcoin));
                    desc.append(itemView.getContext().getString(R.string.m_coin_bb));
                }
                timeView.setText(desc);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The source carries everything the preview page shows, plus the adapter's order id at
            // bind time.
            source.buyId = info.buyId;
            source.desc = userBackgroundsList.description;
            source.time = info.expire;
            source.isUse = info.isUse;
            source.mcoin = info.mcoin;
            source.mtag = info.mtag;
            source.tag = info.tag;
            source.orderId = cardBackId;
            // pic1 takes priority and sets isScreen true, which gives two half-screen pages in
            // ShopCardDetail. pic2 sets isScreen false, which gives one page. When both are empty,
            // no image is loaded and source.pic is never assigned.
            if (!TextUtils.isEmpty(userBackgroundsList.pic1)) {
                ImageLoader.with(meMeDraweeView).load(userBackgroundsList.pic1);
                source.pic = userBackgroundsList.pic1;
                source.isScreen = true;
            } else if (!TextUtils.isEmpty(userBackgroundsList.pic2)) {
                ImageLoader.with(meMeDraweeView).load(userBackgroundsList.pic2);
                source.pic = userBackgroundsList.pic2;
                source.isScreen = false;
            }

            // Clicks pass through ClickThrottleListener. The analytics event is sent on each click
            // that gets through, even when no listener is set.
            useView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (adapterListener != null) {
                        adapterListener.onShowBuyDialog(bean);
                    }
                    AnalyticsTracker.traceEventDetailed("mall_click_button", 0L, 0L, "", "", 0L, "");
                }
            }));

            // Opens the preview page with the source built above.
            meMeDraweeView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (enterListener != null) {
                        enterListener.onClickEnterCardBackground(source);
                    }
                }
            }));
        }
    }
}
