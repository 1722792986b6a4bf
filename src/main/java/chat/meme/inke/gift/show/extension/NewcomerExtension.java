/*
 * Shows a newcomer's avatar and nickname over the big animation. onInit binds or inflates the
 * image and text views. onPreAnimationStart resolves the avatar URL, shows both views and loads
 * the image with a listener that stops an animated avatar on its final frame. onAnimationEnd hides
 * both views again. It extends BaseExtension directly, so no sender panel is shown.
 */
package chat.meme.inke.gift.show.extension;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.live.enter.ComerExtension;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;

import ludoking.chat.R;

public class NewcomerExtension extends BaseExtension {

    private MeMeDraweeView imageView;
    private TextView textView;

    public NewcomerExtension() {
    }

    @Override
    public void onFrame(NodeExtension ext, int frame) {
        // do nothing
    }

    @Override
    public void onAnimationEnd(NodeExtension ext) {
        if (imageView != null && textView != null) {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
    }

    private void bindViews(View view) {
        imageView = (MeMeDraweeView) view.findViewById(R.id.newcomer_big_anim_iv);
        textView = (TextView) view.findViewById(R.id.newcomer_big_anim_tv);
    }

    @Override
    public void onInit(ConstraintLayout view, BigGiftAnimView animView) {
        if (view == null) {
            return;
        }
        bindViews(view);
        if (imageView == null || textView == null) {
            // inflate with a root returns that root, so bindViews searches the container again,
            // which now holds the inflated views.
            View container = LayoutInflater.from(view.getContext()).inflate(R.layout.include_newcomer_extension_layout, view);
            bindViews(container);
        }
    }

    @Override
    public void onPreAnimationStart(NodeExtension ext) {
        // Nothing happens until onInit has bound both views; after that, ext must be a non-null
        // ComerExtension.
        if (imageView == null || textView == null) {
            return;
        }
        ComerExtension newcomerExt = (ComerExtension) ext;
        String text = newcomerExt.nickname;
        String url = newcomerExt.avatar;
        // With no avatar the whole overlay is skipped, nickname included, and both views keep
        // their current visibility.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!url.startsWith("file://") && !url.startsWith("assets://")
                && !url.startsWith("http://") && !url.startsWith("https://")) {
            // Treat bare paths as local files
            url = "file://" + url;
        }
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        // A TextView runs its marquee only while selected, so a long nickname can scroll if the
        // layout sets marquee ellipsizing.
        textView.setSelected(true);

        // FIT_CENTER keeps the avatar's aspect ratio inside the view's bounds.
        ImageLoader loader = ImageLoader.withScaleType(imageView, ScalingUtils.ScaleType.FIT_CENTER);
        loader.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // A static avatar gives no AnimatedDrawable2 and gets no listener.
                if (anim instanceof AnimatedDrawable2) {
                    ((AnimatedDrawable2) anim).setAnimationListener(new BaseAnimationListener() {
                        @Override
                        public void onAnimationFrame(AnimatedDrawable2 aDrawable, int frameNumber) {
                            super.onAnimationFrame(aDrawable, frameNumber);
                            // Stops playback at the last frame. If frameNumber never
                            // equals it, the drawable keeps running.
                            if (frameNumber == aDrawable.getFrameCount() - 1) {
                                aDrawable.stop();
                            }
                        }
                    });
                }
            }
        });
        loader.loadUri(Uri.parse(url));
    }

}
