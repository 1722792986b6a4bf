/*
 * Shows a rules layout in a dialog fragment, with no views or data to prepare. Its only action is
 * closing when the close view, wired by the generated binding, is tapped.
 */
package chat.meme.inke.baoxiang.ui;

import android.os.Bundle;

import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseDialogFragment;

import ludoking.chat.R;

public class SuperBoxRuleDialog extends BaseDialogFragment {

    public static SuperBoxRuleDialog newInstance() {
        return new SuperBoxRuleDialog();
    }

    @OnClick
    public void onClickClose() {
        // Any exception from dismiss is printed instead of being propagated out of the click.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_super_box_rule;
    }

    @Override
    protected void onContentAdded() {

    }

}
