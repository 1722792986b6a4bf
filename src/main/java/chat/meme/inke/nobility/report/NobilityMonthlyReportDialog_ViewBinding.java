package chat.meme.inke.nobility.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.b_2;
import butterknife.internal.d_2;

import ludoking.chat.R;

/**
 * Binds the dialog's views and click handlers. It keeps the three clickable views so unbind can
 * detach their listeners.
 */
public class NobilityMonthlyReportDialog_ViewBinding implements Unbinder {

	private NobilityMonthlyReportDialog target;

	private View settingLinkView;
	private View detailLinkView;
	private View closeView;

	public NobilityMonthlyReportDialog_ViewBinding(final NobilityMonthlyReportDialog target, View source) {

		this.target = target;

		target.titleView = d_2.f(source, R.id.title_view, "field 'titleView'", TextView.class);
		target.contentView = d_2.f(source, R.id.content_view, "field 'contentView'", TextView.class);
		target.lastWealthView = d_2.f(source, R.id.last_wealth_view, "field 'lastWealthView'", TextView.class);
		target.identityView = d_2.f(source, R.id.identity_view, "field 'identityView'", TextView.class);
		View view;
		// Each link view is both a field and a click target, so it is looked up once and used for
		// both.
		view = d_2.e(source, R.id.noble_setting_link_view, "field 'nobleSettingLinkView' and method 'onNobleSettingLinkClick'");
		target.nobleSettingLinkView = d_2.c(view, R.id.noble_setting_link_view, "field 'nobleSettingLinkView'", TextView.class);
		settingLinkView = view;
		view.setOnClickListener(new b_2() {

			@Override
			public void a(View clicked) {

				target.onNobleSettingLinkClick();
			}
		});
		view = d_2.e(source, R.id.noble_detail_link_view, "field 'nobleDetailLinkView' and method 'onNobleDetailLinkClick'");
		target.nobleDetailLinkView = d_2.c(view, R.id.noble_detail_link_view, "field 'nobleDetailLinkView'", TextView.class);
		detailLinkView = view;
		view.setOnClickListener(new b_2() {

			@Override
			public void a(View clicked) {

				target.onNobleDetailLinkClick();
			}
		});
		// The close view has no field. It is kept only so its listener can be removed.
		view = d_2.e(source, R.id.close_view, "method 'onCloseClick'");
		closeView = view;
		view.setOnClickListener(new b_2() {

			@Override
			public void a(View clicked) {

				target.onCloseClick();
			}
		});
	}

	@Override
	public void unbind() {

		// A second unbind throws, because target is cleared on the first call before the fields
		// are nulled.
		NobilityMonthlyReportDialog target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.titleView = null;
		target.contentView = null;
		target.lastWealthView = null;
		target.identityView = null;
		target.nobleSettingLinkView = null;
		target.nobleDetailLinkView = null;

		settingLinkView.setOnClickListener(null);
		settingLinkView = null;
		detailLinkView.setOnClickListener(null);
		detailLinkView = null;
		closeView.setOnClickListener(null);
		closeView = null;
	}
}
