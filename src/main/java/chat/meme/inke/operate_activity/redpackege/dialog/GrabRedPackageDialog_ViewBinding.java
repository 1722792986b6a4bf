/*
 * ButterKnife.bind in GrabRedPackageDialog calls this binder. It looks up the dialog's views in
 * the inflated layout, assigns them to the dialog's fields and wires the OK and close buttons to
 * onClickOK and onClickClose through debouncing listeners. Each required lookup throws if its id
 * is missing from the layout, naming the field or method in the message. unbind undoes all of this
 * once.
 */
package chat.meme.inke.operate_activity.redpackege.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class GrabRedPackageDialog_ViewBinding implements Unbinder {
    private GrabRedPackageDialog target;

    private View okClickView;
    private View closeClickView;

    public GrabRedPackageDialog_ViewBinding(final GrabRedPackageDialog target, View source) {
        this.target = target;

        View view;
        // The OK view is both a field and a click target, so it is also kept in okClickView, which
        // lets unbind detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'okView' and method 'onClickOK'");
        target.okView = Utils.castView(view, R.id.btn_ok, "field 'okView'", TextView.class);
        okClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOK();
            }
        });
        target.timeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeView'", TextView.class);
        target.iconView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconView'", MeMeDraweeView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'contentView'", MeMeDraweeView.class);
        target.mainContainerView = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainerView'");
        // The close view is not stored on the dialog; only its listener, which calls onClickClose,
        // is attached.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        GrabRedPackageDialog target = this.target;
        // The target is cleared before the fields, so a second unbind call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.okView = null;
        target.timeView = null;
        target.iconView = null;
        target.tv_content = null;
        target.contentView = null;
        target.mainContainerView = null;

        okClickView.setOnClickListener(null);
        okClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
