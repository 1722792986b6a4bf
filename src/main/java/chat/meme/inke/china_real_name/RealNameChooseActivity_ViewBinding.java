/*
 * Connects the views of RealNameChooseActivity to its fields by resource id and wires the
 * agreement icon's click to onClickAgreeIcon through a DebouncingOnClickListener. unbind sets all
 * of them back to null and detaches that listener. The required-view lookups fail during binding
 * if the layout lacks one of these ids or holds a view of the wrong type.
 */
package chat.meme.inke.china_real_name;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class RealNameChooseActivity_ViewBinding implements Unbinder {
    private RealNameChooseActivity target;

    /**
     * Kept only so unbind can remove the click listener from the icon.
     */
    private View agreementIconView;

    public RealNameChooseActivity_ViewBinding(RealNameChooseActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.realNameAliButton = Utils.findRequiredView(source, R.id.renzheng_ali_button, "field 'realNameAliButton'");
        target.realNameAliPayText = Utils.findRequiredViewAsType(source, R.id.renzheng_alipay_text, "field 'realNameAliPayText'", TextView.class);
        // Looked up as a plain View first and then cast, because the same view serves as both a
        // field and a click source.
        view = Utils.findRequiredView(source, R.id.renzheng_agreement_icon, "field 'realNameAgreementIcon' and method 'onClickAgreeIcon'");
        target.realNameAgreementIcon = Utils.castView(view, R.id.renzheng_agreement_icon, "field 'realNameAgreementIcon'", ImageView.class);
        agreementIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAgreeIcon();
            }
        });
        target.realNameAgreementText = Utils.findRequiredViewAsType(source, R.id.renzheng_agreement_text, "field 'realNameAgreementText'", TextView.class);
        target.idCardEt = Utils.findRequiredViewAsType(source, R.id.idcard_edit, "field 'idCardEt'", EditText.class);
        target.nickNameEt = Utils.findRequiredViewAsType(source, R.id.nickname_edit, "field 'nickNameEt'", EditText.class);
    }

    @Override
    public void unbind() {
        RealNameChooseActivity target = this.target;
        // A second unbind on the same instance throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.realNameAliButton = null;
        target.realNameAliPayText = null;
        target.realNameAgreementIcon = null;
        target.realNameAgreementText = null;
        target.idCardEt = null;
        target.nickNameEt = null;

        // Detaching the listener stops a click after unbinding from calling into an activity whose
        // fields are null.
        agreementIconView.setOnClickListener(null);
        agreementIconView = null;
    }
}
