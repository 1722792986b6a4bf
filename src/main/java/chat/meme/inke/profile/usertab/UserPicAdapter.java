/*
 * Shows an array of photo URL strings as a grid of image cells and opens a full-screen slider when
 * one is tapped. setPhotos fills the shared items array, and each PicViewHolder loads its URL with
 * Glide as an RGB_565 bitmap. When the bitmap arrives, the holder resizes its ImageView to the
 * fixed column width and a clamped height. itemWidth is fixed once in the constructor from the
 * span count, so the caller's layout manager must use the same count.
 */
package chat.meme.inke.profile.usertab;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.moments.ImageSliderActivity;
import chat.meme.inke.utils.DisplayUtils;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import ludoking.chat.R;

public class UserPicAdapter extends RecyclerView.Adapter {

    /**
     * Shared by every holder; it stays null until the first non-empty setPhotos, and getItemCount
     * reports 0 until then.
     */
    private String[] items;

    private float itemWidth = 0;


    public UserPicAdapter(int spanCount) {
        // Example: with a 1080 px short side, a 36 dp offset of 108 px and spanCount 2, each cell
        // is (1080 - 108) / 2 = 486 px wide.
        itemWidth = (DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(36.0F)) / spanCount;
    }


    public void setPhotos(String[] mItems) {
        // A null or empty array is ignored, so the previous photos stay on screen instead of being
        // cleared.
        if (mItems != null && mItems.length > 0) {
            this.items = mItems;
            this.notifyDataSetChanged();
        }
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates PicViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PicViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_pic, parent, false);
        return new PicViewHolder(itemView);
    }


    public class PicViewHolder extends RecyclerView.ViewHolder {

        ImageView photoView;
        TextView positionView;
        /**
         * Kept so a recycled holder can cancel its previous load before starting a new one;
         * otherwise a late bitmap from an old position could land in the reused cell.
         */
        SimpleTarget<Bitmap> photoTarget;

        public PicViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.item_user_photo_view);
            positionView = (TextView) itemView.findViewById(R.id.item_user_position_view);
        }

        public void bind(final int position) {
            // Resets to a square first, because a recycled cell may still carry the clamped height
            // of its previous photo.
            photoView.getLayoutParams().width = (int) itemWidth;
            photoView.getLayoutParams().height = (int) itemWidth;
            if (photoTarget != null) {
                Glide.clear(photoTarget);
            }
            // Clears the old bitmap so the reused cell does not briefly show the previous photo.
            photoView.setImageDrawable(null);

            BitmapTypeRequest<String> fullRequest = Glide.with(itemView.getContext())
                    .load(ImageLoader.resolveUrl(items[position]))
                    .asBitmap();
            // RGB_565 uses half the memory of ARGB_8888 but drops transparency.
            fullRequest.format(DecodeFormat.PREFER_RGB_565);
            photoTarget = fullRequest.into(
                    new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap,
                                                    GlideAnimation<? super Bitmap> glideAnimation) {
                            if (bitmap != null) {
                                // keep the item width, scale the height to the bitmap's aspect ratio within bounds
                                int height = (int) ((itemWidth * bitmap.getHeight()) / bitmap.getWidth());
                                // Example at 486 px width: a 1000x500 bitmap gives 243 px, which
                                // is kept if it lies within the 80 dp to 248 dp range in pixels; a
                                // 1000x100 bitmap gives 48 px and is raised to 80 dp.
                                if(height < DisplayUtils.dpToPxDefault(80.0F))
                                    height = DisplayUtils.dpToPxDefault(80.0F);
                                else if(height > DisplayUtils.dpToPxDefault(248.0F))
                                    height = DisplayUtils.dpToPxDefault(248.0F);
                                photoView.getLayoutParams().width = (int) itemWidth;
                                photoView.getLayoutParams().height = height;

                                photoView.setImageBitmap(bitmap);
                            }
                        }
                    }
            );

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (items == null || items.length < 0)
                        return;

                    // Passes the whole array and the bound position, so the slider can page
                    // through all photos starting at the tapped one.
                    ImageSliderActivity.startViewer(itemView.getContext(), items, position);

                }
            });
        }
    }
}
