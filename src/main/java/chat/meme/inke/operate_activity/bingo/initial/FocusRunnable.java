/*
 * Moves focus and the caret to the end of the listener's input field and opens the keyboard for
 * it.
 */
package chat.meme.inke.operate_activity.bingo.initial;

import chat.meme.inke.utils.CommonUtils;

class FocusRunnable implements Runnable {

  final FocusOnShowListener listener;

  FocusRunnable(FocusOnShowListener l) {
    this.listener = l;
  }

  @Override public void run() {
    listener.editText.requestFocus();
    listener.editText.setSelection(listener.editText.getText().length());
    CommonUtils.showKeyboard(listener.editText);
  }
}
