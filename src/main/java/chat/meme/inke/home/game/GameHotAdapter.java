/*
 * Adapter for a list of hot games whose layout and cover depend on a mode fixed at construction.
 * Each holder loads the cover, shows the name except in playing mode, and on tap records the play
 * time in HomeGameTable before routing the game's target schema; playing mode skips the record.
 * Holders read the adapter's items, type and context directly.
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
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.link.SchemaRouter;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class GameHotAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HomeGameBean.GameInfoBean> items = new ArrayList<>();
    // 2: playing games, 1: relax games, otherwise the default game list
    private int type = 0;

    public class GameViewHolder extends RecyclerView.ViewHolder {
        /**
         * Reassigned on every bind; the click listener reads it at click time, so a recycled
         * holder opens its current game.
         */
        HomeGameBean.GameInfoBean info = null;
        MeMeDraweeView picView;
        TextView nameView;

        public GameViewHolder(View itemView) {
            super(itemView);
            picView = (MeMeDraweeView) itemView.findViewById(R.id.item_home_game_pic_view);
            nameView = (TextView) itemView.findViewById(R.id.item_home_game_name_view);
        }

        /**
         * An empty url loads default_cover directly; otherwise default_cover is the placeholder
         * while the url loads.
         */
        private void loadPic(String url) {
            if (TextUtils.isEmpty(url)) {
                ImageLoader loader = ImageLoader.with(picView);
                loader.loadResource(R.drawable.default_cover);
            } else {
                ImageLoader loader = ImageLoader.with(picView);
                loader.setPlaceholder(R.drawable.default_cover);
                loader.loadUrl(url);
            }
        }

        public void bind(int pos) {
            info = items.get(pos);
            // Playing mode uses playCoverUrl and leaves nameView untouched; the other modes use
            // coverUrl and set the name.
            if (type == 2)
                loadPic(info.playCoverUrl);
            else
                loadPic(info.coverUrl);
            if (type != 2)
                nameView.setText(info.gameName);
            itemView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items without a target record nothing and route nowhere.
                    if (info == null || TextUtils.isEmpty(info.target)) {
                        return;
                    }
                    if (type != 2) {
                        // Keeps one row per gameId: a new row gets the current time, an existing
                        // one has its playTime overwritten.
                        HomeGameTable table = SQLite.select().from(HomeGameTable.class).where(HomeGameTableAdapter.GAME_ID.eq(info.gameId)).querySingle();
                        if (table == null) {
                            new HomeGameTable(info.gameId, System.currentTimeMillis()).insert();
                        } else {
                            table.playTime = System.currentTimeMillis();
                            table.update();
                        }
                    }
                    SchemaRouter.handleSchema(context, info.target);
                }
            }));
        }
    }

    /**
     * The mode cannot change later; it picks the layout in onCreateViewHolder and the cover, name
     * and recording in bind.
     */
    public GameHotAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    /**
     * null clears the held list; otherwise the caller's list itself becomes the held list, so a
     * later null clears that same list.
     */
    public void setItems(List<HomeGameBean.GameInfoBean> newItems) {
        if (newItems == null) {
            items.clear();
            notifyDataSetChanged();
            return;
        }
        this.items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (type == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_playing_game, parent, false);
        } else if (type == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_relax_game, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_game, parent, false);
        }
        return new GameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates GameViewHolder, so this cast always holds.
        GameViewHolder viewHolder = (GameViewHolder) holder;
        viewHolder.bind(position);
    }
}
