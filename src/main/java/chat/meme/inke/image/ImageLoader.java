/*
 * Wraps one SimpleDraweeView behind chainable setters that each return the same loader. Options go
 * two ways. Placeholder, failure, background, overlay, rounding, scale type and fade are written
 * straight into the view's hierarchy and stay with the view after the loader is gone. Listener,
 * blur, size and auto-play live only in the loader, and loadUri reads them when it builds a
 * request. Every load variant ends in loadUri or loadDrawable, and every url helper ends in
 * resolveUrl.
 */
package chat.meme.inke.image;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads an image into a Fresco drawee view. The static factories bind a loader to a view; the
 * setters change the view's hierarchy at once (so a placeholder set without a url shows); load()
 * with a url hands a request to the Fresco pipeline, load() with an empty url shows the placeholder.
 * Many names stand for the same operation, as the callers use them.
 */
public class ImageLoader {

    /**
     * The only view this loader touches; every hierarchy setter and every load writes to it.
     */
    private final SimpleDraweeView view;
    private ControllerListener listener;
    /**
     * 0 or less means no blur postprocessor is added.
     */
    private int blurRadius;
    /**
     * Resizing needs both width and height positive; loadUri ignores one positive value alone.
     */
    private int width;
    private int height;
    /**
     * On by default; reset() sets it back to true.
     */
    private boolean autoPlay = true;

    private ImageLoader(SimpleDraweeView view) {
        this.view = view;
    }

    // ---- factories ----

    public static ImageLoader with(SimpleDraweeView view) {
        // Each call makes a fresh loader with default request options. The view keeps any
        // hierarchy options an earlier loader set, so call reset() to clear them.
        return new ImageLoader(view);
    }

    public static ImageLoader with(SimpleDraweeView view, ScalingUtils.ScaleType scaleType) {
        // A null scaleType keeps the view's current scale type, because setScaleType skips null.
        return new ImageLoader(view).setScaleType(scaleType);
    }

    /**
     * This and each factory below only forward to one of the two with methods.
     */
    public static ImageLoader of(SimpleDraweeView view) { return with(view); }

    public static ImageLoader from(SimpleDraweeView view) { return with(view); }

    public static ImageLoader forView(SimpleDraweeView view) { return with(view); }

    public static ImageLoader load(SimpleDraweeView view) { return with(view); }

    public static ImageLoader into(SimpleDraweeView view) { return with(view); }

    public static ImageLoader withAvatar(SimpleDraweeView view) { return with(view); }

    public static ImageLoader withAnimation(SimpleDraweeView view) { return with(view); }

    public static ImageLoader withThumbnail(SimpleDraweeView view) { return with(view); }

    public static ImageLoader ofPlain(SimpleDraweeView view) { return with(view); }

    public static ImageLoader forIcon(SimpleDraweeView view) { return with(view); }

    public static ImageLoader forBackground(SimpleDraweeView view) { return with(view); }

    public static ImageLoader withScaleType(SimpleDraweeView view, ScalingUtils.ScaleType scaleType) { return with(view, scaleType); }

    public static ImageLoader ofWithScaleType(SimpleDraweeView view, ScalingUtils.ScaleType scaleType) { return with(view, scaleType); }

    public static ImageLoader ofScaled(SimpleDraweeView view, ScalingUtils.ScaleType scaleType) { return with(view, scaleType); }

    public static ImageLoader fromScaled(SimpleDraweeView view, ScalingUtils.ScaleType scaleType) { return with(view, scaleType); }

    public static ImageLoader forScaledView(SimpleDraweeView view, ScalingUtils.ScaleType scaleType) { return with(view, scaleType); }

    public static ImageLoader loadScaled(SimpleDraweeView view, ScalingUtils.ScaleType scaleType) { return with(view, scaleType); }

    public static ImageLoader create(SimpleDraweeView view, ScalingUtils.ScaleType scaleType) { return with(view, scaleType); }

    // ---- urls ----

    /**
     * The url the pipeline fetches: null or blank gives "", a scheme-relative "//host/x" gets
     * https, an absolute file path gets file://, anything else is kept.
     */
    public static String resolveUrl(String url) {
        if (url == null) {
            return "";
        }
        String u = url.trim();
        if (u.startsWith("//")) {
            return "https:" + u;
        }
        if (u.startsWith("/")) {
            return "file://" + u;
        }
        return u;
    }

    public static Uri toUri(String url) {
        // An empty result parses to a Uri whose string is empty, and loadUri treats that as no
        // image.
        return Uri.parse(resolveUrl(url));
    }

    /**
     * Every url helper from here on is resolveUrl or toUri under another name.
     */
    public static Uri buildUri(String url) { return toUri(url); }

    public static String formatUrl(String url) { return resolveUrl(url); }

    public static String buildUrl(String url) { return resolveUrl(url); }

    public static String getFullUrl(String url) { return resolveUrl(url); }

    public static String toFullUrl(String url) { return resolveUrl(url); }

    public static String normalizeUrl(String url) { return resolveUrl(url); }

    public static String toImageUrl(String url) { return resolveUrl(url); }

    public static String toVideoUrl(String url) { return resolveUrl(url); }

    public static String getImageUrl(String url) { return resolveUrl(url); }

    public static String getImage(String url) { return resolveUrl(url); }

    public static String fromUrl(String url) { return resolveUrl(url); }

    public static String convertToCdnUrl(String url) { return resolveUrl(url); }

    // ---- hierarchy options, applied at once ----

    private GenericDraweeHierarchy hierarchy() {
        return view.getHierarchy();
    }

    public ImageLoader setPlaceholder(int resId) {
        // Resource id 0 is never a valid resource, so it removes the placeholder.
        if (resId == 0) {
            hierarchy().setPlaceholderImage(null);
        } else {
            hierarchy().setPlaceholderImage(resId);
        }
        return this;
    }

    public ImageLoader setPlaceholder(Drawable drawable) {
        hierarchy().setPlaceholderImage(drawable);
        return this;
    }

    /**
     * This scale type applies to the placeholder only, not to the loaded image.
     */
    public ImageLoader placeholderImage(int resId, ScalingUtils.ScaleType scaleType) {
        hierarchy().setPlaceholderImage(resId, scaleType);
        return this;
    }

    public ImageLoader placeholder(int resId) { return setPlaceholder(resId); }

    public ImageLoader placeholder(Drawable drawable) { return setPlaceholder(drawable); }

    public ImageLoader setPlaceholderRes(int resId) { return setPlaceholder(resId); }

    public ImageLoader setDefaultImage(int resId) { return setPlaceholder(resId); }

    public ImageLoader setLoading(int resId) { return setPlaceholder(resId); }

    public ImageLoader emptyImage(int resId) { return setPlaceholder(resId); }

    public ImageLoader setPlaceholderColor(int color) {
        // A plain colour fill stands in for the image until it loads.
        return setPlaceholder(new ColorDrawable(color));
    }

    public ImageLoader setFailureImage(int resId) {
        // Resource id 0 removes the failure image, as with the placeholder.
        if (resId == 0) {
            hierarchy().setFailureImage(null);
        } else {
            hierarchy().setFailureImage(resId);
        }
        return this;
    }

    public ImageLoader setFailureImage(Drawable drawable) {
        hierarchy().setFailureImage(drawable);
        return this;
    }

    /**
     * This scale type applies to the failure image only.
     */
    public ImageLoader failureImage(int resId, ScalingUtils.ScaleType scaleType) {
        hierarchy().setFailureImage(resId, scaleType);
        return this;
    }

    public ImageLoader failureImage(int resId) { return setFailureImage(resId); }

    public ImageLoader errorImage(int resId) { return setFailureImage(resId); }

    public ImageLoader setErrorImage(int resId) { return setFailureImage(resId); }

    public ImageLoader error(int resId) { return setFailureImage(resId); }

    public ImageLoader setFailure(int resId) { return setFailureImage(resId); }

    public ImageLoader setFailure(Drawable drawable) { return setFailureImage(drawable); }

    public ImageLoader setFailureRes(int resId) { return setFailureImage(resId); }

    public ImageLoader fallback(int resId) { return setFailureImage(resId); }

    public ImageLoader setErrorColor(int color) {
        return setFailureImage(new ColorDrawable(color));
    }

    public ImageLoader setBackground(Drawable drawable) {
        hierarchy().setBackgroundImage(drawable);
        return this;
    }

    public ImageLoader background(int resId) {
        // 0 removes the background; any other id is read from the view's context resources.
        return setBackground(resId == 0 ? null : view.getContext().getResources().getDrawable(resId));
    }

    public ImageLoader overlay(Drawable drawable) {
        hierarchy().setOverlayImage(drawable);
        return this;
    }

    public ImageLoader setRoundingParams(RoundingParams params) {
        hierarchy().setRoundingParams(params);
        return this;
    }

    public ImageLoader roundingParams(RoundingParams params) { return setRoundingParams(params); }

    public ImageLoader round(RoundingParams params) { return setRoundingParams(params); }

    public ImageLoader asCircle() { return setRoundingParams(RoundingParams.asCircle()); }

    public ImageLoader circleCrop() { return asCircle(); }

    public ImageLoader setCornerRadius(int radius) {
        // The radius is in pixels and rounds all four corners equally.
        return setRoundingParams(RoundingParams.fromCornersRadius(radius));
    }

    public ImageLoader cornerRadius(int radius) { return setCornerRadius(radius); }

    public ImageLoader setRoundRadius(int radius) { return setCornerRadius(radius); }

    public ImageLoader setRadius(int radius) { return setCornerRadius(radius); }

    public ImageLoader setScaleType(ScalingUtils.ScaleType scaleType) {
        // null is skipped, so the scale type already on the hierarchy stays.
        if (scaleType != null) {
            hierarchy().setActualImageScaleType(scaleType);
        }
        return this;
    }

    public ImageLoader scaleType(ScalingUtils.ScaleType scaleType) { return setScaleType(scaleType); }

    public ImageLoader centerCrop() { return setScaleType(ScalingUtils.ScaleType.CENTER_CROP); }

    public ImageLoader setFadeDuration(int millis) {
        // The fade is in milliseconds and runs when the image replaces the placeholder.
        hierarchy().setFadeDuration(millis);
        return this;
    }

    public ImageLoader fadeDuration(int millis) { return setFadeDuration(millis); }

    public ImageLoader setAspectRatio(float ratio) {
        // The ratio is width over height; for example 1.5 on a 300-wide view gives a height of
        // 200.
        view.setAspectRatio(ratio);
        return this;
    }

    /** Clears the options of an earlier use of the same (recycled) view: no placeholder, failure or rounding. */
    public ImageLoader reset() {
        // Scale type, background, overlay, fade and aspect ratio are left as they are.
        GenericDraweeHierarchy h = hierarchy();
        h.setPlaceholderImage(null);
        h.setFailureImage(null);
        h.setRoundingParams(null);
        // Request options also return to their defaults, so the next load has no listener, blur or
        // resize and plays animations.
        listener = null;
        blurRadius = 0;
        width = 0;
        height = 0;
        autoPlay = true;
        return this;
    }

    public ImageLoader prepare() { return reset(); }

    public ImageLoader configure() { return reset(); }

    public ImageLoader applyDefaults() { return reset(); }

    public ImageLoader setupDefaults() { return reset(); }

    public ImageLoader applyIconDefaults() { return reset(); }

    public ImageLoader init() { return reset(); }

    public ImageLoader setMode(int mode) { return reset(); }

    public ImageLoader setStyle(int style) { return reset(); }

    // ---- request options, used by load() ----

    public ImageLoader setControllerListener(ControllerListener listener) {
        // Kept only in this loader for its later loads; a new loader from a factory starts without
        // it.
        this.listener = listener;
        return this;
    }

    public ImageLoader controllerListener(ControllerListener listener) { return setControllerListener(listener); }

    public ImageLoader listener(ControllerListener listener) { return setControllerListener(listener); }

    public ImageLoader setListener(ControllerListener listener) { return setControllerListener(listener); }

    public ImageLoader setBlurRadius(int radius) {
        this.blurRadius = radius;
        return this;
    }

    public ImageLoader blur(int radius) { return setBlurRadius(radius); }

    public ImageLoader blurRadius(int radius) { return setBlurRadius(radius); }

    public ImageLoader resize(int width, int height) {
        // Sent to the pipeline as ResizeOptions, so the image decodes downsampled toward this size
        // instead of at full size.
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * A square target, e.g. 120 gives 120 by 120.
     */
    public ImageLoader resize(int size) { return resize(size, size); }

    public ImageLoader setSize(int width, int height) { return resize(width, height); }

    public ImageLoader setSize(int size) { return resize(size, size); }

    public ImageLoader size(int size) { return resize(size, size); }

    public ImageLoader targetSize(int size) { return resize(size, size); }

    public ImageLoader setWidth(int width) {
        // Has no effect on loading until a positive height is set too.
        this.width = width;
        return this;
    }

    public ImageLoader setTargetWidth(int width) { return setWidth(width); }

    public ImageLoader setHeight(int height) {
        this.height = height;
        return this;
    }

    public ImageLoader setAutoPlayAnimations(boolean autoPlay) {
        // Passed to the controller builder, which decides whether an animated image starts playing
        // as soon as it is shown.
        this.autoPlay = autoPlay;
        return this;
    }

    public ImageLoader setAutoPlay(boolean autoPlay) { return setAutoPlayAnimations(autoPlay); }

    public ImageLoader autoPlay(boolean autoPlay) { return setAutoPlayAnimations(autoPlay); }

    /** Kept as the view's content description. */
    public ImageLoader setCaption(String caption) {
        // Only sets accessibility text; the request is not affected.
        view.setContentDescription(caption);
        return this;
    }

    // ---- loading ----

    /** Shows the image at url; a null or blank url drops the view's request, so the placeholder shows. */
    public ImageLoader load(String url) {
        // A blank check here clears the image; otherwise toUri resolves the url, trimming it
        // again.
        return loadUri(url == null || url.trim().isEmpty() ? null : toUri(url), null);
    }

    public ImageLoader load(Uri uri) { return loadUri(uri, null); }

    /** Shows a drawable resource through the pipeline (so animated webp resources play). */
    public ImageLoader load(int resId) {
        // The id goes into the path of a Uri with the "res" scheme; 0 clears the image, like an
        // empty url.
        return loadUri(resId == 0 ? null : new Uri.Builder().scheme("res").path(String.valueOf(resId)).build(), null);
    }

    public ImageLoader loadUri(Uri uri) { return loadUri(uri, null); }

    public ImageLoader loadUriWithFactory(Uri uri, DrawableFactory factory) { return loadUri(uri, factory); }

    public ImageLoader loadUrl(String url) { return load(url); }

    public ImageLoader url(String url) { return load(url); }

    public ImageLoader setUrl(String url) { return load(url); }

    public ImageLoader setUri(String url) { return load(url); }

    public ImageLoader setImageUrl(String url) { return load(url); }

    public ImageLoader loadResource(int resId) { return load(resId); }

    public ImageLoader setImageRes(int resId) { return load(resId); }

    public ImageLoader loadRes(int resId) { return load(resId); }

    public ImageLoader showResource(int resId) { return load(resId); }

    public ImageLoader resource(int resId) { return load(resId); }

    public ImageLoader showUrl(String url) { return load(url); }

    public ImageLoader loadAvatar(String url) { return load(url); }

    /** A drawable resource id (Integer) or a url / file path. */
    public ImageLoader setImageSource(Object source) {
        // Any other object goes through toString. A File therefore loads through its path, which
        // resolveUrl turns into a file url, and a null source clears the image.
        return source instanceof Integer ? load((Integer) source) : load(source == null ? null : source.toString());
    }

    /** Shows a colour resource as a plain fill. */
    public ImageLoader loadColor(int colorRes) {
        // The colour resource is resolved against the view's context before it becomes the fill.
        return loadDrawable(new ColorDrawable(ContextCompat.getColor(view.getContext(), colorRes)));
    }

    public ImageLoader loadDrawable(int resId) { return load(resId); }

    /** Shows a drawable directly, without the pipeline. */
    public ImageLoader loadDrawable(Drawable drawable) {
        // Dropping the controller first keeps a pending earlier request from replacing this
        // drawable when it finishes.
        view.setController(null);
        // Progress 1 with immediate true shows the drawable fully at once, without the fade.
        hierarchy().setImage(drawable, 1f, true);
        return this;
    }

    private ImageLoader loadUri(Uri uri, DrawableFactory factory) {
        // Covers null and an empty Uri, such as the one built from resolveUrl's "" result.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            view.setController(null);
            // Resetting the hierarchy puts the view back to its placeholder, so a recycled view
            // does not keep the previous image.
            hierarchy().reset();
            return this;
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
        // Both sides must be positive; for example resize(200, 0) loads at full size.
        if (width > 0 && height > 0) {
            request.setResizeOptions(new ResizeOptions(width, height));
        }
        if (blurRadius > 0) {
            // The blur runs in the pipeline after decoding and needs the view's context.
            request.setPostprocessor(new BlurPostProcessor(blurRadius, view.getContext()));
        }
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController());
        if (listener != null) {
            builder.setControllerListener(listener);
        }
        if (factory != null) {
            builder.setCustomDrawableFactory(factory);
        }
        // Replaces whatever request the view had before, so only this request's result is shown.
        view.setController(builder.build());
        return this;
    }
}
