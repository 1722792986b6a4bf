/*
 * Shows sound effects as a horizontal row of tappable cells, one per entry of a list the adapter
 * shares with its owner rather than copying. Each holder picks a title for the device locale. It
 * shows the thumbnail once the effect's file is downloaded, or a grey circle with a spinner until
 * then, and applies the start and end margins set through setMargins. A tap plays a short fade-in
 * on the cell and passes the effect's id, download flag and local path to the listener captured
 * when the holder was created.
 */
package chat.meme.inke.live.sound_effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.LocaleUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class SoundEffectAdapter extends RecyclerView.Adapter<SoundEffectAdapter.SoundEffectVH> {

    /**
     * Held by reference, so changes the owner makes to this list show up after a notify call; a
     * null list counts as empty in getItemCount.
     */
    private final ArrayList<SoundEffectResponse.SoundEffect> items;
    private OnSoundEffectSelectListener listener;

    public SoundEffectAdapter(ArrayList<SoundEffectResponse.SoundEffect> baseData) {
        this.items = baseData;
    }

    @Override
    public void onBindViewHolder(SoundEffectVH holder, int position) {
        // Margins are reapplied on every bind because setMargins can change after holders exist,
        // for example once data arrives and the spacing is recomputed.
        holder.setItemMargins(marginStart, marginEnd);
        holder.bind(items.get(position));
    }

    @Override
    public SoundEffectVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sound_effect, parent, false);
        // The listener is captured when the holder is created, so setListener must be called
        // before the RecyclerView creates holders; a later call reaches only holders created
        // afterwards.
        SoundEffectVH soundEffectVH = new SoundEffectVH(itemView, listener);
        soundEffectVH.setItemMargins(marginStart, marginEnd);
        return soundEffectVH;
    }

    private int marginStart;
    private int marginEnd;

    public void setMargins(final int marginStart, final int marginEnd) {
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
    }

    public void setListener(OnSoundEffectSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public interface OnSoundEffectSelectListener {

        void onSoundEffectSelected(int id, boolean downloaded, String localPath);
    }

    public static class SoundEffectVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final SimpleDraweeView thumbnail;
        private final TextView nameView;
        private final ContentLoadingProgressBar loadingBar;
        private final String locale;
        private final OnSoundEffectSelectListener listener;

        private ValueAnimator animator;

        private SoundEffectResponse.SoundEffect soundEffect;

        public SoundEffectVH(final View itemView, OnSoundEffectSelectListener listener) {
            super(itemView);

            this.thumbnail = itemView.findViewById(R.id.sound_effect_iv);
            this.nameView = itemView.findViewById(R.id.sound_effect_name_tv);
            this.loadingBar = itemView.findViewById(R.id.sound_effect_loading);
            // Read once per holder; bind compares each description's locale against this tag by
            // exact string equality.
            this.locale = LocaleUtils.getLocaleTag();

            itemView.setOnClickListener(this);

            this.listener = listener;
        }

        private void hideLoading() {
            if (loadingBar != null) {
                loadingBar.hide();
            }
        }

        private void showLoading() {
            if (loadingBar != null) {
                // ContentLoadingProgressBar.show() can delay display, so the visibility is set
                // first to make the spinner appear at once.
                loadingBar.setVisibility(View.VISIBLE);
                loadingBar.show();
            }
        }

        public void bind(final SoundEffectResponse.SoundEffect soundEffect) {
            this.soundEffect = soundEffect;

            // The downloaded flag comes from the presenter's file-existence check, so the real
            // thumbnail appears only once the sound file is on disk.
            if (soundEffect.isDownloaded()) {
                hideLoading();
                ImageLoader.with(thumbnail).load(soundEffect.getThumbnailUrl());
            } else {
                showLoading();
                ImageLoader.with(thumbnail).loadResource(R.drawable.bg_circle_d8d8d8);
            }

            String targetName = null;
            final List<SoundEffectResponse.SoundEffect.Description> descriptions = soundEffect.getDesc();
            // The first exact locale match wins. For example, with tag "en" and descriptions [zh,
            // en], the en title is used. With no match, the first entry's title is used, and an
            // empty list leaves the text null.
            for (SoundEffectResponse.SoundEffect.Description d : descriptions) {
                final String _locale = d.getLocale();
                if (!TextUtils.isEmpty(_locale) && _locale.equals(locale)) {
                    targetName = d.getTitle();
                    break;
                }
            }

            if (targetName == null && !descriptions.isEmpty()) {
                targetName = descriptions.get(0).getTitle();
            }

            nameView.setText(targetName);
        }

        public void setItemMargins(final int marginStart, final int marginEnd) {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // Layout params are reassigned only when a margin actually differs, which avoids a
            // layout request on every rebind.
            if (layoutParams.getMarginStart() != marginStart || layoutParams.getMarginEnd() != marginEnd) {
                layoutParams.setMarginStart(marginStart);
                layoutParams.setMarginEnd(marginEnd);
                itemView.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void onClick(final View v) {
            // Listeners are removed before cancel so the old animation's callbacks don't run
            // alongside the new one. The new animator disables the view on start and re-enables it
            // on end or cancel.
            if (animator != null) {
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
                animator.cancel();
            }
            // Alpha rises from 0.4 to 1 over 200 ms.
            animator = ValueAnimator.ofFloat(0.4f, 1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float val = (Float) animation.getAnimatedValue();
                    v.setAlpha(val);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    v.setEnabled(true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    v.setEnabled(true);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    v.setEnabled(false);
                }
            });
            animator.setDuration(200);
            animator.start();

            // Selection is reported at once, not after the animation; soundEffect is null only if
            // the holder was never bound.
            if (listener != null && soundEffect != null) {
                listener.onSoundEffectSelected(soundEffect.getId(), soundEffect.isDownloaded(), soundEffect.getLocalPath());
            }
        }
    }
}
