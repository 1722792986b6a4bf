/*
 * Wires the views of a LivePublicSentMessage to its fields and click handlers using ButterKnife
 * helpers, and undoes that wiring on unbind. The constructor looks up each view by id in the given
 * source view, stores it on the target, and attaches debouncing click listeners that forward to
 * the target's handler methods. The four clickable views are also kept in this object so that
 * unbind can detach their listeners. unbind can run once: it clears the target's view fields and
 * the listeners, and a second call throws.
 */
package chat.meme.inke.live.public_message;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class LivePublicSentMessage_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null; that null is how a repeated unbind is
     * detected.
     */
    private LivePublicSentMessage target;

    /**
     * Kept so that unbind can remove the click listener this constructor attached.
     */
    private View meContainerView;
    private View normalContainerView;
    private View nobilityContainerView;
    private View openTransformView;

    /**
     * source must contain every listed id, because a single missing view aborts the constructor
     * partway through the bindings.
     */
    public LivePublicSentMessage_ViewBinding(final LivePublicSentMessage target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // type; the quoted text names the field in that error.
        target.normalBarrageView = Utils.findRequiredViewAsType(source, R.id.barrage_normal_iv, "field 'normalBarrageView'", ImageView.class);
        target.meBarrageView = Utils.findRequiredViewAsType(source, R.id.barrage_me_iv, "field 'meBarrageView'", ImageView.class);
        target.nobilityBarrageView = Utils.findRequiredViewAsType(source, R.id.barrage_nobility_iv, "field 'nobilityBarrageView'", ImageView.class);
        target.secretMeTv = Utils.findRequiredViewAsType(source, R.id.barrage_me_tv, "field 'secretMeTv'", TextView.class);
        meContainerView = Utils.findRequiredView(source, R.id.barrage_me_container, "field 'secretMeView' and method 'onClickMeBarrage'");
        target.secretMeView = meContainerView;
        // DebouncingOnClickListener filters rapid repeat taps before it calls the target's
        // handler.
        meContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMeBarrage(v);
            }
        });
        nobilityContainerView = Utils.findRequiredView(source, R.id.barrage_nobility_container, "field 'nobleContainer' and method 'onClickNobilityBarrage'");
        target.nobleContainer = nobilityContainerView;
        nobilityContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNobilityBarrage();
            }
        });
        target.titleView = Utils.findRequiredViewAsType(source, R.id.barrage_title_tv, "field 'titleView'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.barrage_scrollview, "field 'scrollView'", HorizontalScrollView.class);
        target.rootView = Utils.findRequiredView(source, R.id.public_sent_message_root, "field 'rootView'");
        target.meTopView = Utils.findRequiredViewAsType(source, R.id.barrage_me_top_iv, "field 'meTopView'", ImageView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.barrage_send_message, "field 'editText'", EditText.class);
        target.mBottomBg = Utils.findRequiredView(source, R.id.barrage_bottom_background, "field 'mBottomBg'");
        target.mNormalInputBg = Utils.findRequiredView(source, R.id.normal_input_bg, "field 'mNormalInputBg'");
        target.mVipInputBorder = Utils.findRequiredView(source, R.id.vip_prop_msg_bg, "field 'mVipInputBorder'");
        // One lookup feeds both the field, after a cast to ImageView, and the click listener.
        view = Utils.findRequiredView(source, R.id.open_transform_img, "field 'mOpenTransformImg' and method 'setOnClickOpenTransform'");
        target.mOpenTransformImg = Utils.castView(view, R.id.open_transform_img, "field 'mOpenTransformImg'", ImageView.class);
        openTransformView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnClickOpenTransform(v);
            }
        });
        // This container has no field on the target, only a click handler, so it is held only in
        // this object.
        normalContainerView = Utils.findRequiredView(source, R.id.barrage_normal_container, "method 'onClickNormalBarrage'");
        normalContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNormalBarrage(v);
            }
        });
    }


    @Override
    public void unbind() {
        LivePublicSentMessage target = this.target;
        // A second unbind finds target already nulled by the first and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.normalBarrageView = null;
        target.meBarrageView = null;
        target.nobilityBarrageView = null;
        target.secretMeTv = null;
        target.secretMeView = null;
        target.nobleContainer = null;
        target.titleView = null;
        target.scrollView = null;
        target.rootView = null;
        target.meTopView = null;
        target.editText = null;
        target.mBottomBg = null;
        target.mNormalInputBg = null;
        target.mVipInputBorder = null;
        target.mOpenTransformImg = null;

        // Detaching the listeners stops the views from calling into the old target after unbind.
        meContainerView.setOnClickListener(null);
        meContainerView = null;
        nobilityContainerView.setOnClickListener(null);
        nobilityContainerView = null;
        openTransformView.setOnClickListener(null);
        openTransformView = null;
        normalContainerView.setOnClickListener(null);
        normalContainerView = null;
    }
}
