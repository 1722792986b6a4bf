/*
 * Binds SmallChargeCoinEntranceView's fields to views in its layout and routes clicks on the
 * container to clickToShowOneWallDialog. The constructor looks up each required id and throws if
 * one is missing or of the wrong type. unbind nulls the fields, detaches the click listener and
 * may be called only once.
 */
package chat.meme.inke.onewall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class SmallChargeCoinEntranceView_ViewBinding implements Unbinder {
    private SmallChargeCoinEntranceView target;

    /**
     * Kept so unbind can remove the listener that the constructor set on the container.
     */
    private View containerView;

    public SmallChargeCoinEntranceView_ViewBinding(final SmallChargeCoinEntranceView target, View view) {
        this.target = target;

        target.oneWallView = Utils.findRequiredViewAsType(view, R.id.one_wall_view, "field 'oneWallView'", ViewGroup.class);
        target.oneWallTextTv = Utils.findRequiredViewAsType(view, R.id.one_wall_text_tv, "field 'oneWallTextTv'", TextView.class);
        target.adornIconView = Utils.findRequiredViewAsType(view, R.id.adorn_icon, "field 'adornIconView'", ImageView.class);
        View containerRes = Utils.findRequiredView(view, R.id.one_wall_container_view, "field 'oneWallContainerView' and method 'clickToShowOneWallDialog'");
        target.oneWallContainerView = Utils.castView(containerRes, R.id.one_wall_container_view, "field 'oneWallContainerView'", RelativeLayout.class);
        containerView = containerRes;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding one to the view.
        containerRes.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickToShowOneWallDialog();
            }
        });
    }

    @Override
    public void unbind() {
        SmallChargeCoinEntranceView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.oneWallView = null;
        target.oneWallTextTv = null;
        target.adornIconView = null;
        target.oneWallContainerView = null;

        containerView.setOnClickListener(null);
        containerView = null;
    }
}
