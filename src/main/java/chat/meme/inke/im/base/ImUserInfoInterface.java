/*
 * Callback that hands a loaded MeMeUserInfo to its listener.
 */
package chat.meme.inke.im.base;

import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;

public interface ImUserInfoInterface {
	/**
	 * 用户信息加载完成后回调
	 * @param userInfo
	 */
	void onUserInfoLoaded(MeMeUserInfo userInfo);
}
