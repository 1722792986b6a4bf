/*
 * Shows a stored monthly report as a dialog, then fills in live rank data from the network.
 * initViews marks the report as shown and saves it asynchronously. It sets the title and the
 * report text, then asks the server for noble info and fills the wealth and identity lines when
 * the answer arrives. Each link click closes the dialog before opening its target screen.
 */
package chat.meme.inke.nobility.report;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.nobility.detail.view.NobilityDetailActivity;
import chat.meme.inke.nobility.model.NobleInfoRequestParams;
import chat.meme.inke.nobility.model.NobleRankInfo;
import chat.meme.inke.nobility.privacy.NoblePrivacyActivity;
import chat.meme.inke.utils.CommonUtils;

import ludoking.chat.R;

/**
 * Shows one stored monthly report. setReport must be called before the views are created, or
 * the dialog closes without showing a report.
 */
public class NobilityMonthlyReportDialog extends BaseDialogFragment {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.content_view)
    TextView contentView;

    @BindView(R.id.last_wealth_view)
    TextView lastWealthView;
    @BindView(R.id.identity_view)
    TextView identityView;
    @BindView(R.id.noble_setting_link_view)
    TextView nobleSettingLinkView;
    @BindView(R.id.noble_detail_link_view)
    TextView nobleDetailLinkView;

    /**
     * Report to display. While it is null, initViews closes the dialog instead of rendering.
     */
    private NobilityReport report;

    @OnClick(R.id.close_view)
    void onCloseClick() {

        dismissAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.dialog_nobility_monthly_report;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * setFlags replaces the paint's whole flag set with only the underline flag. Both link views
     * are underlined even while the settings link stays hidden.
     */
    private void underlineLinks() {

        if (nobleSettingLinkView.getPaint() != null) {
            nobleSettingLinkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        if (nobleDetailLinkView.getPaint() != null) {
            nobleDetailLinkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Builds a fresh dialog on every call, so each report gets its own instance and its own report
     * field.
     */
    public static void show2(FragmentActivity activity, NobilityReport report) {

        NobilityMonthlyReportDialog monthlyReportDialog = new NobilityMonthlyReportDialog();
        monthlyReportDialog.setReport(report);
        monthlyReportDialog.showDialog(activity);
    }

    @Override
    protected void initViews() {

        // Runs before the null check, so the links are styled even when the dialog closes at once.
        underlineLinks();
        if (report == null) {
            dismissAllowingStateLoss();
            return;
        }
        // The report is flagged and saved before the network request, so it counts as shown even
        // if the request fails or the user closes the dialog first. The adapter keys rows by
        // ownId, so saving rewrites this user's row.
        report.shown = true;
        report.async().save();
        titleView.setText(getString(R.string.noble_month_dear, PersonalInfoHandler.getUserInfo().getNickName()));
        contentView.setText(report.content);

        // The wealth and identity lines keep their layout text until this reply arrives. A null
        // response or a null NobleRankInfo leaves them unchanged.
        FpnnClient.getNobleInfo(new NobleInfoRequestParams(), new SimpleSubscriber<ObjectReturn<NobleRankInfo>>(null) {

            @Override
            public void onNext(ObjectReturn<NobleRankInfo> response) {
                super.onNext(response);

                if (response == null) {
                    return;
                }

                final NobleRankInfo nobleInfo = response.getReturnObject(NobleRankInfo.class);
                if (nobleInfo == null) {
                    return;
                }

                // Only rank 3 reveals the settings link. For any other rank it keeps the
                // visibility set in the layout.
                if (nobleInfo.curNobleRank == 3) {
                    nobleSettingLinkView.setVisibility(View.VISIBLE);
                }
                lastWealthView.setText(getString(R.string.noble_month_lastmonth, CommonUtils.formatInt(nobleInfo.pointsLastMonth)));
                identityView.setText(getString(R.string.noble_month_currentmonth, NobleUtils.getNobleLevelName(getContext(), nobleInfo.curNobleRank)));
            }
        });
    }


    @Override
    protected void onContentAdded() {

        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.noble_detail_link_view)
    void onNobleDetailLinkClick() {

        // The dialog is dismissed first and the new screen is started from the same fragment right
        // after.
        dismissAllowingStateLoss();
        startActivity(new Intent(getContext(), NobilityDetailActivity.class));
    }

    @OnClick(R.id.noble_setting_link_view)
    void onNobleSettingLinkClick() {

        dismissAllowingStateLoss();
        NoblePrivacyActivity.start(getContext());
    }

    public void setReport(NobilityReport report) {

        this.report = report;
    }
}
