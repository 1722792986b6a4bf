/*
 * Shows a recommendation dialog built from a parcelled config: localized title and button text
 * plus an optional picture. The go button passes the config's jump number to the dismiss listener
 * and then closes; the close button just dismisses.
 */
package chat.meme.inke.me_pet.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.inke.grab_popular.OnDialogFragmentDismissListener;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.utils.CommonUtils;

import ludoking.chat.R;

public class MePetRecommendDialog
        extends BaseDialogFragment {

    @BindView(R.id.me_pet_recommend_title_view)
    TextView titleView;

    @BindView(R.id.me_pet_recommend_pic_view)
    MeMeDraweeView picView;

    @BindView(R.id.me_pet_recommend_go_view)
    TextView buttonView;

    private int jumpNum;

    public static MePetRecommendDialog newInstance(PrettyPreLoadData.MePetRDialogConfig config) {
        MePetRecommendDialog dialog = new MePetRecommendDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", config);
        dialog.setArguments(bundle);
	    return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_me_pet_recommend;
    }

    @Override
    protected void onContentAdded() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void dismiss() {
        // Any exception from dismissing is printed and swallowed, so closing never throws to the
        // caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        // Missing arguments or config leave the views with their layout content and jumpNum at 0.
        if (arguments == null) {
            return;
        }

        PrettyPreLoadData.MePetRDialogConfig config = arguments.getParcelable("data");
        if (config == null) {
            return;
        }

        this.jumpNum = config.jump_num;
        titleView.setText(CommonUtils.getLocalizedValue(config.dialog_txt));
        buttonView.setText(CommonUtils.getLocalizedValue(config.button_txt));
        // The picture loads only when a url is given.
        if (!TextUtils.isEmpty(config.dialog_res_url)) {
            ImageLoader.with(picView).load(config.dialog_res_url);
        }
    }

    @OnClick
    public void onClickCloseButton() {
        dismiss();
    }

    @OnClick
    public void onClickGoButton() {
        int jumpNum = this.jumpNum;
        // Only jump numbers 0 to 11 are forwarded and close the dialog; any other value leaves it
        // open with nothing done.
        if (jumpNum < 0 || jumpNum > 11) {
            return;
        }
        OnDialogFragmentDismissListener dismissListener = this.dismissListener;
        // With no listener set, the dialog still closes.
        if (dismissListener != null) {
            dismissListener.onDismissForResult(jumpNum);
        }

        dismiss();
    }
}
