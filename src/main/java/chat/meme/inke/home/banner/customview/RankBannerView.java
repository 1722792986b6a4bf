/*
 * Card showing a rank title, a background and three circular avatars for first, second and third
 * place. The constructors inflate item_banner_rank_layout into this view and cache its children;
 * setData stores the banner type and avatar URLs, bindImages loads the avatars in rank order, and
 * onClick relays the stored type to the listener given to setOnClickListener.
 */
package chat.meme.inke.home.banner.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.generic.RoundingParams;

import java.util.List;

import ludoking.chat.R;

public class RankBannerView extends ConstraintLayout implements View.OnClickListener {

    private OnClickListener listener;
    /**
     * Stays 1, the master ranking, until setData changes it.
     */
    private int bannerType = 1;
    private ConstraintLayout backgroundLayout;
    private TextView titleView;
    private MeMeDraweeView championAvatar, silverAvatar, copperAvatar;

    /**
     * Both branches apply the same circular crop with a 1.5dp border in color, a hex string
     * Color.parseColor must accept; an empty url shows default_cover, otherwise the url loads.
     */
    private void loadAvatar(MeMeDraweeView iv, String url, String color) {
        if (TextUtils.isEmpty(url)) {
            ImageLoader loader = ImageLoader.with(iv);
            RoundingParams params = new RoundingParams();
            params.setBorderColor(Color.parseColor(color));
            params.setBorderWidth(DisplayUtils.dpToPxDefault(1.5f));
            params.setRoundAsCircle(true);
            loader.setRoundingParams(params);
            loader.loadResource(R.drawable.default_cover);
        } else {
            ImageLoader loader = ImageLoader.with(iv);
            RoundingParams params = new RoundingParams();
            params.setBorderColor(Color.parseColor(color));
            params.setBorderWidth(DisplayUtils.dpToPxDefault(1.5f));
            params.setRoundAsCircle(true);
            loader.setRoundingParams(params);
            loader.loadUrl(url);
        }
    }

    public RankBannerView(Context context) {
        this(context, null);
    }

    public RankBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankBannerView(Context context, AttributeSet attrs, int defStyndeAttr) {
        super(context, attrs, defStyndeAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, contentView is this view itself, so the lookups below search its
        // inflated children.
        View contentView = inflater.inflate(R.layout.item_banner_rank_layout, this, true);
        backgroundLayout = contentView.findViewById(R.id.rankBannerBg);
        titleView = contentView.findViewById(R.id.bannerItemTitleView);
        championAvatar = contentView.findViewById(R.id.championWinnerAvatar);
        silverAvatar = contentView.findViewById(R.id.silverAvatar);
        copperAvatar = contentView.findViewById(R.id.copperAvatar);

    }

    public int getBannerType() {
        return bannerType;
    }

    private List<String> images;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public void onClick(View view) {
        // listener must be set through setOnClickListener before a click reaches here.
        listener.onClick(bannerType);
    }

    public void bindImages(List<String> images) {
        this.images = images;
        // Slots without a URL fall back to default_cover: zero URLs give three defaults, one fills
        // the champion slot, two fill champion and silver, and three or more fill all three,
        // ignoring the rest.
        if (images == null || images.isEmpty()) {
            loadAvatar(championAvatar, "", "#ffd21d");
            loadAvatar(silverAvatar, "", "#a8a8d0");
            loadAvatar(copperAvatar, "", "#efa059");
        } else {
            switch (images.size()) {
                case 1:
                    loadAvatar(championAvatar, images.get(0), "#ffd21d");
                    loadAvatar(silverAvatar, "", "#a8a8d0");
                    loadAvatar(copperAvatar, "", "#efa059");
                    break;
                case 2:
                    loadAvatar(championAvatar, images.get(0), "#ffd21d");
                    loadAvatar(silverAvatar, images.get(1), "#a8a8d0");
                    loadAvatar(copperAvatar, "", "#efa059");
                    break;
                default:
                    loadAvatar(championAvatar, images.get(0), "#ffd21d");
                    loadAvatar(silverAvatar, images.get(1), "#a8a8d0");
                    loadAvatar(copperAvatar, images.get(2), "#efa059");
                    break;
            }
        }
    }

    public void setBackground(int drawableId) {
        backgroundLayout.setBackgroundResource(drawableId);
    }

    public void setData(List<String> images, int bannerType) {
        this.bannerType = bannerType;
        // The type is stored even for an empty list, but an empty list leaves the previous images
        // in place.
        if (images.isEmpty() || images.size() == 0) {
            return;
        }
        this.images = images;
    }

    /**
     * Takes the nested OnClickListener, so this overloads View.setOnClickListener rather than
     * replacing it.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Receives the banner type, 1 or 2 as set by RankBannerHolder, instead of the clicked View.
     */
    interface OnClickListener {
        void onClick(int type);
    }
}
