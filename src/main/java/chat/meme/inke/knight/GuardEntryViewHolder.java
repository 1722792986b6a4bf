/*
 * RecyclerView holder with one avatar image. The constructor shows a locale-dependent default at
 * once. bind then picks the default, the invisible-noble avatar, or an image URL taken from the
 * animation state.
 */
package chat.meme.inke.knight;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.LocaleUtils;

import ludoking.chat.R;

public class GuardEntryViewHolder extends RecyclerView.ViewHolder {

    private final MeMeDraweeView avatarView;

    public GuardEntryViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.item_guard_entry_iv);
        // Fills the image right away, so a new holder shows the default even before bind is
        // called.
        showDefaultAvatar();
    }
    private void showDefaultAvatar() {
        int defaultRes = getDefaultAvatarRes();
        ImageLoader.with(avatarView).loadResource(defaultRes);
    }

    /**
     * LocaleUtils.isChinese picks guard_def, and every other locale picks guard_def_en.
     */
    private int getDefaultAvatarRes() {
        if (LocaleUtils.isChinese()) {
            return R.drawable.guard_def;
        } else {
            return R.drawable.guard_def_en;
        }
    }

    /**
     * A null or not-started state shows the default. A started state passes repeatCount to
     * NobleUtils.isBaron: the value 1 loads the invisible avatar, and any other value loads tag as
     * a URL.
     */
    public void bind(GiftAnimState animState) {
        if (animState == null) {
            showDefaultAvatar();
        } else {
            if (animState.started) {


                if (NobleUtils.isBaron(animState.repeatCount)) {
                    ImageLoader loader = ImageLoader.with(avatarView);
                    // The placeholder is set on the same loader before the load call, so it shows
                    // while the resource or URL loads.
                    loader.placeholder(getDefaultAvatarRes());
                    loader.loadResource(NobleUtils.getInvisibleAvatarRes());

                } else {
                    ImageLoader loader = ImageLoader.with(avatarView);
                    loader.placeholder(R.drawable.default_head);
                    loader.loadUrl(animState.tag);
                }
            } else {
                showDefaultAvatar();
            }
        }
    }

}
