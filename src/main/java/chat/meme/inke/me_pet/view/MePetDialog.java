/*
 * Builds a centered dialog from dialog_me_pet whose only wired action closes it; tapping outside
 * does not dismiss it.
 */
package chat.meme.inke.me_pet.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.shop.CenteredDialog;

import ludoking.chat.R;

public class MePetDialog extends CenteredDialog {

    public MePetDialog(Context context, int themeId) {
        super(context, themeId);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.dialog_me_pet, null, false);
        setContentView(rootView);
        // Binding runs on the inflated root after setContentView so that the close handler is
        // attached.
        ButterKnife.bind(this,rootView);
        setCanceledOnTouchOutside(false);
        setMarginLayout(60, 336);
    }

    @OnClick(R.id.dialog_me_pet_close_view)
    public void onClickClose() {
        dismiss();
    }

}
