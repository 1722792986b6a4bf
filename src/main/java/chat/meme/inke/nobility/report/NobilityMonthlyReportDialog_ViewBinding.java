/*
 * Wires the dialog's annotated fields and click handlers to the inflated view, and undoes that
 * wiring on unbind. The constructor finds each id and casts it to its field type. The three
 * clickable views are also kept here, so unbind can detach their listeners. Each listener is a
 * DebouncingOnClickListener, which drops rapid repeat clicks before calling the dialog's handler.
 */
package chat.meme.inke.nobility.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class NobilityMonthlyReportDialog_ViewBinding implements Unbinder {

	/**
	 * Non-null while bindings are live. unbind sets it to null and uses it to detect a second
	 * call.
	 */
	private NobilityMonthlyReportDialog target;

	private View settingLinkView;
	private View detailLinkView;
	private View closeView;

	public NobilityMonthlyReportDialog_ViewBinding(final NobilityMonthlyReportDialog target, View source) {

		this.target = target;

		target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
		target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", TextView.class);
		target.lastWealthView = Utils.findRequiredViewAsType(source, R.id.last_wealth_view, "field 'lastWealthView'", TextView.class);
		target.identityView = Utils.findRequiredViewAsType(source, R.id.identity_view, "field 'identityView'", TextView.class);
		View view;
		// A single lookup serves both the field and the click handler, so the view is cast only
		// after it is found.
		view = Utils.findRequiredView(source, R.id.noble_setting_link_view, "field 'nobleSettingLinkView' and method 'onNobleSettingLinkClick'");
		target.nobleSettingLinkView = Utils.castView(view, R.id.noble_setting_link_view, "field 'nobleSettingLinkView'", TextView.class);
		settingLinkView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {

				target.onNobleSettingLinkClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.noble_detail_link_view, "field 'nobleDetailLinkView' and method 'onNobleDetailLinkClick'");
		target.nobleDetailLinkView = Utils.castView(view, R.id.noble_detail_link_view, "field 'nobleDetailLinkView'", TextView.class);
		detailLinkView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {

				target.onNobleDetailLinkClick();
			}
		});
		// The close view is not a dialog field; it is bound only for its click handler.
		view = Utils.findRequiredView(source, R.id.close_view, "method 'onCloseClick'");
		closeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {

				target.onCloseClick();
			}
		});
	}

	@Override
	public void unbind() {

		NobilityMonthlyReportDialog target = this.target;
		// A second unbind throws instead of clearing fields that are already cleared.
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

		// Removing the listeners stops the views from holding references to the dialog after
		// unbind.
		settingLinkView.setOnClickListener(null);
		settingLinkView = null;
		detailLinkView.setOnClickListener(null);
		detailLinkView = null;
		closeView.setOnClickListener(null);
		closeView = null;
	}
}
