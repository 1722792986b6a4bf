/*
 * Binds one entry row: a foreground entrance animation, a noble image and an optional badge, all
 * taken from a NobleEntryInfo. The caller passes in a SparseBooleanArray that may be shared
 * between holders. Under key 0 it records whether the entrance animation has already started, so
 * only the first successful load plays it. When the array is null, no such gate applies and the
 * resource is simply loaded on each bind. The noble image comes from the info's URL with a
 * placeholder, or from NobleUtils when there is no URL.
 */
package chat.meme.inke.nobility.entry;

import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.FrescoControllerListener;
import chat.meme.inke.image.FrescoLoadCallback;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;

import com.facebook.imagepipeline.image.ImageInfo;

import ludoking.chat.R;

public class NobleEntryViewHolder extends RecyclerView.ViewHolder {
    private final MeMeDraweeView nobilityView;
    private final MeMeDraweeView foregroundView;
    private final TextView badgeView;
    /**
     * Holds the played-once flag under key 0; it may be null, which turns off the one-time gate in
     * bind.
     */
    private final SparseBooleanArray playedAnimations;

    public NobleEntryViewHolder(View itemView, SparseBooleanArray playedAnimations) {
        super(itemView);
        nobilityView = itemView.findViewById(R.id.iv_nobility);
        foregroundView = itemView.findViewById(R.id.iv_nobility_foreground_anim);
        badgeView = itemView.findViewById(R.id.tv_nobility_badge);
        this.playedAnimations = playedAnimations;
    }

    /**
     * GONE, not INVISIBLE, so a row without a badge reserves no space for it.
     */
    private void setBadgeText(String badgeText) {
        if (!TextUtils.isEmpty(badgeText)) {
            badgeView.setText(badgeText);
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    public void bind(NobleEntryInfo info) {
        if (playedAnimations != null) {
            // key 0 marks that the entrance animation has already been played once
            if (!playedAnimations.get(0)) {
                ImageLoader foregroundLoader = ImageLoader.of(foregroundView);
                foregroundLoader.listener(new FrescoControllerListener(new FrescoLoadCallback<ImageInfo>() {
                            @Override
                            public void onSuccess(ImageInfo imageInfo, Animatable animatable) {
                                // Loading finishes asynchronously, so the flag is checked again
                                // here: two holders can both pass the outer check before either
                                // load completes, and only the first success may start its
                                // animatable. A null animatable (a static image) leaves the flag
                                // unset, so a later bind can try again.
                                if (!playedAnimations.get(0) && animatable != null) {
                                    playedAnimations.put(0, true);
                                    animatable.start();
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {

                            }
                        }));
                // Playback is left off so that the animation starts only through the onSuccess
                // callback above.
                foregroundLoader.autoPlay(false);
                foregroundLoader.loadResource(R.drawable.live_noble_entrance_hl);
            }
        } else {
            // Without a tracking array the resource loads with the loader's default behaviour on
            // every bind.
            ImageLoader.of(foregroundView).loadResource(R.drawable.live_noble_entrance_hl);
        }

        if (info != null) {
            // An empty or null URL falls back to the default noble word image.
            if (!TextUtils.isEmpty(info.imageUrl)) {
                ImageLoader nobilityLoader = ImageLoader.of(nobilityView);
                // The placeholder shows the default word image while the URL loads or if loading
                // fails.
                nobilityLoader.placeholder(NobleUtils.getNobleWordResId());
                nobilityLoader.loadUrl(info.imageUrl);
            } else {
                NobleUtils.setNobleWordImage(nobilityView);
            }

            setBadgeText(info.badgeText);
        } else {
            setBadgeText(null);
            NobleUtils.setNobleWordImage(nobilityView);
        }
    }
}
