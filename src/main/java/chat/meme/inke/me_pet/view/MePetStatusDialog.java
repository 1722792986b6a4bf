/*
 * Shows a centered dialog with one of two message and button text pairs, chosen by a status code.
 * The layout is inflated and bound in the constructor, so showStatus can set texts right away
 * before showing the dialog. The config button notifies an optional listener and then dismisses;
 * the close view only dismisses.
 */
package chat.meme.inke.me_pet.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.me_pet.presenter.OnMePetDialogListener;
import chat.meme.inke.shop.CenteredDialog;

import ludoking.chat.R;

public class MePetStatusDialog extends CenteredDialog {

  @BindView(R.id.me_pet_status_config_button_view)
  TextView buttonView;
  @BindView(R.id.me_pet_status_config_content_view)
  TextView contentView;

  private OnMePetDialogListener listener;

  public MePetStatusDialog(Context context, int themeResId) {
    super(context, themeResId);
    init();
  }

  private void init() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_me_pet_status, null, false);
    setContentView(view);

    // Binding against the inflated view rather than the dialog fills buttonView and contentView
    // from the layout that was just set as content.
    ButterKnife.bind(this, view);

    // The dialog can't be dismissed by tapping outside it, so the only ways out are its two
    // buttons.
    setCanceledOnTouchOutside(false);
    setMarginLayout(60, 336);
  }

  public void setListener(OnMePetDialogListener listener) {
    this.listener = listener;
  }

  public void showStatus(int mePetStatus) {
    // Only status 1 picks the first pair of strings. Any other value, including 0 or a negative
    // number, gets the second pair.
    contentView.setText((mePetStatus == 1) ? R.string.mepet_pop_truce : R.string.mepet_pop_makewar);
    buttonView.setText((mePetStatus == 1) ? R.string.mepet_pop_open : R.string.mepet_pop_confirm);
    show();
  }

  @OnClick(R.id.me_pet_status_close_view)
  public void onClickClose() {
    dismiss();
  }

  @OnClick(R.id.me_pet_status_config_button_view)
  public void onClickConfig() {
    // The listener is optional, and dismiss runs whether or not one has been set.
    if (listener != null) {
      listener.onDialogButton();
    }
    dismiss();

  }
}
