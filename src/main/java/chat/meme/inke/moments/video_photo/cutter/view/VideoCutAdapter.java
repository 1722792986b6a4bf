/*
 * Supplies one thumbnail image per item to the strip's RecyclerView. The item count, the bitmap
 * map and the time step between thumbnails are all set from outside. Binding looks up position
 * times thumbInterval in the map, so its keys must be those multiples.
 */
package chat.meme.inke.moments.video_photo.cutter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.ConcurrentHashMap;

import ludoking.chat.R;

public class VideoCutAdapter extends RecyclerView.Adapter<VideoCutAdapter.ViewHolder> {

    private int itemCount;
    private final Context context;

    private ConcurrentHashMap<Long, Bitmap> bitmapCache; // 缩略图映射
    private long thumbInterval;                   // 缩略图间隔

    public VideoCutAdapter(Context context) {
        this.context = context;
        context.getResources().getDimensionPixelOffset(R.dimen.thumb_height);
        this.context.getResources().getDimensionPixelOffset(R.dimen.thumb_width);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Until a map is set, binding leaves whatever image the reused view already had.
        if (bitmapCache != null) {
            // With thumbInterval 1000, position 3 reads key 3000.
            Bitmap bitmap = bitmapCache.get(position * thumbInterval);
            // Missing or recycled bitmaps clear the image so a reused view does not show an old
            // thumbnail.
            if (bitmap == null || bitmap.isRecycled()) {
                holder.thumbImage.setImageBitmap(null);
            } else {
                holder.thumbImage.setImageBitmap(bitmap);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_thumb, parent, false);
        return new ViewHolder(itemView);
    }


    /**
     * Nothing here notifies the RecyclerView, so the caller must refresh the adapter for a new
     * count to show.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setBitmapCache(ConcurrentHashMap<Long, Bitmap> bitmapCache) {
        this.bitmapCache = bitmapCache;
    }

    public void setThumbInterval(long thumbInterval) {
        this.thumbInterval = thumbInterval;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbImage;
        public ViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.item_thumb_iv);
        }
    }

}
