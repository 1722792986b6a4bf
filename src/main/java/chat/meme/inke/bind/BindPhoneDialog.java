/*
 * Dialog that prompts the user to bind a phone number. Its close image and bind text are wired
 * through the generated binding class. The bind text opens the phone bind screen and dismisses the
 * dialog. showIfNeeded shows the dialog only when the settings allow it and records the time after
 * a successful show.
 */
package chat.meme.inke.bind;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.inke.handler.SettingsHandler;

import ludoking.chat.R;

/**
 * 绑定手机Dialog
 */
public class BindPhoneDialog extends BaseDialogFragment {

 public static boolean promptEnabled = true;
  @BindView(R.id.dialog_bind_close)
  AppCompatImageView dialogBindClose;

  @BindView(R.id.dialog_bind_tv)
  AppCompatTextView goBindTv;

  public static BindPhoneDialog newInstance() {
    return new BindPhoneDialog();
  }

  @Override
  protected int getMaskColor() {
    return Color.parseColor("#99000000");
  }

  @Override
  public boolean isTouchDismissEnabled() {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_bind_phone;
  }

  @OnClick
  void goBindActivity() {
    PhoneBindActivity.startPhoneBind(getActivity(), 0);

    dismiss();
  }

  @Override
  protected void onContentAdded() {
    setCanceledOnTouchOutside(true);
  }

  @Override
  protected void initViews() {

  }

  @Override
  protected void initData(Bundle savedInstanceState) {

  }

  @OnClick
  void onCloseClick() {
    dismiss();
  }

  public void showIfNeeded(FragmentActivity activity) {
    if (SettingsHandler.shouldShowBindPhoneDialog()) {
      // The time is saved only when tryShow reports the dialog was shown, so a failed show keeps
      // the prompt due.
      if (tryShow(activity)) {
        SettingsHandler.saveBindPhoneDialogTime();
      }
    }
  }

}
