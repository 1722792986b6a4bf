/*
 * Shows the header row of the nearby list, which has a filter control and a location-clear icon.
 * bind makes the title bold outside English locales and picks the icon from the item's selected
 * flag. Clicks are forwarded to the operation callback only when one has been set.
 */
package chat.meme.inke.home.nearby.holder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.home.nearby.model.NearbyTitleItem;
import chat.meme.inke.utils.LocaleUtils;

import ludoking.chat.R;

public class NearbyUserTitleHolder extends BaseViewHolder<NearbyTitleItem> {

    private NearbyUserOperationCallback callback;

    @BindView(R.id.clear_location_view)
    ImageView clearLocationView;

    @BindView(R.id.title)
    TextView titleView;

    public NearbyUserTitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NearbyTitleItem data, int position) {
        if (!LocaleUtils.isEnglish()) {
            titleView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
        // selected true shows the _d drawable, false the _n drawable.
        clearLocationView.setImageResource(data.selected ? R.drawable.home_btn_clearlocation_d : R.drawable.home_btn_clearlocation_n);
    }

    public void setOperationCallback(NearbyUserOperationCallback cb) {
        this.callback = cb;
    }

    @OnClick
    void onFilterClick() {
        if (callback != null) {
            callback.onFilterClick();
        }
    }

    /**
     * The binding class attaches this to clear_location_view; the icon view is passed along so the
     * callback can change it.
     */
    @OnClick
    void onLocationClick() {
        if (callback != null) {
            callback.onLocationClick(clearLocationView);
        }
    }

    public interface NearbyUserOperationCallback {
        void onFilterClick();

        void onLocationClick(ImageView iconView);
    }
}
