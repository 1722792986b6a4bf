/*
 * Shows a user's badge. It uses the noble-level medal when NobleUtils returns a resource for that
 * level, otherwise the VIP icon that VipUtils picks for vipLevel.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.svip.VipUtils;

public class MedalImageView extends AppCompatImageView {

    public MedalImageView(Context context) {
        this(context, null);
    }

    public MedalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMedal(int nobleLevel, int vipLevel) {
        int medalRes = NobleUtils.getMedalRes(nobleLevel);
        // -1 means there is no medal for this noble level. A real medal always takes precedence
        // over the VIP icon.
        if (medalRes != -1) {
            setImageResource(medalRes);
        } else {
            VipUtils.setVipIcon(this, vipLevel);
        }
    }
}
