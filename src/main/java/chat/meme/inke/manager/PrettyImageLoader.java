/*
 * Static helpers that show the medal image or icon for a pretty level, taken from the medal map
 * held by PrettyPreloader. Both loaders return false without loading when the level is not
 * positive (clearing the image) or the map is not ready (leaving the view as it is). They return
 * true once the map was consulted, hiding the view when the level has no entry. The image variant
 * sizes the view to a fixed height once the picture arrives.
 */
package chat.meme.inke.manager;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.CommonUtils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class PrettyImageLoader {

    public static boolean loadPrettyImage(int prettyLevel, MeMeDraweeView draweeView, int scaleTo) {
        CommonUtils.noOp(true);
        if (prettyLevel <= 0) {
            draweeView.setImageBitmap(null);
            return false;
        }

        if (PrettyPreloader.getInstance().getMedalMap() == null) {
            return false;
        }
        PrettyPreLoadData.MedalInfo info = (PrettyPreLoadData.MedalInfo) PrettyPreloader.getInstance().getMedalMap().get(prettyLevel);
        if (info == null) {
            draweeView.setImageBitmap(null);
            draweeView.setVisibility(View.GONE);
        } else {
            draweeView.setVisibility(View.VISIBLE);
            // The localized header URL is sized by loadScaledImage, while the icon loader below
            // uses iconUrl as it is.
            loadScaledImage(draweeView, scaleTo, CommonUtils.getLocalizedName(info.headerUrl));
        }
        return true;
    }

    public static boolean loadPrettyIcon(int prettyLevel, MeMeDraweeView draweeView) {
        CommonUtils.noOp(true);
        if (prettyLevel <= 0) {
            draweeView.setImageBitmap(null);
            return false;
        }

        if (PrettyPreloader.getInstance().getMedalMap() == null) {
            return false;
        }
        PrettyPreLoadData.MedalInfo info = (PrettyPreLoadData.MedalInfo) PrettyPreloader.getInstance().getMedalMap().get(prettyLevel);
        if (info == null) {
            draweeView.setImageBitmap(null);
            draweeView.setVisibility(View.GONE);
        } else {
            draweeView.setVisibility(View.VISIBLE);
            ImageLoader.with(draweeView).load(info.iconUrl);
        }
        return true;
    }

    public static void loadScaledImage(MeMeDraweeView draweeView, final int scaleTo, String url) {
        ImageLoader loader = ImageLoader.with(draweeView);
        // The size is set only once the final image arrives, from that image's own dimensions.
        loader.setControllerListener(new BaseControllerListener<ImageInfo>() {
                       @Override
                       public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                           super.onFinalImageSet(id, imageInfo, animatable);
                           if (imageInfo != null) {
                               // Width keeps the aspect ratio at height scaleTo and is truncated:
                               // a 200 by 100 image with scaleTo 40 gives ratio 2.0, so the view
                               // becomes 80 by 40.
                               float ratio = 1.0f * imageInfo.getWidth() / imageInfo.getHeight();
                               int w = (int)(scaleTo * ratio);
                               int h = scaleTo;
                               ViewGroup.LayoutParams params = draweeView.getLayoutParams();
                               params.width = w;
                               params.height = h;
                               draweeView.setLayoutParams(params);
                           }
                       }
                   });
        loader.load(url);
    }
}
