/*
 * Handles the result of an add-to-black-list request for IMSettingFragment. On success it
 * re-enables the switch, marks the user blocked and shows a toast. On failure or exception it sets
 * the fragment's ignoreSwitchChange flag and flips the switch back to !isChecked, so the
 * fragment's listener skips that change.
 */
package chat.meme.inke.im.settings;

import chat.meme.inke.view.CustomToast;

import com.netease.nimlib.sdk.RequestCallback;

import ludoking.chat.R;

class BlockCallback implements RequestCallback<Void> {
    final IMSettingFragment fragment;
    final boolean isChecked;

    /**
     * isChecked is the switch state that started the request; every revert uses its negation.
     */
    BlockCallback(IMSettingFragment fragment, boolean isChecked) {
    this.fragment = fragment;
    this.isChecked = isChecked;
    }

    @Override // com.netease.nimlib.sdk.RequestCallback
    public void onSuccess(Void var) {
        try {
            this.fragment.inBlackSwitch.setEnabled(true);
            this.fragment.blocked = true;
            new CustomToast(this.fragment.getContext(), this.fragment.getString(R.string.blocked_tip)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.netease.nimlib.sdk.RequestCallback
    public void onFailed(int i) {
        this.fragment.ignoreSwitchChange = true;
        this.fragment.inBlackSwitch.setChecked(!this.isChecked);
        this.fragment.inBlackSwitch.setEnabled(true);
    }

    @Override // com.netease.nimlib.sdk.RequestCallback
    public void onException(Throwable th) {
        this.fragment.ignoreSwitchChange = true;
        this.fragment.inBlackSwitch.setChecked(!this.isChecked);
        this.fragment.inBlackSwitch.setEnabled(true);
    }
}
