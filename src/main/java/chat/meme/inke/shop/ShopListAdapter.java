/*
 * RecyclerView adapter for the shop list; each bean's itemType is used as its view type. Type 111
 * shows a title row, and types 112 and 8 show an entrance-effect row through EnterViewHolder, each
 * from its own layout. EnterViewHolder.bind fills in the name, tag, buy or renew label and price.
 * It then inflates a preview into typeContainer chosen by the effect's enterType: newcomer,
 * activity, two SVIP variants or three noble levels. A tap on the preview goes to
 * OnEnterAdapterListener and a tap on buy goes to OnAdapterListener. Items come from setItems and
 * listeners from setListeners, and both are read when a row is bound.
 */
package chat.meme.inke.shop;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.OnEnterAdapterListener;
import chat.meme.inke.shop.bean.GameMallListAdapterBean;
import chat.meme.inke.shop.bean.GameMallListResponse;
import chat.meme.inke.shop.presenter.OnAdapterListener;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class ShopListAdapter extends RecyclerView.Adapter {

    private List<GameMallListAdapterBean> items = new ArrayList<>();
    private OnAdapterListener adapterListener;
    private OnEnterAdapterListener enterListener;
    /**
     * Read once when the adapter is constructed; bindNickWidth and addNobleView use this copy,
     * while the preview tap handler reads the nickname again.
     */
    private String nickName = PersonalInfoHandler.getUserInfo().getNickName();

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setItems(List<GameMallListAdapterBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListeners(OnEnterAdapterListener lis,OnAdapterListener listener){
        this.enterListener = lis;
        this.adapterListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * itemType is returned as the view type unchanged; onCreateViewHolder handles only 111, 112
     * and 8 and returns null for anything else.
     */
    @Override
    public int getItemViewType(int position) {
        if (items == null) return 0;
        return items.get(position).itemType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Types 112 and 8 share the holder class; only the layout inflated in onCreateViewHolder
        // differs.
        int itemType = getItemViewType(position);

        if (itemType == 111) {
            ((ShopTitleHolder) holder).bind(position);
        } else if (itemType == 112) {
            ((EnterViewHolder) holder).bind(position);
        } else if (itemType == 8){
            ((EnterViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 111) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_list_title_view, parent, false);
            return new ShopTitleHolder(v);
        } else if (viewType == 112) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pretty_enter, parent, false);
            return new ShopListAdapter.EnterViewHolder(v);
        } else if (viewType == 8){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pretty_enter_type_newcomer, parent, false);
            return new ShopListAdapter.EnterViewHolder(v);
        }

        return null;
    }

    public class ShopTitleHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public ShopTitleHolder(@NonNull View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.item_shop_list_title);
        }

        public void bind(int position) {
            GameMallListAdapterBean bean = items.get(position);
            String title = bean.title;
            titleText.setText(title);
        }
    }

    public class EnterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_pretty_pic_back_view)
        ImageView picBackView;
        @BindView(R.id.item_pretty_label_view)
        TextView labelView;
        @BindView(R.id.item_pretty_title_view)
        TextView titleView;
        @BindView(R.id.item_pretty_time_view)
        TextView timeView;
        @BindView(R.id.item_pretty_use_view)
        TextView useView;
        @BindView(R.id.word_container)
        FrameLayout typeContainer;

        public EnterViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A row without fansEnters returns before any view is touched. shopInfo is dereferenced
         * without a check, so beans that do have fansEnters must also have shopInfo, as
         * ShopFragment sets both.
         */
        public void bind(final int i) {
            GameMallListAdapterBean bean = items.get(i);
            if (bean.fansEnters == null)
                return;
            PrettyPreLoadData.BigFansEnters enters = bean.fansEnters;
            final GameMallListResponse.GameMallEnters shopInfo = bean.shopInfo;

            titleView.setText(CommonUtils.getLocalizedName(enters.description));
            // With an empty tag the label is hidden; type 8 below overrides this.
            if (TextUtils.isEmpty(shopInfo.tag)) {
                labelView.setVisibility(View.GONE);
            } else {
                labelView.setText(shopInfo.tag);
                labelView.setVisibility(View.VISIBLE);
            }
            // isUse is set by ShopFragment after a purchase, which switches the label to renewal.
            if (shopInfo.isUse) {
                useView.setText(R.string.game_renewal);
            } else {
                useView.setText(R.string.game_buy);
            }


            //币
            try {
                // Each coin part is added only when it is >= 0, with "/" between them when both
                // are. Example: mcoin 100, gcoin 50 give "100" plus the M-coin suffix, then "/50"
                // plus the silver suffix; mcoin -1, gcoin 50 give only the silver part; both
                // negative give empty text. If formatting throws, the exception is printed and the
                // price text is not updated.
                StringBuffer sbPrice = new StringBuffer();
                if (shopInfo.mcoin >= 0) {
                    sbPrice.append(CommonUtils.formatInt(shopInfo.mcoin));
                    sbPrice.append(itemView.getContext().getString(R.string.m_coin_bb));
                }
                if (shopInfo.gcoin >= 0) {
                    if (shopInfo.mcoin>=0)
                        sbPrice.append("/");
                    sbPrice.append( CommonUtils.formatInt(shopInfo.gcoin));
                    sbPrice.append(itemView.getContext().getString(R.string.game_silver));
                }
                timeView.setText(sbPrice);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Holders are recycled, so the previous preview has to be removed before another is
            // inflated into the same container.
            typeContainer.removeAllViews();
            int enterType = enters.enterType;
            if (enterType == 8){
               //新人礼物 type 8
                labelView.setText(R.string.dressup_label_act);
                labelView.setVisibility(View.VISIBLE);

                // With attachToRoot true, inflate returns typeContainer itself, so the lookups
                // below search the whole container.
                View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_pretty_enter_newcomer, typeContainer, true);

                MeMeDraweeView picView = v.findViewById(R.id.item_pretty_pic_view);
                picView.setScaleType(ImageView.ScaleType.CENTER);

                // The nickname is capped at 168dp minus the width of the in-room text.
                bindNickWidth(v, DisplayUtils.dpToPxDefault(168));
                if (TextUtils.isEmpty(enters.iconBkgrnd)) {
                    picView.setVisibility(View.GONE);
                } else {
                    picView.setVisibility(View.VISIBLE);
                    ImageLoader.with(picView).loadUrl(enters.iconBkgrnd);
                }

            } else if (enterType == 2) { //活动 type 2
                View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_pretty_enter_act, typeContainer, true);
                MeMeDraweeView picView = v.findViewById(R.id.item_pretty_pic_view);
                bindNickWidth(v, DisplayUtils.dpToPxDefault(168));
                if (TextUtils.isEmpty(enters.iconBkgrnd)) {
                    picView.setVisibility(View.GONE);
                } else {
                    picView.setVisibility(View.VISIBLE);
                    ImageLoader.with(picView).loadUrl(enters.iconBkgrnd);
                }
            } else if (enterType == 3) { //etype ==  3
                // Types 3 and 4 use the same SVIP layout and the user's portrait; only the
                // decoration drawable differs.
                View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_pretty_enter_svip, typeContainer, true);
                MeMeDraweeView view = v.findViewById(R.id.item_pretty_enter_svip_portrait_view);
                MeMeDraweeView picView = v.findViewById(R.id.item_pretty_pic_view);

                ImageLoader portraitLoader = ImageLoader.with(view);
                portraitLoader.placeholder(R.drawable.default_head);
                portraitLoader.loadUrl(PersonalInfoHandler.getUserInfo().getPortraitUrl());
                bindNickWidth(v, DisplayUtils.dpToPxDefault(175));

                ImageLoader.with(picView).loadResource(R.drawable.pretty_svip_image);
            } else if (enterType == 4) { //etype ==  4
                View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_pretty_enter_svip, typeContainer, true);
                MeMeDraweeView view = v.findViewById(R.id.item_pretty_enter_svip_portrait_view);
                MeMeDraweeView picView = v.findViewById(R.id.item_pretty_pic_view);

                ImageLoader portraitLoader = ImageLoader.with(view);
                portraitLoader.placeholder(R.drawable.default_head);
                portraitLoader.loadUrl(PersonalInfoHandler.getUserInfo().getPortraitUrl());
                bindNickWidth(v, DisplayUtils.dpToPxDefault(175));

                ImageLoader.with(picView).loadResource(R.drawable.pretty_shouhu_image);
            } else if (enterType == 5) { //etype ==  5
                // Types 5, 6 and 7 map to noble levels 1, 2 and 3; any other enterType leaves the
                // container empty.
                addNobleView(1);
            } else if (enterType == 6) { //etype ==  6
                addNobleView(2);
            } else if (enterType == 7) { //etype ==  7
                addNobleView(3);
            }
            // 进入动画
            picBackView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enterListener != null) {
                        String enterNickName;
                        boolean useNickName;
                        if (enters.enterType != 2 && enters.enterType != 8) {
                            enterNickName = "";
                            useNickName = true;
                        } else {
                            useNickName = false;
                            enterNickName = PersonalInfoHandler.getUserInfo().getNickName();
                        }

                        enterListener.onClickEnterWebp(enters.flashScreenAnim, enterNickName, useNickName, enters.animateTime,  enters.background,enters.enterType, enters.wordShowDuration);
                    }
                }
            }));
            // 购买
            useView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is handed over so the buy dialog can mark it in use. The analytics
                    // event is logged even when no listener is set.
                    if (adapterListener != null){
                        adapterListener.onShowBuyDialog(bean);
                    }
                    AnalyticsTracker.traceEventDetailed("mall_click_button", 0, 0, "", "", 0, "");
                }
            }));



        }

        /**
         * The in-room text is measured with no width limit to get its natural width, and that
         * width is subtracted from maxWidth. Example: maxWidth 504px and in-room width 150px cap
         * the nickname at 354px.
         */
        private void bindNickWidth(View v, int maxWidth) {
            TextView nickView = v.findViewById(R.id.item_enter_nick_tv);
            TextView inRoomView = v.findViewById(R.id.item_enter_inroom);
            final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            inRoomView.measure(widthSpec, widthSpec);
            nickView.setMaxWidth(maxWidth - inRoomView.getMeasuredWidth());
            nickView.setText(nickName);
        }

        /**
         * Loads the user's portrait with a default-head placeholder, then sets the level name and
         * color and the nickname plus the entrance-effect suffix. The level image is skipped when
         * getNobleImageRes returns -1.
         */
        private void addNobleView(int nobleLevel) {
            View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_pretty_enter_noble, typeContainer, true);
            MeMeDraweeView bgView = (MeMeDraweeView)v.findViewById(R.id.effect_noble_portrait_view);
            MeMeDraweeView picView = v.findViewById(R.id.item_pretty_pic_view);
            TextView nickView = v.findViewById(R.id.item_enter_nick_tv);

            ImageLoader portraitLoader = ImageLoader.with(bgView);
            portraitLoader.placeholder(R.drawable.default_head);
            portraitLoader.loadUrl(PersonalInfoHandler.getUserInfo().getPortraitUrl());

            TextView levelView = v.findViewById(R.id.effect_noble_level_view);
            levelView.setText(NobleUtils.getNobleLevelName(itemView.getContext(), nobleLevel));
            levelView.setTextColor(getLevelColor(nobleLevel));
            nickView.setText(nickName + v.getContext().getString(R.string.user_enter_effect));


            if (NobleUtils.getNobleImageRes(nobleLevel) != -1) {
                ImageLoader.with(picView).loadResource(NobleUtils.getNobleImageRes(nobleLevel));
            }
        }


        /**
         * Levels 2 and 3 have their own colors; every other level, including 1, gets the default.
         */
        public int getLevelColor(int level) {
            switch (level){
                case 2: return Color.parseColor("#3f3f47");
                case 3: return Color.parseColor("#492e13");
                default: return Color.parseColor("#6a2434");
            }
        }
    }

}
