/*
 * Feeds a RecyclerView with one header row, one row per TierInfo and one bottom help row. setData
 * replaces the list and the SVIP flag, and getItemViewType maps a position to one of three types.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands each holder its
 * data. The inner holders read the adapter's context and showingSvip flag, so they must be created
 * through this adapter.
 */
package chat.meme.inke.svip;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.app_body_resource.BodyResourceManager;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.svip.bean.TierInfo;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class SVipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Starts empty, so the header and bottom rows still show before setData is called.
     */
    private List<TierInfo> items = new ArrayList<>();
    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder, so the three must stay distinct.
     */
    int itemHeaderType = 1;
    int itemItemType = 2;
    int itemBottomType = 3;
    /**
     * Chooses the header artwork; only setData changes it.
     */
    boolean showingSvip = false;

    public SVipAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null tiers list returns early and keeps the previous rows and flag. Otherwise both are
     * replaced and the whole list is redrawn.
     */
    public void setData(List<TierInfo> tiers, boolean isSvip) {
        if (items == null) {
            items = new ArrayList<>();
        }

        if (tiers == null) {
            return;
        }

        items.clear();
        items.addAll(tiers);
        showingSvip = isSvip;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // header and bottom rows around the items
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return itemHeaderType;
        }
        // The header is at 0, items at 1 through size, and the bottom row at size+1; with 3 items,
        // position 4 is the bottom row.
        if (position > items.size()) {
            return itemBottomType;
        }
        return itemItemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == itemHeaderType) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bind();
        } else if (type == itemBottomType) {
            BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;
            bottomViewHolder.bind();
        } else {
            // Item rows are shifted by one for the header, so position 1 reads items[0].
            TierInfo info = items.get(position - 1);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.bind(info);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == itemHeaderType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_header_svip, null);
            return new HeaderViewHolder(view);
        } else if (viewType == itemBottomType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_svip, null);
            return new BottomViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_item_svip, null);
            return new ItemViewHolder(view);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_header_svip_background_view)
        ImageView backgroundView;
        @BindView(R.id.item_header_svip_view)
        MeMeDraweeView vipView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            // The cast requires the background view to sit in a ConstraintLayout.
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) backgroundView.getLayoutParams();
            int screenWidth = DisplayUtils.getScreenShortSide();
            params.width = screenWidth;
            // Keeps a 360:220 ratio to the screen's short side; a 1080 px side gives 660 px.
            params.height = (int) (screenWidth * 220.0F / 360.0F);

            // Fades the background in from 55% opacity over 300 ms each time the header is bound.
            ObjectAnimator animator = ObjectAnimator.ofFloat(backgroundView, View.ALPHA, 0.55f, 1.0f);
            animator.setDuration(300);
            animator.start();

            // When showingSvip is set, the VIP background and a bundled badge are used; otherwise
            // the user's region decides.
            if (showingSvip) {
                backgroundView.setBackgroundResource(R.drawable.icon_vip_bg);

                ImageLoader imageLoader = ImageLoader.with(vipView);
                imageLoader.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                imageLoader.loadResource(R.drawable.vip_vip_badge);
            } else {
                String region = PersonalInfoHandler.getUserInfo().region;
                // A null region fails equalsIgnoreCase and takes the non-India branch, whose badge
                // is loaded by URL from the "svip_tw" body-resource key instead of a bundled
                // drawable.
                if (!SVipBenefitProvider.REGION_INDIA.equalsIgnoreCase(region)) {
                    backgroundView.setBackgroundResource(R.drawable.icon_svip_tw_bg);

                    ImageLoader imageLoader = ImageLoader.with(vipView);
                    imageLoader.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    imageLoader.loadUrl(BodyResourceManager.getInstance().getImageValue("svip_tw"));
                } else {
                    backgroundView.setBackgroundResource(R.drawable.icon_svip_ind_bg);
                    ImageLoader imageLoader = ImageLoader.with(vipView);
                    imageLoader.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    imageLoader.loadResource(R.drawable.svip_ind_badge);
                }
            }
        }
    }

    public class BottomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_bottom_svip_help_tv)
        TextView helpTv;

        public BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Adds the underline to the existing paint flags, keeping the others set.
            helpTv.getPaint().setFlags(helpTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        /**
         * Nothing to refresh; the row's text and underline are fixed when the holder is created.
         */
        public void bind() {
        }

        @OnClick(R.id.item_bottom_svip_help_tv)
        public void onClickHelp() {
            // Casts the adapter's context, so the adapter must be built with an Activity for this
            // click to work.
            VipUtils.openHelpCenter((Activity) context);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_item_svip_icon_iv)
        ImageView iconView;
        @BindView(R.id.item_item_svip_tile_tv)
        TextView titleView;
        @BindView(R.id.item_item_svip_desc_tv)
        TextView descView;
        @BindView(R.id.item_item_svip_right_view)
        LinearLayout rightView;
        @BindView(R.id.item_item_svip_new_icon)
        ImageView redPointView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(TierInfo info) {
            // The icon comes from minValue, the title from maxValue and the description from
            // stepValue, each passed straight to the view setter.
            iconView.setImageResource(info.minValue);
            titleView.setText(info.maxValue);
            descView.setText(info.stepValue);

            // The marker shows only for a selected tier whose POINT_KEY preference is still false.
            // Every branch sets visibility explicitly because a recycled holder keeps the previous
            // row's state.
            if (info.selected) {
                if (PrefsManager.getInstance().getBoolean(SVipBenefitProvider.POINT_KEY)) {
                    redPointView.setVisibility(View.GONE);
                } else {
                    redPointView.setVisibility(View.VISIBLE);
                }
            } else {
                redPointView.setVisibility(View.GONE);
            }
        }
    }
}
