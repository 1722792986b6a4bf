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
        // With attachToRoot true the layout's children go into this view, and ButterKnife binds
        // the two fields from it.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_live_show, this, true));
    }

    public void setState(String str, int i) {
        String string = getContext().getString(R.string.live_nick_name, new Object[]{str});
        // State 128 uses the radio playback text, and every other value uses the live nickname
        // text. Both embed str.
        if (i == 128) {
            string = getContext().getString(R.string.radio_playback3, new Object[]{str});
        }
        this.nickNameTv.setText(string);
        // Only the scale type and placeholder are set. No image URL is loaded here.
        ImageLoader from = ImageLoader.from(this.liveMaskLayer);
        from.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        from.setPlaceholder((int) R.drawable.personal_image_mask_color);
    }

    public LiveShowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public LiveShowView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }
}
