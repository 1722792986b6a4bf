/*
 * Fragment that reports a layout id of 0 and leaves its view-ready, data and visibility hooks
 * empty.
 */
package chat.meme.inke.im.chat;

import android.os.Bundle;

import chat.meme.infrastructure.ui.BaseFragment;

public class P2PMessageFragment extends BaseFragment {
	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected void onViewReady() {

	}

	@Override
	protected void initData(BaseFragment.FragmentState fragmentState, Bundle savedInstanceState) {

	}

	@Override
	protected void onVisible() {

	}
}
