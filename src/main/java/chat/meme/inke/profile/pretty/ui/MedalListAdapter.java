/*
 * Fills a two-column medal wall for a user: a full-width header with the medal count at position
 * 0, then one cell per medal. Medal at position p is medals[p - 1], and the grid's span lookup
 * gives the header both columns. Each cell shows when the medal was obtained and takes its icon
 * and title from PrettyPreloader's medal map, falling back to a placeholder when the map or the id
 * is missing.
 */
package chat.meme.inke.profile.pretty.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.profile.pretty.model.MedalResponseData;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class MedalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only replaced through setMedals; the header is counted only while this list is non-empty.
     */
    private List<MedalResponseData> medals = new ArrayList<>();

    /**
     * Shown in the header and used to choose its side margins; kept separately from medals.size().
     */
    private int medalCount = 0;

    /**
     * A null or empty list is ignored, so the previous medals and count stay on screen; otherwise
     * the old contents are replaced, not appended to.
     */
    public void setMedals(List<MedalResponseData> data, int count) {
        if (data != null && !data.isEmpty()) {
            if (medals != null && !medals.isEmpty()) {
                medals.clear();
            }
            medals.addAll(data);
            this.medalCount = count;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // With no medals even the header is hidden, so an empty wall shows nothing.
        if (medals.isEmpty()) {
            return 0;
        }
        // one extra row for the header
        return 1 + medals.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is only installed for a GridLayoutManager. The header's span of 2
        // assumes a grid of exactly two columns, as MedalListFragment sets up.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == HeaderViewHolder.VIEW_TYPE) {
                        return 2;
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Positions after 0 are shifted by one to skip the header, so position 1 binds
        // medals.get(0).
        if (type == HeaderViewHolder.VIEW_TYPE) {
            ((HeaderViewHolder) holder).updateLayout();
        } else if (type == MedalViewHolder.VIEW_TYPE) {
            ((MedalViewHolder) holder).bind(medals.get(position - 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the header gets a medal cell, matching getItemViewType, which
        // returns only these two values.
        if (viewType == HeaderViewHolder.VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal_list_medal, parent, false);
            return new MedalViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HeaderViewHolder.VIEW_TYPE;
        }
        return MedalViewHolder.VIEW_TYPE;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Compared with the result of getItemViewType to pick both the layout and the span width.
         */
        static final int VIEW_TYPE = 0x111;
        TextView countView;
        ImageView leftView;
        ImageView rightView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.header_medal_count_txt);
            leftView = itemView.findViewById(R.id.medal_left_view);
            rightView = itemView.findViewById(R.id.medal_right_view);

        }

        // adjusts the side decorations to the width of the count text
        public void updateLayout() {
            // The casts assume both side views sit in a RelativeLayout in item_medal_header.
            RelativeLayout.LayoutParams leftLP = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
            RelativeLayout.LayoutParams rightLP = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
            int bottom = DisplayUtils.dpToPxDefault(12);
            // The margins change with the number of digits: 1000 or more gives 10dp of space on
            // both sides of the count, 100 to 999 gives none, and below 100 gives -5dp. For
            // example, a count of 42 pulls each side view 5dp in toward the text.
            if (medalCount >= 1000) {
                int margin = DisplayUtils.dpToPxDefault(10);
                leftLP.setMargins(0, 0, margin, bottom);
                rightLP.setMargins(margin, 0, 0, bottom);
            } else if (medalCount >= 100) {
                leftLP.setMargins(0, 0, 0, bottom);
                rightLP.setMargins(0, 0, 0, bottom);
            } else {
                int margin = -DisplayUtils.dpToPxDefault(5);
                leftLP.setMargins(0, 0, margin, bottom);
                rightLP.setMargins(margin, 0, 0, bottom);
            }
            countView.setText(String.valueOf(medalCount));
        }
    }

    public class MedalViewHolder extends RecyclerView.ViewHolder {
        static final int VIEW_TYPE = 0x112;
        MeMeDraweeView iconView;
        TextView timeView;
        TextView titleView;

        public MedalViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.medal_icon_view);
            timeView = itemView.findViewById(R.id.medal_time_view);
            titleView = itemView.findViewById(R.id.medal_title_view);
        }

        /**
         * obtainTime is multiplied by 1000, so it is treated as seconds and turned into
         * milliseconds before formatting as yyyy/MM/dd.
         */
        public void bind(MedalResponseData data) {
            timeView.setText(itemView.getContext().getString(R.string.acquisitiontime,
                    DateUtils2.formatMillisWithPattern(data.obtainTime * 1000l, "yyyy/MM/dd")));

            // Without preloaded medal data only the placeholder icon is shown. The title is
            // cleared.
            if (PrettyPreloader.getInstance().getMedalMap() == null || PrettyPreloader.getInstance().getMedalMap().isEmpty()) {
                ImageLoader.with(iconView).loadResource(R.drawable.bg_medal_place);
                titleView.setText("");
                return;
            }

            PrettyPreLoadData.MedalInfo medalInfo = PrettyPreloader.getInstance().getMedalMap().get(data.medalid);

            // A medal id missing from the preload map keeps the time text, shows the placeholder
            // icon and no title.
            if (medalInfo == null) {
                ImageLoader.with(iconView).loadResource(R.drawable.bg_medal_place);
                titleView.setText("");
                return;
            }

            // The placeholder stays visible until medalInfo.iconUrl has loaded.
            ImageLoader imageLoader = ImageLoader.with(iconView);
            imageLoader.placeholder(R.drawable.bg_medal_place);
            imageLoader.load(medalInfo.iconUrl);

            // The description is passed through getLocalizedName before being shown as the title.
            titleView.setText(CommonUtils.getLocalizedName(medalInfo.description));
        }

    }
}
