/*
 * Supplies pages for a ConvenientBanner carousel, each a MeMeDraweeView showing one image string.
 * createView must run before UpdateUI, because it inflates and stores the view that UpdateUI later
 * loads into.
 */
package chat.meme.inke.feedhot.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.drawable.ScalingUtils;

import ludoking.chat.R;

public class BannerImageHolder implements Holder<String> {
    private MeMeDraweeView imageView;

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Position is ignored and the string is handed straight to the loader, with a flat
        // background drawable shown centre-cropped until the image arrives.
        ImageLoader loader = ImageLoader.with(imageView);
        loader.placeholderImage(R.drawable.bg_f8f8f8, ScalingUtils.ScaleType.CENTER_CROP);
        loader.scaleType(ScalingUtils.ScaleType.CENTER_CROP);
        loader.load(data);
    }

    @Override
    public View createView(Context context) {
        imageView = (MeMeDraweeView) LayoutInflater.from(context).inflate(R.layout.view_imageview, null, false);
        return imageView;
    }

}
