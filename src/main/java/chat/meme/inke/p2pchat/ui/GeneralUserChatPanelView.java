/*
 * Panel showing a user's chat profile: certification title and level, online status, and video and
 * voice prices. It also has a call button, which is hidden when the profile belongs to the
 * signed-in user. bindInfo fills all of it from a CertifyInfoResponse, and each update method can
 * also be called on its own to refresh one part. Views are inflated and bound through ButterKnife
 * in the constructors.
 */
package chat.meme.inke.p2pchat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.p2pchat.P2PChatNavigator;
import chat.meme.inke.p2pchat.model.CertifyInfoResponse;
import chat.meme.inke.utils.CommonUtils;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

public class GeneralUserChatPanelView extends FrameLayout {

	@BindView(R.id.item_p2p_line_view)
	View statusLineView;
	@BindView(R.id.item_p2p_status_title_view)
	TextView statusTitleView;
	@BindView(R.id.item_p2p_level_view)
	TextView levelView;
	@BindView(R.id.p2p_status_online_icon)
	ImageView statusOnLineIconView;
	@BindView(R.id.p2p_status_online_view)
	TextView statusOnLineView;
	@BindView(R.id.p2p_status_video_price_view)
	TextView statusVideoPriceView;
	@BindView(R.id.p2p_status_voice_price_view)
	TextView statusVoicePriceView;
	@BindView(R.id.chat_call_button)
	ImageView callView;

	private boolean isSelfUser = false;

	public GeneralUserChatPanelView(Context context) {
		super(context);
		initView(context);
	}

	public GeneralUserChatPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}


	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_general_user_chat_info, this, true);
		ButterKnife.bind(this);
	}

	public void bindInfo(CertifyInfoResponse response, UserLiteInfo userInfo) {

		// A null or closed response leaves every view as it was, including the call button.
		if (response == null || !response.isOpen()) {
			return;
		}

		// Matching uids mark the panel as the user's own; a null userInfo shows the call button.
		if (userInfo != null && userInfo.getUid() == PersonalInfoHandler.getUserInfo().getUid()) {
			callView.setVisibility(GONE);
			isSelfUser = true;
		} else {
			callView.setVisibility(VISIBLE);
		}

		// A certStatus of 2 is the only value passed as certified, and radioPrice fills the voice
		// price view.
		updateLevel(response.certStatus == 2, response.chatLevel);
		updateOnlineStatus(response.status);
		updatePrices(response.videoPrice, response.radioPrice);
	}

	public void updatePrices(long videoPrice, long radioPrice) {
		// Each price reads as the amount formatted by CommonUtils, then a slash, then the
		// chat_dynamic_min string.
		statusVideoPriceView.setText(CommonUtils.formatLong(videoPrice) + "/" + BaseApplication.getContext().getString(R.string.chat_dynamic_min));
		statusVoicePriceView.setText(CommonUtils.formatLong(radioPrice) + "/" + BaseApplication.getContext().getString(R.string.chat_dynamic_min));
	}

	public boolean isSelf() {
		return isSelfUser;
	}

	public void updateLevel(boolean isCertified, String level) {
		if (isCertified) {
			statusTitleView.setVisibility(VISIBLE);

			// An empty level hides the divider line but leaves levelView's visibility as an
			// earlier call set it.
			if (TextUtils.isEmpty(level)) {
				statusLineView.setVisibility(GONE);
			} else {
				levelView.setText(level);
				levelView.setVisibility(VISIBLE);

				statusLineView.setVisibility(VISIBLE);
			}
		} else {
			statusTitleView.setVisibility(GONE);
			statusLineView.setVisibility(GONE);
			levelView.setVisibility(GONE);
		}
	}

	public void updateOnlineStatus(int status) {
		// The text and the icon style both come from P2PChatNavigator for the same status code.
		statusOnLineView.setText(P2PChatNavigator.getStatusText(status));
		P2PChatNavigator.setStatusStyle(status, statusOnLineIconView, statusOnLineView);
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
