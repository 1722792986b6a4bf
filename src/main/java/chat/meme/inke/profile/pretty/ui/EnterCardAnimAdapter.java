/*
 * Lists the entry-card backgrounds the fragment passes in and lets the user view or select one.
 * Each row shows the localized description, an expiry date and a use button. The button's state
 * depends on whether the item's id is in the usable map and whether it equals selectedId. Clicks
 * go to an OnEnterAdapterListener: the picture sends a buyCardBackGroundSource built for that row,
 * and the button asks to switch to the card. After a successful switch the fragment calls
 * setSelectedId, which redraws every row.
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
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.OnEnterAdapterListener;
import chat.meme.inke.shop.bean.buyCardBackGroundSource;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ludoking.chat.R;

/**
 *  进场卡片的adapter
 */
public class EnterCardAnimAdapter extends RecyclerView.Adapter {

    /**
     * Row data; getItemCount reads it directly, so there are no rows until setData adds some.
     */
    private List<PrettyPreLoadData.UserBackgrounds> userBackgrounds = new ArrayList<>();
    private OnEnterAdapterListener listener;
    /**
     * Holds -1 until setData or setSelectedId sets an id; the row whose id equals it shows the
     * in-use state.
     */
    private int selectedId = -1;
    /**
     * Usable entries keyed by item id, read by bind for every row; rows only exist after setData,
     * which stores this map together with the list.
     */
    private LinkedHashMap<Integer, PrettyCanUseResponse.PrettyUseData> useDataMap;

    /**
     * Adds usable to the list already held instead of clearing it first, then records the
     * selection and map and redraws all rows.
     */
    public void setData(List<PrettyPreLoadData.UserBackgrounds> usable, int selectedId, LinkedHashMap<Integer, PrettyCanUseResponse.PrettyUseData> map) {
        if (this.userBackgrounds == null) {
            this.userBackgrounds = new ArrayList<>();
        }
        this.selectedId = selectedId;
        this.userBackgrounds.addAll(usable);
        this.useDataMap = map;

        PersonalInfoHandler.getUserInfo().getNickName();

        notifyDataSetChanged();
    }

    public void setListener(OnEnterAdapterListener listener) {
        this.listener = listener;
    }


    /**
     * Moves the in-use marker and redraws all rows, so the previously selected row goes back to
     * the usable state.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return userBackgrounds.size();
    }

    /**
     * Every row uses the same layout, so the view type is always 0.
     */
    @Override
    public int getItemViewType(int position) {
        //卡片信息
        PrettyPreLoadData.UserBackgrounds info = userBackgrounds.get(position);
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((EnterViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pretty_card_enter, parent, false);
        return new EnterViewHolder(view);
    }
    public class EnterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_pretty_label_view)
        TextView labelView;
        @BindView(R.id.item_pretty_title_view)
        TextView titleView;
        @BindView(R.id.item_pretty_time_view)
        TextView timeView;
        @BindView(R.id.item_pretty_use_view)
        TextView useView;
        @BindView(R.id.item_pretty_pic_view)
        MeMeDraweeView meMeDraweeView;



        public EnterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            final PrettyPreLoadData.UserBackgrounds backgrounds = userBackgrounds.get(position);
            // A fresh source is built on each bind and captured by the picture's click handler, so
            // it always describes the row's current item.
            final buyCardBackGroundSource source = new buyCardBackGroundSource();
            labelView.setVisibility(View.GONE);
            titleView.setText(CommonUtils.getLocalizedName(backgrounds.description));
            // For a usable item, endTime is multiplied by 1000 before it is formatted as
            // yyyy/MM/dd, so it is treated as seconds; for example 86400 becomes 86400000 ms.
            if (useDataMap.containsKey(backgrounds.id)) {
                timeView.setText(BaseApplication.getContext().getString(R.string.dressup_time, DateUtils2.formatMillisWithPattern(useDataMap.get(backgrounds.id).endTime * 1000l,"yyyy/MM/dd")));
                timeView.setVisibility(View.VISIBLE);
                useView.setEnabled(true);
                // The button is selected and reads in-use only for the current selection; other
                // usable items read usable.
                if (selectedId == backgrounds.id) {
                    useView.setSelected(true);
                    useView.setText(R.string.dressup_status_using);
                } else {
                    useView.setSelected(false);
                    useView.setText(R.string.dressup_status_usable);
                }
            } else {
                // For an item that is not usable, the button is disabled and reads unavailable,
                // and no date is shown.
                timeView.setVisibility(View.GONE);
                useView.setText(R.string.dressup_status_unavailable);
                useView.setEnabled(false);
                useView.setSelected(false);
            }


            // Apart from the description, time and picture fields, the source gets fixed values;
            // the fragment passes it on to the card detail screen.
            source.shopType = 2;

            source.buyId = 0;

            source.desc = backgrounds.description;
            if (useDataMap.containsKey(backgrounds.id)) {
                source.time = BaseApplication.getContext().getString(R.string.dressup_time, DateUtils2.formatMillisWithPattern(useDataMap.get(backgrounds.id).endTime * 1000l,"yyyy/MM/dd"));
            }
            source.isUse = false;
            source.mcoin = -10;
            source.mtag ="";

            source.tag = "";
            source.orderId  = "";


            // pic1 takes priority over pic2 and sets isScreen to true, while pic2 sets it to
            // false. If both are empty, no image is loaded and source.pic is not set.
            if(!TextUtils.isEmpty(backgrounds.pic1)) {
                ImageLoader.with(meMeDraweeView).load(backgrounds.pic1);
                source.pic = backgrounds.pic1;
                source.isScreen = true;
            }else if(!TextUtils.isEmpty(backgrounds.pic2)){
                ImageLoader.with(meMeDraweeView).load(backgrounds.pic2);
                source.pic = backgrounds.pic2;
                source.isScreen = false;
            }
            // Wrapped in ClickThrottleListener; nothing happens if no listener has been set.
            meMeDraweeView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickEnterCardBackground(source);
                    }
                }
            }));
            useView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the card already in use does nothing: no request is sent and no
                    // analytics event is logged.
                    if (useView.isSelected()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onClickUseToChange(backgrounds.id);
                    }

                    // Logged after the listener call, whether or not a listener is set.
                    AnalyticsTracker.traceEventDetailed("effect_click", 0, 0, String.valueOf(backgrounds.id), "", 0, "");

                }
            }));
        }
    }
}
