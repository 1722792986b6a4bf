/*
 * Base ViewHolder for live-room cards; it reads a StreamFeed's effectExtension JSON to decide
 * which decorations to show. Each helper parses that string again on every call. One reports
 * whether the avatar should animate, one picks a per-language spliced title, and one binds an
 * effect title and image. Localised text comes from a nested JSON object keyed by
 * LocaleUtils.getCurrentLanguage(), and a parse failure hides the affected views or returns false.
 * playAnimation keeps a single AnimatorSet per holder and restarts it each time it ends.
 */
package chat.meme.inke.feedhot.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.day_signin.animation.SignInAnimations;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.LocaleUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseLiveRoomHolder extends RecyclerView.ViewHolder {
    /**
     * Created on the first playAnimation call and reused for every later run.
     */
    protected AnimatorSet animator;

    public BaseLiveRoomHolder(View itemView) {
        super(itemView);
    }

    /**
     * True only when effectType is 1 and the extension parses with isAvatarAnime equal to 1. A
     * missing key reads as 0 through optInt, and malformed JSON is logged; both give false.
     */
    public boolean isAvatarAnime(StreamFeed feedItem) {
        if (feedItem != null && feedItem.effectType == 1 && !TextUtils.isEmpty(feedItem.effectExtension)) {
            try {
                JSONObject ext = new JSONObject(feedItem.effectExtension);
                int isAvatarAnime = ext.optInt("isAvatarAnime");
                if (isAvatarAnime == 1) return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The view argument is used only when the animator is first built; later calls keep animating
     * the original target.
     */
    public void playAnimation(View view) {
        if (animator == null) {
            animator = SignInAnimations.playBounceAnimation(view);
        }
        // Each time the animation ends, the listener clears all listeners and calls back in. That
        // call adds a fresh listener and starts again, so the bounce repeats with one listener
        // attached at a time.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animator.removeAllListeners();
                animator.cancel();
                playAnimation(view);
            }
        });
        animator.start();
    }

    /**
     * splicingTitle holds a second JSON string, for example {"en":"Hi"}. If the current language
     * is en the label shows Hi; if there is no key for the current language, the label is hidden.
     */
    public void setSplicingTitle(TextView titleLabel, StreamFeed feedItem) {
        if (feedItem == null || TextUtils.isEmpty(feedItem.effectExtension)){
            titleLabel.setVisibility(View.GONE);
            return;
        }
        try {
            JSONObject ext = new JSONObject(feedItem.effectExtension);
            String splicingTitle = ext.optString("splicingTitle");
            if (TextUtils.isEmpty(splicingTitle)) {
                titleLabel.setVisibility(View.GONE);
            } else {
                JSONObject title = new JSONObject(splicingTitle);
                String desc = title.optString(LocaleUtils.getCurrentLanguage());
                if (TextUtils.isEmpty(desc)) {
                    titleLabel.setVisibility(View.GONE);
                } else {
                    titleLabel.setText(desc);
                    titleLabel.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            // On malformed JSON the label is hidden.
            titleLabel.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Returns true when effectType is 1 and the extension exists and parses. Otherwise both views
     * are hidden and it returns false.
     */
    public boolean bindEffectView(StreamFeed feedItem, MeMeDraweeView effectView, TextView titleLabel, boolean mini) {
        if (feedItem != null && feedItem.effectType == 1 && !TextUtils.isEmpty(feedItem.effectExtension)){
            try {
                JSONObject ext = new JSONObject(feedItem.effectExtension);

                //title
                int titleInvisible = ext.optInt("titleInvisible");
                // A titleInvisible of 0, which optInt also returns when the key is missing, hides
                // the title; any other value tries to show it.
                if (titleInvisible == 0) {
                    titleLabel.setVisibility(View.GONE);
                } else {
                    String titleStr = ext.optString("title");
                    if (TextUtils.isEmpty(titleStr)) {
                        // Here the text is cleared as well as hidden; the other hiding branches
                        // leave the previous text in place.
                        titleLabel.setText("");
                        titleLabel.setVisibility(View.GONE);
                    } else {
                        JSONObject title = new JSONObject(titleStr);
                        String desc = title.optString(LocaleUtils.getCurrentLanguage());
                        if (TextUtils.isEmpty(desc)) {
                            titleLabel.setVisibility(View.GONE);
                        } else {
                            titleLabel.setText(desc);
                            titleLabel.setVisibility(View.VISIBLE);
                        }
                    }
                }

                //image
                String picUrl1 = ext.optString("pic1");
                String picUrl2 = ext.optString("pic2");
                // mini selects pic1, otherwise pic2. optString yields an empty string when the key
                // is absent, and that string is still passed to the loader.
                if (mini) {
                    ImageLoader.with(effectView)
                            .load(picUrl1);
                } else {
                    ImageLoader.with(effectView)
                            .load(picUrl2);
                }
                effectView.setVisibility(View.VISIBLE);
            } catch (JSONException exception) {
                // A parse failure in the nested title JSON also lands here, undoing any visibility
                // set above.
                exception.printStackTrace();
                effectView.setVisibility(View.GONE);
                titleLabel.setVisibility(View.GONE);
                return false;
            }
            return true;
        } else {
            effectView.setVisibility(View.GONE);
            titleLabel.setVisibility(View.GONE);
        }
        return false;
    }
}
