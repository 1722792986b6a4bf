/*
 * A RecyclerView adapter that shows an optional banner row followed by one row per game in
 * gameBean.list. getItemCount, getItemViewType and onCreateViewHolder must agree on three type
 * codes: 123 for the banner, 124 for a game, and 125 when there is no bean. onBindViewHolder uses
 * the type again to choose how to bind. A game row shifts its position down by one when a banner
 * occupies row 0. Tapping a row hands the game's target to SchemaRouter through a throttled click
 * listener.
 */
package chat.meme.inke.home.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.home.banner.ListBannerHolder;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.link.SchemaRouter;

import com.facebook.drawee.drawable.ScalingUtils;

import ludoking.chat.R;

/**
 * 首页游戏收集的adapter
 */

public class HomeGameAdapter extends RecyclerView.Adapter {

    /**
     * Not assigned anywhere in this class; the rows route taps with their views' context instead.
     */
    private Context context;

    private HomeGameBean gameBean;

    /**
     * Assumes gameBean is non-null; getItemCount and getItemViewType check for null before calling
     * it, and bind is reached only for type 124, which needs a bean.
     */
    private boolean hasBanners() {
        return gameBean.banners != null && !gameBean.banners.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (gameBean == null) {
            return 0;
        }

        // All banners share one row, so 3 banners and 5 games give 6 rows.
        int size = hasBanners() ? 1 : 0;
        if (gameBean.list != null && !gameBean.list.isEmpty()) {
            size += gameBean.list.size();
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if (gameBean == null) {
            // A missing bean gives a type that onCreateViewHolder maps to EmptyViewHolder.
            return 125;
        }

        // Only row 0 is the banner, and only when banners exist; every other row is a game.
        if (hasBanners() && position == 0) {
            return 123;
        }

        return 124;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 123) {
            ListBannerHolder bannerHolder = (ListBannerHolder) holder;
            bannerHolder.bindBanners(holder.itemView.getContext(), gameBean.banners);
        } else if (type == 124) {
            GameViewHolder gameViewHolder = (GameViewHolder) holder;
            gameViewHolder.bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 123) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
            return new ListBannerHolder(view);
        } else if (viewType == 124) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_game, parent, false);
            return new GameViewHolder(view);
        } else {
            return new EmptyViewHolder(null);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {

        MeMeDraweeView picView;

        TextView nameView;

        /**
         * Kept per holder so the click listener reads whichever game was bound most recently,
         * since RecyclerView reuses holders for other positions.
         */
        HomeGameBean.GameInfoBean gameInfo = null;

        public GameViewHolder(View itemView) {
            super(itemView);

            picView = (MeMeDraweeView) itemView.findViewById(R.id.item_home_game_pic_view);
            nameView = (TextView) itemView.findViewById(R.id.item_home_game_name_view);
        }

        public void bind(int position) {
            // Removes the banner offset; with a banner present, adapter position 3 reads list
            // index 2.
            position = hasBanners() ? position - 1 : position;
            gameInfo = gameBean.list.get(position);
            // With no cover URL the default cover is drawn center-cropped; otherwise it serves as
            // the placeholder while the URL loads.
            if (TextUtils.isEmpty(gameInfo.coverUrl)) {
                ImageLoader imageLoader = ImageLoader.of(picView);
                imageLoader.scaleType(ScalingUtils.ScaleType.CENTER_CROP);
                imageLoader.loadDrawable(R.drawable.default_cover);
            } else {
                ImageLoader imageLoader = ImageLoader.of(picView);
                imageLoader.placeholder(R.drawable.default_cover);
                imageLoader.load(gameInfo.coverUrl);
            }

            nameView.setText(gameInfo.gameName);
            // A new listener replaces the old one on every bind.
            itemView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A game with an empty target ignores taps.
                    if (gameInfo != null && !TextUtils.isEmpty(gameInfo.target)) {
                        SchemaRouter.handleSchema(v.getContext(), gameInfo.target);
                    }
                }
            }));
        }
    }
}
