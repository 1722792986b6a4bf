/*
 * Shows a list of room background choices in a RecyclerView, binding each RoomBkImgModel by its
 * type into one shared item layout. The holder's bind reads the adapter's list, selectedImg and
 * context. It outlines the row whose image equals selectedImg in red. It wires a click that either
 * reports the pick to itemClickListener or asks partyListener to start an upload. Each tap on a
 * background records selectedModel, which getSelectedModel hands back to the caller. Callers set
 * the list and listeners first and refresh the adapter themselves, since no setter notifies it.
 */
package chat.meme.inke.party.live.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.party.cast.OnPartyListener;
import chat.meme.inke.party.store.model.RoomBkImgModel;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

import ludoking.chat.R;

public class PartyLiveChangeBgAdapter extends RecyclerView.Adapter {

    private List<RoomBkImgModel> bgImgList;
    private Context context;
    private OnItemClickListener itemClickListener;
    private OnPartyListener partyListener;
    /**
     * Starts as "default", the same string the default item reports on click. It must stay
     * non-null because bind calls equals on it.
     */
    private String selectedImg = "default";
    /**
     * The last model picked by a tap. It is null until the first tap and is cleared again by a tap
     * on the upload item.
     */
    private RoomBkImgModel selectedModel;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String img);
    }

    public RoomBkImgModel getSelectedModel() {
        return selectedModel;
    }

    @Override
    public int getItemCount() {
        return bgImgList == null ? 0 : bgImgList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the model's type, so each kind of item gets its own holder pool, though
        // all of them inflate the same layout.
        return bgImgList.get(position).getType();
    }

    public void setBgImgList(List<RoomBkImgModel> list) {
        // Keeps the caller's list by reference and does not notify the adapter, so the caller must
        // call a notify method to redraw.
        this.bgImgList = list;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setPartyListener(OnPartyListener onPartyListener) {
        this.partyListener = onPartyListener;
    }

    public void setSelectedImg(String img) {
        // Changes only the highlight key; rows pick up the new outline on their next bind.
        this.selectedImg = img;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ChangeBgViewHolder) viewHolder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Saved for bind, which needs it to convert the corner radius to pixels. RecyclerView
        // creates a holder before binding it, so this is set by then.
        this.context = viewGroup.getContext();
        return new ChangeBgViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_party_change_bg_img, viewGroup, false));
    }

    public class ChangeBgViewHolder extends RecyclerView.ViewHolder {
        ImageView backgroundView;
        MeMeDraweeView coverView;
        ProgressBar loadingView;
        TextView remindView;
        ImageView uploadView;

        public ChangeBgViewHolder(View view) {
            super(view);
            this.backgroundView = (ImageView) view.findViewById(R.id.item_party_change_bg_background_view);
            this.coverView = (MeMeDraweeView) view.findViewById(R.id.item_party_change_bg_cover_view);
            this.uploadView = (ImageView) view.findViewById(R.id.item_party_change_bg_upload_view);
            this.loadingView = (ProgressBar) view.findViewById(R.id.item_party_change_bg_loading_view);
            this.remindView = (TextView) view.findViewById(R.id.time_remind_view);
        }

        /**
         * The position is captured in the click lambdas, so each tap reports the position the
         * item had when it was bound.
         */
        public void bind(final int position) {
            final RoomBkImgModel roomBkImgModel = PartyLiveChangeBgAdapter.this.bgImgList.get(position);
            // Corner radius shared by all three kinds of cover.
            int dpToPx = DisplayUtils.dpToPx(PartyLiveChangeBgAdapter.this.context, 8.0F);
            // A row is outlined red only when its image string matches selectedImg exactly. Any
            // other row is reset to white, so a reused holder loses an old highlight.
            if (PartyLiveChangeBgAdapter.this.selectedImg.equals(roomBkImgModel.getImg())) {
                this.backgroundView.setBackgroundResource(R.drawable.bg_item_party_change_red);
            } else {
                this.backgroundView.setBackgroundResource(R.drawable.bg_item_party_change_white);
            }
            // 1000: default background item, 1100: upload entry, others: downloadable backgrounds
            if (roomBkImgModel.getType() == 1000) {
                // No URL is given here; the cover is configured only with rounding and a
                // placeholder drawable.
                ImageLoader load = ImageLoader.load(this.coverView);
                load.setRoundingParams(RoundingParams.fromCornersRadius(dpToPx));
                load.setPlaceholderRes(R.drawable.bg_cast_party_corver_corner);
                // Every branch sets both overlays because holders are reused across item types.
                this.uploadView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                // itemClickListener is called without a null check, so it must be set before this
                // row can be tapped. The listener runs before selectedModel changes.
                this.itemView.setOnClickListener(new ClickThrottleListener(viewF -> {
                    itemClickListener.onItemClick(viewF, position, "default");
                    selectedModel = roomBkImgModel;
                }));
            } else if (roomBkImgModel.getType() == 1100) {
                ImageLoader load = ImageLoader.load(this.coverView);
                load.setRoundingParams(RoundingParams.fromCornersRadius(dpToPx));
                load.setPlaceholderRes(R.color.white_40);
                this.uploadView.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.itemView.setOnClickListener(null);
                this.itemView.setOnClickListener(new ClickThrottleListener(viewF -> {
                    // Choosing upload clears the selection, so getSelectedModel returns null until
                    // another background is tapped.
                    selectedModel = null;
                    if (partyListener != null) {
                        partyListener.onUploadPartyChangeBg();
                    }
                }));
            } else {
                // Expire is boxed and may be null. Only a positive value shows the countdown,
                // formatted with the localized day word.
                if (roomBkImgModel.getExpire() != null && roomBkImgModel.getExpire() > 0L) {
                    String formatDaysHoursMinutes = DateUtils2.formatDaysHoursMinutes(roomBkImgModel.getExpire(), this.itemView.getContext().getString(R.string.mepet_enterroom_day));
                    this.remindView.setVisibility(View.VISIBLE);
                    this.remindView.setText(formatDaysHoursMinutes);
                } else {
                    this.remindView.setVisibility(View.GONE);
                }
                this.uploadView.setVisibility(View.GONE);
                // The spinner stays visible until onFinalImageSet or onFailure fires; nothing else hides it.
                this.loadingView.setVisibility(View.VISIBLE);
                ImageLoader load = ImageLoader.load(this.coverView);
                load.setRoundingParams(RoundingParams.fromCornersRadius(dpToPx));
                load.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                // Both callbacks hide this holder's spinner, whether the image arrived or failed.
                load.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String str, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(str, imageInfo, animatable);
                        ChangeBgViewHolder.this.loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(String str, Throwable throwable) {
                        super.onFailure(str, throwable);
                        ChangeBgViewHolder.this.loadingView.setVisibility(View.GONE);
                    }
                });
                load.setUrl(roomBkImgModel.getImg());
                // Reports the model's image string rather than "default", so a later
                // setSelectedImg with that string highlights this row.
                this.itemView.setOnClickListener(new ClickThrottleListener(viewF -> {
                    itemClickListener.onItemClick(viewF, position, roomBkImgModel.getImg());
                    selectedModel = roomBkImgModel;
                }));
            }
        }
    }
}
