/*
 * Binds the cast preview dialog's layout views into a CastPreviewDialog's fields and sends clicks
 * on the info, close and rule icons to its onClick. The constructor looks up each view by id under
 * source; a missing id fails at once with a message naming the field. The three clickable views
 * are also kept here so that unbind can detach their listeners. unbind must run once, after the
 * dialog's views are no longer used; a second call throws.
 */
package chat.meme.inke.operate_activity.cast_preview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;

import ludoking.chat.R;

public class CastPreviewDialog_ViewBinding implements Unbinder {
    private CastPreviewDialog target;
    /**
     * These three views are kept only so unbind can detach their click listeners; the rule icon
     * has no field on the target at all.
     */
    private View ruleView;
    private View infoView;
    private View closeView;

    /**
     * Every lookup here is required, so target's fields are non-null once the constructor returns.
     */
    public CastPreviewDialog_ViewBinding(final CastPreviewDialog target, View source) {
        this.target = target;

        View view;
        target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_cast_title = Utils.findRequiredViewAsType(source, R.id.tv_forecast_title, "field 'tv_cast_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_info, "field 'iv_info' and method 'onClick'");
        target.iv_info = view;
        infoView = view;
        // The debouncing listener drops a tap that arrives while an earlier one is still being
        // handled, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.root_view = Utils.findRequiredView(source, R.id.root_view, "field 'root_view'");
        target.rule_container = Utils.findRequiredView(source, R.id.rule_container, "field 'rule_container'");
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = view;
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.btn_wheel_container = Utils.findRequiredViewAsType(source, R.id.btn_wheel_container, "field 'btn_wheel_container'", ViewGroup.class);
        target.anim_container = Utils.findRequiredView(source, R.id.anim_container, "field 'anim_container'");
        // The rule icon is looked up only to attach the click handler and is not stored on the
        // target.
        view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onClick'");
        ruleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The three wheels are stored in layout order (wheel_view1, then 2, then 3); required
        // lookups cannot yield null, so the filtered array keeps all three.
        target.wheel_views = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.wheel_view1, "field 'wheel_views'", WheelView.class),
                Utils.findRequiredViewAsType(source, R.id.wheel_view2, "field 'wheel_views'", WheelView.class),
                Utils.findRequiredViewAsType(source, R.id.wheel_view3, "field 'wheel_views'", WheelView.class));
    }

    @Override
    public void unbind() {
        CastPreviewDialog target = this.target;
        // A null target means unbind has already run, so the second call fails instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_ok = null;
        target.tv_date = null;
        target.tv_time = null;
        target.tv_title = null;
        target.tv_cast_title = null;
        target.iv_info = null;
        target.root = null;
        target.root_view = null;
        target.rule_container = null;
        target.iv_close = null;
        target.btn_wheel_container = null;
        target.anim_container = null;
        target.wheel_views = null;

        // Listeners are removed through the fields kept here, because the target's references were
        // nulled just above.
        infoView.setOnClickListener(null);
        infoView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        ruleView.setOnClickListener(null);
        ruleView = null;
    }
}
