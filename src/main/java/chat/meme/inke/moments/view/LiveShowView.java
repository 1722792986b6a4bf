/*
 * Shows a live or radio playback caption with a nickname over a mask image. Every constructor
 * inflates view_live_show into this layout and binds its two children, so setState can use them
 * right away. setState chooses the caption by state and sets the mask layer to fill the view with
 * a placeholder colour.
 */
package chat.meme.inke.moments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;

import com.facebook.drawee.drawable.ScalingUtils;

import ludoking.chat.R;

public class LiveShowView extends RelativeLayout {
    @BindView(R.id.live_mask_layer)
    MeMeDraweeView liveMaskLayer;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;

    public LiveShowView(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        // With attachToRoot true, inflate returns this layout itself, so ButterKnife binds against
        // it.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_live_show, this, true));
    }

    public void setState(String nickName, int state) {
        String text = getContext().getString(R.string.live_nick_name, new Object[]{nickName});
        // State 128 uses the radio playback text, and every other value uses the live nickname
        // text. Both embed nickName.
        if (state == 128) {
            text = getContext().getString(R.string.radio_playback3, new Object[]{nickName});
        }
        this.nickNameTv.setText(text);
        ImageLoader loader = ImageLoader.from(this.liveMaskLayer);
        loader.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        // Only the scale type and placeholder are set here; no image address is passed to the
        // loader.
        loader.setPlaceholder(R.drawable.personal_image_mask_color);
    }

    public LiveShowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public LiveShowView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }
}
