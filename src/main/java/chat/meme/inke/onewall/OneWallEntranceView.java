/*
 * An entrance view that inflates its own layout into itself and binds its views. showEntrance
 * shows a fixed heart animation, a center-cropped cover image and a name, then hands the charge to
 * the base class's bindCharge. Tapping the root opens the purchase dialog when a charge is bound
 * and reports the activity code to clickListener. reset adds to the base reset by dropping the
 * listener and closing any shown dialog.
 */
package chat.meme.inke.onewall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.FetchSmallChargeResponse;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;

import com.facebook.drawee.drawable.ScalingUtils;

import ludoking.chat.R;

public class OneWallEntranceView extends BaseOneWallEntrance {

    @BindView(R.id.one_wall_ent_iv)
    MeMeDraweeView webpIv;
    @BindView(R.id.one_wall_cast_iv)
    MeMeDraweeView castIv;
    @BindView(R.id.one_wall_name_tv)
    TextView nameTv;

    public OneWallEntranceView(Context context) {
        super(context);
        initView();
    }

    public OneWallEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates with this view as the attached parent; ButterKnife binds afterwards, since the
        // bound views exist only once inflation is done.
        LayoutInflater.from(getContext()).inflate(R.layout.view_one_wall, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void reset() {
        super.reset();
        handler.removeCallbacksAndMessages(null);
        clickListener = null;
        dismissDialog();
    }

    public void showEntrance(String bgImageUrl, String name, FetchSmallChargeResponse response, LiveRoomActBean activity) {
        // Both the charge and the activity are required; if either is missing, the entrance hides
        // and keeps its earlier state.
        if (response == null || activity == null) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        roomActBean = activity;
        ImageLoader.with(webpIv)
                .loadResource(R.drawable.live_bidongnew_xin);

        ImageLoader castLoader = ImageLoader.with(castIv);
        castLoader.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        castLoader.load(bgImageUrl);

        nameTv.setText(name);
        // Called after the view is made visible; expiryCheckRunnable later requires visibility
        // before it shows the dialog.
        bindCharge(response);
    }

    @OnClick
    public void onClickView(View view) {
        if (chargeResponse != null) {
            showOneWallDialog();
        }

        // The listener is reported to only when an activity has been bound, with its activity code
        // as the key.
        if (clickListener != null && null != roomActBean) {
            clickListener.onItemClick(roomActBean.activityCode(), roomActBean);
        }
    }
}
