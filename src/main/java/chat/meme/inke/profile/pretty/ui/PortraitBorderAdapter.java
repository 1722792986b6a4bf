/*
 * Shows a list of owned border items in a RecyclerView, using one row layout for the whole
 * adapter: type 6 gives the portrait-border row and type 4 the live-border row. The row whose item
 * id equals selectedId is marked as in use. The host calls setViewType before rows are created,
 * then setData with the items and the selected id. setSelectedId moves the mark after a change.
 * Tapping the use button on an unmarked row opens a confirm dialog, and OK passes that item's id
 * to the OnEnterAdapterListener.
 */
package chat.meme.inke.profile.pretty.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.profile.pretty.model.PrettyCanUseResponse;
import chat.meme.inke.profile.pretty.presenter.OnEnterAdapterListener;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.view.dialog.ConfirmDialog;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class PortraitBorderAdapter extends RecyclerView.Adapter   {
    /**
     * Clicks on a row's use button do nothing while this is null.
     */
    private OnEnterAdapterListener enterListener;
    private List<PrettyCanUseResponse.PortraitBorderResourceData> items = new ArrayList<>();
    /**
     * Starts at -1, so no row shows the in-use state until setData or setSelectedId supplies an
     * id, unless an item's id is itself -1.
     */
    private int selectedId = -1;
    /**
     * A single type for every row. getItemViewType returns it for all positions, so one adapter
     * never mixes the two layouts.
     */
    private int viewType;

    public PortraitBorderAdapter() {
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * only show after another setData call. notifyDataSetChanged rebinds every row against the new
     * selectedId.
     */
    public void setData(List<PrettyCanUseResponse.PortraitBorderResourceData> models, int selectedId){
        if(items == null){
            items = new ArrayList<>();
        }
        this.selectedId = selectedId;
        items.clear();
        items.addAll(models);
        notifyDataSetChanged();
    }

    public void setEnterListener(OnEnterAdapterListener enterListener) {
        this.enterListener = enterListener;
    }

    /**
     * Rebinding all rows lets the previously marked row switch back to the usable text while the
     * new one shows the in-use text.
     */
    public void setSelectedId(Integer id){
        this.selectedId = id;
        notifyDataSetChanged();
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored, because every row shares the adapter-wide type.
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 6: portrait border, 4: live border
        if(viewType == 6){
            ((PortraitBorderViewHolder)holder).bind(position);
        }else if(viewType == 4){
            ((LiveBorderViewHolder)holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 6 or 4 yields a blank View, and onBindViewHolder binds nothing for
        // it. For example, if setViewType is never called, the type stays 0 and each item becomes
        // an empty row.
        if(viewType == 6){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pretty_portrait_border,parent,false);
            return new PortraitBorderViewHolder(view);
        }else if(viewType == 4){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pretty_live_border,parent,false);
            return new LiveBorderViewHolder(view);
        }

        return new EmptyViewHolder(new View(parent.getContext()));
    }

    /**
     * Row for type 6: the border image, the current user's portrait, a title, an expiry line and a
     * use button.
     */
    public class PortraitBorderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_pretty_decote_border_view)
        MeMeDraweeView meMeDraweeView;
        @BindView(R.id.item_pretty_decote_portrait_view)
        MeMeDraweeView mPortraitView;
        @BindView(R.id.item_pretty_title_view)
        TextView titleView;
        @BindView(R.id.item_pretty_time_view)
        TextView timeView;
        @BindView(R.id.item_pretty_use_view)
        TextView useView;

        public PortraitBorderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Returns silently without data or a context. Only OK reaches the listener, with data.id,
         * and cancel changes nothing here.
         */
        private void showConfirmDialog(PrettyCanUseResponse.PortraitBorderResourceData data) {
            if(data == null){
                return;
            }

            if (itemView == null || itemView.getContext() == null) {
                return;
            }
            ConfirmDialog confirmDialog = new ConfirmDialog(itemView.getContext());
            confirmDialog.setTitle(R.string.dressup_my_pop_word);
            confirmDialog.setOkTextRes(R.string.dressup_my_pop_ok);
            confirmDialog.setCancelTextRes(R.string.dressup_my_pop_cancel);
            confirmDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void onOkClick() {
                    enterListener.onClickUseToChange(data.id);
                }
            });

            confirmDialog.show();
        }

        public void bind(int position) {
            // The mark is decided from the adapter's selectedId at the moment of binding, so
            // setSelectedId must rebind for it to change.
            PrettyCanUseResponse.PortraitBorderResourceData data = items.get(position);

            // INVISIBLE rather than GONE keeps the image's space in the row when there is no
            // border image URL.
            if (TextUtils.isEmpty(data.pic3)) {
                this.meMeDraweeView.setVisibility(View.INVISIBLE);
            } else {
                this.meMeDraweeView.setVisibility(View.VISIBLE);
                ImageLoader imageLoader = ImageLoader.with(this.meMeDraweeView);
                imageLoader.placeholder(R.drawable.bg_medal_place);
                imageLoader.load(data.pic3);
            }

            // The portrait comes from the logged-in user's info on every bind, the same for all
            // items.
            ImageLoader imageLoader = ImageLoader.with(this.mPortraitView);
            imageLoader.load(PersonalInfoHandler.getUserInfo().getUserPortraitUrl());

            titleView.setText(CommonUtils.getLocalizedName(data.description));
            // The 1000L factor turns endTime from seconds into milliseconds in long arithmetic.
            // For example, 86400 becomes 86,400,000 ms before it is formatted as year/month/day.
            timeView.setText(BaseApplication.getContext().getString(R.string.dressup_time, DateUtils2.formatMillisWithPattern(data.endTime * 1000L, "yyyy/MM/dd")));
            this.timeView.setVisibility(View.VISIBLE);

            // Recycled holders may carry state from an earlier item, so the enabled, selected and
            // text states are all reset on each bind.
            this.useView.setEnabled(true);
            // For example, with selectedId 12, the item with id 12 is shown as in use and the item
            // with id 7 as usable.
            if (selectedId == data.id) {
                this.useView.setSelected(true);
                this.useView.setText(R.string.dressup_status_using);
            } else {
                this.useView.setSelected(false);
                this.useView.setText(R.string.dressup_status_usable);
            }

            // The listener is replaced on each bind so that it refers to this row's current data.
            // Clicks are wrapped in ClickThrottleListener. A click on the marked row, or with no
            // listener set, is ignored, so the in-use item cannot be chosen again.
            this.useView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(enterListener == null ||useView.isSelected()) {
                        return;
                    }
                    showConfirmDialog(data);

                }
            }));
        }
    }

    /**
     * Row for type 4. It binds the same way as the portrait-border row but has no portrait image.
     */
    public class LiveBorderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_pretty_decorate_view)
        MeMeDraweeView meMeDraweeView;
        @BindView(R.id.item_pretty_title_view)
        TextView titleView;
        @BindView(R.id.item_pretty_time_view)
        TextView timeView;
        @BindView(R.id.item_pretty_use_view)
        TextView useView;

        public LiveBorderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        private void showConfirmDialog(PrettyCanUseResponse.PortraitBorderResourceData data) {
            if(data == null){
                return;
            }

            if (itemView == null || itemView.getContext() == null) {
                return;
            }
            ConfirmDialog confirmDialog = new ConfirmDialog(itemView.getContext());
            confirmDialog.setTitle(R.string.dressup_my_pop_word);
            confirmDialog.setOkTextRes(R.string.dressup_my_pop_ok);
            confirmDialog.setCancelTextRes(R.string.dressup_my_pop_cancel);
            confirmDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void onOkClick() {
                    enterListener.onClickUseToChange(data.id);
                }
            });

            confirmDialog.show();
        }

        public void bind(int position) {
            PrettyCanUseResponse.PortraitBorderResourceData data = items.get(position);

            if (TextUtils.isEmpty(data.pic3)) {
                this.meMeDraweeView.setVisibility(View.INVISIBLE);
            } else {
                this.meMeDraweeView.setVisibility(View.VISIBLE);
                ImageLoader imageLoader = ImageLoader.with(this.meMeDraweeView);
                imageLoader.placeholder(R.drawable.bg_medal_place);
                imageLoader.load(data.pic3);
            }

            titleView.setText(CommonUtils.getLocalizedName(data.description));
            timeView.setText(BaseApplication.getContext().getString(R.string.dressup_time, DateUtils2.formatMillisWithPattern(data.endTime * 1000L, "yyyy/MM/dd")));
            this.timeView.setVisibility(View.VISIBLE);

            this.useView.setEnabled(true);
            if (selectedId == data.id) {
                this.useView.setSelected(true);
                this.useView.setText(R.string.dressup_status_using);
            } else {
                this.useView.setSelected(false);
                this.useView.setText(R.string.dressup_status_usable);
            }

            this.useView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(enterListener == null ||useView.isSelected()) {
                        return;
                    }
                    showConfirmDialog(data);

                }
            }));
        }
    }

    /**
     * Holder for view types the adapter does not recognise. It is never bound.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder{

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
