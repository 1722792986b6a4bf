/*
 * Feeds a RecyclerView with medal items, an optional header showing a total count and an optional
 * footer. Positions run header, then medals, then footer, and medal positions are shifted back by
 * the header count to index the list. Set the visibility flags before calling setTotalCount. That
 * call reads the list size and notifies the view, while the flag setters alone refresh nothing.
 */
package chat.meme.inke.achievement.medal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.ShowMedalDialog;

import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;

import ludoking.chat.R;

public class AchievementMedalAdapter extends RecyclerView.Adapter {
    private final ArrayList<AchievementMedal> medals;
    private boolean isLandscape;
    private boolean isCompact;
    private int rowCount;

    /**
     * medalCount is copied from the list only in setTotalCount. Medals added to the list later
     * stay hidden until it is called again.
     */
    private int totalCount = 0;
    private int medalCount = 0;
    private int itemCount = 0;

    private boolean headerVisible;
    private boolean footerVisible;
    private int headerCount;


    public AchievementMedalAdapter(ArrayList<AchievementMedal> medals, boolean isLandscape, boolean isCompact, int rowCount) {
        this.medals = medals;
        this.isLandscape = isLandscape;
        this.isCompact = isCompact;
        this.rowCount = rowCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        medalCount = medals == null ? 0 : medals.size();
        notifyDataSetChanged();
    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    @Override
    public int getItemCount() {
        // headerCount and itemCount are cached here and read by getItemViewType and
        // onBindViewHolder, so they follow the flags as of the last getItemCount call. For
        // example, header and footer on with 4 medals gives 6 items: position 0 is the header, 5
        // is the footer, and 1 to 4 bind medals 0 to 3.
        headerCount = headerVisible ? 1 : 0;
        int footerCount = footerVisible ? 1 : 0;
        itemCount = headerCount + footerCount + medalCount;
        return itemCount;
    }

    static final int HEADER = 1;
    static final int FOOTER = 2;
    static final int MEDAL = 3;

    @Override
    public int getItemViewType(int position) {
        if (headerVisible && position == 0) {
            return HEADER;
        }
        // When shown, the footer is always the last position, after every medal.
        if (footerVisible && position == itemCount - 1) {
            return FOOTER;
        }
        return MEDAL;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Footer rows carry no data, so only medal and header rows are bound.
        switch (holder.getItemViewType()) {
            case MEDAL:
                ((MedalViewHolder) holder).bind(medals.get(position - headerCount));
                break;
            case HEADER:
                ((HeaderViewHolder)holder).bindTotal(totalCount);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_achievement_medal_header, parent, false));
        }
        if (viewType == FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_achievement_medal_footer, parent, false));
        }
        // Medal holders get the layout flags and row count so a tap can open ShowMedalDialog with
        // the same settings.
        return new MedalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_achievement_medal, parent, false), isLandscape, isCompact, rowCount);
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView totalCountView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            totalCountView = (TextView) itemView.findViewById(R.id.item_achievement_medal_total_count);
        }

        public void bindTotal(int totalCount) {
            totalCountView.setText(String.valueOf(totalCount));
        }
    }

    private static class MedalViewHolder extends RecyclerView.ViewHolder {
        private final MeMeDraweeView iconView;
        private final TextView nameView;
        private final TextView countView;
        private boolean landscape;
        private boolean compact;
        private int rowCount;

        public MedalViewHolder(View itemView, boolean landscape, boolean compact, int rowCount) {
            super(itemView);
            iconView = (MeMeDraweeView) itemView.findViewById(R.id.item_achievement_medal_iv);
            nameView = (TextView) itemView.findViewById(R.id.item_achievement_medal_name);
            countView = (TextView) itemView.findViewById(R.id.item_achievement_medal_count);
            this.landscape = landscape;
            this.compact = compact;
            this.rowCount = rowCount;
        }

        /**
         * A completed medal shows its count in a formatted string, and any other medal shows a
         * start prompt. The click listener is replaced on each bind, so a recycled row opens the
         * dialog for the medal it currently shows.
         */
        public void bind(AchievementMedal medal) {
            ImageLoader loader = ImageLoader.with(iconView);
            loader.scaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
            loader.load(medal.getIconUrl());
            String name = medal.getName();
            nameView.setText(name);
            if (medal.isCompleted()) {
                countView.setText(itemView.getResources().getString(R.string.Honor_completed_times, String.valueOf(medal.getCount())));
            } else {
                countView.setText(R.string.startnow);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ShowMedalDialog(v.getContext(), name, medal.isCompleted(), medal.getIconUrl(), medal.getCount(), landscape, compact, rowCount).show();
                }
            });
        }
    }
}
