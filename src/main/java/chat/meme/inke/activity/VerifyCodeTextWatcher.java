/*
 * Reuses the phone watcher's enable logic for code-field edits, then enables the login button only
 * while the verification code field holds text.
 */
package chat.meme.inke.activity;

import android.text.Editable;
import android.text.TextUtils;

class VerifyCodeTextWatcher extends IndiaPhoneLoginActivity.PhoneNumTextWatcher {
	final IndiaPhoneLoginActivity activity;
	VerifyCodeTextWatcher(IndiaPhoneLoginActivity activity) {
		activity.super();
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		super.afterTextChanged(s);
		activity.loginButton.setEnabled(!TextUtils.isEmpty(activity.verifyCodeText.getText().toString()));
	}
}
