/*
 * Gives a dialog's input field focus, with the caret at its end and the keyboard shown, by
 * scheduling a FocusRunnable on the main executor 100 ms after the dialog appears.
 */
package chat.meme.inke.operate_activity.bingo.initial;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatEditText;

import chat.meme.inke.StreamingApplication;

class FocusOnShowListener implements DialogInterface.OnShowListener {

  final AppCompatEditText editText;

  FocusOnShowListener(AppCompatEditText edit) {
    this.editText = edit;
  }

  @Override public void onShow(DialogInterface dialog) {
    StreamingApplication.getInstance()
                        .getAppExecutors()
                        .getMainExecutor()
                        .executeDelayed(new FocusRunnable(this), 100);
  }
}
