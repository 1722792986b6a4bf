/*
 * Contract for a view that receives progress, an id and URL on success, or an error code.
 */
package chat.meme.inke.p2pchat.ui;

public interface IAuthRecordView {
	boolean isAvailable();
	void onProgressChange(int progress);
	void onAuthSuccess(int authId, String certUrl);
	void onAuthFailed(long errCode);
}
